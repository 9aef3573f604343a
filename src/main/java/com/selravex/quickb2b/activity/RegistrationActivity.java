/*
 * Runs the sign-up screen. It binds the form fields, reshapes input as the user types, checks the
 * form and posts it to the registration endpoint. The radio choice sets appType, which picks one
 * of two validation paths. Each path builds jsonObjectParam on the UI thread and starts
 * RegisterUser, which posts the body in the background and writes the returned profile into
 * UserSession. When the status is 1, RegisterForGCM sends the device's push token, then opens the
 * waiting screen with the outlet count and customer type and clears the task. Each request is
 * preceded by a network check that offers a snackbar retry.
 */
package com.selravex.quickb2b.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.adapter.SpinnerAdapter;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.ProgressBar;
import com.selravex.quickb2b.helper.SnackNotify;
import com.selravex.quickb2b.helper.SoftKeyboardStateWatcher;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.Utils;
import com.selravex.quickb2b.interfaces.OnClickInterface;
import com.selravex.quickb2b.interfaces.StateListener;
import com.selravex.quickb2b.push.FcmSession;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.requestResponce.JsonParser;
import com.selravex.quickb2b.requestResponce.StateHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity {
    @BindView(R.id.registrationTitle)
    TextView registrationTitle;
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.input_buss_name)
    EditText input_buss_name;
    @BindView(R.id.input_first_name)
    EditText input_first_name;
    @BindView(R.id.input_last_name)
    EditText input_last_name;
    @BindView(R.id.input_email)
    EditText input_email;
    @BindView(R.id.input_postal_country)
    EditText input_postal_country;
    @BindView(R.id.input_postal_state)
    EditText input_postal_state;
    @BindView(R.id.input_delivery_country)
    EditText input_delivery_country;
    @BindView(R.id.input_delivery_state)
    EditText input_delivery_state;
    @BindView(R.id.input_password)
    EditText input_password;
    @BindView(R.id.input_confirm_password)
    EditText input_confirm_password;
    @BindView(R.id.input_phone)
    EditText input_phone;
    @BindView(R.id.input_mobile)
    EditText input_mobile;
    @BindView(R.id.input_address)
    EditText input_address;
    @BindView(R.id.input_delivery_suburb)
    EditText input_delivery_suburb;
    @BindView(R.id.input_delivery_postcode)
    EditText input_delivery_postcode;
    @BindView(R.id.input_postal_address)
    EditText input_postal_address;
    @BindView(R.id.input_postal_suburb)
    EditText input_postal_suburb;
    @BindView(R.id.input_postal_postcode)
    EditText input_postal_postcode;
    @BindView(R.id.input_user_name)
    EditText input_user_name;
    /**
     * Container for the business/home-delivery choice; onCreate shows it only when the retailer
     * feature is enabled.
     */
    @BindView(R.id.relLayRadioGroup)
    RelativeLayout relLayRadioGroup;
    @BindView(R.id.radionButtonBusiness)
    RadioButton radionButtonBusiness;
    @BindView(R.id.radionButtonHomeDelivery)
    RadioButton radionButtonHomeDelivery;
    @BindView(R.id.input_delivery_instructions)
    EditText input_delivery_instructions;
    /**
     * Postal address block; shown for business sign-up and hidden for home delivery, matching
     * which fields each validation path requires.
     */
    @BindView(R.id.linLayPostalAddress)
    LinearLayout linLayPostalAddress;
    @BindView(R.id.txtRegister)
    TextView txtRegister;
    /**
     * Bar that sits above the soft keyboard; shown and hidden by the keyboard watcher and by the
     * done button.
     */
    @BindView(R.id.frameKeyboardAbove)
    FrameLayout frameKeyboardAbove;

    private String delState = "";
    private String postalState = "";
    /**
     * Request body filled by validateDetails or validateRetailerAppDetails right before
     * RegisterUser starts; the background task reads this field, so it must hold the current
     * request before execute is called.
     */
    JSONObject jsonObjectParam;
    /**
     * Outlet count from a successful registration reply. It is written on the background thread in
     * RegisterUser and read later when RegisterForGCM opens the waiting screen. It stays 0 if the
     * reply has no outlet key.
     */
    int outlet = 0;
    /**
     * Customer type chosen by the radio buttons. It starts as the business value, so while the
     * radio group is hidden every submit goes through validateDetails.
     */
    String appType = Const.VALUE_TYPE;
    /**
     * Retry callback for the no-connection snackbar. It re-runs whichever validation matches
     * appType at the moment of the retry, so the form is read again rather than an old payload
     * being resent.
     */
    OnClickInterface onClickInterface;
    OnClickInterface onClickLogin;
    StateHelper requestState;
    OnClickInterface retryState;
    ArrayList<HashMap<String, String>> listDeliveryState;
    ArrayList<HashMap<String, String>> listPostalState;
    SpinnerAdapter adapterDelState;
    SpinnerAdapter adapterPostalState;
    StateListener stateListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView; Android throws if this call
        // comes after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_registration);
        // Binding must come before setFont and the listener setup, since every annotated view
        // field is null until bound.
        ButterKnife.bind(this);
        setFont();
        // The type choice is offered only when the session reports the retailer feature; while it
        // is hidden, the default business type stays in force.
        if (new UserSession(RegistrationActivity.this).isRetailerFeatureEnable()) {
            relLayRadioGroup.setVisibility(View.VISIBLE);
        } else {
            relLayRadioGroup.setVisibility(View.GONE);
        }
        onClickInterface = new OnClickInterface() {
            @Override
            public void onClick() {

                if (appType.equalsIgnoreCase(Const.VALUE_TYPE))
                    validateDetails();
                else
                    validateRetailerAppDetails();
            }
        };

        onClickLogin = new OnClickInterface() {
            @Override
            public void onClick() {
                Intent intent = new Intent(RegistrationActivity.this, LoginActivity.class);
                startActivity(intent);
                finishAffinity();
            }
        };
        handleTextChangeListener();
        handlingKeyBoard();
    }


    private void handleSpinner() {
        retryState = new OnClickInterface() {
            @Override
            public void onClick() {
                getStates();
            }


        };
        stateListener = new StateListener() {
            @Override
            public void getStateList(ArrayList<HashMap<String, String>> stateList) {
                listDeliveryState.addAll(stateList);
                adapterDelState.notifyDataSetChanged();

                listPostalState.addAll(stateList);
                adapterPostalState.notifyDataSetChanged();
            }
        };

        HashMap<String, String> map = new HashMap<String, String>();
        map.put(Const.KEY_ID, "0");
        map.put(Const.KEY_NAME, "Select State");
        listDeliveryState = new ArrayList<>();
        listDeliveryState.add(map);
        adapterDelState = new SpinnerAdapter(this, listDeliveryState);


        HashMap<String, String> map1 = new HashMap<String, String>();
        map1.put(Const.KEY_ID, "0");
        map1.put(Const.KEY_NAME, "Select State");
        listPostalState = new ArrayList<>();
        listPostalState.add(map);
        adapterPostalState = new SpinnerAdapter(this, listPostalState);
        getStates();
    }

    public void getStates() {

        if (Utils.isNetworkAvailable(this)) {
            requestState = new StateHelper(this, rootView);
            requestState.callStateApi(stateListener, true);
        } else {
            SnackNotify.checkConnection(retryState, rootView);
        }
    }

    /**
     * Attaches three watchers: the customer id is forced to upper case, and the phone and mobile
     * fields get spaces added at fixed lengths while characters are typed.
     */
    private void handleTextChangeListener() {
        input_user_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting the text from inside afterTextChanged fires this watcher again; the
                // equality test ends that loop because the nested pass already sees an upper-case
                // string. Example: typing "ab" sets "AB", and the nested call finds "AB" equal to
                // its upper case and does nothing.
                String originalString = s.toString();

                if (!originalString.equals(originalString.toUpperCase())) {
                    originalString = originalString.toUpperCase();
                    input_user_name.setText(originalString);
                    // Without moving the cursor to the end, setText would leave it at the start
                    // and the next letter would land in front.
                    input_user_name.setSelection(input_user_name.length());
                }
            }
        });

        // Insert a space at fixed positions while the number is being typed
        input_phone.addTextChangedListener(new TextWatcher() {
            // Field length just before each edit, kept so that growth can be told apart from
            // deletion.
            int beforeCount;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                beforeCount = input_phone.getText().length();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int length = input_phone.getText().length();
                // Only growth adds a space, so backspacing the space away does not put it straight
                // back. Example: the second digit gives length 2 with beforeCount 1, so "02"
                // becomes "02 "; the nested watcher call sees length 3 and adds nothing. The
                // seventh character likewise turns "02 1234" into "02 1234 ".
                if (beforeCount < length && (length == 2 || length == 7)) {
                    input_phone.setText(input_phone.getText().toString() + " ");
                    input_phone.setSelection(input_phone.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        input_mobile.addTextChangedListener(new TextWatcher() {
            int beforeCount;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                beforeCount = input_mobile.getText().length();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int length = input_mobile.getText().length();
                // Same scheme with break points 4 and 8: "0412" becomes "0412 ", and three more
                // digits turn "0412 345" into "0412 345 ".
                if (beforeCount < length && (length == 4 || length == 8)) {
                    input_mobile.setText(input_mobile.getText() + " ");
                    input_mobile.setSelection(input_mobile.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Done button on the bar above the keyboard. It hides the bar, then closes the soft keyboard
     * for whichever view holds focus; with no focused view only the bar is hidden.
     */
    @OnClick(R.id.ivDoneOnClick)
    public void ivDoneOnClick() {

        frameKeyboardAbove.setVisibility(View.GONE);
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Ties frameKeyboardAbove to the soft keyboard state reported by a SoftKeyboardStateWatcher on
     * rootView: visible while the keyboard is open, gone once it closes.
     */
    public void handlingKeyBoard() {
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(rootView);

        softKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                frameKeyboardAbove.setVisibility(View.VISIBLE);


            }

            @Override
            public void onSoftKeyboardClosed() {
                frameKeyboardAbove.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Gives the form fields, radio buttons and title the regular typeface; only the register
     * button gets FONTROMED.
     */
    private void setFont() {
        FontHelper.applyFont(this, input_buss_name, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_first_name, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_last_name, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_email, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_postal_country, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_postal_state, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_delivery_country, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_delivery_state, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_password, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_confirm_password, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_email, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_mobile, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_phone, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_address, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_delivery_suburb, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_delivery_postcode, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_postal_address, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_postal_suburb, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_postal_postcode, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, radionButtonBusiness, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, radionButtonHomeDelivery, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_user_name, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_delivery_instructions, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, txtRegister, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(this, registrationTitle, FontHelper.FontType.FONT);
    }

    @OnClick(R.id.imgViewBack)
    public void imgViewBackClicked() {
        finish();
    }

    /**
     * When checked, copies the current delivery values into the postal fields and locks them. This
     * is a one-time copy, so later edits to the delivery fields are not mirrored. When unchecked,
     * unlocks and empties all five postal fields, which discards whatever they showed.
     */
    @OnCheckedChanged(R.id.checkPostal)
    public void isPostalAddressSameAsDeliveryAddress(boolean checked) {
        if (checked) {
            String postalAddress = input_address.getText().toString().trim();
            String postalSuburb = input_delivery_suburb.getText().toString().trim();
            String postalPostCode = input_delivery_postcode.getText().toString().trim();
            String postalCountry = input_delivery_country.getText().toString().trim();
            String postalState = input_delivery_state.getText().toString().trim();
            input_postal_address.setEnabled(false);
            input_postal_suburb.setEnabled(false);
            input_postal_postcode.setEnabled(false);
            input_postal_country.setEnabled(false);
            input_postal_state.setEnabled(false);
            input_postal_address.setText(postalAddress);
            input_postal_suburb.setText(postalSuburb);
            input_postal_postcode.setText(postalPostCode);
            input_postal_country.setText(postalCountry);
            input_postal_state.setText(postalState);


        } else {
            input_postal_address.setEnabled(true);
            input_postal_suburb.setEnabled(true);
            input_postal_postcode.setEnabled(true);
            input_postal_country.setEnabled(true);
            input_postal_state.setEnabled(true);

            input_postal_address.setText("");
            input_postal_suburb.setText("");
            input_postal_postcode.setText("");
            input_postal_country.setText("");
            input_postal_state.setText("");
        }

    }

    /**
     * Both buttons report here. The one losing its check arrives with checked false and is
     * ignored, so only the newly selected type is applied. Business shows the postal block and
     * business name and hides delivery instructions. Home delivery does the reverse and sets
     * appType to VALUE_TYPE_APP, which sends later submits to validateRetailerAppDetails.
     */
    @OnCheckedChanged({R.id.radionButtonBusiness, R.id.radionButtonHomeDelivery})
    public void onRadioButtonCheckChanged(CompoundButton button, boolean checked) {
        if (checked) {
            switch (button.getId()) {
                case R.id.radionButtonBusiness:
                    appType = Const.VALUE_TYPE;
                    linLayPostalAddress.setVisibility(View.VISIBLE);
                    input_delivery_instructions.setVisibility(View.GONE);
                    input_buss_name.setVisibility(View.VISIBLE);
                    radionButtonBusiness.setTextColor(ContextCompat.getColor(this, R.color.green));
                    radionButtonHomeDelivery.setTextColor(ContextCompat.getColor(this, R.color.black));
                    break;
                case R.id.radionButtonHomeDelivery:
                    appType = Const.VALUE_TYPE_APP;
                    linLayPostalAddress.setVisibility(View.GONE);
                    input_delivery_instructions.setVisibility(View.VISIBLE);
                    input_buss_name.setVisibility(View.GONE);
                    radionButtonBusiness.setTextColor(ContextCompat.getColor(this, R.color.black));
                    radionButtonHomeDelivery.setTextColor(ContextCompat.getColor(this, R.color.green));
                    break;
            }
        }
    }

    /**
     * Register button; it dispatches by appType in the same way as the retry callback.
     */
    @OnClick(R.id.txtRegister)
    public void registerUser() {

        if (appType.equalsIgnoreCase(Const.VALUE_TYPE))
            validateDetails();
        else
            validateRetailerAppDetails();
    }

    /**
     * Validates a business sign-up. Checks run in a fixed order on trimmed values and stop at the
     * first failure, which gets an inline error and focus, so the user sees one problem at a time.
     * The business name and every postal field are required here; the phone and suburb fields may
     * be left empty.
     */
    private void validateDetails() {
        String businessName = input_buss_name.getText().toString().trim();
        String customerId = input_user_name.getText().toString().trim();
        String firstName = input_first_name.getText().toString().trim();
        String lastName = input_last_name.getText().toString().trim();
        String mobile = input_mobile.getText().toString().trim();
        String phone = input_phone.getText().toString().trim();
        String email = input_email.getText().toString().trim();
        String password = input_password.getText().toString().trim();
        String confirmPassword = input_confirm_password.getText().toString().trim();
        String address = input_address.getText().toString().trim();
        String deliverySuburb = input_delivery_suburb.getText().toString().trim();
        String deliveryPostcode = input_delivery_postcode.getText().toString().trim();

        String deliveryCountry = input_delivery_country.getText().toString().trim();
        String deliveryState = input_delivery_state.getText().toString().trim();

        String postalAddress = input_postal_address.getText().toString().trim();
        String postalSuburb = input_postal_suburb.getText().toString().trim();
        String postalPostcode = input_postal_postcode.getText().toString().trim();

        String postalCountry = input_postal_country.getText().toString().trim();
        String postalState = input_postal_state.getText().toString().trim();


        if (customerId.length() <= 0) {
            showError(input_user_name, getString(R.string.alert_empty_customer_id));
        } else if (password.length() <= 0) {
            showError(input_password, getString(R.string.password_empty));
        } else if (password.length() < 6) {
            showError(input_password, getString(R.string.password_error));
        } else if (confirmPassword.length() <= 0) {
            showError(input_confirm_password, getString(R.string.confirm_pwd_empty));
        } else if (!password.equals(confirmPassword)) {
            showError(input_confirm_password, getString(R.string.password_not_match));
        } else if (businessName.length() <= 0) {
            showError(input_buss_name, getString(R.string.bus_name_empty));
        } else if (firstName.length() <= 0) {
            showError(input_first_name, getString(R.string.first_name_empty));
        } else if (lastName.length() <= 0) {
            showError(input_last_name, getString(R.string.last_name_empty));
        } else if (mobile.length() <= 0) {
            showError(input_mobile, getString(R.string.mobile_empty));
        } else if (email.length() <= 0) {
            showError(input_email, getString(R.string.alert_empty_email));
        } else if (!Utils.isValidEmailAddress(email)) {
            showError(input_email, getString(R.string.alert_error_email));
        } else if (address.length() <= 0) {
            showError(input_address, getString(R.string.number_street_empty));
        } else if (deliveryCountry.length() <= 0) {
            showError(input_delivery_country, getString(R.string.delivery_country_empty));
        } else if (deliveryState.length() <= 0) {
            showError(input_delivery_state, getString(R.string.delivery_state_empty));
        } else if (deliveryPostcode.length() <= 0) {
            showError(input_delivery_postcode, getString(R.string.delivery_postcode_empty));
        } else if (postalAddress.length() <= 0) {
            showError(input_postal_address, getString(R.string.number_street_empty));
        } else if (postalCountry.length() <= 0) {
            showError(input_postal_country, getString(R.string.post_country_empty));
        } else if (postalState.length() <= 0) {
            showError(input_postal_state, getString(R.string.post_state_empty));
        } else if (postalPostcode.length() <= 0) {
            showError(input_postal_postcode, getString(R.string.post_postcode_empty));
        } else {
            // Connectivity is checked only after validation passes; when offline, the snackbar
            // retry re-runs validation through onClickInterface.
            if (Utils.isNetworkAvailable(this)) {
                jsonObjectParam = new JSONObject();
                try {

                    // Values are read again from the fields through String.valueOf and are not
                    // trimmed, so spaces around an entry reach the server even though the checks
                    // used trimmed copies.
                    jsonObjectParam.put(Const.KEY_EMAIL, String.valueOf(input_email.getText()));
                    jsonObjectParam.put(Const.KEY_CUSTOMER_CODE, String.valueOf(input_user_name.getText()));
                    jsonObjectParam.put(Const.KEY_BUSINESS_NAME, String.valueOf(input_buss_name.getText()));
                    jsonObjectParam.put(Const.KEY_FIRST_NAME, String.valueOf(input_first_name.getText()));
                    jsonObjectParam.put(Const.KEY_LAST_NAME, String.valueOf(input_last_name.getText()));
                    jsonObjectParam.put(Const.KEY_PASSWORD, String.valueOf(input_password.getText()));
                    jsonObjectParam.put(Const.KEY_PHONE, String.valueOf(input_phone.getText()));
                    jsonObjectParam.put(Const.KEY_MOBILE, String.valueOf(input_mobile.getText()));
                    jsonObjectParam.put(Const.KEY_DEL_ADDRESS, String.valueOf(input_address.getText()));
                    jsonObjectParam.put(Const.KEY_DEL_SUBURB, String.valueOf(input_delivery_suburb.getText()));
                    jsonObjectParam.put(Const.KEY_DEL_POST_CODE, String.valueOf(input_delivery_postcode.getText()));
                    jsonObjectParam.put(Const.KEY_DEL_STATE, String.valueOf(input_delivery_state.getText()));
                    jsonObjectParam.put(Const.KEY_POSTAL_ADDRESS, String.valueOf(input_postal_address.getText()));
                    jsonObjectParam.put(Const.KEY_POSTAL_SUBURB, String.valueOf(input_postal_suburb.getText()));
                    jsonObjectParam.put(Const.KEY_POSTAL_POST_CODE, String.valueOf(input_postal_postcode.getText()));
                    jsonObjectParam.put(Const.KEY_POSTAL_STATE, String.valueOf(input_postal_state.getText()));


                    jsonObjectParam.put(Const.KEY_DEL_COUNTRY, String.valueOf(input_delivery_country.getText()));
                    jsonObjectParam.put(Const.KEY_POSTAL_COUNTRY, String.valueOf(input_postal_country.getText()));
                    jsonObjectParam.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                    // The business path sends the business value under both the app type and type
                    // keys.
                    jsonObjectParam.put(Const.APP_TYPE, Const.VALUE_TYPE);
                    jsonObjectParam.put(Const.KEY_TYPE, Const.VALUE_TYPE);
                    jsonObjectParam.put(Const.KEY_DEVICE_TYPE, Const.KEY_DEVICE_TYPE_VALUE);


                    // A new task is created for each submit because an AsyncTask instance can
                    // execute only once.
                    new RegisterUser().execute();

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            } else {
                SnackNotify.checkConnection(onClickInterface, rootView);
            }

        }
    }

    /**
     * Validates a home-delivery sign-up. It follows validateDetails' order up to the delivery
     * postcode, but the business name and postal fields are not required and delivery instructions
     * are. An empty customer id reports user_name_empty here.
     */
    private void validateRetailerAppDetails() {
        String businessName = input_buss_name.getText().toString().trim();
        String customerId = input_user_name.getText().toString().trim();
        String firstName = input_first_name.getText().toString().trim();
        String lastName = input_last_name.getText().toString().trim();
        String mobile = input_mobile.getText().toString().trim();
        String phone = input_phone.getText().toString().trim();
        String email = input_email.getText().toString().trim();
        String password = input_password.getText().toString().trim();
        String confirmPassword = input_confirm_password.getText().toString().trim();
        String address = input_address.getText().toString().trim();
        String deliverySuburb = input_delivery_suburb.getText().toString().trim();
        String deliveryPostcode = input_delivery_postcode.getText().toString().trim();

        String deliveryCountry = input_delivery_country.getText().toString().trim();
        String deliveryState = input_delivery_state.getText().toString().trim();

        String postalAddress = input_postal_address.getText().toString().trim();
        String postalSuburb = input_postal_suburb.getText().toString().trim();
        String postalPostcode = input_postal_postcode.getText().toString().trim();

        String postalCountry = input_postal_country.getText().toString().trim();
        String postalState = input_postal_state.getText().toString().trim();
        String deliveryIns = input_delivery_instructions.getText().toString().trim();


        if (customerId.length() <= 0) {
            showError(input_user_name, getString(R.string.user_name_empty));
        } else if (password.length() <= 0) {
            showError(input_password, getString(R.string.password_empty));
        } else if (password.length() < 6) {
            showError(input_password, getString(R.string.password_error));
        } else if (confirmPassword.length() <= 0) {
            showError(input_confirm_password, getString(R.string.confirm_pwd_empty));
        } else if (!password.equals(confirmPassword)) {
            showError(input_confirm_password, getString(R.string.password_not_match));
        } else if (firstName.length() <= 0) {
            showError(input_first_name, getString(R.string.first_name_empty));
        } else if (lastName.length() <= 0) {
            showError(input_last_name, getString(R.string.last_name_empty));
        } else if (mobile.length() <= 0) {
            showError(input_mobile, getString(R.string.mobile_empty));
        } else if (email.length() <= 0) {
            showError(input_email, getString(R.string.alert_empty_email));
        } else if (!Utils.isValidEmailAddress(email)) {
            showError(input_email, getString(R.string.alert_error_email));
        } else if (address.length() <= 0) {
            showError(input_address, getString(R.string.number_street_empty));
        } else if (deliveryCountry.length() <= 0) {
            showError(input_delivery_country, getString(R.string.delivery_country_empty));
        } else if (deliveryState.length() <= 0) {
            showError(input_delivery_state, getString(R.string.delivery_state_empty));
        } else if (deliveryPostcode.length() <= 0) {
            showError(input_delivery_postcode, getString(R.string.delivery_postcode_empty));
        } else if (deliveryIns.length() <= 0) {
            showError(input_delivery_instructions, getString(R.string.delivery_instructions));
        } else {
            if (Utils.isNetworkAvailable(this)) {
                jsonObjectParam = new JSONObject();
                try {

                    jsonObjectParam.put(Const.KEY_EMAIL, String.valueOf(input_email.getText()));
                    jsonObjectParam.put(Const.KEY_CUSTOMER_CODE, String.valueOf(input_user_name.getText()));
                    jsonObjectParam.put(Const.KEY_BUSINESS_NAME, String.valueOf(input_buss_name.getText()));
                    jsonObjectParam.put(Const.KEY_FIRST_NAME, String.valueOf(input_first_name.getText()));
                    jsonObjectParam.put(Const.KEY_LAST_NAME, String.valueOf(input_last_name.getText()));
                    jsonObjectParam.put(Const.KEY_PASSWORD, String.valueOf(input_password.getText()));
                    jsonObjectParam.put(Const.KEY_PHONE, String.valueOf(input_phone.getText()));
                    jsonObjectParam.put(Const.KEY_MOBILE, String.valueOf(input_mobile.getText()));
                    jsonObjectParam.put(Const.KEY_DEL_ADDRESS, String.valueOf(input_address.getText()));
                    jsonObjectParam.put(Const.KEY_DEL_SUBURB, String.valueOf(input_delivery_suburb.getText()));
                    jsonObjectParam.put(Const.KEY_DEL_POST_CODE, String.valueOf(input_delivery_postcode.getText()));
                    jsonObjectParam.put(Const.KEY_DEL_STATE, String.valueOf(input_delivery_state.getText()));
                    jsonObjectParam.put(Const.KEY_POSTAL_ADDRESS, String.valueOf(input_postal_address.getText()));
                    jsonObjectParam.put(Const.KEY_POSTAL_SUBURB, String.valueOf(input_postal_suburb.getText()));
                    jsonObjectParam.put(Const.KEY_POSTAL_POST_CODE, String.valueOf(input_postal_postcode.getText()));
                    jsonObjectParam.put(Const.KEY_POSTAL_STATE, String.valueOf(input_postal_state.getText()));


                    jsonObjectParam.put(Const.KEY_DEL_COUNTRY, String.valueOf(input_delivery_country.getText()));
                    jsonObjectParam.put(Const.KEY_POSTAL_COUNTRY, String.valueOf(input_postal_country.getText()));
                    // This key exists only on this path. APP_TYPE carries appType here, while
                    // KEY_TYPE still carries the business value.
                    jsonObjectParam.put(Const.KEY_DELIVERY_NOTE, String.valueOf(input_delivery_instructions.getText()));
                    jsonObjectParam.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                    jsonObjectParam.put(Const.APP_TYPE, appType);
                    jsonObjectParam.put(Const.KEY_TYPE, Const.VALUE_TYPE);
                    jsonObjectParam.put(Const.KEY_DEVICE_TYPE, Const.KEY_DEVICE_TYPE_VALUE);

                    new RegisterUser().execute();

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            } else {
                SnackNotify.checkConnection(onClickInterface, rootView);
            }

        }
    }

    /**
     * Shows the message on the field's error indicator and moves focus to it.
     */
    private void showError(EditText input, String message) {
        input.setError(message);
        requestFocus(input);
    }

    /**
     * The keyboard is forced visible only when requestFocus reports success; otherwise the input
     * mode is left as it was.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * Runs after a successful registration. When offline, the snackbar retry calls this same
     * method again, so the chain to the waiting screen resumes once a connection returns.
     */
    public void registerUserForGCM() {
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            new RegisterForGCM().execute();
        } else {
            SnackNotify.checkConnection(this::registerUserForGCM, rootView);
        }
    }

    /**
     * Builds the push-registration body from the device's ANDROID_ID, the session user id, the
     * stored FCM token and an app type taken from the retail flag that RegisterUser saved: 1 sends
     * VALUE_TYPE_APP and any other value sends the business value. On a JSONException the partly
     * filled object is returned.
     */
    public JSONObject jsonForGCMPush() {
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        UserSession session = new UserSession(getApplicationContext());
        FcmSession fcmSession = new FcmSession(getApplicationContext());
        String userId = session.getUserId();
        JSONObject jsonGCM = null;
        try {
            jsonGCM = new JSONObject();
            jsonGCM.put(Const.KEY_USER_ID, userId);
            jsonGCM.put(Const.KEY_DEVICE_ID, android_id);
            jsonGCM.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            if (session.getIsRetailCustomer() == 1)
                jsonGCM.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
            else
                jsonGCM.put(Const.APP_TYPE, Const.VALUE_TYPE);
            jsonGCM.put(Const.KEY_TYPE, Const.VALUE_TYPE);
            jsonGCM.put(Const.KEY_DEVICE_TYPE, "A");
            jsonGCM.put(Const.KEY_DEVICE_TOKEN, fcmSession.getFcmToken());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonGCM;
    }


    /**
     * Posts the push-registration body off the UI thread. onPostExecute moves on to the waiting
     * screen whatever the server replied.
     */
    private class RegisterForGCM extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            String url = Const.SET_PUSH_NOTIFICATION;
            JsonParser jsonParser = new JsonParser(getApplicationContext());
            // jsonForGCMPush is built here on the background thread, so its reads of settings and
            // sessions happen off the UI thread.
            String jsonServer = jsonParser.executePost(url, jsonForGCMPush().toString());

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ProgressBar.stop();

            // Passes the outlet count and customer type to the waiting screen. finishAffinity
            // closes this activity and those below it in the task, so back does not return to the
            // form.
            Intent intent = new Intent(RegistrationActivity.this, WaitingRegistrationActivity.class);
            intent.putExtra(Const.KEY_OUTLET, outlet);
            intent.putExtra(Const.KEY_CUSTOMER_TYPE, appType);
            startActivity(intent);
            finishAffinity();
        }

    }

    /**
     * Posts jsonObjectParam to the registration endpoint and leaves the outcome in status and
     * message for onPostExecute. Status stays -1 when the reply cannot be parsed or has no status,
     * and the UI then shows the generic server error.
     */
    private class RegisterUser extends AsyncTask<String, String, String> {
        int status = -1;
        String message;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress indicator is started on the UI thread before the background post begins
            // and is stopped in onPostExecute.
            ProgressBar.startProgressBar(RegistrationActivity.this);
        }

        @Override
        protected String doInBackground(String... strings) {
            String url = Const.REGISTRATION;
            UserSession session = new UserSession(RegistrationActivity.this);
            JsonParser jsonParser = new JsonParser(getApplicationContext());
            String jsonServer = jsonParser.executePost(url, jsonObjectParam.toString());
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonServer);
                // Status and message are set before the data block is read. A status-1 reply whose
                // data lacks one of the fields below therefore still counts as success in
                // onPostExecute, while the session writes are skipped.
                status = jsonObject.getInt(Const.KEY_STATUS);
                message = jsonObject.getString(Const.KEY_MESSAGE);
                if (status == 1) {

                    // The outlet count is optional; without the key, outlet keeps its previous
                    // value.
                    if (jsonObject.has(Const.KEY_OUTLET))
                        outlet = jsonObject.getInt(Const.KEY_OUTLET);

                    JSONObject json = jsonObject.getJSONObject(Const.KEY_DATA);
                    String userCode = String.valueOf(json.getString(Const.KEY_USER_CODE));
                    String businessName = String.valueOf(json.getString(Const.KEY_BUSINESS_NAME));
                    String delSuburb = String.valueOf(json.getString(Const.KEY_DEL_SUBURB));
                    String delPostCode = String.valueOf(json.getString(Const.KEY_DEL_POST_CODE));
                    String delState = String.valueOf(json.getString(Const.KEY_DEL_STATE));
                    String delAddress = String.valueOf(json.getString(Const.KEY_DEL_ADDRESS));
                    String email = String.valueOf(json.getString(Const.KEY_EMAIL));
                    String phone = String.valueOf(json.getString(Const.KEY_PHONE));
                    String mobile = String.valueOf(json.getString(Const.KEY_MOBILE));
                    // The app name is read from the top level of the reply, not from the data
                    // block, and its absence ends parsing even on the business path.
                    String retailerApp = jsonObject.getString(Const.KEY_APP_NAME);
                    if (appType.equalsIgnoreCase(Const.VALUE_TYPE)) {
                        session.saveIsRetailCustomer(0);
                        // not signed in until approved, but the push registration is for this customer
                        session.setUserIdNew(userCode);
                    } else {
                        // Home-delivery customers get the full profile stored at once, together
                        // with the outlet name and size and the app name.
                        session.saveIsRetailCustomer(1);
                        session.setUserId(userCode, businessName, delAddress, delSuburb, delPostCode, delState, email, mobile, phone);


                        session.saveOutletName(businessName);
                        session.saveOutletSize(outlet);
                        session.saveAppName(retailerApp);

                    }
                    Log.e("jsonObject", "" + jsonObject.toString());
                }


            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ProgressBar.stop();

            // Success continues into push registration, which ends by opening the waiting screen.
            // Status 0 shows the server's own message, and any other status shows the generic
            // error.
            if (status == 1) {
                registerUserForGCM();

                if (appType.equalsIgnoreCase(Const.VALUE_TYPE)) {

                }

            } else if (status == 0)
                SnackNotify.showMessage(message, rootView);
            else
                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
        }
    }
}
