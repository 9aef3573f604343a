/*
 * Checks the order history screen, where past orders are expandable groups whose children are the
 * order lines. The lines are loaded when a group is expanded. Orders are created by posting order
 * JSON straight to the server's userOrder endpoint; the history is then opened from the dashboard
 * and read through the list's adapter. Through db(), a test changes a stored order so that one
 * detail request fails and the next one succeeds.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.fragment.OrderFragment;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OrdersTest extends JobsTestBase {
    /** Places an order on the stand-in with the JSON the order screen sends (userOrder). */
    private static void placeOrder(String json) throws Exception {
        // Posts the JSON as UTF-8 to BASE_URL + userOrder and requires HTTP 200. The response
        // stream is then closed without being read.
        HttpURLConnection c = (HttpURLConnection) new URL(BuildConfig.BASE_URL + "userOrder").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(json.getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    @Test
    public void pastOrdersAreListedAndExpandToTheirLines() throws Exception {
        // One order with two lines, VG203 x 3 and DY302 x 1. It is the first order on the server,
        // and its group header shows number 1001.
        placeOrder("{\"user_id\":\"T2002\",\"client_code\":\"LARGO\",\"app_type\":\"B2B\",\"delivery_type\":\"delivery\","
                + "\"cart_item\":[{\"item_code\":\"VG203\",\"quantity\":\"3\"},{\"item_code\":\"DY302\",\"quantity\":\"1\"}]}");
        DashBoardActivity d = dashboard("T2002", "largo2002");
        open(d, R.id.navOrder, OrderFragment.class);
        ExpandableListView list = d.findViewById(R.id.expListViewOrder);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        // Group and child rows are built directly through the adapter with no convert view, rather
        // than read from the laid-out list.
        assertEquals("1001", text(adapter.getGroupView(0, false, null, list), R.id.txtOrderId));

        list.expandGroup(0);
        // Expanding starts the detail load, and children exist only once it returns, so the count
        // is polled until both lines are in.
        waitFor(() -> adapter.getChildrenCount(0) == 2);
        View line = adapter.getChildView(0, 0, false, null, list);
        assertEquals("Tomatoes Roma", text(line, R.id.txtProductName));
        assertEquals("3", text(line, R.id.txtQty));
    }

    @Test
    public void noOrdersYetShowsTheMessage() {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        open(d, R.id.navOrder, OrderFragment.class);
        waitForSnackbar(d, "You have not placed any orders yet.");
        // With no orders, the whole main layout is hidden and only the snackbar message is left.
        assertEquals(View.GONE, d.findViewById(R.id.llayMainView).getVisibility());
    }

    @Test
    public void orderDetailsThatFailedLoadOnTheNextExpand() throws Exception {
        placeOrder("{\"user_id\":\"T2002\",\"client_code\":\"LARGO\",\"app_type\":\"B2B\",\"delivery_type\":\"delivery\","
                + "\"cart_item\":[{\"item_code\":\"VG203\",\"quantity\":\"3\"},{\"item_code\":\"DY302\",\"quantity\":\"1\"}]}");
        DashBoardActivity d = dashboard("T2002", "largo2002");
        open(d, R.id.navOrder, OrderFragment.class);
        ExpandableListView list = d.findViewById(R.id.expListViewOrder);
        // The stored order is taken from db(), so changing its user_id here changes what the
        // server checks when the detail is requested for T2002.
        JsonObject order = db().getAsJsonArray("orders").get(0).getAsJsonObject();
        order.addProperty("user_id", "T1001"); // the detail request fails once
        list.expandGroup(0);
        waitForSnackbarToShowAndGo(d, "Order 1001 was not found.");
        order.addProperty("user_id", "T2002");
        // Collapsing and expanding again must retry the detail load. The failed first attempt must
        // not leave the group without lines for good.
        list.collapseGroup(0);
        list.expandGroup(0);
        waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 2);
    }
}
