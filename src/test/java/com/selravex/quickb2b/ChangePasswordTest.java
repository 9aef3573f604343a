/*
 * Tests the change-password screen opened from My account. A valid change is confirmed in a dialog
 * and then works at the next sign-in. Empty, mismatched or wrong passwords are refused. submit
 * fills the current, new and confirm fields and taps continue, and every case goes through it.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.selravex.quickb2b.activity.ChangePasswordActivity;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.fragment.MyAccountFragment;

import org.junit.Test;

public class ChangePasswordTest extends JobsTestBase {
    /** My account -> "Change password". */
    private static ChangePasswordActivity changePassword() {
        // Signs in with the customer's initial password, which the wrong-password case later
        // expects to find unchanged.
        DashBoardActivity d = dashboard("T2002", "largo2002");
        open(d, R.id.navMyAccount, MyAccountFragment.class);
        click(d, R.id.txtChangePwd);
        return next(d, ChangePasswordActivity.class);
    }

    private static void submit(ChangePasswordActivity a, String current, String fresh, String confirm) {
        type(a, R.id.input_password, current);
        type(a, R.id.input_new_password, fresh);
        type(a, R.id.input_confirm_password, confirm);
        click(a, R.id.txtContinue);
    }

    @Test
    public void newPasswordWorksAtNextSignIn() {
        ChangePasswordActivity a = changePassword();
        submit(a, "largo2002", "fresh2024", "fresh2024");
        // The answer arrives off the main thread, and the latest dialog may still be the progress
        // one. The test therefore waits for a showing dialog that has a confirm button.
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.txtConfirm) != null);
        Dialog done = dialog();
        assertEquals("Your password has been changed.", text(done.getWindow().getDecorView(), R.id.order_message));
        done.findViewById(R.id.txtConfirm).performClick();
        // Confirming the dialog closes the change-password screen.
        assertTrue(a.isFinishing());

        // Reaching the dashboard with the new password shows that the server stored it.
        signIn("T2002", "fresh2024", DashBoardActivity.class);
    }

    @Test
    public void emptyMismatchedAndWrongPasswordsAreRefused() {
        ChangePasswordActivity a = changePassword();
        submit(a, "", "fresh2024", "fresh2024");
        assertEquals(a.getString(R.string.password_empty), error(a, R.id.input_password));
        submit(a, "largo2002", "", "fresh2024");
        assertEquals(a.getString(R.string.new_pwd_empty), error(a, R.id.input_new_password));
        submit(a, "largo2002", "fresh2024", "");
        assertEquals(a.getString(R.string.cnf_pwd_empty), error(a, R.id.input_confirm_password));
        submit(a, "largo2002", "fresh2024", "fresh2025");
        // A mismatch is reported on the new-password field, not on the confirm field, and it
        // replaces that field's earlier "empty" error.
        assertEquals(a.getString(R.string.password_not_match), error(a, R.id.input_new_password));

        // A wrong current password passes every local check. Only the server refuses it, and its
        // stored password stays as it was.
        submit(a, "wrong", "fresh2024", "fresh2024");
        waitForSnackbar(a, "Your current password is incorrect.");
        assertEquals("largo2002", server.customer("T2002").get("password").getAsString());
    }
}
