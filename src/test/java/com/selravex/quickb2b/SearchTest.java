/*
 * Covers the product search screen: category sections that expand to their products, keyword
 * search and adding a result to the produce list. It also covers recovery from a lost network,
 * from a stopped server, and from a screen recreated during a search. Sections are read from
 * llaySearchList, whose three children match the server's categories, and results are read from
 * the RecyclerViews inside them. Offline cases use Robolectric's ConnectivityManager shadow. The
 * recreate test holds the search's AsyncTask in a list so it runs after the activity is rebuilt.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.fragment.search_product.SearchProductFragment;
import com.selravex.quickb2b.stub.SupplierServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class SearchTest extends JobsTestBase {
    @Test
    public void searchByCategoryAndKeywordThenAddToList() {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        View root = d.getWindow().getDecorView();
        click(root, R.id.navSearchProduce);
        assertEquals(SearchProductFragment.class, top(d).getClass());
        View search = screen(d);
        LinearLayout sections = search.findViewById(R.id.llaySearchList);
        // Sections load asynchronously, so the test polls until all three category headers are
        // present.
        waitFor(() -> sections.getChildCount() == 3);
        assertEquals("Fruit | Vegetables | Dairy & Eggs | ", texts(sections));

        // Clicking the third header, Dairy & Eggs, loads that category's two products into its own
        // list.
        click(sections.getChildAt(2), R.id.lblListHeader);
        RecyclerView dairy = sections.getChildAt(2).findViewById(R.id.listResultAlphabaticallySearch);
        waitFor(() -> dairy.getChildCount() == 2);
        assertTrue(texts(dairy).startsWith("Milk Full Cream 2L | "));

        // Searching with an empty field is refused with a snackbar.
        click(search, R.id.txtSearch);
        waitForSnackbarToShowAndGo(d, d.getString(R.string.alert_empty_search_field));

        ((EditText) search.findViewById(R.id.edtSearch)).setText("milk");
        click(search, R.id.txtSearch);
        RecyclerView found = search.findViewById(R.id.listSearchItem);
        waitFor(() -> found.getChildCount() == 1);
        // Adding the single result sends it to the server. The produce list then shows six rows,
        // with the new item last.
        found.getChildAt(0).findViewById(R.id.llayAddProduct).performClick();
        waitFor(() -> server.customer("T2002").get("items").toString().contains("DY301"));

        click(root, R.id.navMyProduceList);
        waitFor(() -> screen(d) != null && rows(d).getChildCount() == 6);
        assertTrue(names(d).endsWith(", Milk Full Cream 2L"));
    }

    @Test
    public void categoryOpenedOfflineRetriesThatCategory() {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        click(d.getWindow().getDecorView(), R.id.navSearchProduce);
        LinearLayout sections = screen(d).findViewById(R.id.llaySearchList);
        waitFor(() -> sections.getChildCount() == 3);
        settle();
        ConnectivityManager cm = (ConnectivityManager) d.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the active network makes the category request fail with the no-connection
        // snackbar. The original NetworkInfo is kept so it can be restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(sections.getChildAt(2), R.id.lblListHeader);
        waitForSnackbar(d, "No internet connection");

        shadowOf(cm).setActiveNetworkInfo(online);
        // The snackbar's action retries the category that failed, so Dairy & Eggs gets its two
        // products.
        click(d.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_action);
        RecyclerView dairy = sections.getChildAt(2).findViewById(R.id.listResultAlphabaticallySearch);
        waitFor(() -> dairy.getChildCount() > 0);
        assertEquals(2, dairy.getChildCount());
        assertTrue(texts(dairy).startsWith("Milk Full Cream 2L | "));
    }

    @Test
    public void keywordSearchWorksAfterTheCategoriesFailedToLoad() throws Exception {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        // With the server stopped, opening search shows an AlertDialog. The server is restarted
        // before the negative button is pressed, so the keyword search afterwards can succeed.
        server.stop();
        click(d.getWindow().getDecorView(), R.id.navSearchProduce);
        waitFor(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        server = SupplierServer.start(8089);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        View search = screen(d);
        ((EditText) search.findViewById(R.id.edtSearch)).setText("milk");
        click(search, R.id.txtSearch);
        RecyclerView found = search.findViewById(R.id.listSearchItem);
        waitFor(() -> found.getChildCount() == 1);
        assertTrue(texts(found).startsWith("Milk Full Cream 2L | "));
    }

    @Test
    public void searchAnsweringAfterTheScreenIsRecreatedDoesNotCrash() {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        click(d.getWindow().getDecorView(), R.id.navSearchProduce);
        waitFor(() -> ((LinearLayout) screen(d).findViewById(R.id.llaySearchList)).getChildCount() == 3);
        settle();
        List<Runnable> queued = new ArrayList<>();
        // Routing AsyncTask work into a list holds the search request until after the activity is
        // recreated. Running it then delivers the result to a rebuilt screen, and the test passes
        // if that and the idling after it do not throw.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        ((EditText) screen(d).findViewById(R.id.edtSearch)).setText("milk");
        click(screen(d), R.id.txtSearch);
        d.recreate(); // the phone is turned while the search waits its turn

        queued.get(0).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }
}
