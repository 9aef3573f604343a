/*
 * Signs a customer in and sends them on to the next screen. validateLogin checks both fields and
 * starts DoLogin, which posts the credentials in the background. On success DoLogin saves the
 * returned profile to UserSession and the local supplier table, then calls registerUserForGCM,
 * which posts the device ID and push token. The outlet field is written by DoLogin's background
 * work and read afterwards by RegisterForGCM to choose between the outlet picker and the
 * dashboard. One progress bar is started in DoLogin.onPreExecute and stopped on whichever path
 * ends the flow.
 */
package com.selravex.quickb2b.activity;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.database.DBHelper;
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.CommonPermissionUtils;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.ProgressBar;
import com.selravex.quickb2b.helper.SnackNotify;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.Utils;
import com.selravex.quickb2b.interfaces.OnClickInterface;
import com.selravex.quickb2b.push.FcmSession;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.requestResponce.JsonParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.rootView)
    RelativeLayout rootView;

    @BindView(R.id.edtTextCustomerId)
    EditText edtTextCustomerId;
    @BindView(R.id.edtTxtPassword)
    EditText edtTxtPassword;
    @BindView(R.id.txtContinue)
    AppCompatTextView txtContinue;
    @BindView(R.id.txtForgetPwd)
    AppCompatTextView txtForgetPwd;
    @BindView(R.id.txtViewSignup)
    AppCompatTextView txtViewSignup;
    /**
     * Trimmed field values captured by validateLogin on the main thread just before DoLogin
     * starts; DoLogin's background thread reads these fields rather than the views.
     */
    String username;
    String pwd;
    /**
     * Outlet count from the login response, left at 0 when the response has no outlet key; any
     * value above 0 routes to GetOutletActivity once push registration finishes.
     */
    int outlet = 0;
    UserSession userSession;
    DBHelper dbHelper;

    /**
     * Retry callback handed to the offline snackbar, so retrying re-runs the whole field check
     * rather than just the request.
     */
    OnClickInterface onClickInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        dbHelper = new DBHelper(LoginActivity.this);
        userSession = new UserSession(LoginActivity.this);
        setFont();

        onClickInterface = new OnClickInterface() {
            @Override
            public void onClick() {
                validateLogin();
            }
        };


        // Both DONE and NEXT on the password keyboard submit the form; returning false leaves the
        // event unconsumed so the default keyboard handling still runs.
        edtTxtPassword.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                validateLogin();
            }
            return false;
        });

        // Request notification permission (Android 13+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Both permission callbacks are empty, so login works the same whether notifications
            // are granted or denied.
            ArrayList<String> permList = new ArrayList<>();
            permList.add(Manifest.permission.POST_NOTIFICATIONS);
            CommonPermissionUtils.requestCommonPermission(
                    LoginActivity.this,
                    permList,
                    () -> { },
                    () -> { }
            );
        }

    }


    private void setFont() {
        FontHelper.applyFont(this, edtTextCustomerId, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(this, edtTxtPassword, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(this, txtForgetPwd, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, txtViewSignup, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, txtContinue, FontHelper.FontType.FONTROMED);
    }

    @OnClick(R.id.txtForgetPwd)
    public void openForgetPassword() {
        startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
    }

    @OnClick(R.id.txtViewSignup)
    public void openSignup() {
        startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
    }

    @OnClick(R.id.txtContinue)
    public void login() {
        Utils.hideSoftKeyboard(LoginActivity.this);
        validateLogin();
    }

    /* To validate field at first */
    private void validateLogin() {
        // Values are trimmed, so whitespace-only input counts as empty. The customer ID is checked
        // first: if both fields are blank, only the customer ID error is shown. The network is
        // checked last, and only once both fields have text.
        username = edtTextCustomerId.getText().toString().trim();
        pwd = edtTxtPassword.getText().toString().trim();

        if (username.length() > 0) {

            if (pwd.length() > 0) {
                if (Utils.isNetworkAvailable(LoginActivity.this)) {
                    // A fresh task is created each time because an AsyncTask instance can be
                    // executed only once.
                    new DoLogin().execute();
                } else {
                    SnackNotify.checkConnection(onClickInterface, rootView);
                }

            } else {
                edtTxtPassword.setError(getString(R.string.alert_empty_pwd));
            }

        } else {
            edtTextCustomerId.setError(getString(R.string.alert_empty_customer_id));
        }
    }

    // Registering User information such as its ANDROID_ID and FCM Token on the server
    public void registerUserForGCM() {
        // Called from DoLogin.onPostExecute with the progress bar still showing. When offline it
        // stops the bar and passes this method itself as the retry, so retrying skips the login
        // request and only re-attempts registration.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            new RegisterForGCM().execute();
        } else {
            ProgressBar.stop();
            SnackNotify.checkConnection(this::registerUserForGCM, rootView);
        }
    }

    // Params For Sending User Information such as Android_ID and FCM Token on Server
    public JSONObject jsonForGCMPush() {
        // Reads the user ID that DoLogin has just saved to the session, so this must run after a
        // successful login. Returns null if any put throws JSONException.
        JSONObject jsonObject = null;
        try {
            final String android_id = Settings.Secure.getString(
                    getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // A new local session shadows the activity's userSession field; both read the same
            // stored values written during login.
            UserSession userSession = new UserSession(getApplicationContext());

            FcmSession fcmSession = new FcmSession(getApplicationContext());
            String userID = userSession.getUserId();

            jsonObject = new JSONObject();
            jsonObject.put(Const.KEY_USER_ID, userID);
            jsonObject.put(Const.KEY_DEVICE_ID, android_id);
            jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            // APP_TYPE follows the retail flag saved at login: 1 sends VALUE_TYPE_APP, and any
            // other value sends VALUE_TYPE.
            if (userSession.getIsRetailCustomer() == 1) {
                jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
            } else {
                jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE);
            }
            // The version key is added only on Android 13 and above, always with the fixed text
            // "33"; older devices omit the key entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                jsonObject.put(Const.ANDROID_DEVICE_VERSION, "33");
            }
            jsonObject.put(Const.KEY_TYPE, Const.VALUE_TYPE);
            jsonObject.put(Const.KEY_DEVICE_TYPE, "A");// 'A' for Android
            jsonObject.put(Const.KEY_DEVICE_TOKEN, fcmSession.getFcmToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    // Async task to register USer on Server
    private class RegisterForGCM extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... voids) {
            String URL = Const.SET_PUSH_NOTIFICATION;
            JsonParser parser = new JsonParser(getApplicationContext());
            // The server's reply is discarded, so navigation in onPostExecute happens whatever
            // registration returns.
            parser.executePost(URL, jsonForGCMPush().toString());

            return null;
        }

        @Override
        protected void onPostExecute(String reader) {
            super.onPostExecute(reader);
            ProgressBar.stop();
            // For example, a response with outlet 3 opens GetOutletActivity and one with outlet 0
            // opens DashBoardActivity. finishAffinity closes this activity and those below it, so
            // Back does not return to login.
            if (outlet > 0) {
                Intent i = new Intent(LoginActivity.this, GetOutletActivity.class);
                startActivity(i);

                finishAffinity();
            } else {
                Intent i = new Intent(LoginActivity.this, DashBoardActivity.class);
                startActivity(i);

                finishAffinity();
            }
        }
    }

    // Async Task to get login fields From server
    private class DoLogin extends AsyncTask<String, String, String> {
        /**
         * Starts at -1 so that a failed request or an unparsable response, which never sets
         * status, reaches the generic server-error branch in onPostExecute.
         */
        int status = -1;
        String message;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(LoginActivity.this);
        }

        @Override
        protected String doInBackground(String... voids) {
            String URL = Const.LOGIN;
            UserSession userSession = new UserSession(LoginActivity.this);
            JsonParser parser = new JsonParser(getApplicationContext());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(Const.KEY_USERNAME, username);
                jsonObject.put(Const.KEY_PASSWORD, pwd);
                jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE);
                jsonObject.put(Const.KEY_TYPE, Const.VALUE_TYPE);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Posted even if building the body threw part-way, in which case only the fields added
            // before the failure are sent.
            String response = parser.executePost(URL, jsonObject.toString());
            try {
                // Parse failures are caught below, leaving status at -1 and message unset.
                JSONObject jObj = new JSONObject(response);
                status = jObj.getInt(Const.KEY_STATUS);
                // Read before the status check, so outlet is updated even for failed logins.
                if (jObj.has(Const.KEY_OUTLET)) {
                    outlet = jObj.getInt(Const.KEY_OUTLET);
                }
                if (status == 1) {
                    // Each data field uses getString, so a single missing key throws JSONException
                    // and skips every session save below. Because status was already set to 1,
                    // onPostExecute still proceeds to push registration.
                    JSONObject jObjData = jObj.getJSONObject(Const.KEY_DATA);
                    String user_id = jObjData.getString(Const.KEY_USER_CODE);
                    String businessName = jObjData.getString(Const.KEY_BUSINESS_NAME);
                    String delSuburb = jObjData.getString(Const.KEY_DEL_SUBURB);
                    String delPostCode = jObjData.getString(Const.KEY_DEL_POST_CODE);
                    String delState = jObjData.getString(Const.KEY_DEL_STATE);
                    String delAddress = jObjData.getString(Const.KEY_DEL_ADDRESS);

                    String postalSuburb = jObjData.getString(Const.KEY_POSTAL_SUBURB);
                    String postalPostCode = jObjData.getString(Const.KEY_POSTAL_POST_CODE);
                    String postalState = jObjData.getString(Const.KEY_POSTAL_STATE);
                    String postalAddress = jObjData.getString(Const.KEY_POSTAL_ADDRESS);

                    String email = jObjData.getString(Const.KEY_EMAIL);
                    String phone = jObjData.getString(Const.KEY_PHONE);
                    String mobile = jObjData.getString(Const.KEY_MOBILE);
                    String app_name = jObjData.getString(Const.KEY_APP_NAME);

                    String customerType = jObjData.getString(Const.KEY_CUSTOMER_TYPE);

                    try {

                        userSession.setUserId(user_id, businessName, delAddress, delSuburb, delPostCode, delState, email, mobile, phone);
                        userSession.savePostalAddress(postalAddress, postalSuburb, postalPostCode, postalState);
                        userSession.saveOutletName(businessName);
                        userSession.saveOutletSize(outlet);
                        userSession.saveAppName(app_name);
                        // Matched without regard to case: "retail customer" or "RETAIL CUSTOMER"
                        // stores 1, and any other text stores 0.
                        if (customerType.equalsIgnoreCase("Retail Customer")) {
                            userSession.saveIsRetailCustomer(1);
                        } else {
                            userSession.saveIsRetailCustomer(0);

                        }
                        // Clears pickup/delivery choice, order date and comment so no values carry
                        // over from a previous sign-in.
                        userSession.saveIsPickupDeliveryOption(false);
                        userSession.saveOrderDate("");
                        userSession.setComment("");
                        // The name and code pass through the temp slots and are copied back, so
                        // the final app name is this response's app_name and the app code is the
                        // client code constant.
                        userSession.saveTempAppName(app_name);
                        userSession.saveTempAppCode(Const.KEY_CLIENT_CODE_VALUE());
                        userSession.saveAppName(userSession.getTempAppName());
                        userSession.saveAppCode(userSession.getTempAppCode());
                        // The supplier row is keyed by app code: a first login inserts it, and
                        // later logins update its name and user ID, so repeated logins do not add
                        // duplicate rows.
                        if (!dbHelper.isSupplierCodeAvailable(userSession.getAppCode())) {
                            dbHelper.insertSupplierName(userSession.getAppName(), userSession.getAppCode(), user_id);
                        } else {
                            dbHelper.updateSupplierName(userSession.getAppCode(), userSession.getAppName(), user_id);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                } else if (status == 2) {
                    // Status 2 and every other non-1 status read the message here; onPostExecute
                    // shows status 2 in a dialog, status 0 in a snackbar, and for any other value
                    // it ignores this message and shows a generic error.
                    message = jObj.getString(Const.KEY_MESSAGE);

                } else {
                    message = jObj.getString(Const.KEY_MESSAGE);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String reader) {
            super.onPostExecute(reader);
            // On success the progress bar keeps running; RegisterForGCM.onPostExecute or the
            // offline branch of registerUserForGCM stops it.
            if (status == 1) {
                registerUserForGCM();
            } else if (status == 0) {
                ProgressBar.stop();
                SnackNotify.showMessage(message, rootView);
            } else if (status == 2) {
                ProgressBar.stop();
                AlertDialogManager.showAlertMessage(LoginActivity.this, message);
            } else {
                ProgressBar.stop();
                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
            }
        }
    }

}
