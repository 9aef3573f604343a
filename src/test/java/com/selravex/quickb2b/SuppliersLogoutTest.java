/*
 * Tests of the saved-suppliers screen and of logout, each starting from a signed-in dashboard.
 * They cover listing, showing and removing saved suppliers in the local table, clearing the
 * session, and moving on to another saved supplier. They also check the device record on the
 * server, both when the server answers the logout and when it is stopped.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.activity.GetOutletActivity;
import com.selravex.quickb2b.activity.LoginActivity;
import com.selravex.quickb2b.database.DBHelper;
import com.selravex.quickb2b.fragment.DeleteSupplierFragment;
import com.selravex.quickb2b.helper.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SuppliersLogoutTest extends JobsTestBase {
    @Test
    public void savedSuppliersListedShownAndRemoved() {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        DBHelper db = new DBHelper(d);
        db.insertSupplierName("Other Foods", "OTHER", "X9"); // saved by an earlier sign-in to another supplier
        d.startFragment(new DeleteSupplierFragment());
        waitFor(() -> top(d) instanceof DeleteSupplierFragment);
        RecyclerView list = screen(d).findViewById(R.id.recyclerView);
        // Two rows are expected: the supplier saved by this sign-in and the one inserted above.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Largo Fresh Produce", text(list.getChildAt(0), R.id.txtViewSupplierName));

        list.getChildAt(0).findViewById(R.id.relLayItem).performClick();
        // Tapping the row body opens a plain Dialog, not an AlertDialog, so it is found through
        // ShadowDialog and read from the views of its window.
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("LARGO", text(detail.getWindow().getDecorView(), R.id.txtViewSupplierCode));
        assertEquals("Largo Fresh Produce", text(detail.getWindow().getDecorView(), R.id.txtViewSupplierName));
        assertEquals("T2002", text(detail.getWindow().getDecorView(), R.id.txtViewUserCode));
        detail.dismiss();

        list.getChildAt(0).findViewById(R.id.llayDelete).performClick(); // the current supplier stays
        assertEquals("You can not delete your current supplier.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        list.getChildAt(1).findViewById(R.id.llayDelete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to remove this supplier?", shadowOf(confirm).getMessage().toString());
        // Confirming must remove the other supplier, so the list and the table both drop to the
        // current supplier alone, LARGO.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, db.getAllSupplierName().size());
        assertEquals("LARGO", db.getAllSupplierName().get(0).getSupplierCode());
    }

    @Test
    public void drawerLogoutClearsSessionAndReturnsToSignIn() {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        JobScheduler jobs = d.getSystemService(JobScheduler.class);
        // No job with id 1000 is pending before logout, so a job found afterwards must have been
        // queued by the logout itself.
        assertNull(jobs.getPendingJob(1000));
        click(d, R.id.navLogout);
        assertNotNull(jobs.getPendingJob(1000)); // the draft save (SaveDraftJobIntentService)
        next(d, LoginActivity.class);
        // Logout is expected to clear both the login flag and the user id in the session, read
        // here through the old dashboard's context.
        assertFalse(new UserSession(d).isUserLogin());
        assertEquals("", new UserSession(d).getUserId());
    }

    @Test
    public void drawerLogoutGoesToTheNextSavedSupplier() {
        // The second supplier is saved before the dashboard is built, so it is already in the
        // table when logout runs.
        new DBHelper(RuntimeEnvironment.getApplication()).insertSupplierName("Other Foods", "OTHER", "X9");
        DashBoardActivity d = dashboard("T2002", "largo2002");
        click(d, R.id.navLogout);
        next(d, GetOutletActivity.class);
        UserSession session = new UserSession(d);
        // With another saved supplier, logout is expected to open the outlet screen instead of
        // sign-in and to switch the session to that supplier's user code, name and code as
        // inserted above.
        assertEquals("X9", session.getDefaultUserId());
        assertEquals("Other Foods", session.getAppName());
        assertEquals("OTHER", session.getAppCode());
    }

    @Test
    public void logoutReachesTheServer() {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        // Sign-in left one device on the server's record, and a logout the server receives must
        // remove it.
        assertEquals(1, server.customer("T2002").getAsJsonObject("devices").size());
        d.logout();
        next(d, LoginActivity.class);
        assertEquals(0, server.customer("T2002").getAsJsonObject("devices").size());
        assertTrue(new UserSession(d).getUserId().isEmpty());
    }

    @Test
    public void logoutWithTheServerDownShowsTheServerError() {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        // With the server stopped the logout request cannot succeed, so the app must show its own
        // server-error text and the session must keep T2002.
        server.stop();
        d.logout();
        waitForSnackbar(d, d.getString(R.string.alert_server_error));
        assertEquals("T2002", new UserSession(d).getUserId());
    }
}
