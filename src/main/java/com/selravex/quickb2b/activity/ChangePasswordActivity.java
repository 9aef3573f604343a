/*
 * Collects the current, new and confirmation passwords, checks them on the device, and sends them
 * to the change-password endpoint on a background task. The continue click hides the keyboard and
 * runs validate, which stops at the first empty or mismatched field, marks it with an error and
 * focuses it. Only when every check passes and a network is available does it start
 * ChangePassword. With no network, a snackbar carries retryChangePassword, which reruns validate.
 * The task posts a JSON body built from the session and the three inputs, and onPostExecute maps
 * the returned status and message to a dialog, snackbar or inactive-user alert.
 */
package com.selravex.quickb2b.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.ProgressBar;
import com.selravex.quickb2b.helper.SnackNotify;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.Utils;
import com.selravex.quickb2b.interfaces.OnClickConfirmation;
import com.selravex.quickb2b.interfaces.OnClickInterface;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.requestResponce.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and handed to SnackNotify when offline; its retry reruns the whole
     * validation, so it reads the fields as they stand at retry time.
     */
    OnClickInterface retryChangePassword;

    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.input_password)
    EditText input_password;
    @BindView(R.id.input_new_password)
    EditText input_new_password;
    @BindView(R.id.input_confirm_password)
    EditText input_confirm_password;
    @BindView(R.id.txtContinue)
    TextView txtContinue;
    @BindView(R.id.changePwdTitle)
    AppCompatTextView changePwdTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding must come before setFont, which reads the bound view fields and would otherwise
        // get nulls.
        ButterKnife.bind(this);
        setFont();
        retryChangePassword = new OnClickInterface() {
            @Override
            public void onClick() {
                validate();
            }
        };
    }

    private void setFont() {
        FontHelper.applyFont(this, input_password, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_new_password, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_confirm_password, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, txtContinue, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(this, changePwdTitle, FontHelper.FontType.FONT);
    }

    @OnClick(R.id.imgViewBack)
    public void imgViewBackClicked() {
        finish();
    }

    @OnClick(R.id.txtContinue)
    public void continueClick() {
        Utils.hideSoftKeyboard(ChangePasswordActivity.this);
        validate();
    }

    /**
     * Checks run in a fixed order: current, new, confirm, then equality. For example, current "a",
     * new "b" and an empty confirm stop at the confirm field. A mismatch puts its error on the
     * new-password field.
     */
    private void validate() {
        String pwd = input_password.getText().toString();
        String newPwd = input_new_password.getText().toString();
        String cnfPwd = input_confirm_password.getText().toString();
        if (pwd.length() > 0) {

            if (newPwd.length() > 0) {

                if (cnfPwd.length() > 0) {
                    if (newPwd.equals(cnfPwd)) {
                        if (Utils.isNetworkAvailable(this)) {
                            // Argument order must match strings[0], strings[1] and strings[2] in
                            // doInBackground.
                            new ChangePassword().execute(pwd, newPwd, cnfPwd);
                        } else {
                            SnackNotify.checkConnection(retryChangePassword, rootView);
                        }
                    } else {
                        showError(input_new_password, getString(R.string.password_not_match));
                    }
                } else {
                    showError(input_confirm_password, getString(R.string.cnf_pwd_empty));
                }
            } else {
                showError(input_new_password, getString(R.string.new_pwd_empty));
            }
        } else {
            showError(input_password, getString(R.string.password_empty));
        }
    }

    private class ChangePassword extends AsyncTask<String, String, String> {
        /**
         * Stays -1 unless a status is parsed from the response, which sends onPostExecute to the
         * generic server-error branch; msg stays null in that case.
         */
        int status = -1;
        String msg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(ChangePasswordActivity.this);
        }

        @Override
        protected String doInBackground(String... strings) {
            // The session supplies the user id and the retail-customer flag for the request body.
            UserSession session=new UserSession(ChangePasswordActivity.this);
            String urlRouteList = Const.CHANGE_PWD;
            JsonParser jParser = new JsonParser(getApplicationContext());
            JSONObject parser = new JSONObject();
            try {
                parser.put(Const.KEY_USER_ID , session.getUserId());

                parser.put(Const.KEY_CURRENT_PASSWORD, strings[0]);
                parser.put(Const.KEY_NEW_PASSWORD, strings[1]);
                parser.put(Const.KEY_CONFIRM_PASSWORD, strings[2]);

                parser.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

                // A retail flag of exactly 1 sends VALUE_TYPE_APP as APP_TYPE; any other value
                // sends VALUE_TYPE. KEY_TYPE is VALUE_TYPE in both cases.
                if(session.getIsRetailCustomer() == 1){
                    parser.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
                }else{
                    parser.put(Const.APP_TYPE, Const.VALUE_TYPE);
                }

                parser.put(Const.KEY_TYPE, Const.VALUE_TYPE);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The post runs even if building the body threw, sending whatever keys were put before
            // the exception.
            String json = jParser.executePost(urlRouteList, parser.toString());

            try {
                JSONObject jsonObj = new JSONObject(json);
                // Status is read before the message, so a response that has a status but no
                // message keeps the status while msg stays null.
                status = jsonObj.getInt(Const.KEY_STATUS);
                msg = jsonObj.getString(Const.KEY_MESSAGE);
            } catch (NullPointerException ete) {
                ete.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The result is unused; the outcome travels to the main thread through the status and
            // msg fields.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress bar is stopped before branching, so it clears for every outcome.
            ProgressBar.stop();
            // Status codes: 1 means success, 0 shows the server message, 2 means the user is
            // inactive, and anything else, including -1, shows a generic error.
            if (status == 1) {
                OnClickConfirmation isChangePwdSuccess =new OnClickConfirmation() {
                    @Override
                    public void isConfirmed(boolean isConfirmed) {
                        finish();
                    }
                };
                AlertDialogManager.showConfirmationMessage(ChangePasswordActivity.this, isChangePwdSuccess, "Ok",msg);

                input_new_password.setText("");
                input_confirm_password.setText("");
                input_password.setText("");
            } else if (status == 0) {
                SnackNotify.showMessage(msg, rootView);
            } else if (status == 2) {
                AlertDialogManager.showAlertMessageToInActiveUser(ChangePasswordActivity.this,msg);
            } else {

                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
            }
        }
    }

    /**
     * Puts the error on the field and moves focus to it so the user sees which input failed.
     */
    private void showError(EditText editText, String s) {
        editText.setError(s);
        requestFocus(editText);
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually accepted focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
