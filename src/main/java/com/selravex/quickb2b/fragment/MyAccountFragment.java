/*
 * Shows and edits the signed-in user's account profile: contact details, a delivery address and a
 * postal address. onCreateView switches the layout between retail and business customers, starts a
 * state-list request and a profile load, and wires retry handlers, phone-number spacing and a
 * keyboard-dependent "done" bar. The "edit" links unlock one group of fields. The matching "save"
 * links check the entries, copy them into the fragment's string fields, lock the fields again and
 * start an AsyncTask that posts them as JSON. Each task reads a numeric status from the reply and
 * shows a snackbar, an inactive-user alert or a generic server error.
 */
package com.selravex.quickb2b.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.activity.ChangePasswordActivity;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.adapter.SpinnerAdapter;
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.ProgressBar;
import com.selravex.quickb2b.helper.SnackNotify;
import com.selravex.quickb2b.helper.SoftKeyboardStateWatcher;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.Utils;
import com.selravex.quickb2b.interfaces.OnClickInterface;
import com.selravex.quickb2b.interfaces.StateListener;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.requestResponce.JsonParser;
import com.selravex.quickb2b.requestResponce.StateHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every server call here runs as an inner AsyncTask that reads and writes this fragment's fields
 * directly, so a task is only as current as those fields were when it was started.
 */
public class MyAccountFragment extends Fragment {
    /**
     * Root view used as the anchor for all snackbars, for the state request and for the
     * soft-keyboard watcher.
     */
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    /**
     * Bar that is shown while the soft keyboard is open (see handlingKeyBoard); its ivDone button
     * hides both the bar and the keyboard.
     */
    @BindView(R.id.frameKeyboardAbove)
    FrameLayout frameKeyboardAbove;
    @BindView(R.id.edtBusName)
    AppCompatEditText edtBusName;
    @BindView(R.id.edtDeliveryNote)
    AppCompatEditText edtDeliveryNote;
    @BindView(R.id.edtUserName)
    AppCompatEditText edtUserName;
    @BindView(R.id.edtFirstName)
    AppCompatEditText edtFirstName;
    @BindView(R.id.edtLastName)
    AppCompatEditText edtLastName;
    @BindView(R.id.edtEmail)
    AppCompatEditText edtEmail;
    @BindView(R.id.edtPhone)
    AppCompatEditText edtPhone;
    @BindView(R.id.edtMobile)
    AppCompatEditText edtMobile;
    @BindView(R.id.edtDeliAddress)
    AppCompatEditText edtDeliAddress;
    @BindView(R.id.edtDeliSuburb)
    AppCompatEditText edtDeliSuburb;
    @BindView(R.id.edtDeliPostCode)
    AppCompatEditText edtDeliPostCode;
    @BindView(R.id.edtDeliCountry)
    AppCompatEditText edtDeliCountry;
    @BindView(R.id.edtDeliState)
    AppCompatEditText edtDeliState;
    @BindView(R.id.edtPostalAddress)
    AppCompatEditText edtPostalAddress;
    @BindView(R.id.edtPostalSuburb)
    AppCompatEditText edtPostalSuburb;
    @BindView(R.id.edtPostalCountry)
    AppCompatEditText edtPostalCountry;
    @BindView(R.id.edtPostalState)
    AppCompatEditText edtPostalState;
    @BindView(R.id.edtPostalPostCode)
    AppCompatEditText edtPostalPostCode;
    @BindView(R.id.txtEditBusinessDetail)
    AppCompatTextView txtEditBusinessDetail;
    @BindView(R.id.txtBusinessDetailSave)
    TextView txtBusinessDetailSave;
    @BindView(R.id.txtEditDeliAddressDetail)
    AppCompatTextView txtEditDeliAddressDetail;
    @BindView(R.id.txtDeliAddDetailSave)
    TextView txtDeliAddDetailSave;

    @BindView(R.id.txtEditPostAddressDetail)
    AppCompatTextView txtEditPostAddressDetail;
    @BindView(R.id.txtPostAddDetailSave)
    TextView txtPostAddDetailSave;
    @BindView(R.id.txtChangePwd)
    TextView txtChangePwd;

    /**
     * Visible only for non-retail customers; onCreateView hides it when getIsRetailCustomer()
     * returns 1.
     */
    @BindView(R.id.tableRowBuisnessName)
    TableRow tableRowBuisnessName;
    /**
     * Visible only for retail customers, the opposite of the business-name row and the postal
     * table.
     */
    @BindView(R.id.tableRowDeliveryNote)
    TableRow tableRowDeliveryNote;

    /**
     * Whole postal-address section; retail customers never see it, so its edit and save links can
     * only be used by business customers.
     */
    @BindView(R.id.tableLayoutPostal)
    TableLayout tableLayoutPostal;

    /**
     * Taken from the inflated view in onCreateView and used for requests, fonts, the progress
     * dialog and starting activities; the tasks cast it to Activity for the inactive-user alert.
     */
    Context context;

    /**
     * Source of the user ids, the retail flag and the local copies of saved contact and address
     * data.
     */
    UserSession userSession;
    /**
     * These strings are the single buffer between the screen and the server: GetProfileDetail
     * fills them from the reply, the save handlers overwrite them from the inputs, and the save
     * tasks send whatever they hold when they run.
     */
    String busName = "";
    String deliveryNote = "";
    String userName = "";
    String firstName = "";
    String lastName = "";
    String email = "";
    String phone = "";
    String mobile = "";
    String deliAddress = "";
    String deliSuburb = "";
    String deliPostcode = "";
    String deliState = "";
    String deliCountry = "";
    String postAddress = "";
    String postSuburb = "";
    String postPostcode = "";
    String postState = "";
    String postCountry = "";

    /**
     * Snackbar retry actions; each one simply calls the matching load or save method again, which
     * re-sends the values already stored in the string fields rather than re-reading the inputs.
     */
    OnClickInterface retryGetAcDetail;
    OnClickInterface retrySaveBusinessDetail;
    OnClickInterface retrySaveDeliAddressDetail;
    OnClickInterface retrySavePostalAddressDetail;

    /**
     * retryState repeats getStates; stateListener receives the fetched states; requestState is
     * recreated on every getStates call.
     */
    OnClickInterface retryState;
    StateListener stateListener;
    StateHelper requestState;

    /**
     * The two state lists back two separate adapters; both start with a "Select State" placeholder
     * at position 0 and get the fetched states appended after it.
     */
    SpinnerAdapter adapterDelState, adapterPostalState;
    ArrayList<HashMap<String, String>> listDeliveryState, listPostalState;

    private String delState = "", postalState = "";

    public MyAccountFragment() {
        // Required empty public constructor
    }

    /**
     * Order matters here: context must be set and the views bound before anything touches them,
     * and handleSpinner must create the lists and adapters before its state request can call back
     * into stateListener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        // Stored before ButterKnife binding because handleSpinner and setFont both pass it on.
        context = view.getContext();
        ButterKnife.bind(this, view);
        ((DashBoardActivity) getActivity()).hideShowPriceFromToolbar(false, 1, false);
        userSession = new UserSession(getActivity());
        // Retail customers (flag 1) edit a delivery note but have no business name or postal
        // address; all other values of the flag get the business layout.
        if (userSession.getIsRetailCustomer() == 1) {
            tableRowBuisnessName.setVisibility(View.GONE);
            tableLayoutPostal.setVisibility(View.GONE);
            tableRowDeliveryNote.setVisibility(View.VISIBLE);
        } else {
            tableRowBuisnessName.setVisibility(View.VISIBLE);
            tableLayoutPostal.setVisibility(View.VISIBLE);
            tableRowDeliveryNote.setVisibility(View.GONE);
        }

        ((DashBoardActivity) getActivity()).hideShowDropdown(false);
        handleSpinner();
        // Starts the asynchronous profile load; the fields are filled later by setData when the
        // reply arrives.
        getProfileDetail();
        setOnRetrySnakebar();
        setFont();
        handleTextChangeListener();
        handlingKeyBoard();
        return view;
    }

    /**
     * Adds watchers that insert spaces into the phone and mobile inputs as the user types, giving
     * the groupings 2-4-rest for phone and 4-3-rest for mobile.
     */
    private void handleTextChangeListener() {

        edtPhone.addTextChangedListener(new TextWatcher() {
            // Length captured in beforeTextChanged, so onTextChanged can tell whether the edit
            // made the text longer.
            int beforeCount;

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Read from the view rather than the callback arguments so the check sees the
                // whole current text.
                int afterCount = edtPhone.getText().length();

                // Only growth triggers a space, so deleting back across a space never adds a new
                // one.
                if (beforeCount < afterCount) {
                    // Example: typing "02" reaches length 2 and becomes "02 "; four more digits
                    // give "02 1234" (length 7), which becomes "02 1234 ". A paste that jumps past
                    // 2 or 7 in one step gets no spaces because only those exact lengths match.
                    if (afterCount == 2 || afterCount == 7) {
                        // Calling setText here fires this watcher again, but the nested call goes
                        // from length 2 to 3 (or 7 to 8), neither of which matches, so it does not
                        // recurse further.
                        edtPhone.setText(edtPhone.getText().toString() + " ");
                        // setText leaves the cursor at the start, so it is moved back to the end
                        // for typing to continue after the space.
                        edtPhone.setSelection(edtPhone.getText().length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Called before every change, including the one caused by setText in
                // onTextChanged.
                beforeCount = edtPhone.getText().length();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });

        edtMobile.addTextChangedListener(new TextWatcher() {
            int beforeCount;

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                int afterCount = edtMobile.getText().length();

                // Same scheme as the phone watcher with break points 4 and 8: "0412" becomes "0412
                // ", and "0412 345" becomes "0412 345 ".
                if (beforeCount < afterCount) {
                    if (afterCount == 4 || afterCount == 8) {
                        edtMobile.setText(edtMobile.getText() + " ");
                        edtMobile.setSelection(edtMobile.getText().length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                beforeCount = edtMobile.getText().length();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });
    }

    /**
     * Builds the retry action, the listener that fills both state lists, and the two
     * placeholder-headed lists with their adapters, then requests the states.
     */
    private void handleSpinner() {
        retryState = new OnClickInterface() {
            @Override
            public void onClick() {
                getStates();
            }
        };

        stateListener = new StateListener() {
            @Override
            public void getStateList(final ArrayList<HashMap<String, String>> list) {

                // The fetched list is appended after the placeholder rather than replacing it, so
                // position 0 is always "Select State"; calling getStates again appends the states
                // a second time.
                listDeliveryState.addAll(list);
                adapterDelState.notifyDataSetChanged();

                listPostalState.addAll(list);
                adapterPostalState.notifyDataSetChanged();
            }
        };

        // Placeholder row with id "0", giving each list a first entry before any states are
        // loaded.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(Const.KEY_ID, "0");
        map.put(Const.KEY_NAME, "Select State");
        listDeliveryState = new ArrayList<HashMap<String, String>>();
        listDeliveryState.add(map);
        adapterDelState = new SpinnerAdapter(context,
                listDeliveryState);

        HashMap<String, String> map1 = new HashMap<String, String>();
        map1.put(Const.KEY_ID, "0");
        map1.put(Const.KEY_NAME, "Select State");
        listPostalState = new ArrayList<HashMap<String, String>>();
        listPostalState.add(map);
        adapterPostalState = new SpinnerAdapter(context,
                listPostalState);

        // Must come last because the listener it passes dereferences the lists and adapters
        // created above.
        getStates();
    }

    /**
     * Requests the state list only when a network is available; otherwise shows a connection
     * snackbar whose action calls this method again.
     */
    public void getStates() {
        if (Utils.isNetworkAvailable(context)) {
            requestState = new StateHelper(context, rootView);
            // A new StateHelper is made for each call; results come back through stateListener.
            requestState.callStateApi(stateListener, false);
        } else {
            SnackNotify.checkConnection(retryState, rootView);
        }
    }

    /**
     * Applies the same typeface to the editable fields and to the edit and save links.
     */
    private void setFont() {
        FontHelper.applyFont(context, edtBusName, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtDeliveryNote, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtUserName, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtFirstName, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtLastName, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtPhone, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtMobile, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtEmail, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtDeliAddress, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtDeliSuburb, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtDeliPostCode, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtPostalAddress, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtPostalSuburb, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtPostalPostCode, FontHelper.FontType.FONTROMED);

        FontHelper.applyFont(context, txtEditBusinessDetail, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, txtBusinessDetailSave, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, txtEditDeliAddressDetail, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, txtDeliAddDetailSave, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, txtEditPostAddressDetail, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, txtPostAddDetailSave, FontHelper.FontType.FONTROMED);


    }

    /**
     * Hides the keyboard bar and then the soft keyboard for whichever view currently has focus;
     * with no focused view only the bar is hidden.
     */
    @OnClick(R.id.ivDone)
    public void ivDoneOnClick() {
        frameKeyboardAbove.setVisibility(View.GONE);
        View view = this.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Keeps frameKeyboardAbove in step with the soft keyboard, shown while it is open and hidden
     * when it closes.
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
     * Creates the four retry actions used by the connection snackbars of the profile load and the
     * three saves.
     */
    private void setOnRetrySnakebar() {

        retryGetAcDetail = new OnClickInterface() {
            @Override
            public void onClick() {
                getProfileDetail();
            }
        };

        retrySaveBusinessDetail = new OnClickInterface() {
            @Override
            public void onClick() {
                saveContactDetail();
            }
        };

        retrySaveDeliAddressDetail = new OnClickInterface() {
            @Override
            public void onClick() {
                saveDeliveryAddess();
            }
        };

        retrySavePostalAddressDetail = new OnClickInterface() {
            @Override
            public void onClick() {
                savePostalAddress();
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.txtChangePwd)
    public void txtChangePwdOnClick() {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Enters edit mode for the contact section; username and email stay read-only while the other
     * contact fields become editable.
     */
    @OnClick(R.id.txtEditBusinessDetail)
    public void editBusinessDetail() {
        edtUserName.setEnabled(false);
        edtBusName.setEnabled(true);
        edtDeliveryNote.setEnabled(true);
        edtFirstName.setEnabled(true);
        edtLastName.setEnabled(true);
        edtMobile.setEnabled(true);
        edtEmail.setEnabled(false);
        edtPhone.setEnabled(true);

        // INVISIBLE rather than GONE keeps the link's space so the save link can take its place
        // without the layout shifting.
        txtEditBusinessDetail.setVisibility(View.INVISIBLE);
        txtBusinessDetailSave.setVisibility(View.VISIBLE);
    }

    /**
     * Validates the contact section in a fixed order (business name, first name, last name, email,
     * mobile) and stops at the first empty field, marking it with an error and focusing it. Phone
     * and delivery note may be empty.
     */
    @OnClick(R.id.txtBusinessDetailSave)
    public void businessDetailSave() {
        // The values are copied into the shared fields before validation, so they are kept even
        // when validation fails and a later retry would send them.
        busName = edtBusName.getText().toString();
        deliveryNote = edtDeliveryNote.getText().toString();
        firstName = edtFirstName.getText().toString();
        lastName = edtLastName.getText().toString();
        email = edtEmail.getText().toString();
        phone = edtPhone.getText().toString();
        mobile = String.valueOf(edtMobile.getText());

        // Retail customers (flag 1) have no business-name row, so the name is only required for
        // other customers.
        if (busName.length() > 0 || userSession.getIsRetailCustomer() == 1) {
            if (firstName.length() > 0) {
                if (lastName.length() > 0) {
                    // Email is read-only in edit mode, so this only fails if the loaded profile
                    // had no email.
                    if (email.length() > 0) {
                        if (mobile.length() > 0) {
                            // All fields are locked and the links swapped back before the request
                            // is sent, so the screen leaves edit mode even if the save later
                            // fails.
                            edtBusName.setEnabled(false);
                            edtDeliveryNote.setEnabled(false);
                            edtUserName.setEnabled(false);
                            edtFirstName.setEnabled(false);
                            edtLastName.setEnabled(false);
                            edtMobile.setEnabled(false);
                            edtEmail.setEnabled(false);
                            edtPhone.setEnabled(false);

                            txtEditBusinessDetail.setVisibility(View.VISIBLE);
                            txtBusinessDetailSave.setVisibility(View.GONE);

                            saveContactDetail();
                        } else {
                            showError(edtMobile, getString(R.string.mobile_empty));
                        }
                    } else {
                        showError(edtEmail, getString(R.string.alert_empty_email));
                    }
                } else {
                    showError(edtLastName, getString(R.string.last_name_empty));
                }
            } else {
                showError(edtFirstName, getString(R.string.first_name_empty));
            }
        } else {
            showError(edtBusName, getString(R.string.bus_name_empty));
        }
    }

    /**
     * Starts the contact save when a network is available, else offers a retry that calls this
     * method again.
     */
    public void saveContactDetail() {
        if (Utils.isNetworkAvailable(context)) {
            new SaveBusinessDetail().execute();
        } else {
            SnackNotify.checkConnection(retrySaveBusinessDetail, rootView);
        }
    }

    public void saveDeliveryAddess() {
        if (Utils.isNetworkAvailable(context)) {
            new UpdateDeliveryAddressDetail().execute();
        } else {
            SnackNotify.checkConnection(retrySaveDeliAddressDetail, rootView);
        }
    }

    public void savePostalAddress() {
        if (Utils.isNetworkAvailable(context)) {
            new UpdatePostalAddressDetail().execute();
        } else {
            SnackNotify.checkConnection(retrySavePostalAddressDetail, rootView);
        }
    }

    /**
     * Enters edit mode for the delivery address by unlocking its five fields and swapping the edit
     * link for the save link.
     */
    @OnClick(R.id.txtEditDeliAddressDetail)
    public void txtEditDeliAddressDetail() {
        edtDeliAddress.setEnabled(true);
        edtDeliSuburb.setEnabled(true);
        edtDeliPostCode.setEnabled(true);
        edtDeliCountry.setEnabled(true);
        edtDeliState.setEnabled(true);
        txtEditDeliAddressDetail.setVisibility(View.INVISIBLE);

        txtDeliAddDetailSave.setVisibility(View.VISIBLE);
    }

    /**
     * Requires address, suburb, postcode and state in that order; country is read but may be
     * empty. State errors go to a snackbar instead of a field error.
     */
    @OnClick(R.id.txtDeliAddDetailSave)
    public void txtDeliAddDetailSave() {
        deliAddress = edtDeliAddress.getText().toString();
        deliSuburb = edtDeliSuburb.getText().toString();
        deliPostcode = edtDeliPostCode.getText().toString();
        deliState = edtDeliState.getText().toString();
        deliCountry = edtDeliCountry.getText().toString();

        // Example: address "1 High St", suburb "" stops here with the suburb error and no request
        // is sent.
        if (deliAddress.length() > 0) {
            if (deliSuburb.length() > 0) {
                if (deliPostcode.length() > 0) {
                    if (deliState.length() > 0) {
                        edtDeliAddress.setEnabled(false);
                        edtDeliSuburb.setEnabled(false);
                        edtDeliPostCode.setEnabled(false);
                        edtDeliCountry.setEnabled(false);
                        edtDeliState.setEnabled(false);

                        txtEditDeliAddressDetail.setVisibility(View.VISIBLE);
                        txtDeliAddDetailSave.setVisibility(View.GONE);

                        saveDeliveryAddess();
                    } else {
                        SnackNotify.showMessage(getString(R.string.delivery_state_empty), rootView);
                    }
                } else {
                    showError(edtDeliPostCode, getString(R.string.delivery_postcode_empty));
                }
            } else {
                showError(edtDeliSuburb, getString(R.string.delivery_suburb_empty));
            }
        } else {
            showError(edtDeliAddress, getString(R.string.number_street_empty));
        }
    }

    /**
     * Enters edit mode for the postal address; mirrors the delivery-address edit.
     */
    @OnClick(R.id.txtEditPostAddressDetail)
    public void txtEditPostAddressDetail() {
        edtPostalAddress.setEnabled(true);
        edtPostalPostCode.setEnabled(true);
        edtPostalSuburb.setEnabled(true);
        edtPostalCountry.setEnabled(true);
        edtPostalState.setEnabled(true);
        txtEditPostAddressDetail.setVisibility(View.INVISIBLE);

        txtPostAddDetailSave.setVisibility(View.VISIBLE);
    }

    /**
     * Same checks and order as the delivery save (address, suburb, postcode, state) using the
     * postal fields and messages; country is optional.
     */
    @OnClick(R.id.txtPostAddDetailSave)
    public void txtPostAddDetailSave() {
        postAddress = edtPostalAddress.getText().toString();
        postPostcode = edtPostalPostCode.getText().toString();
        postSuburb = edtPostalSuburb.getText().toString();
        postCountry = edtPostalCountry.getText().toString();
        postState = edtPostalState.getText().toString();

        if (postAddress.length() > 0) {
            if (postSuburb.length() > 0) {
                if (postPostcode.length() > 0) {
                    if (postState.length() > 0) {
                        edtPostalAddress.setEnabled(false);
                        edtPostalPostCode.setEnabled(false);
                        edtPostalSuburb.setEnabled(false);
                        edtPostalCountry.setEnabled(false);
                        edtPostalState.setEnabled(false);

                        txtEditPostAddressDetail.setVisibility(View.VISIBLE);
                        txtPostAddDetailSave.setVisibility(View.GONE);

                        savePostalAddress();
                    } else {
                        SnackNotify.showMessage(getString(R.string.post_state_empty), rootView);
                    }
                } else {
                    showError(edtPostalPostCode, getString(R.string.post_postcode_empty));
                }

            } else {
                showError(edtPostalSuburb, getString(R.string.post_suburb_empty));
            }
        } else {
            showError(edtPostalAddress, getString(R.string.number_street_empty));
        }
    }

    //For validation
    private void showError(EditText textField, String message) {
        // Puts the message on the field's error indicator and moves focus there.
        textField.setError(message);
        requestFocus(textField);
    }

    /**
     * Forces the soft keyboard to stay visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Starts the profile load when a network is available, else offers a retry that calls this
     * method again.
     */
    public void getProfileDetail() {
        if (Utils.isNetworkAvailable(context)) {
            new GetProfileDetail().execute();
        } else {
            SnackNotify.checkConnection(retryGetAcDetail, rootView);
        }
    }

    /**
     * Copies the loaded strings into the inputs. JSONObject.getString returns the text "null" for
     * a JSON null value, so both a Java null and that text are shown as an empty field.
     */
    private void setData() {
        if (busName == null || busName.equals("null")) {
            edtBusName.setText("");
        } else
            edtBusName.setText(busName);

        if (deliveryNote == null || deliveryNote.equals("null")) {
            edtDeliveryNote.setText("");
        } else
            edtDeliveryNote.setText(deliveryNote);

        // Username is set as received, without the null check the other fields get.
        edtUserName.setText(userName);
        if (firstName == null || firstName.equals("null")) {
            edtFirstName.setText("");
        } else
            edtFirstName.setText(firstName);
        if (lastName == null || lastName.equals("null")) {
            edtLastName.setText("");
        } else
            edtLastName.setText(lastName);
        if (email == null || email.equals("null")) {
            edtEmail.setText("");
        } else
            edtEmail.setText(email);
        if (mobile == null || mobile.equals("null")) {
            edtMobile.setText("");
        } else
            edtMobile.setText(mobile);
        if (phone == null || phone.equals("null")) {
            edtPhone.setText("");
        } else
            edtPhone.setText(phone);
        if (deliAddress == null || deliAddress.equals("null")) {
            edtDeliAddress.setText("");
        } else
            edtDeliAddress.setText(deliAddress);
        if (deliSuburb == null || deliSuburb.equals("null")) {
            edtDeliSuburb.setText("");
        } else
            edtDeliSuburb.setText(deliSuburb);
        if (deliPostcode == null || deliPostcode.equals("null")) {
            edtDeliPostCode.setText("");
        } else
            edtDeliPostCode.setText(deliPostcode);
        if (deliCountry == null || deliCountry.equals("null")) {
            edtDeliCountry.setText("");
        } else
            edtDeliCountry.setText(deliCountry);
        if (deliState == null || deliState.equals("null")) {
            edtDeliState.setText("");
        } else
            edtDeliState.setText(deliState);
        if (postAddress == null || postAddress.equals("null")) {
            edtPostalAddress.setText("");
        } else
            edtPostalAddress.setText(postAddress);
        if (postSuburb == null || postSuburb.equals("null")) {
            edtPostalSuburb.setText("");
        } else
            edtPostalSuburb.setText(postSuburb);
        if (postCountry == null || postCountry.equals("null")) {
            edtPostalCountry.setText("");
        } else
            edtPostalCountry.setText(postCountry);
        if (postState == null || postState.equals("null")) {
            edtPostalState.setText("");
        } else
            edtPostalState.setText(postState);
        if (postPostcode == null || postPostcode.equals("null")) {
            edtPostalPostCode.setText("");
        } else
            edtPostalPostCode.setText(postPostcode);
    }

    /**
     * Posts the contact section built from the shared fields; status stays -1 when the request or
     * parsing throws, which onPostExecute reports as a server error.
     */
    private class SaveBusinessDetail extends AsyncTask<String, String, String> {
        int status = -1;
        String msg;

        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(context);
        }

        /**
         * Runs off the main thread but reads the fragment's fields directly, so they must not be
         * changed until the task finishes.
         */
        protected String doInBackground(String... params) {
            String url = Const.SAVE_CONTACT_DETAIL;
            JsonParser jsonParser = new JsonParser(context.getApplicationContext());
            JSONObject json = new JSONObject();
            try {
                json.put(Const.KEY_USER_ID, userSession.getUserId());
                json.put(Const.KEY_FIRST_NAME, firstName);
                json.put(Const.KEY_LAST_NAME, lastName);
                json.put(Const.KEY_BUSINESS_NAME, busName);
                json.put(Const.KEY_DELIVERY_NOTE, deliveryNote);
                json.put(Const.KEY_EMAIL, email);
                json.put(Const.KEY_PHONE, phone);
                json.put(Const.KEY_MOBILE, mobile);
                // The client code, app type and type keys are added to every request in this
                // fragment the same way.
                json.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

                // APP_TYPE depends on the retail flag, while KEY_TYPE below is always VALUE_TYPE.
                if (userSession.getIsRetailCustomer() == 1) {
                    json.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
                } else {
                    json.put(Const.APP_TYPE, Const.VALUE_TYPE);
                }

                json.put(Const.KEY_TYPE, Const.VALUE_TYPE);

                // executePost returns the body as text; a null reply makes the JSONObject
                // constructor throw, which is caught below and leaves status at -1.
                String response = jsonParser.executePost(url, json.toString());
                JSONObject jObject = new JSONObject(response);
                status = jObject.getInt(Const.KEY_STATUS);
                msg = jObject.getString(Const.KEY_MESSAGE);
            } catch (JSONException je) {
                je.printStackTrace();
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ProgressBar.stop();
            if (status == 1) {
                // On success only business name, phone and mobile are stored in the session.
                userSession.savedContactAddress(busName, phone, mobile);
                SnackNotify.showMessage(msg, rootView);
            } else if (status == 0) {
                SnackNotify.showMessage(msg, rootView);
            } else if (status == 2) {
                AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, msg);
            } else {
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
            }
        }
    }

    /**
     * Loads the whole profile into the shared fields and sets which edit controls are available
     * from the outlet count.
     */
    private class GetProfileDetail extends AsyncTask<String, String, String> {
        int status = -1;
        String msg;
        /**
         * Stays 0 when the reply has no outlet key, which onPostExecute treats the same as one
         * outlet.
         */
        int outlet = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(String... arg0) {
            String url = Const.GET_PROFILE_DETAIL;
            JsonParser jsonParser = new JsonParser(context.getApplicationContext());
            JSONObject json = new JSONObject();
            try {
                // The load uses the default user id while the save tasks use getUserId.
                json.put(Const.KEY_USER_ID, userSession.getDefaultUserId());
                json.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

                if (userSession.getIsRetailCustomer() == 1) {
                    json.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
                } else {
                    json.put(Const.APP_TYPE, Const.VALUE_TYPE);
                }
                json.put(Const.KEY_TYPE, Const.VALUE_TYPE);
            } catch (JSONException je) {
                je.printStackTrace();
            }
            Log.e("input", json.toString());
            String response = jsonParser.executePost(url, json.toString());
            Log.e("output", String.valueOf(response));
            try {
                // Parsing happens in a second try so a failed request body builder still sends
                // what it has; any missing key in the data object aborts the rest of the reading.
                JSONObject jObject = new JSONObject(response);
                status = jObject.getInt(Const.KEY_STATUS);
                // Fields are only overwritten on status 1; for other statuses the previous values
                // stay.
                if (status == 1) {

                    JSONObject jData = jObject.getJSONObject(Const.KEY_DATA);
                    // Outlet is optional, but every other key below is read with getString, which
                    // throws when the key is missing.
                    if (jData.has(Const.KEY_OUTLET)) {
                        outlet = jData.getInt(Const.KEY_OUTLET);
                    }
                    busName = jData.getString(Const.KEY_BUSINESS_NAME);
                    firstName = jData.getString(Const.KEY_FIRST_NAME);
                    userName = jData.getString(Const.KEY_USER_CODE);
                    lastName = jData.getString(Const.KEY_LAST_NAME);
                    deliveryNote = jData.getString(Const.KEY_DELIVERY_NOTE);
                    email = jData.getString(Const.KEY_EMAIL);
                    phone = jData.getString(Const.KEY_PHONE);
                    mobile = jData.getString(Const.KEY_MOBILE);

                    deliAddress = jData.getString(Const.KEY_DEL_ADDRESS);
                    deliSuburb = jData.getString(Const.KEY_DEL_SUBURB);
                    deliPostcode = jData.getString(Const.KEY_DEL_POST_CODE);
                    deliCountry = jData.getString(Const.KEY_DEL_COUNTRY);
                    deliState = jData.getString(Const.KEY_DEL_STATE);

                    postAddress = jData.getString(Const.KEY_POSTAL_ADDRESS);
                    postSuburb = jData.getString(Const.KEY_POSTAL_SUBURB);
                    postPostcode = jData.getString(Const.KEY_POSTAL_POST_CODE);
                    postCountry = jData.getString(Const.KEY_POSTAL_COUNTRY);
                    postState = jData.getString(Const.KEY_POSTAL_STATE);

                } else if (status == 2)
                    msg = jObject.getString(Const.KEY_MESSAGE);
                else {
                    msg = jObject.getString(Const.KEY_MESSAGE);
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Example: outlet 2 hides change-password and the business and postal edit links,
            // leaving only the delivery-address edit; outlet 0 or 1 shows them. This runs for
            // every status, including failures.
            if (outlet > 1) {
                txtChangePwd.setVisibility(View.GONE);
                txtEditBusinessDetail.setVisibility(View.INVISIBLE);
                txtEditPostAddressDetail.setVisibility(View.INVISIBLE);
            } else {
                txtChangePwd.setVisibility(View.VISIBLE);
                txtEditBusinessDetail.setVisibility(View.VISIBLE);
                txtEditPostAddressDetail.setVisibility(View.VISIBLE);
            }

            // Only success refreshes the inputs; other statuses show a message and leave them as
            // they were.
            if (status == 1) {
                setData();
            } else if (status == 0) {
                SnackNotify.showMessage(msg, rootView);
            } else if (status == 2) {
                AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, msg);
            } else {
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
            }
            // The progress dialog is closed after handling here, while the save tasks close it
            // first.
            ProgressBar.stop();

        }
    }

    /**
     * Posts the delivery address and, on success, stores address, suburb, postcode and state in
     * the session.
     */
    private class UpdateDeliveryAddressDetail extends AsyncTask<String, String, String> {
        int status = -1;
        String msg;

        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(context);
        }

        protected String doInBackground(String... params) {
            // This task posts to the SAVE_BUSINESS_DETAIL endpoint.
            String url = Const.SAVE_BUSINESS_DETAIL;
            JsonParser jsonParser = new JsonParser(context.getApplicationContext());
            JSONObject json = new JSONObject();
            try {
                json.put(Const.KEY_USER_ID, userSession.getUserId());
                // Values are URL-encoded as UTF-8 text inside the JSON, so a space becomes "+" and
                // other symbols become %XX sequences.
                json.put(Const.KEY_DEL_ADDRESS, URLEncoder.encode(deliAddress, "UTF-8"));
                json.put(Const.KEY_DEL_SUBURB, URLEncoder.encode(deliSuburb, "UTF-8"));
                json.put(Const.KEY_DEL_POST_CODE, URLEncoder.encode(deliPostcode, "UTF-8"));
                json.put(Const.KEY_DEL_STATE, URLEncoder.encode(deliState, "UTF-8"));
                json.put(Const.KEY_DEL_COUNTRY, URLEncoder.encode(deliCountry, "UTF-8"));
                json.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

                if (userSession.getIsRetailCustomer() == 1) {
                    json.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
                } else {
                    json.put(Const.APP_TYPE, Const.VALUE_TYPE);
                }
                json.put(Const.KEY_TYPE, Const.VALUE_TYPE);

                // JSONObject.put replaces a key's existing value, so the request carries the
                // values written from here on: address and suburb raw, postcode, state and country
                // URL-encoded.
                json.put(Const.KEY_USER_ID, userSession.getUserId());
                json.put(Const.KEY_DEL_ADDRESS, deliAddress);
                json.put(Const.KEY_DEL_SUBURB, deliSuburb);
                json.put(Const.KEY_DEL_POST_CODE, URLEncoder.encode(deliPostcode, "UTF-8"));
                json.put(Const.KEY_DEL_STATE, URLEncoder.encode(deliState, "UTF-8"));
                json.put(Const.KEY_DEL_COUNTRY, URLEncoder.encode(deliCountry, "UTF-8"));
                json.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

                if (userSession.getIsRetailCustomer() == 1) {
                    json.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
                } else {
                    json.put(Const.APP_TYPE, Const.VALUE_TYPE);
                }
                json.put(Const.KEY_TYPE, Const.VALUE_TYPE);

                String response = jsonParser.executePost(url, json.toString());
                JSONObject jObject = new JSONObject(response);
                status = jObject.getInt(Const.KEY_STATUS);
                msg = jObject.getString(Const.KEY_MESSAGE);
            } catch (JSONException je) {
                je.printStackTrace();
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ProgressBar.stop();
            if (status == 1) {
                // Country is not passed to the session store.
                userSession.savedDeliveryAddress(deliAddress, deliSuburb, deliPostcode, deliState);
                SnackNotify.showMessage(msg, rootView);
            } else if (status == 0) {
                SnackNotify.showMessage(msg, rootView);
            } else if (status == 2) {
                AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, msg);
            } else {
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
            }
        }
    }

    /**
     * Posts the postal address with every value URL-encoded and, on success, stores address,
     * suburb, postcode and state in the session.
     */
    private class UpdatePostalAddressDetail extends AsyncTask<String, String, String> {
        int status = -1;
        String msg;

        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(context);
        }

        protected String doInBackground(String... params) {
            // Unlike the delivery task, the keys here are written once, so all five address values
            // are sent encoded.
            String url = Const.SAVE_POSTAL_ADDRESS_DETAIL;
            JsonParser jsonParser = new JsonParser(context.getApplicationContext());
            JSONObject json = new JSONObject();
            try {
                json.put(Const.KEY_USER_ID, userSession.getUserId());
                json.put(Const.KEY_POSTAL_ADDRESS, URLEncoder.encode(postAddress, "UTF-8"));
                json.put(Const.KEY_POSTAL_SUBURB, URLEncoder.encode(postSuburb, "UTF-8"));
                json.put(Const.KEY_POSTAL_POST_CODE, URLEncoder.encode(postPostcode, "UTF-8"));
                json.put(Const.KEY_POSTAL_STATE, URLEncoder.encode(postState, "UTF-8"));
                json.put(Const.KEY_POSTAL_COUNTRY, URLEncoder.encode(postCountry, "UTF-8"));
                json.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

                if (userSession.getIsRetailCustomer() == 1) {
                    json.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
                } else {
                    json.put(Const.APP_TYPE, Const.VALUE_TYPE);
                }
                json.put(Const.KEY_TYPE, Const.VALUE_TYPE);

                String response = jsonParser.executePost(url, json.toString());
                JSONObject jObject = new JSONObject(response);
                status = jObject.getInt(Const.KEY_STATUS);
                msg = jObject.getString(Const.KEY_MESSAGE);
            } catch (JSONException je) {
                je.printStackTrace();
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ProgressBar.stop();
            if (status == 1) {
                // Same status handling as the other saves; only status 1 updates the session copy.
                userSession.savePostalAddress(postAddress, postSuburb, postPostcode, postState);
                SnackNotify.showMessage(msg, rootView);
            } else if (status == 0) {
                SnackNotify.showMessage(msg, rootView);
            } else if (status == 2) {
                AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, msg);
            } else {
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
            }
        }
    }
}
