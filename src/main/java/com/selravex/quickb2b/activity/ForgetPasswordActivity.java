/*
 * Lets a user ask for a password reset by typing a customer identifier. A tap on continue hides
 * the keyboard and checks that the trimmed input is not empty; if it is, an inline error is shown.
 * Otherwise a background task posts the identifier together with a client code and type values as
 * JSON to the reset endpoint. It reads an integer status and a message from the reply, then
 * chooses the outcome on the UI thread by that status.
 */
package com.selravex.quickb2b.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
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
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.requestResponce.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends AppCompatActivity {
    @BindView(R.id.forgetPwdTitle)
    AppCompatTextView forgetPwdTitle;
    @BindView(R.id.input_email)
    EditText input_email;
    @BindView(R.id.txtContinue)
    TextView txtContinue;
    @BindView(R.id.txtViewSuppliername)
    TextView txtViewSuppliername;
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;

    UserSession userSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Binding must come after setContentView, because the bound views only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        userSession = new UserSession(this);
        setFont();
    }

    private void setFont() {
        FontHelper.applyFont(this, input_email, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, txtContinue, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(this, forgetPwdTitle, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, txtViewSuppliername, FontHelper.FontType.FONTROMED);
    }

    @OnClick(R.id.imgViewBack)
    public void imgViewBackClicked() {
        finish();
    }

    @OnClick(R.id.txtContinue)
    public void continueClick() {
        Utils.hideSoftKeyboard(this);
        // Input is trimmed, so text made only of spaces, such as "   ", becomes "" and gets the
        // error instead of a request.
        String customerId = input_email.getText().toString().trim();
        if (customerId.length() > 0) {
            new ForgetPassword().execute(customerId);
        } else {
            showError(input_email, getString(R.string.alert_empty_customer_id));
        }
    }

    /**
     * Puts the message on the field and focuses it, so the user can correct the input at once.
     */
    private void showError(EditText editText, String error) {
        editText.setError(error);
        requestFocus(editText);
    }

    private void requestFocus(View view) {
        // The soft keyboard is forced visible only when the view actually takes focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * status starts at -1, and doInBackground overwrites it only when the reply parses. A failed
     * request or a bad reply therefore reaches the generic server-error branch. AsyncTask
     * publishes these field writes to onPostExecute on the UI thread.
     */
    private class ForgetPassword extends AsyncTask<String, String, String> {
        int status = -1;
        String message;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress indicator is shown here, on the UI thread, and is always stopped in
            // onPostExecute, whatever the status.
            ProgressBar.startProgressBar(ForgetPasswordActivity.this);
        }

        @Override
        protected String doInBackground(String... param) {
            String url_forget_password = Const.FORGET_PWD;
            JsonParser jsonParser = new JsonParser(getApplicationContext());
            JSONObject jsonObject = new JSONObject();
            try {
                // The value is sent under the username key; the type value is written under both
                // the type key and the app-type key.
                jsonObject.put(Const.KEY_USERNAME, param[0]);
                jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                jsonObject.put(Const.KEY_TYPE, Const.VALUE_TYPE);
                jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = jsonParser.executePost(url_forget_password, jsonObject.toString());
            try {
                // A missing key, malformed JSON or a null reply is caught, so status keeps its
                // last value and message may stay null.
                JSONObject jsonObject1 = new JSONObject(jsonString);
                status = jsonObject1.getInt(Const.KEY_STATUS);
                message = jsonObject1.getString(Const.KEY_MESSAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // The result string is not used; the outcome travels through status and message
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ProgressBar.stop();
            // Status 1 means success. The dialog's confirmation callback closes the screen
            // whichever choice the user makes, and the input is cleared at once.
            if (status == 1) {
                OnClickConfirmation onClickConfirmation = new OnClickConfirmation() {
                    @Override
                    public void isConfirmed(boolean isConfirmed) {
                        finish();
                    }
                };
                AlertDialogManager.showConfirmationMessage(ForgetPasswordActivity.this, onClickConfirmation, "Ok",message);
                input_email.setText("");
            } else if (status == 0) {
                // Status 0 shows the server's own message in a snackbar. Status 2 uses the
                // inactive-user alert. Any other value, including the initial -1, shows the
                // generic server error.
                SnackNotify.showMessage(message, rootView);
            } else if (status == 2) {
                AlertDialogManager.showAlertMessageToInActiveUser(ForgetPasswordActivity.this, message);
            } else {
                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
            }
        }
    }
}
