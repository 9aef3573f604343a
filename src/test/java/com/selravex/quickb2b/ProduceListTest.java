/*
 * Exercises the produce list on the dashboard: category tabs, quantities and the running total,
 * the product dialog, row removal and drag reordering, the delivery-date calendar, thumbnails and
 * server errors. It also covers the draft saved to the server when the user leaves the screen.
 * Tests adjust server data through db() and server.customer before login and reach rows through
 * rows(d). They call runQueuedWork to run the background draft work and get the JSON bodies it
 * sent, then poll server.customer until the draft arrives. The server listens on port 8089. One
 * test replaces it with a failing HttpServer and restarts it in finally, so the shared server
 * field holds a working server again.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.fragment.MyProduceListFragment;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.stub.SupplierServer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ProduceListTest extends JobsTestBase {
    /** Drags a row onto another as the list's touch helper does. */
    private static void drag(RecyclerView list, int from, int to) throws Exception {
        // Takes the ItemTouchHelper's mCallback by reflection from the list's first item
        // decoration, which must be that helper, and calls onMove with the two view holders so the
        // adapter reorders the rows. Both positions need bound view holders, since
        // findViewHolderForAdapterPosition otherwise returns null; idle then runs the layout.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0))).onMove(list,
                list.findViewHolderForAdapterPosition(from), list.findViewHolderForAdapterPosition(to));
        idle();
    }

    @Test
    public void listEditedThenDraftSavedOnLeavingAndSortedAToZ() throws Exception {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        View root = d.getWindow().getDecorView();
        TabLayout tabs = screen(d).findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount()); // All Products, Fruit, Vegetables, Dairy & Eggs
        // Tab 1 (Fruit) filters the list to the two fruit items. Tab 0 brings back all five rows
        // in the saved list order.
        tabs.getTabAt(1).select();
        idle();
        assertEquals("Apples Pink Lady, Strawberries 250g", names(d));
        tabs.getTabAt(0).select();
        idle();
        assertEquals("Tomatoes Roma, Apples Pink Lady, Eggs Free Range (tray of 15 dozen), Broccoli, Strawberries 250g", names(d));

        // 4.50 x 5 + 6.50 x 3 + 6.00 x 1 x portion 15 + 3.00 x 2
        typeQty(d, 1, "5");
        // Those products come to 22.50 + 19.50 + 90.00 + 6.00 = 138.00.
        assertEquals("$138.00", text(root, R.id.txtTotalPrice));

        // Tapping a row's image opens a dialog with the product description. It is dismissed so
        // that later dialog() calls find the next dialog.
        rows(d).getChildAt(0).findViewById(R.id.imgViewItem).performClick();
        idle();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Roma tomatoes for sauces and salads."));
        dialog().dismiss();

        // Row 3 is Broccoli. The removal also reaches the server list at once: its codes lose
        // Broccoli and the others keep their order.
        rows(d).getChildAt(3).findViewById(R.id.llayDelete).performClick();
        waitForSnackbarToShowAndGo(d, "Broccoli has been removed from your list.");
        assertEquals(4, rows(d).getChildCount());
        assertEquals("VG203 FR101 DY302 FR103 ", codes());

        // drag apples above tomatoes
        RecyclerView list = rows(d);
        drag(list, 1, 0);
        ((EditText) screen(d).findViewById(R.id.edtComment)).setText("Back door");

        // Leaving through navInfo queues exactly one draft. It has order_flag 1, the comment, and
        // apples first because of the drag.
        click(root, R.id.navInfo);
        List<String> drafts = runQueuedWork();
        assertEquals(1, drafts.size());
        JSONObject draft = new JSONObject(drafts.get(0));
        assertEquals(1, draft.getInt("order_flag"));
        assertEquals("Back door", draft.getString("comment"));
        assertEquals("FR101", draft.getJSONArray("cart_item").getJSONObject(0).getString("item_code"));
        // The server applies the draft asynchronously, so the test polls for the comment before
        // comparing the stored items. The server stores quantities as numbers such as 5.0.
        waitFor(() -> server.customer("T2002").get("comment").getAsString().equals("Back door"));
        assertEquals("[{\"item_code\":\"FR101\",\"quantity\":5.0},{\"item_code\":\"VG203\",\"quantity\":3.0},"
                        + "{\"item_code\":\"DY302\",\"quantity\":1.0},{\"item_code\":\"FR103\",\"quantity\":2.0}]",
                server.customer("T2002").get("items").toString());

        // A-Z sorting asks for confirmation first, then reorders both the screen and the server
        // list by name.
        click(root, R.id.navAZOrder);
        waitFor(() -> dialog().isShowing() && dialog().findViewById(R.id.txtConfirm) != null);
        dialog().findViewById(R.id.txtConfirm).performClick();
        waitFor(() -> names(d).equals("Apples Pink Lady, Eggs Free Range (tray of 15 dozen), Strawberries 250g, Tomatoes Roma"));
        assertEquals("FR101 DY302 FR103 VG203 ", codes());
    }

    /**
     * Joins the item codes of T2002's server list, each followed by a space, which is why the
     * expected strings end with a space.
     */
    private String codes() {
        StringBuilder codes = new StringBuilder();
        for (JsonElement item : server.customer("T2002").getAsJsonArray("items")) {
            codes.append(item.getAsJsonObject().get("item_code").getAsString()).append(' ');
        }
        return codes.toString();
    }

    @Test
    public void plainListRefusesOrderWithoutQuantityAndSavesTypedQuantity() throws Exception {
        // An empty categories array hides the tab bar. Zeroing every quantity makes Place order
        // refuse with the no-product alert.
        db().add("categories", new JsonArray());
        for (JsonElement item : server.customer("T2002").getAsJsonArray("items")) {
            item.getAsJsonObject().addProperty("quantity", 0);
        }
        DashBoardActivity d = dashboard("T2002", "largo2002");
        assertEquals(View.GONE, screen(d).findViewById(R.id.tabLayout).getVisibility());
        click(screen(d), R.id.txtPlaceOrder);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(d.getString(R.string.alert_no_product_for_order)));
        dialog().dismiss();

        // Typing 2 in row 1 and leaving for search queues a draft where that quantity is the
        // string "2". The server then stores it as 2.0.
        typeQty(d, 1, "2");
        click(d.getWindow().getDecorView(), R.id.navSearchProduce);
        JSONObject draft = new JSONObject(runQueuedWork().get(0));
        assertEquals("{\"quantity\":\"2\",\"item_code\":\"FR101\"}", draft.getJSONArray("cart_item").get(1).toString());
        waitFor(() -> server.customer("T2002").getAsJsonArray("items").get(1).toString().contains("2.0"));
    }

    @Test
    public void deliveryDateIsChosenFromTheSuppliersDeliveryDays() throws Exception {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        // Before a date is picked, Place order shows the no-dispatch-date alert instead of moving
        // on.
        click(screen(d), R.id.txtPlaceOrder);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(d.getString(R.string.no_dispatched_date_selected)));
        dialog().dismiss();

        click(screen(d), R.id.rlyCalender);
        GridView grid = dialog().findViewById(R.id.calendar);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        int offered = -1;
        // A cell must be enabled only if its day is tomorrow or later and falls on Monday,
        // Wednesday or Friday. Null items must be disabled cells. Days are compared as yyyy-MM-dd
        // strings, so the time of day plays no part.
        for (int i = 0; i < grid.getCount(); i++) {
            Calendar day = (Calendar) grid.getAdapter().getItem(i);
            View cell = grid.getAdapter().getView(i, null, grid);
            int weekday = day == null ? 0 : day.get(Calendar.DAY_OF_WEEK);
            boolean deliveryDay = day != null && ymd.format(day.getTime()).compareTo(ymd.format(tomorrow.getTime())) >= 0
                    && (weekday == Calendar.MONDAY || weekday == Calendar.WEDNESDAY || weekday == Calendar.FRIDAY);
            assertEquals(deliveryDay, cell.isEnabled());
            if (deliveryDay) offered = i; // the last one (the first is the default)
        }
        assertTrue(offered >= 0);
        grid.getAdapter().getView(offered, null, grid).performClick();
        Calendar chosen = (Calendar) grid.getAdapter().getItem(offered);
        click(dialog().getWindow().getDecorView(), R.id.txtOk);
        // The chosen day is shown in txtCalender in dd/MM/yyyy form.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(chosen.getTime()), text(screen(d), R.id.txtCalender));
    }

    @Test
    public void draftIsOnTheServerWhenItsWorkEnds() throws Exception {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        ((EditText) screen(d).findViewById(R.id.edtComment)).setText("Side gate");
        // Typing a comment and leaving is enough to queue the draft. The check after the work has
        // no polling, so the draft must already be on the server when the queued work returns.
        click(d.getWindow().getDecorView(), R.id.navInfo);
        runQueuedWork(); // the system may stop the service as soon as its work returns
        assertEquals("Side gate", server.customer("T2002").get("comment").getAsString());
    }

    @Test
    public void quantityAndRemovalReachTheRowsMovedByDrag() throws Exception {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        RecyclerView list = rows(d);
        // After the drag, adapter position 0 holds apples. Typing there must change the apples
        // quantity, not tomatoes, giving the same 138.00 total.
        drag(list, 1, 0);
        EditText apples = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edtTxtQty);
        apples.requestFocus();
        apples.setText("5");
        idle();
        // 4.50 x 5 + 6.50 x 3 + 6.00 x 1 x portion 15 + 3.00 x 2
        assertEquals("$138.00", text(d.getWindow().getDecorView(), R.id.txtTotalPrice));

        // Position 1 now holds tomatoes, so its delete removes Tomatoes Roma and the other rows
        // keep their order.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llayDelete).performClick();
        waitForSnackbarToShowAndGo(d, "Tomatoes Roma has been removed from your list.");
        assertEquals("Apples Pink Lady, Eggs Free Range (tray of 15 dozen), Broccoli, Strawberries 250g", names(d));
    }

    @Test
    public void rowWithoutThumbnailShowsNoImage() throws Exception {
        db().getAsJsonArray("products").get(0).getAsJsonObject().addProperty("image", ""); // FR101, Apples
        DashBoardActivity d = dashboard("T2002", "largo2002");
        // waitTimed waits for row 0 on the All tab, Tomatoes, to get its image. On the Fruit tab,
        // apples come first and have no drawable because their image is empty.
        waitTimed(() -> rows(d).getChildAt(0).<ImageView>findViewById(R.id.imgViewItem).getDrawable() != null);
        ((TabLayout) screen(d).findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        assertEquals("Apples Pink Lady, Strawberries 250g", names(d));
        assertEquals(null, rows(d).getChildAt(0).<ImageView>findViewById(R.id.imgViewItem).getDrawable());

        // Turning show_image off for the supplier and reopening the list hides the image view on
        // all five rows.
        db().getAsJsonObject("supplier").addProperty("show_image", "0");
        open(d, R.id.navMyProduceList, MyProduceListFragment.class);
        waitFor(() -> rows(d).getChildCount() == 5);
        for (int i = 0; i < 5; i++) {
            assertEquals(View.GONE, rows(d).getChildAt(i).findViewById(R.id.imgViewItem).getVisibility());
        }
    }

    @Test
    public void listRequestFailingOnTheServerShowsAnError() throws Exception {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        server.stop();
        // A bare HttpServer on the same port answers every request with 500 and no body, so the
        // list request reaches a server and gets an error reply.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        failing.createContext("/", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        try {
            click(d.getWindow().getDecorView(), R.id.navMyProduceList);
            waitForSnackbar(d, d.getString(R.string.alert_server_error));
        } finally {
            failing.stop(0);
            server = SupplierServer.start(8089);
        }
    }

    @Test
    public void pastSavedDeliveryDateIsNotReplacedByTomorrow() throws Exception {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        View root = d.getWindow().getDecorView();
        click(root, R.id.navInfo);
        // The date is saved while the produce list is not showing, so the next load starts from
        // this past date.
        new UserSession(d).saveOrderDate("2020-01-06"); // a date chosen long ago
        click(root, R.id.navMyProduceList);
        waitFor(() -> screen(d) != null && rows(d).getChildCount() == 5);
        settle();
        // A past saved date leaves the calendar text empty instead of being replaced by tomorrow.
        // The load also wipes the saved date, which the second visit checks.
        assertEquals("", text(screen(d), R.id.txtCalender));

        click(root, R.id.navInfo);
        assertEquals("", new UserSession(d).getSavedOrderDate());
        click(root, R.id.navMyProduceList);
        waitFor(() -> screen(d) != null && rows(d).getChildCount() == 5);
        settle();
        assertEquals("", text(screen(d), R.id.txtCalender));
    }
}
