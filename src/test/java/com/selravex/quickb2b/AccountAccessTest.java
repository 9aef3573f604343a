/*
 * Drives the sign-in screen's side paths through the real activities against the local supplier
 * server: forgotten password, trade registration waiting for approval, registration's local and
 * server-side refusals, device registration after approval, and a server outage. Each test starts
 * at the launcher through launch or clickOnLogin and follows each started intent with next. It
 * checks both what the screens show and what the server stored, read back through server.customer.
 * The helpers refused and fill keep every registration case on the same valid data except the
 * fields under test.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selravex.quickb2b.activity.ForgetPasswordActivity;
import com.selravex.quickb2b.activity.LoginActivity;
import com.selravex.quickb2b.activity.RegistrationActivity;
import com.selravex.quickb2b.activity.WaitingRegistrationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountAccessTest extends AppTestBase {
    @Test
    public void forgottenPasswordIsResetAndConfirmed() {
        LoginActivity login = launch();
        click(login, R.id.txtForgetPwd);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.input_email, "T2002");
        click(forget, R.id.txtContinue);
        // The reset answer comes back off the main thread, so the looper is run until the
        // confirmation dialog's message view exists.
        waitFor(() -> confirmation() != null);
        assertEquals("A new password has been e-mailed to t***@greenfork.example.", confirmation().getText().toString());
        // Checks the server really replaced the stored password, not only that the message was
        // shown.
        assertNotEquals("largo2002", server.customer("T2002").get("password").getAsString());
        // Confirming the dialog finishes the screen, which returns the user to sign-in.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm).performClick();
        assertTrue(forget.isFinishing());
    }

    @Test
    public void forgottenPasswordRefusesEmptyAndUnknownIds() {
        ForgetPasswordActivity forget = next(clickOnLogin(R.id.txtForgetPwd), ForgetPasswordActivity.class);
        click(forget, R.id.txtContinue);
        // An empty ID is refused on the field before any request is sent.
        assertEquals(forget.getString(R.string.alert_empty_customer_id), error(forget, R.id.input_email));
        type(forget, R.id.input_email, "X9999");
        click(forget, R.id.txtContinue);
        // An unknown ID reaches the server, and its refusal is shown in a snackbar while the
        // screen stays open.
        waitForSnackbar(forget, "No customer found with the customer ID X9999.");
        assertFalse(forget.isFinishing());
    }

    @Test
    public void tradeRegistrationWaitsForApproval() {
        RegistrationActivity reg = next(clickOnLogin(R.id.txtViewSignup), RegistrationActivity.class);
        fill(reg, "new1", "secret1", "secret1", "sam@corner.example");
        // Ticking the box copies the delivery fields into the postal ones and disables them, shown
        // here by the postcode field.
        click(reg, R.id.checkPostal);
        assertEquals("5 Corner Road", text(reg, R.id.input_postal_address));
        assertEquals("Victoria", text(reg, R.id.input_postal_state));
        assertFalse(reg.findViewById(R.id.input_postal_postcode).isEnabled());
        click(reg, R.id.txtRegister);
        WaitingRegistrationActivity waiting = next(reg, WaitingRegistrationActivity.class);
        assertEquals(waiting.getString(R.string.waiting_approval_msg), text(waiting, R.id.txtViewMessage));
        // Typed as "new1" and read back as "NEW1"; the duplicate case below likewise types "t2002"
        // and is told about T2002.
        JsonObject customer = server.customer("NEW1");
        assertEquals("pending", customer.get("account_status").getAsString());
        assertEquals("Trade Customer", customer.get("customer_type").getAsString());
        assertEquals("5 Corner Road", customer.get("postal_address").getAsString());
        // The postal postcode stored is the delivery postcode copied by the tick, 3000.
        assertEquals("3000", customer.get("postal_post_code").getAsString());
        click(waiting, R.id.txtContinue);
        next(waiting, LoginActivity.class);
    }

    @Test
    public void registrationChecksEachRuleBeforeSending() {
        RegistrationActivity reg = next(clickOnLogin(R.id.txtViewSignup), RegistrationActivity.class);
        // Each case breaks one rule with all others valid, so the error must land on that rule's
        // field.
        refused(reg, "", "secret1", "secret1", "sam@corner.example", R.id.input_user_name, R.string.alert_empty_customer_id);
        refused(reg, "NEW1", "abc", "abc", "sam@corner.example", R.id.input_password, R.string.password_error);
        refused(reg, "NEW1", "secret1", "secret2", "sam@corner.example", R.id.input_confirm_password, R.string.password_not_match);
        refused(reg, "NEW1", "secret1", "secret1", "sam.corner", R.id.input_email, R.string.alert_error_email);
        // unticking "postal same as delivery" empties the postal fields again
        click(reg, R.id.checkPostal);
        click(reg, R.id.checkPostal);
        assertEquals("", text(reg, R.id.input_postal_address));
        assertTrue(reg.findViewById(R.id.input_postal_address).isEnabled());
        // a customer ID already taken: the server's answer, no new screen
        fill(reg, "t2002", "secret1", "secret1", "sam@corner.example");
        // With the box unticked, the postal fields are typed by hand so that local checks pass and
        // the request reaches the server.
        type(reg, R.id.input_postal_address, "PO Box 5");
        type(reg, R.id.input_postal_country, "Australia");
        type(reg, R.id.input_postal_state, "Victoria");
        type(reg, R.id.input_postal_postcode, "3000");
        click(reg, R.id.txtRegister);
        waitForSnackbar(reg, "The customer ID T2002 is already taken.");
        noNewScreen(reg);
    }

    /**
     * Fills, submits and compares the field's error with the expected message, then clears that
     * error so the next case starts with none shown.
     */
    private static void refused(Activity reg, String id, String pwd, String confirm, String email, int field, int message) {
        fill(reg, id, pwd, confirm, email);
        click(reg, R.id.txtRegister);
        assertEquals(reg.getString(message), error(reg, field));
        ((EditText) reg.findViewById(field)).setError(null);
    }

    private static LoginActivity clickOnLogin(int id) {
        LoginActivity login = launch();
        click(login, id);
        return login;
    }

    /**
     * Only the ID, passwords and email vary; the business, contact and delivery fields always get
     * the same valid values. The postal fields are left to the tick box or to the caller.
     */
    private static void fill(Activity reg, String id, String pwd, String confirm, String email) {
        type(reg, R.id.input_user_name, id);
        type(reg, R.id.input_password, pwd);
        type(reg, R.id.input_confirm_password, confirm);
        type(reg, R.id.input_buss_name, "Corner Deli");
        type(reg, R.id.input_first_name, "Sam");
        type(reg, R.id.input_last_name, "Lee");
        type(reg, R.id.input_mobile, "0400 555 111");
        type(reg, R.id.input_email, email);
        type(reg, R.id.input_address, "5 Corner Road");
        type(reg, R.id.input_delivery_suburb, "Carlton");
        type(reg, R.id.input_delivery_postcode, "3000");
        type(reg, R.id.input_delivery_country, "Australia");
        type(reg, R.id.input_delivery_state, "Victoria");
    }

    /**
     * Returns null until some dialog has been shown, so waitFor can poll it.
     */
    private static TextView confirmation() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(R.id.order_message);
    }

    @Test
    public void tradeRegistrationRegistersTheDeviceForTheNewCustomer() throws Exception {
        RegistrationActivity reg = next(clickOnLogin(R.id.txtViewSignup), RegistrationActivity.class);
        fill(reg, "new1", "secret1", "secret1", "sam@corner.example");
        click(reg, R.id.checkPostal);
        reg.findViewById(R.id.txtRegister).performClick(); // the answer is handled only once the test idles
        // Polls for up to 500 × 20 ms = 10 s until the server has stored the new customer, before
        // the app handles the answer.
        for (int i = 0; i < 500 && server.customer("NEW1") == null; i++) Thread.sleep(20);
        server.customer("NEW1").addProperty("account_status", "active"); // a supplier that approves at once
        next(reg, WaitingRegistrationActivity.class);
        // Because the status is already active when the answer is handled, the app goes on to
        // register the device, and the record gains "devices".
        assertTrue(server.customer("NEW1").has("devices"));
    }

    @Test
    public void registrationWithTheServerDownShowsTheServerError() {
        RegistrationActivity reg = next(clickOnLogin(R.id.txtViewSignup), RegistrationActivity.class);
        fill(reg, "new1", "secret1", "secret1", "sam@corner.example");
        click(reg, R.id.checkPostal);
        // Stopping the server before the tap makes the request fail, which gives the generic
        // server error and no new screen.
        server.stop();
        click(reg, R.id.txtRegister);
        waitForSnackbar(reg, reg.getString(R.string.alert_server_error));
        noNewScreen(reg);
    }
}
