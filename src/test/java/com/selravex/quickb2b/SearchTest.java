package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.fragment.search_product.SearchProductFragment;

import org.junit.Test;

public class SearchTest extends JobsTestBase {
    @Test
    public void searchByCategoryAndKeywordThenAddToList() {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        View root = d.getWindow().getDecorView();
        click(root, R.id.navSearchProduce);
        assertEquals(SearchProductFragment.class, top(d).getClass());
        View search = screen(d);
        LinearLayout sections = search.findViewById(R.id.llaySearchList);
        waitFor(() -> sections.getChildCount() == 3);
        assertEquals("Fruit | Vegetables | Dairy & Eggs | ", texts(sections));

        click(sections.getChildAt(2), R.id.lblListHeader);
        RecyclerView dairy = sections.getChildAt(2).findViewById(R.id.listResultAlphabaticallySearch);
        waitFor(() -> dairy.getChildCount() == 2);
        assertTrue(texts(dairy).startsWith("Milk Full Cream 2L | "));

        click(search, R.id.txtSearch);
        waitForSnackbarToShowAndGo(d, d.getString(R.string.alert_empty_search_field));

        ((EditText) search.findViewById(R.id.edtSearch)).setText("milk");
        click(search, R.id.txtSearch);
        RecyclerView found = search.findViewById(R.id.listSearchItem);
        waitFor(() -> found.getChildCount() == 1);
        found.getChildAt(0).findViewById(R.id.llayAddProduct).performClick();
        waitFor(() -> server.customer("T2002").get("items").toString().contains("DY301"));

        click(root, R.id.navMyProduceList);
        waitFor(() -> screen(d) != null && rows(d).getChildCount() == 6);
        assertTrue(names(d).endsWith(", Milk Full Cream 2L"));
    }
}
