/*
 * Walks the order path from the produce list. The user picks a delivery date or pickup, reviews
 * the chosen lines on the selected-produce screen, then places the order and reads the thank-you
 * dialog. The helper review must be called while the produce list is the top screen, and it
 * returns the review screen. Results are checked on screen (totals, delivery charge, card-field
 * errors) and in the server's stored orders. runQueuedWork runs the queued draft saves, so the
 * draft sent after ordering can be inspected.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.fragment.MyProduceListFragment;
import com.selravex.quickb2b.fragment.SelectedProduceListFragment;
import com.selravex.quickb2b.fragment.search_product.SearchProductFragment;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.List;

public class PlaceOrderTest extends JobsTestBase {
    /** From the produce list: first offered delivery date, then "Place order". */
    static View review(DashBoardActivity d) {
        // OK is clicked without tapping a cell, so the dialog's default date is kept. Without a
        // date, Place order shows an alert instead of moving on, and the assertion below would
        // then fail.
        click(screen(d), R.id.rlyCalender);
        click(dialog().getWindow().getDecorView(), R.id.txtOk);
        click(screen(d), R.id.txtPlaceOrder);
        assertEquals(SelectedProduceListFragment.class, top(d).getClass());
        return screen(d);
    }

    static String thankYou() {
        // Polls until a showing dialog holds order_message, then returns that message's text.
        waitFor(() -> dialog().isShowing() && dialog().findViewById(R.id.order_message) != null);
        return ((TextView) dialog().findViewById(R.id.order_message)).getText().toString();
    }

    /** A choice in a spinner reaches its listener on the next layout. */
    static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Advancing the main looper by 100 ms runs that pass, so the next click on Pay sees the
        // chosen value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void tradeOrderIsStoredAndThanked() throws Exception {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        // Row 1 is apples. At 5 the subtotal is 22.50 + 19.50 + 90.00 (eggs, 15 portions) + 6.00 =
        // 138.00, below the 150.00 checked at the delivery charge.
        typeQty(d, 1, "5");
        ((EditText) screen(d).findViewById(R.id.edtComment)).setText("Back door");
        ((EditText) screen(d).findViewById(R.id.edtPONumber)).setText("PO77");
        View order = review(d);
        assertEquals("Tomatoes Roma | $19.50 | 3 | Apples Pink Lady | $22.50 | 5 | Eggs Free Range (tray of 15 dozen) | $6.00 | 1 | "
                + "Strawberries 250g | $6.00 | 2 | ", texts(order.findViewById(R.id.recyclerView)));
        assertEquals(View.VISIBLE, order.findViewById(R.id.relLayDeliveryCharge).getVisibility()); // 138.00 < 150.00
        assertEquals("$15.00", text(order, R.id.txtViewDeliveryCharge));
        // 138.00 plus the 15.00 delivery charge gives the 153.00 total.
        assertEquals("$153.00", text(order, R.id.txtTotalPrice));
        assertEquals("Comments: Back door", text(order, R.id.txtViewComment));

        click(order, R.id.txtPlaceOrder);
        assertTrue(thankYou().startsWith("Thank you for your order. Your order number is 1001, total $153.00."));
        JsonObject stored = db().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("PO77", stored.get("po_number").getAsString());
        assertEquals("Back door", stored.get("comment").getAsString());
        assertEquals(4, stored.getAsJsonArray("lines").size());
        List<String> drafts = runQueuedWork(); // the last one clears the draft after the order
        JSONObject cleared = new JSONObject(drafts.get(drafts.size() - 1));
        assertEquals("", cleared.getString("comment"));
        assertEquals(4, cleared.getJSONArray("cart_item").length());
        assertFalse(cleared.toString().matches(".*\"quantity\":[1-9].*"));
    }

    @Test
    public void retailOrderChecksCardFieldsThenPicksUp() throws Exception {
        DashBoardActivity d = dashboard("R3003", "shop3003");
        // Choosing pickup hides the calendar row, and on review it hides the delivery charge too.
        // The button then shows the amount to pay, 10.40.
        click(screen(d), R.id.radioButtonPickup);
        assertEquals(View.GONE, screen(d).findViewById(R.id.rlyCalender).getVisibility());
        click(screen(d), R.id.txtPlaceOrder); // pickup: no date needed
        View order = screen(d);
        assertEquals(View.GONE, order.findViewById(R.id.relLayDeliveryCharge).getVisibility());
        assertEquals("Pay $10.40", text(order, R.id.txtPlaceOrder));

        // Each click on Pay stops at the next missing card field: number, then month, year and
        // CVV. The number and CVV errors are set on their EditText, while month and year arrive as
        // snackbars.
        click(order, R.id.txtPlaceOrder);
        assertEquals(d.getString(R.string.empty_card_number), ((EditText) order.findViewById(R.id.edtTextCardNumber)).getError());
        ((EditText) order.findViewById(R.id.edtTextCardNumber)).setText("4111111111111111");
        ((EditText) order.findViewById(R.id.edtTextCardHolderName)).setText("Jane Citizen");
        click(order, R.id.txtPlaceOrder);
        waitForSnackbarToShowAndGo(d, d.getString(R.string.select_month));
        pick(order.findViewById(R.id.spinnerMonth), 3);
        click(order, R.id.txtPlaceOrder);
        waitForSnackbarToShowAndGo(d, d.getString(R.string.select_year));
        pick(order.findViewById(R.id.spinnerYear), 10);
        click(order, R.id.txtPlaceOrder);
        assertEquals(d.getString(R.string.empty_cvv), ((EditText) order.findViewById(R.id.edtTextCVV)).getError());
        // No order reached the server while any card field was refused.
        assertEquals(0, db().getAsJsonArray("orders").size());

        ((EditText) order.findViewById(R.id.edtTextCVV)).setText("123");
        click(order, R.id.txtPlaceOrder);
        // For pickup, the thank-you text carries a second sentence about arranging a pick up time,
        // and the whole message is compared.
        assertEquals("Thank you for your order. Your order number is 1001, total $10.40. "
                + "Please call 03 9555 0123 to arrange a pick up time.", thankYou());
    }

    @Test
    public void editOrderReturnsToListAndAddProductOpensSearch() {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        // Edit order pops back to the produce list, which reloads its five rows before review is
        // called again.
        click(review(d), R.id.txtViewEditOrder);
        assertEquals(MyProduceListFragment.class, top(d).getClass());
        waitFor(() -> rows(d).getChildCount() == 5);

        // The search link is a ClickableSpan inside the text, so the test calls the span's onClick
        // directly, and idle lets the fragment change run.
        TextView link = review(d).findViewById(R.id.txtLinkSearchProduct);
        Spanned text = (Spanned) link.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        idle();
        assertEquals(SearchProductFragment.class, top(d).getClass());
    }
}
