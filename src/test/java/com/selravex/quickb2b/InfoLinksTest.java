package com.selravex.quickb2b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.activity.WebLinkActivity;
import com.selravex.quickb2b.fragment.FeaturedFragment;
import com.selravex.quickb2b.fragment.InfoFragment;
import com.selravex.quickb2b.fragment.LinkFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class InfoLinksTest extends JobsTestBase {
    private static String page(DashBoardActivity d) {
        ShadowWebView.LoadData html = shadowOf((WebView) d.findViewById(R.id.webView)).getLastLoadData();
        return html == null ? "" : html.data;
    }

    private static int count(DashBoardActivity d, int id) {
        return ((RecyclerView) d.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void featuredProductShowsTextAndImage() {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        open(d, R.id.navFeatured, FeaturedFragment.class);
        assertTrue(page(d).contains("<b>Pink Lady apples</b> are at their best"));
        ImageView image = d.findViewById(R.id.ivFeatured);
        waitTimed(() -> image.getDrawable() != null);
    }

    @Test
    public void infoShowsTheSuppliersText() {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        open(d, R.id.navInfo, InfoFragment.class);
        assertTrue(page(d).contains("Wholesale fruit, vegetables and dairy"));
    }

    @Test
    public void linksListedAndOpened() {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        open(d, R.id.navLink, LinkFragment.class);
        assertEquals(2, count(d, R.id.rcyclerViewSocial));
        assertEquals(1, count(d, R.id.recyclerViewWebsite));
        assertEquals(1, count(d, R.id.recyclerViewPDF));
        assertEquals("accounts@largofresh.example", text(d, R.id.txtViewRequestAccount));

        RecyclerView websites = d.findViewById(R.id.recyclerViewWebsite);
        assertEquals("https://www.largofresh.example",
                text(websites.getChildAt(0), R.id.txtViewSocialName));
        websites.getChildAt(0).findViewById(R.id.linView).performClick();
        WebLinkActivity web = next(d, WebLinkActivity.class);
        assertEquals("https://www.largofresh.example", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        click(d, R.id.txtViewEmail);
        Intent mail = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"sam.rossi@largofresh.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        shadowOf(d.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(d, R.id.txtViewCall);
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0412 555 019", call.getData().toString());
    }
}
