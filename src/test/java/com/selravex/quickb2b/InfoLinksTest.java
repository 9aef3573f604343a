/*
 * Tests drawer screens filled from the server's supplier data: featured text and image, supplier
 * info, and the links screen with its website, email and call actions. It also covers texts
 * containing '#' and '%', rotating the phone while a request is pending, and an outage. page reads
 * what the web view was given. turnWhileLoading holds the server's lock so that answers arrive
 * only after the activity has been rebuilt.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.activity.WebLinkActivity;
import com.selravex.quickb2b.fragment.FeaturedFragment;
import com.selravex.quickb2b.fragment.InfoFragment;
import com.selravex.quickb2b.fragment.LinkFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class InfoLinksTest extends JobsTestBase {
    /** The page the web view shows: loadData's text is read as a data: URL, which ends at '#' and decodes %xx. */
    private static String page(DashBoardActivity d) {
        ShadowWebView web = shadowOf((WebView) d.findViewById(R.id.webView));
        // Data given with a base URL is returned as it was passed.
        if (web.getLastLoadDataWithBaseURL() != null) return web.getLastLoadDataWithBaseURL().data;
        ShadowWebView.LoadData html = web.getLastLoadData();
        // Without a base URL, "a%20b#c" reads back as "a b". With nothing loaded the result is "".
        return html == null ? "" : Uri.decode(html.data.split("#")[0]);
    }

    /** Opens a drawer screen and turns the phone (the activity and its screens are built anew) before the old screen
     *  gets its answer: the stand-in answers under its lock, held meanwhile and for holdMillis; then lets it arrive. */
    private void turnWhileLoading(DashBoardActivity d, int navId, long holdMillis) throws Exception {
        // While this thread holds the server's monitor, the request sent by the click cannot be
        // answered.
        synchronized (server) {
            click(d, navId);
            d.recreate();
            idle();
            // Sleeping inside the lock delays the answer by holdMillis after the rebuild.
            Thread.sleep(holdMillis);
        }
        // After the lock is released, the looper runs for 1.5 s so that the late answers reach the
        // left screens; the test passes if nothing throws.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static int count(DashBoardActivity d, int id) {
        // Uses the adapter's item count, so rows not yet laid out still count.
        return ((RecyclerView) d.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void featuredProductShowsTextAndImage() {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        open(d, R.id.navFeatured, FeaturedFragment.class);
        // The featured text is shown with its HTML markup kept.
        assertTrue(page(d).contains("<b>Pink Lady apples</b> are at their best"));
        ImageView image = d.findViewById(R.id.ivFeatured);
        // The image load needs the clock moved on, so waitTimed is used instead of waitFor.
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
        // Social, website and PDF links are listed separately, with two, one and one entries.
        assertEquals(2, count(d, R.id.rcyclerViewSocial));
        assertEquals(1, count(d, R.id.recyclerViewWebsite));
        assertEquals(1, count(d, R.id.recyclerViewPDF));
        assertEquals("accounts@largofresh.example", text(d, R.id.txtViewRequestAccount));

        RecyclerView websites = d.findViewById(R.id.recyclerViewWebsite);
        assertEquals("https://www.largofresh.example",
                text(websites.getChildAt(0), R.id.txtViewSocialName));
        // Tapping the website row opens it in WebLinkActivity with that URL.
        websites.getChildAt(0).findViewById(R.id.linView).performClick();
        WebLinkActivity web = next(d, WebLinkActivity.class);
        assertEquals("https://www.largofresh.example", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // The email line starts ACTION_SEND, with the address given as a one-element EXTRA_EMAIL
        // array.
        click(d, R.id.txtViewEmail);
        Intent mail = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"sam.rossi@largofresh.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // The call permission is granted first, and then tapping the number starts ACTION_CALL.
        shadowOf(d.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(d, R.id.txtViewCall);
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number goes into a tel: URI with its spaces kept.
        assertEquals("tel:0412 555 019", call.getData().toString());
    }

    @Test
    public void cmsTextWithHashAndPercentIsShownWhole() throws Exception {
        // The server data is changed before sign-in, so the screens load the new texts.
        JsonObject supplier = db().getAsJsonObject("supplier");
        supplier.addProperty("info", "<p>Order #1 of the week: 10% off</p>");
        supplier.getAsJsonObject("featured").addProperty("content", "<p>Plums 20% off, aisle #3</p>");
        DashBoardActivity d = dashboard("T2002", "largo2002");
        open(d, R.id.navInfo, InfoFragment.class);
        // The whole text is found only if its '#' and '%' reached the web view without being cut
        // or decoded; see page.
        assertTrue(page(d).contains("<p>Order #1 of the week: 10% off</p>"));
        open(d, R.id.navFeatured, FeaturedFragment.class);
        assertTrue(page(d).contains("<p>Plums 20% off, aisle #3</p>"));
    }

    @Test
    public void answersToScreensLeftByTurningThePhoneDoNotCrash() throws Exception {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        turnWhileLoading(d, R.id.navLink, 11000); // past the 10 s read timeout: the links request fails
        // Signs in again to get a dashboard for the second case.
        d = dashboard("T2002", "largo2002");
        // The inactive account gives the left info screen a different answer from the timeout in
        // the first case.
        server.customer("T2002").addProperty("account_status", "inactive");
        turnWhileLoading(d, R.id.navInfo, 0);
    }

    @Test
    public void infoWithTheServerDownShowsTheServerError() {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        // The server is stopped before the tap, so the info request fails.
        server.stop();
        open(d, R.id.navInfo, InfoFragment.class); // waits for the progress to end
        waitForSnackbar(d, d.getString(R.string.alert_server_error));
    }
}
