/*
 * Sign-in tests drive the login and outlet-choice screens with seeded customer IDs and passwords.
 * After each sign-in they check what the app kept in UserSession and in the local supplier table,
 * and what the server's record of the customer holds. One test edits server records before and
 * between screens to reach the single-outlet and inactive-account paths.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.activity.GetOutletActivity;
import com.selravex.quickb2b.activity.LoginActivity;
import com.selravex.quickb2b.database.DBHelper;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.object.SupplierModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class SignInTest extends AppTestBase {
    @Test
    public void tradeCustomerWithoutOutletsReachesDashboard() {
        // An account with no outlets is expected to skip the outlet choice and land on the
        // dashboard, and the session's user id stays the account's own code.
        DashBoardActivity dashboard = signIn("T2002", "largo2002", DashBoardActivity.class);
        assertEquals("T2002", new UserSession(dashboard).getUserId());
    }

    @Test
    public void tradeCustomerWithOutletsSignsInToOutletChoice() {
        GetOutletActivity outlets = signIn("T1001", "largo1001", GetOutletActivity.class);
        UserSession session = new UserSession(outlets);
        assertEquals("T1001", session.getUserId());
        // The session is expected to hold the outlet count the sign-in returned, which is 2 for
        // this account.
        assertEquals(2, session.getOutletSize());
        // Signing in also saves the supplier to the local table, once only, together with the
        // customer code that signed in.
        List<SupplierModel> suppliers = new DBHelper(outlets).getAllSupplierName();
        assertEquals(1, suppliers.size());
        assertEquals("LARGO", suppliers.get(0).getSupplierCode());
        assertEquals("Largo Fresh Produce", suppliers.get(0).getSupplierName());
        assertEquals("T1001", suppliers.get(0).getUserCode());
        // The sign-in is expected to leave exactly one device entry on the server's record of the
        // account.
        assertEquals(1, server.customer("T1001").getAsJsonObject("devices").size());
    }

    @Test
    public void signInRefusesEmptyFieldsAndShowsServerAnswers() {
        LoginActivity login = launch();
        // Empty fields are checked in order, customer id first, so the password error only appears
        // once an id has been typed.
        click(login, R.id.txtContinue);
        assertEquals(login.getString(R.string.alert_empty_customer_id), error(login, R.id.edtTextCustomerId));
        type(login, R.id.edtTextCustomerId, "T2002");
        click(login, R.id.txtContinue);
        assertEquals(login.getString(R.string.alert_empty_pwd), error(login, R.id.edtTxtPassword));
        // A wrong password for a real id gets the server's refusal as a snackbar, and the session
        // must still hold no user id.
        type(login, R.id.edtTxtPassword, "largo9999");
        click(login, R.id.txtContinue);
        waitForSnackbar(login, "Invalid customer ID or password.");
        assertEquals("", new UserSession(login).getUserId());
        // T4004 has the right password but an inactive account, so the refusal comes as an alert
        // dialog and no further screen opens.
        type(login, R.id.edtTextCustomerId, "T4004");
        type(login, R.id.edtTxtPassword, "largo4004");
        click(login, R.id.txtContinue);
        waitFor(() -> alertMessage().contains("inactive"));
        noNewScreen(login);
    }

    @Test
    public void choosingAnOutletOpensItsDashboard() {
        GetOutletActivity outlets = signIn("T1001", "largo1001", GetOutletActivity.class);
        RecyclerView list = outlets.findViewById(R.id.recyclerViewOutlet);
        waitFor(() -> list.getAdapter() != null);
        // A RecyclerView lays out no children until it is measured and laid out, so getChildAt
        // would give null without these two calls; 480x800 leaves room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Largo Fresh Produce", text(outlets, R.id.txtViewAppName));
        // Child 1 is the second outlet, whose code T1001-2 and name the session is expected to
        // take over as user id and outlet name.
        list.getChildAt(1).performClick();
        DashBoardActivity dashboard = next(outlets, DashBoardActivity.class);
        UserSession session = new UserSession(dashboard);
        assertEquals("T1001-2", session.getUserId());
        assertEquals("Harbour Bistro", session.getOutletName());
    }

    @Test
    public void oneOutletGoesStraightOnAndAnInactiveAccountIsStopped() {
        // Removing the parent link leaves T1001 with a single outlet, so the outlet screen is
        // expected to move on to the dashboard without a choice.
        server.customer("T1001-2").remove("parent");
        GetOutletActivity outlets = signIn("T1001", "largo1001", GetOutletActivity.class);
        assertEquals("T1001-1", new UserSession(next(outlets, DashBoardActivity.class)).getUserId());

        // the "change outlet" link once the supplier has made the account inactive
        server.customer("T1001").addProperty("account_status", "inactive");
        // The screen is built straight from Robolectric, with no sign-in in front of it, and must
        // raise the inactive alert and open nothing further.
        GetOutletActivity stopped = Robolectric.buildActivity(GetOutletActivity.class).setup().get();
        waitFor(() -> alertMessage().contains("inactive"));
        noNewScreen(stopped);
    }

    /**
     * Returns the latest alert's message only while that dialog is showing, else an empty string,
     * so a polling condition never meets null or the text of a dismissed dialog.
     */
    static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }
}
