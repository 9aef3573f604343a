/*
 * Tests the dashboard after sign-in. The featured drawer entry stays hidden until the drawer's
 * image fetch succeeds. Every drawer row opens its own screen. The toolbar total shows for a
 * retail customer and not for a trade one.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.fragment.FeaturedFragment;
import com.selravex.quickb2b.fragment.InfoFragment;
import com.selravex.quickb2b.fragment.LinkFragment;
import com.selravex.quickb2b.fragment.MyAccountFragment;
import com.selravex.quickb2b.fragment.MyProduceListFragment;
import com.selravex.quickb2b.fragment.OrderFragment;
import com.selravex.quickb2b.fragment.search_product.SearchProductFragment;

import org.junit.Test;

public class DashboardTest extends JobsTestBase {
    @Test
    public void drawerLoadsFeaturedImageAndOpensEachScreen() {
        server.customer("T2002").add("items", new JsonArray()); // no list, so only the drawer fetches the image
        DashBoardActivity d = signIn("T2002", "largo2002", DashBoardActivity.class);
        View root = d.getWindow().getDecorView();
        // Waits until a screen is shown and the supplier name from the server has reached the
        // toolbar.
        waitFor(() -> screen(d) != null && text(root, R.id.txtViewAppName).equals("Largo Fresh Produce"));
        // The featured entry stays hidden until its image has loaded.
        assertEquals(View.GONE, d.findViewById(R.id.navFeatured).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.llayPrice).getVisibility()); // trade: no toolbar total

        // Opening the drawer starts the image fetch, and the entry becomes visible once the image
        // is set.
        click(root, R.id.relLayMenu);
        waitFor(() -> ((ImageView) d.findViewById(R.id.imgViewFeatured)).getDrawable() != null);
        assertEquals(View.VISIBLE, d.findViewById(R.id.navFeatured).getVisibility());

        // Rows and expected screens pair by index. Both the produce-list row and the A-Z row open
        // MyProduceListFragment.
        int[] entries = {R.id.navSearchProduce, R.id.navOrder, R.id.navMyAccount, R.id.navFeatured, R.id.navLink,
                R.id.navInfo, R.id.navMyProduceList, R.id.navAZOrder};
        Class<?>[] screens = {SearchProductFragment.class, OrderFragment.class, MyAccountFragment.class,
                FeaturedFragment.class, LinkFragment.class, InfoFragment.class, MyProduceListFragment.class,
                MyProduceListFragment.class};
        for (int i = 0; i < entries.length; i++) {
            click(root, entries[i]);
            assertEquals(screens[i], top(d).getClass());
        }
        // The last row tapped is the A-Z one, whose screen carries the argument "reset" = 1.
        assertEquals(1, top(d).getArguments().getInt("reset"));
    }

    @Test
    public void retailCustomerSeesToolbarTotal() {
        DashBoardActivity d = dashboard("R3003", "shop3003");
        assertEquals(View.VISIBLE, d.findViewById(R.id.llayPrice).getVisibility());
        assertEquals("$10.40", text(d.getWindow().getDecorView(), R.id.txtTotalPrice)); // 3.20 x 1 + 3.60 x 2
    }
}
