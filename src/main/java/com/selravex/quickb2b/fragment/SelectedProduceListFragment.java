/*
 * Shows the order review screen for a cart passed in through the fragment arguments, lets retail
 * customers enter card details, and submits the order to the server. onCreateView first runs
 * getBundleData, which fills the cart model, the display flags, the delivery date, the comment and
 * the PO number. manageLayout, manageRecyclerView and updateTotalPrice then rely on those values.
 * An order goes from placeOrder to doOrder for a network check, then to getPlaceOrderResponse,
 * which posts the getJsonParam payload and, on success, resets the session's order state and
 * queues a zero-quantity draft through saveDraftAfterOrder. Draft payloads read the adapter's
 * product list, while the order payload reads the cart from selectedItemModel.
 */
package com.selravex.quickb2b.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selravex.quickb2b.R;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.activity.GetOutletActivity;
import com.selravex.quickb2b.adapter.SelectedProduceListItemAdapterNew;
import com.selravex.quickb2b.fragment.search_product.SearchProductFragment;
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.CustomDialog;
import com.selravex.quickb2b.helper.FeaturedHelper;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.ProgressBar;
import com.selravex.quickb2b.helper.SnackNotify;
import com.selravex.quickb2b.helper.SoftKeyboardStateWatcher;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.Utils;
import com.selravex.quickb2b.interfaces.FeaturedProductListener;
import com.selravex.quickb2b.interfaces.OnClickConfirmation;
import com.selravex.quickb2b.interfaces.OnClickInterface;
import com.selravex.quickb2b.object.OrderView;
import com.selravex.quickb2b.object.ProduceListItem;
import com.selravex.quickb2b.object.ProduceListModel;
import com.selravex.quickb2b.object.SelectedItemModel;
import com.selravex.quickb2b.requestResponce.ApiAdapter;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.service.SaveDraftJobIntentService;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Casts its context and host activity to DashBoardActivity in several places, so it can only be
 * shown inside that activity without a ClassCastException.
 */
public class SelectedProduceListFragment extends Fragment {

    /**
     * Expiry month and year picked in the spinners; an empty string stands for the placeholder
     * entry at position 0, which isValid rejects.
     */
    String selectedYear, selectedMonth;
    @BindView(R.id.linLayCardDetails)
    LinearLayout linLayCardDetails;
    @BindView(R.id.edtTextCardNumber)
    EditText edtTextCardNumber;
    @BindView(R.id.edtTextCardHolderName)
    EditText edtTextCardHolderName;
    @BindView(R.id.spinnerMonth)
    AppCompatSpinner spinnerMonth;
    @BindView(R.id.spinnerYear)
    AppCompatSpinner spinnerYear;
    @BindView(R.id.edtTextCVV)
    EditText edtTextCVV;
    @BindView(R.id.txtTitleDeliveryDate)
    TextView txtTitleDeliveryDate;
    /**
     * Spinner choices in which index 0 holds a placeholder label, so real values start at index 1.
     */
    ArrayList<String> arrayListMonth;
    ArrayList<String> arrayListYear;
    /**
     * Trimmed card inputs that placeOrder copies from the fields just before isValid checks them.
     */
    String cardNumber, cardHolderName, cvv, expiryDate;
    SelectedProduceListItemAdapterNew selectedProduceListItemAdapterNew;
    UserSession userSession;
    /**
     * minimumOrderValue and deliveryCharge are numeric strings from the arguments that
     * updateTotalPrice parses with Double.valueOf; itemsJson is the raw cart JSON, which
     * getPlaceOrderResponse_forWhole also posts unchanged.
     */
    String minimumOrderValue, deliveryCharge, itemsJson;
    ArrayList<SelectedItemModel> arrayListProductNew;
    /**
     * date and deliveryDate hold dd/MM/yyyy text from the arguments, or an empty string when no
     * date was chosen; getJsonParam converts deliveryDate to yyyy-MM-dd before sending.
     */
    String date, comment, poNumber, deliveryDate = "";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llayMain)
    LinearLayout llayMain;
    @BindView(R.id.llayPrice)
    LinearLayout llayPrice;
    @BindView(R.id.llayNoProduct)
    LinearLayout llayNoProduct;
    @BindView(R.id.txtLinkSearchProduct)
    TextView txtLinkSearchProduct;
    @BindView(R.id.txtViewPONumber)
    TextView txtViewPONumber;
    @BindView(R.id.txtViewComment)
    TextView txtViewComment;
    @BindView(R.id.txtCalender)
    TextView txtCalender;
    @BindView(R.id.txtItem)
    TextView txtItem;
    @BindView(R.id.txtItemPrice)
    TextView txtItemPrice;
    @BindView(R.id.txtBusinessName)
    TextView txtBusinessName;
    @BindView(R.id.txtTotalPriceTitle)
    TextView txtTotalPriceTitle;
    @BindView(R.id.txtTotalPrice)
    TextView txtTotalPrice;
    @BindView(R.id.txtPlaceOrder)
    TextView txtPlaceOrder;
    @BindView(R.id.txtviewQty)
    TextView txtviewQty;
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.txtViewDeliveryChargeTitle)
    TextView txtViewDeliveryChargeTitle;
    @BindView(R.id.txtViewDeliveryCharge)
    TextView txtViewDeliveryCharge;
    @BindView(R.id.rlyBusinessName)
    RelativeLayout rlyBusinessName;
    @BindView(R.id.txtViewCardImfo)
    TextView txtViewCardImfo;
    @BindView(R.id.txtViewMasterVisa)
    TextView txtViewMasterVisa;
    @BindView(R.id.txtViewEditOrder)
    TextView txtViewEditOrder;
    @BindView(R.id.txtViewPickupText)
    TextView txtViewPickupText;
    @BindView(R.id.relLayDeliveryCharge)
    RelativeLayout relLayDeliveryCharge;
    @BindView(R.id.viewLineTotalPrice)
    View viewLineTotalPrice;
    @BindView(R.id.rlyCalender)
    RelativeLayout rlyCalender;
    @BindView(R.id.frameKeyboardAbove)
    FrameLayout frameKeyboardAbove;
    @BindView(R.id.ivDone)
    ImageView ivDone;
    @BindView(R.id.framePONumber)
    FrameLayout framePONumber;
    Context context;
    FeaturedProductListener productListener;
    ArrayList<ProduceListItem> items;
    /**
     * True when prices are shown (isShowPrice is 1); it is passed to the activity together with
     * the total.
     */
    boolean isVisible;
    int showOrderDate = 0;
    boolean isPickupSelected;
    String pickUpContact;
    /**
     * Display switches read from the arguments: 1 means show and any other value means hide.
     */
    int isShowPrice, isShowImage, isShowPO;
    CustomDialog customDialog;
    /**
     * Cart parsed from itemsJson; its cart items feed the adapter, the price total and the order
     * payload.
     */
    SelectedItemModel selectedItemModel;
    /**
     * Set to 1 when the A-to-Z ordering dialog is confirmed and to 0 when it is cancelled.
     */
    int productTypeValue = 0;
    int outlet = 0, selectedTabPos = 0;
    String outletName = "";
    boolean dontShowPopupForATOZOrder = false;
    OnClickConfirmation confirmationOrder;
    /**
     * Retry actions passed to SnackNotify.checkConnection; each one re-runs the entry point that
     * found no network. They are assigned near the end of onCreateView.
     */
    OnClickInterface retryOrder, retrySaveDraft, retryGetList, retryFeatured;
    ProduceListModel produceListModel;
    ArrayList<ProduceListModel.Datum> arrayListProduct;
    ArrayList<ProduceListModel.Datum.Item> arrayListSelectedProduct;

    /**
     * Rebuilds the expiry text after every edit so that it holds only digits, with a slash after
     * the month.
     */
    TextWatcher textWatcherExpiry = new TextWatcher() {
        private boolean spaceDeleted;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            // Records, before the edit is applied, whether the text being removed is exactly one
            // space.
            CharSequence charDeleted = s.subSequence(start, start + count);
            spaceDeleted = " ".equals(charDeleted.toString());
        }

        public void afterTextChanged(Editable s) {
            // The watcher is detached during its own setText, or afterTextChanged would call
            // itself again without end, and it is attached again at the end.
            edtTextExpiryDate.removeTextChangedListener(this);

            int cursorPosition = edtTextExpiryDate.getSelectionStart();

            String withSpaces = formatText(s);
            edtTextExpiryDate.setText(withSpaces);

            // The caret moves by the number of characters that formatting added or removed. For
            // example, typing a third digit into "12" gives "123", which is reformatted to "12/3",
            // so the caret moves from 3 to 4.
            int newPos = cursorPosition + (withSpaces.length() - s.length());
            edtTextExpiryDate.setSelection(newPos);

            if (spaceDeleted) {
                edtTextCardNumber.setSelection(edtTextExpiryDate.getSelectionStart() - 1);
                spaceDeleted = false;
            }

            edtTextExpiryDate.addTextChangedListener(this);
        }

        // keeps only digits and puts a "/" after the first two
        private String formatText(CharSequence text) {
            // Every non-digit, including a slash already present, is dropped and the slash is
            // rebuilt. So "12/25" and "1225" both give "12/25", and "122025" gives "12/2025".
            StringBuilder formatted = new StringBuilder();
            int count = 0;
            for (int i = 0; i < text.length(); ++i) {
                if (Character.isDigit(text.charAt(i))) {
                    if (count == 2) {
                        if (count > 0)
                            formatted.append("/");
                    }
                    formatted.append(text.charAt(i));
                    ++count;

                }
            }

            return formatted.toString();
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };
    @BindView(R.id.edtTextExpiryDate)
    EditText edtTextExpiryDate;
    /**
     * Cart subtotal before any delivery charge. updateTotalPrice writes it, and it is sent to the
     * activity when the user goes back to edit the order.
     */
    double priceBeforeaddDel = 0.0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pan mode shifts the window so the focused card field stays visible above the keyboard
        // instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = inflater.inflate(R.layout.fragment_selected_product_list, container, false);
        ButterKnife.bind(this, view);
        context = view.getContext();
        userSession = new UserSession(context);
        // Must run before manageLayout and manageRecyclerView, which read isShowPO, isShowImage,
        // isShowPrice and selectedItemModel, all set here.
        getBundleData();
        edtTextExpiryDate.addTextChangedListener(textWatcherExpiry);
        // groups the card number in blocks of four digits
        edtTextCardNumber.addTextChangedListener(new TextWatcher() {
            // c holds the text length before each edit, so a space is added only when the text
            // grew and not when characters are deleted.
            int len, c = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                len = edtTextCardNumber.getText().length();
                if (c < len) {
                    // Appending a space at lengths 4, 9 and 14 gives groups like "1234 5678 9012
                    // 3456", which is 19 characters for 16 digits. The nested change caused by
                    // setText sees a length of 5, 10 or 15 and adds nothing.
                    if (len == 4 || len == 9 || len == 14) {
                        edtTextCardNumber.setText(edtTextCardNumber.getText() + " ");
                        int pos = edtTextCardNumber.getText().length();
                        // After setText replaces the content, the caret is put back at the end so
                        // typing continues after the new space.
                        edtTextCardNumber.setSelection(pos);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                c = edtTextCardNumber.getText().length();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        manageLayout();
        FontHelper.applyFont(getActivity(), txtTitleDeliveryDate, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), txtViewComment, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), txtViewPONumber, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), txtCalender, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), txtTotalPriceTitle, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), txtTotalPrice, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), txtViewDeliveryChargeTitle, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(getActivity(), txtViewDeliveryCharge, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(getActivity(), txtViewCardImfo, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(getActivity(), txtViewMasterVisa, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), txtViewEditOrder, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(getActivity(), txtPlaceOrder, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(getActivity(), txtviewQty, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(getActivity(), txtItem, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(getActivity(), txtItemPrice, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(getActivity(), txtViewPickupText, FontHelper.FontType.FONT);
        items = new ArrayList<>();
        ((DashBoardActivity) getActivity()).hideShowPriceFromToolbar(true, isShowPrice, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        manageRecyclerView();
        // choices for the card expiry month and year
        arrayListMonth = new ArrayList<>();
        arrayListYear = new ArrayList<>();
        arrayListMonth.add("MM");
        arrayListMonth.add("01");
        arrayListMonth.add("02");
        arrayListMonth.add("03");
        arrayListMonth.add("04");
        arrayListMonth.add("05");
        arrayListMonth.add("06");
        arrayListMonth.add("07");
        arrayListMonth.add("08");
        arrayListMonth.add("09");
        arrayListMonth.add("10");
        arrayListMonth.add("11");
        arrayListMonth.add("12");
        arrayListYear.add("YYYY");
        arrayListYear.add("2020");
        arrayListYear.add("2021");
        arrayListYear.add("2022");
        arrayListYear.add("2023");
        arrayListYear.add("2024");
        arrayListYear.add("2025");
        arrayListYear.add("2026");
        arrayListYear.add("2027");
        arrayListYear.add("2028");
        arrayListYear.add("2029");
        arrayListYear.add("2030");
        arrayListYear.add("2031");
        arrayListYear.add("2032");
        arrayListYear.add("2033");
        arrayListYear.add("2034");
        arrayListYear.add("2035");
        arrayListYear.add("2036");
        arrayListYear.add("2037");
        arrayListYear.add("2038");
        arrayListYear.add("2039");

        // Both spinners use the same item layout. Their placeholder rows at index 0 map to empty
        // selections in spinnerMonth and spinnerYear.
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_item_for_spinne_payment, R.id.autoCompleteItem, arrayListMonth);
        spinnerMonth.setAdapter(stringArrayAdapter);

        ArrayAdapter<String> stringArrayAdapter2 = new ArrayAdapter<String>(getActivity(), R.layout.custom_item_for_spinne_payment, R.id.autoCompleteItem, arrayListYear);
        spinnerYear.setAdapter(stringArrayAdapter2);
        // Turns the first ten characters of the empty-list message into a link to product search.
        SpannableTextView();

        // Each retry only repeats the original entry point, which checks the network again before
        // calling the server.
        retryOrder = new OnClickInterface() {
            @Override
            public void onClick() {
                doOrder();
            }
        };

        retryFeatured = new OnClickInterface() {
            @Override
            public void onClick() {
                getFeaturedProduct();
            }
        };

        retrySaveDraft = new OnClickInterface() {
            @Override
            public void onClick() {
                saveDraft();
            }
        };

        // The featured dialog opens only when the helper returns some HTML content or a banner
        // URL.
        productListener = new FeaturedProductListener() {
            @Override
            public void getData(String content, String featuredBanner) {
                if (content.length() > 0 || featuredBanner.length() > 0) {
                    showFeaturedItem((Activity) context, content, featuredBanner);
                }
            }
        };

        // The order is placed only when the user confirms; declining does nothing.
        confirmationOrder = new OnClickConfirmation() {
            @Override
            public void isConfirmed(boolean isConfirmed) {
                if (isConfirmed) {
                    doOrder();
                }
            }
        };


        return view;
    }

    /**
     * Goes back to the editable product list and gives the activity the formatted subtotal without
     * delivery charge, together with the price-visibility flag.
     */
    @OnClick(R.id.txtViewEditOrder)
    public void txtViewEditOrderClicked() {
        ((DashBoardActivity) context).startFragment(new MyProduceListFragment());

        ((DashBoardActivity) getActivity()).hideShowPriceFromToolbar(true, isShowPrice, true);
        ((DashBoardActivity) context).updateTotalPrice(Utils.formatDecimalByString(priceBeforeaddDel), isVisible);
        ((DashBoardActivity) context).startFragment(new MyProduceListFragment());
    }


    /**
     * Maps a month spinner position to its two-digit text; for example, position 3 gives "03", and
     * position 0, the MM placeholder, gives an empty string.
     */
    public void spinnerMonth(Spinner spinner, int position) {
        if (position == 0) {
            selectedMonth = "";
        } else {
            selectedMonth = arrayListMonth.get(position);

        }
    }

    /**
     * Same mapping for years: position 0, the YYYY placeholder, gives an empty string and every
     * other position gives its listed year.
     */
    public void spinnerYear(Spinner spinner, int position) {
        if (position == 0) {
            selectedYear = "";

        } else {
            selectedYear = arrayListYear.get(position);

        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, marking the field with an
     * error and focus or, for the spinners, showing a snackbar. The card number length counts the
     * grouping spaces, so "1234 5678 9012" (14 characters) fails while any text of 16 or more
     * characters passes. The CVV needs at least three characters.
     */
    private boolean isValid() {
        if (Utils.isEmptyOrNull(cardNumber)) {
            edtTextCardNumber.setError(getString(R.string.empty_card_number));
            edtTextCardNumber.requestFocus();
            return false;
        } else if (cardNumber.length() < 16) {
            edtTextCardNumber.setError(getString(R.string.error_card_number));
            edtTextCardNumber.requestFocus();
            return false;
        }
        if (Utils.isEmptyOrNull(cardHolderName)) {
            edtTextCardHolderName.setError(getString(R.string.empty_holder_name));
            edtTextCardHolderName.requestFocus();
            return false;
        }
        if (Utils.isEmptyOrNull(selectedMonth)) {
            SnackNotify.showMessage(getString(R.string.select_month), rootView);
            return false;
        }
        if (Utils.isEmptyOrNull(selectedYear)) {
            SnackNotify.showMessage(getString(R.string.select_year), rootView);
            return false;
        }
        if (Utils.isEmptyOrNull(cvv)) {
            edtTextCVV.setError(getString(R.string.empty_cvv));
            edtTextCVV.requestFocus();
            return false;
        } else if (cvv.length() < 3) {
            edtTextCVV.setError(getString(R.string.error_cvv));
            edtTextCVV.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keyboard tracking starts here because the root view now exists; it shows or hides the
        // Done bar above the keyboard.
        handlingKeyBoard();
    }

    /**
     * Reads all order details from the arguments and sets up the labels that depend on them. An
     * exception at any step, such as calling equals on a missing argument, is swallowed and leaves
     * the remaining steps undone.
     */
    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                arrayListProductNew = new ArrayList<>();
                // The cart arrives as a JSON string stored as a Serializable and is parsed into
                // SelectedItemModel with Gson.
                itemsJson = (String) bundle.getSerializable(Const.KEY_ARRAY_LIST_ITEMS);
                selectedItemModel = new Gson().fromJson(itemsJson, SelectedItemModel.class);
                date = bundle.getString(Const.KEY_DELIVERY_DATE_AR);
                poNumber = bundle.getString(Const.KEY_PO_NUMBER_AR);
                comment = bundle.getString(Const.KEY_COMMENT_AR);
                isPickupSelected = bundle.getBoolean(Const.KEY_IS_PICKUP_SELECTED);
                pickUpContact = bundle.getString(Const.KEY_PICKUP_CONTACT);
                deliveryCharge = bundle.getString(Const.KEY_DELIVERY_CHARGE);
                minimumOrderValue = bundle.getString(Const.KEY_MINIMUM_ORDER_VALUE);
                isShowPrice = bundle.getInt(Const.KEY_SHOW_PRICE_AR);
                isShowImage = bundle.getInt(Const.KEY_SHOW_IMAGE);
                isShowPO = bundle.getInt(Const.KEY_SHOW_PO);

                // The delivery-charge row and its divider follow the price flag, and isVisible
                // records the flag for the activity.
                if (isShowPrice == 1) {
                    relLayDeliveryCharge.setVisibility(View.VISIBLE);
                    viewLineTotalPrice.setVisibility(View.VISIBLE);
                    llayPrice.setVisibility(View.GONE);
                    isVisible = true;
                } else {
                    relLayDeliveryCharge.setVisibility(View.GONE);
                    viewLineTotalPrice.setVisibility(View.GONE);
                    llayPrice.setVisibility(View.GONE);
                    isVisible = false;
                }

                // An empty date shows the next-delivery text. Otherwise the dd/MM/yyyy date is
                // shown after its weekday name in the device locale, and a date that does not
                // parse is shown as given.
                if (date.equals("")) {
                    deliveryDate = "";
                    txtCalender.setText(getString(R.string.str_next_delivery));
                } else {
                    deliveryDate = date;
                    try {
                        SimpleDateFormat pattern = new SimpleDateFormat("dd/MM/yyyy");
                        Date dateFormat = pattern.parse(deliveryDate);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(dateFormat.getTime());
                        String dayOfTheWeek = new SimpleDateFormat("EEEE", Locale.getDefault()).format(calendar.getTime());
                       txtCalender.setText(dayOfTheWeek + "  " + date);
                    } catch (Exception e) {
                        txtCalender.setText(date);
                    }
                }
                // Only a value equal to the bare prefix leaves the label as it is; any other
                // value, even an empty one, is shown after the prefix.
                if (!comment.equals("Comments: ")) {
                    txtViewComment.setText("Comments: " + comment);
                }
                if (!poNumber.equals("PO Number: ")) {
                    txtViewPONumber.setText("PO Number: " + poNumber);
                }
                // Pickup orders hide the delivery-date row and show a note asking the user to call
                // and arrange a time, naming the contact when one was given.
                if (isPickupSelected) {
                    txtViewPickupText.setVisibility(View.VISIBLE);
                    rlyCalender.setVisibility(View.GONE);
                    if (pickUpContact.length() > 0) {
                        txtViewPickupText.setText("Please call " + pickUpContact + " to arrange a pick up time");
                    } else {
                        txtViewPickupText.setText("Please call to arrange a pick up time");
                    }
                } else {
                    txtViewPickupText.setVisibility(View.GONE);
                    rlyCalender.setVisibility(View.VISIBLE);
                }
                // updateTotalPrice sets the button to a "Pay" amount. For customers who are not
                // retail, the branch below then replaces that label with the submit text, so this
                // order of calls decides the final label.
                if (isShowPrice == 1) {
                    updateTotalPrice(true);
                    txtItemPrice.setVisibility(View.VISIBLE);
                } else {
                    updateTotalPrice(false);
                    txtItemPrice.setVisibility(View.GONE);
                }
                // Card fields appear only for retail customers, who must fill them in before
                // placeOrder goes on.
                if (userSession.getIsRetailCustomer() == 1) {
                    linLayCardDetails.setVisibility(View.VISIBLE);
                } else {
                    linLayCardDetails.setVisibility(View.GONE);
                    txtPlaceOrder.setText(getString(R.string.submit_order));
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Shows the PO frame only when isShowPO is 1. It also reveals the main layout and hides the
     * business-name row.
     */
    private void manageLayout() {
        if (isShowPO == 1) {
            framePONumber.setVisibility(View.VISIBLE);
        } else {
            framePONumber.setVisibility(View.GONE);
        }
        llayMain.setVisibility(View.VISIBLE);
        rlyBusinessName.setVisibility(View.GONE);
    }

    /**
     * Binds the cart items of selectedItemModel to the adapter and passes this fragment plus the
     * image and price flags; selectedItemModel must already be set by getBundleData.
     */
    private void manageRecyclerView() {
        selectedProduceListItemAdapterNew = new SelectedProduceListItemAdapterNew(context, selectedItemModel.getCartItems(), rootView, SelectedProduceListFragment.this, isShowImage, isShowPrice);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(selectedProduceListItemAdapterNew);
    }

    /**
     * Retail customers need a non-empty calendar label and valid card details before doOrder runs;
     * otherwise an alert or a field error is shown. Other customers only need a non-empty
     * itemsJson, and an empty one makes the tap do nothing.
     */
    @OnClick(R.id.txtPlaceOrder)
    public void placeOrder() {
        Utils.hideSoftKeyboard(getActivity());
        if (userSession.getIsRetailCustomer() == 1) {
            if (txtCalender.getText().toString().length() > 0) {
                cardNumber = edtTextCardNumber.getText().toString().trim();
                cardHolderName = edtTextCardHolderName.getText().toString().trim();
                expiryDate = edtTextExpiryDate.getText().toString().trim();
                cvv = edtTextCVV.getText().toString().trim();
                if (isValid()) {
                    doOrder();
                }
            } else {
                AlertDialogManager.showAlertMessageWithBlack((Activity) context, getString(R.string.no_dispatched_date_selected));
            }
        } else {
            if (!Utils.isEmptyOrNull(itemsJson)) {
                doOrder();
            }
        }
    }

    @OnClick(R.id.ivDone)
    public void ivDoneOnClick() {
        // Hides the Done bar and closes the keyboard for whichever view has focus; with no focused
        // view, only the bar is hidden.
        frameKeyboardAbove.setVisibility(View.GONE);
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void handlingKeyBoard() {
        // The watcher reports when the keyboard opens or closes over the root view, and the Done
        // bar above the keyboard follows it.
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
     * FeaturedHelper loads the featured content and returns it through productListener. When
     * offline, a snackbar offers retryFeatured instead.
     */
    private void getFeaturedProduct() {
        if (Utils.isNetworkAvailable(context)) {
            FeaturedHelper featuredHelper = new FeaturedHelper(context, productListener, rootView, true);
            featuredHelper.getFeaturedProduct();
        } else {
            SnackNotify.checkConnection(retryFeatured, rootView);
        }

    }

    /**
     * Every order attempt passes through this network check. When offline, it shows a snackbar
     * whose retry calls doOrder again, so the check repeats.
     */
    private void doOrder() {
        if (Utils.isNetworkAvailable(context)) {
            getPlaceOrderResponse();
        } else {
            SnackNotify.checkConnection(retryOrder, rootView);
        }
    }

    /**
     * Copies the comment, PO number, delivery date and pickup choice into UserSession, skipping an
     * empty comment or PO so values stored earlier are kept. The server draft is queued only when
     * online and when the adapter holds items; otherwise only the session is updated.
     */
    public void saveDraft() {
        if (selectedProduceListItemAdapterNew != null) {
            if (!TextUtils.isEmpty(comment)) {
                userSession.setComment(comment);
            }
            userSession.saveOrderDate(deliveryDate);
            userSession.saveIsPickupDeliveryOption(isPickupSelected);
            if (!TextUtils.isEmpty(poNumber)) {
                userSession.setPONumber(poNumber);
            }
            if (Utils.isNetworkAvailable(context)) {
                if (selectedProduceListItemAdapterNew.getProductList().size() > 0) {
                    Intent intent = new Intent();
                    // The draft JSON goes to SaveDraftJobIntentService as a string extra under
                    // "PARAM". saveDraftAfterOrder uses the same job id 1000 for the same service.
                    intent.putExtra("PARAM", getJsonParamForSaveDraft().toString());
                    JobIntentService.enqueueWork(context, SaveDraftJobIntentService.class, 1000, intent);
                }
            }
        }
    }

    /**
     * Queues the cleared draft built by getJsonParamForSaveDraftAfterOrder, using the order flag
     * the session held before the order.
     */
    public void saveDraftAfterOrder(int flag) {
        if (selectedProduceListItemAdapterNew != null) {
            if (Utils.isNetworkAvailable(context)) {
                if (selectedProduceListItemAdapterNew.getProductList().size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("PARAM", getJsonParamForSaveDraftAfterOrder(flag).toString());
                    JobIntentService.enqueueWork(context, SaveDraftJobIntentService.class, 1000, intent);
                }
            }
        }

    }

    @OnClick(R.id.txtChangeOutlet)
    public void changeOutlet() {
        startActivity(new Intent(context, GetOutletActivity.class));
        getActivity().finish();
    }

    /**
     * Does more than build JSON: it clears the stored PO number, resets the comment and PO labels
     * to their bare prefixes, and sets every adapter item's quantity to "0". The payload carries
     * an empty comment and PO, the given flag, and quantity 0 for each item code; three cart items
     * give three entries with quantity 0.
     */
    public JSONObject getJsonParamForSaveDraftAfterOrder(int flag) {
        JSONObject json = new JSONObject();
        try {
            userSession.setPONumber("");
            txtViewComment.setText("Comments: ");
            txtViewPONumber.setText("PO Number: ");

            json.put(Const.KEY_USER_ID, userSession.getUserId());
            json.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            json.put(Const.KEY_COMMENT, "");
            json.put("po_number", "");
            json.put(Const.KEY_ORDER_FLAG, flag);
            // the draft is cleared once the order is placed
            JSONArray jsonArray = new JSONArray();
            ArrayList<SelectedItemModel.CartItem> tmpList = selectedProduceListItemAdapterNew.getProductList();

            for (int i = 0; i < tmpList.size(); i++) {
                JSONObject innerJsonObject = new JSONObject();
                innerJsonObject.put(Const.KEY_QUANTITY, 0);
                innerJsonObject.put(Const.KEY_ITEM_CODE, tmpList.get(i).getItemCode());
                tmpList.get(i).setQuantity("0");
                jsonArray.put(innerJsonObject);
            }
            json.put(Const.KEY_CART_ITEM, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        return json;
    }

    /**
     * Builds the draft payload from the adapter's current list, with the session's order flag, and
     * adds the comment key only when the comment is not empty.
     */
    public JSONObject getJsonParamForSaveDraft() {
        JSONObject json = new JSONObject();
        try {
            json.put(Const.KEY_USER_ID, userSession.getUserId());
            json.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            json.put(Const.KEY_ORDER_FLAG, userSession.getOrderFlag());
            if (comment.length() > 0)
                json.put(Const.KEY_COMMENT, comment);
            JSONArray jsonArray = new JSONArray();
            ArrayList<SelectedItemModel.CartItem> tmpList = selectedProduceListItemAdapterNew.getProductList();
            for (int j = 0; j < tmpList.size(); j++) {
                // An item with an empty quantity is sent as 0, so each item code still appears;
                // quantities "2" and "" give entries 2 and 0.
                if (tmpList.get(j).getQuantity().length() > 0) {
                    JSONObject innerJsonObject = new JSONObject();
                    innerJsonObject.put(Const.KEY_QUANTITY, tmpList.get(j).getQuantity());
                    innerJsonObject.put(Const.KEY_ITEM_CODE, tmpList.get(j).getItemCode());
                    jsonArray.put(innerJsonObject);
                } else {
                    JSONObject innerJsonObject = new JSONObject();
                    innerJsonObject.put(Const.KEY_QUANTITY, 0);
                    innerJsonObject.put(Const.KEY_ITEM_CODE, tmpList.get(j).getItemCode());
                    jsonArray.put(innerJsonObject);
                }
            }
            json.put(Const.KEY_CART_ITEM, jsonArray);
            Log.e("Output", jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        return json;
    }

    /**
     * The span range 0 to 10 needs a link string of at least ten characters, or setSpan throws.
     * LinkMovementMethod is what lets the ClickableSpan react to taps.
     */
    private void SpannableTextView() {
        SpannableString spannableString = new SpannableString(getString(R.string.link_add_product));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ((DashBoardActivity) context).removeFragment();
                ((DashBoardActivity) context).startFragment(new SearchProductFragment());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The underline is removed, so the link shows only through its colour.
                ds.setUnderlineText(false);
            }

        };
        spannableString.setSpan(clickableSpan, 0, 10, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ec1e25")), 0, 10, 0);
        txtLinkSearchProduct.setMovementMethod(LinkMovementMethod.getInstance());
        txtLinkSearchProduct.setText(spannableString, TextView.BufferType.SPANNABLE);
        txtLinkSearchProduct.setSelected(true);
    }

    /**
     * Builds a full-width, cancelable dialog without a title that holds an HTML body and, when a
     * banner URL is given, an image. Picasso loads the image while skipping both disk and memory
     * caches, so the URL is always fetched from the network. The dialog is kept in the
     * customDialog field.
     */
    public void showFeaturedItem(Activity activity, String content, String featuredBanner) {
        try {
            customDialog = new CustomDialog(activity);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.alert_featured_product);
            customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            WebView webView = customDialog.findViewById(R.id.webView);
            ImageView featuredImage = customDialog.findViewById(R.id.ivFeatured);
            if (featuredBanner.length() > 0) {
                Picasso.with(activity).load(featuredBanner).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(featuredImage);
            }
            showCMSData(content, webView);
            customDialog.show();
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
    }

    /**
     * Wraps the content in a justified HTML body and loads it from a string. The WebViewClient
     * keeps link navigation inside this WebView, and the transparent background lets the dialog
     * show through.
     */
    private static void showCMSData(String value, WebView webView) {
        String data = String.format("<html> <center> <body style=\"text-align:justify\"> %s </body></Html>", value);
        webView.loadData(data, "text/html", "UTF-8");
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Adds up the cart lines, adds a delivery charge when the rules below call for it, and hands
     * the result to showTotalPrice.
     */
    public void updateTotalPrice(boolean isVisisble) {
        try {
            double price = 0.0;
            for (int i = 0; i < selectedItemModel.getCartItems().size(); i++) {
                ArrayList<SelectedItemModel.CartItem> tmpProdList = selectedItemModel.getCartItems();
                // An item with an empty quantity or an empty price adds nothing to the subtotal.
                if (tmpProdList.get(i).getQuantity().length() > 0 && tmpProdList.get(i).getItem_price().length() > 0) {
                    // a set portion multiplies the price of the quantity
                    double tPrice = 0.0;
                    // Example: price "2.50", quantity "4" and portion "0.5" give 5.0; with a null
                    // or "0.00" portion, the same item gives price times quantity, 10.0.
                    if (tmpProdList.get(i).getPortion() != null && !tmpProdList.get(i).getPortion().equals("0.00")) {
                        tPrice = Double.valueOf(tmpProdList.get(i).getItem_price()) * Double.valueOf(tmpProdList.get(i).getQuantity());
                        tPrice = tPrice * (Double.valueOf(tmpProdList.get(i).getPortion()));
                    } else {
                        tPrice = Double.valueOf(tmpProdList.get(i).getItem_price());
                        tPrice = tPrice * (Double.valueOf(tmpProdList.get(i).getQuantity()));
                    }
                    price = price + tPrice;
                }
            }
            // The subtotal is saved before the delivery charge is added, so Edit Order passes on
            // only the value of the goods.
            priceBeforeaddDel = Double.valueOf(price);
            double minOrderValue = Double.valueOf(minimumOrderValue);
            double deliveryCharges = Double.valueOf(deliveryCharge);
            // The charge applies only when prices are shown, the order is not a pickup and the
            // subtotal is below the minimum. With a subtotal of 40, a minimum of 50 and a charge
            // of 10, the total becomes 50, while a subtotal of 50 pays no charge.
            if (isShowPrice == 1 && !isPickupSelected) {
                if (priceBeforeaddDel < minOrderValue) {
                    price = price + Double.valueOf(deliveryCharges);
                    relLayDeliveryCharge.setVisibility(View.VISIBLE);
                    viewLineTotalPrice.setVisibility(View.VISIBLE);

                    String currencySymbol = userSession.getCurrencySymbol();
                    txtViewDeliveryCharge.setText(currencySymbol + deliveryCharge);
                } else {
                    relLayDeliveryCharge.setVisibility(View.GONE);
                    viewLineTotalPrice.setVisibility(View.GONE);
                }
            } else {
                relLayDeliveryCharge.setVisibility(View.GONE);
                viewLineTotalPrice.setVisibility(View.GONE);
            }

            showTotalPrice(String.valueOf(price), isVisisble);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (NumberFormatException nfx) {
            nfx.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the total with the session's currency symbol on both the total label and the pay
     * button, and passes the same unformatted string to the activity.
     */
    public void showTotalPrice(String price, boolean isVisible) {
        try {
            if (isVisible) {
                llayPrice.setVisibility(View.GONE);
            } else {
                llayPrice.setVisibility(View.GONE);
            }
            double total = Double.valueOf(price);
            String currencySymbol = userSession.getCurrencySymbol();
            // A total of zero or less is shown as 0.00 instead of being formatted.
            if (total > 0) {
                txtTotalPrice.setText(currencySymbol + Utils.formatDecimalByString(Double.valueOf(price)));
                txtPlaceOrder.setText("Pay " + currencySymbol + Utils.formatDecimalByString(Double.valueOf(price)));
            } else {
                txtTotalPrice.setText(currencySymbol + "0.00");
                txtPlaceOrder.setText("Pay " + currencySymbol + "0.00");
            }
            ((DashBoardActivity) context).updateTotalPrice(price, isVisible);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.txtViewEditOrder)
    public void onClickEditOrder() {
    }

    /**
     * Adds one day to the current device date, returns it as yyyy-MM-dd and also stores it in
     * deliveryDate.
     */
    public String getTomorrowDate() {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = now.getTime();
        deliveryDate = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow);
        return deliveryDate;
    }

    /**
     * Converts yyyy-MM-dd text to dd/MM/yyyy and returns null when the input does not parse.
     */
    public String showDateInFormat(String date) {
        SimpleDateFormat formatterOld1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatterNew1 = new SimpleDateFormat("dd/MM/yyyy");
        Date date1;
        String strDate = null;
        try {
            date1 = formatterOld1.parse(date);
            strDate = formatterNew1.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * Converts dd/MM/yyyy text to yyyy-MM-dd and returns null for text that does not parse,
     * including an empty deliveryDate.
     */
    public String sendDateInFormat(String date) {
        SimpleDateFormat formatterOld1 = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat formatterNew1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date1;
        String strDate = null;
        try {
            date1 = formatterOld1.parse(date);
            strDate = formatterNew1.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * Returns true only when the start date is strictly earlier than the end date; equal dates or
     * text that does not parse give false.
     */
    public boolean isSavedDatePassed(String startDate, String endDate) {
        boolean statusDate = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date startingDate = sdf.parse(startDate);
            Date endingDate = sdf.parse(endDate);
            if (startingDate.before(endingDate)) {
                statusDate = true;
            } else {
                statusDate = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return statusDate;
    }

    /**
     * The dialog cannot be cancelled, so the user must choose Confirm, which sets productTypeValue
     * to 1, or Cancel, which sets it to 0.
     */
    public void showProductListAtoZOrder(Activity activity) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage(activity.getString(R.string.atoz_order_msg)).setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        productTypeValue = 1;
                        dialog.dismiss();
                    }
                })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            productTypeValue = 0;
                            dialog.dismiss();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            // The dialog buttons exist only after show, so the all-caps setting is changed
            // afterwards.
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
    }

    /**
     * Posts the getJsonParam payload while a progress bar is shown, then acts on the server's
     * status. Retrofit delivers these callbacks on the main thread, so the views can be updated
     * directly.
     */
    public void getPlaceOrderResponse() {
        if (expiryDate != null) {
            if (expiryDate.contains("/")) {
                expiryDate.split("/");
            }
        }
        Log.e("Payment Request",selectedItemModel.toString());
        ProgressBar.startProgressBar(context);
        // The body is the JSON text of getJsonParam, sent as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), getJsonParam().toString());
        ApiAdapter.getApiService().userOrder("application/json", "no-cache", requestBody).enqueue(new Callback<OrderView>() {
            @Override
            public void onResponse(Call<OrderView> call, Response<OrderView> response) {
                ProgressBar.stop();
                try {
                    OrderView dataSet = response.body();
                    // Status 1 means success, 0 carries a message from the server, and 2 means an
                    // inactive user. Any other status, or a null body through the caught
                    // NullPointerException, shows the generic server error.
                    if (dataSet.getStatus() == 1) {
                        userSession.setComment("");
                        userSession.saveOrderDate("");
                        userSession.saveIsPickupDeliveryOption(isPickupSelected);
                        // The order flag is read before it is reset to 0, so the cleared draft is
                        // saved under the flag this order used.
                        int orderFlag = userSession.getOrderFlag();
                        userSession.setOrderFlag(0);
                        saveDraftAfterOrder(orderFlag);
                        AlertDialogManager.showMessageAndFinish((Activity) context, dataSet.getMessage(), context.getString(R.string.thank_you), dataSet.getOutlets());
                    } else if (dataSet.getStatus() == 0) {
                        SnackNotify.showMessage(dataSet.getMessage(), rootView);
                    } else if (dataSet.getStatus() == 2) {
                        AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, dataSet.getMessage());
                    } else {
                        SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
                    }
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                    SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
                }
            }

            @Override
            public void onFailure(Call<OrderView> call, Throwable t) {
                // The progress bar is stopped on this path too, as in onResponse, so it is
                // dismissed after a network error.
                ProgressBar.stop();
                t.printStackTrace();
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
            }
        });
    }

    /**
     * Builds the order request: user, client code, app and order type, card details read straight
     * from the fields, comment, PO number, delivery date, delivery or pickup type, and the cart
     * lines.
     */
    public JSONObject getJsonParam() {
        JSONObject json = new JSONObject();
        try {
            if (expiryDate != null) {
                if (expiryDate.contains("/")) {
                    expiryDate.split("/");
                }
            }
            json.put(Const.KEY_USER_ID, userSession.getUserId());
            json.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

            // retail customers order through the retail app type
            if (userSession.getIsRetailCustomer() == 1) {
                json.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
            } else {
                json.put(Const.APP_TYPE, Const.VALUE_TYPE);
            }
            json.put(Const.KEY_TYPE, Const.VALUE_TYPE);
            // The spaces added by the grouping watcher are removed, so "1234 5678" is sent as
            // "12345678".
            json.put("CardNumber", edtTextCardNumber.getText().toString().replace(" ", ""));
            json.put("Cvc", edtTextCVV.getText().toString());
            json.put("ExpiryMonth",selectedMonth);
            json.put("ExpiryYear", selectedYear);
            json.put("CardHolderName", edtTextCardHolderName.getText().toString());

            // The comment key is added only for a non-empty comment, whereas po_number is always
            // present and is an empty string when none was given.
            if (comment.length() > 0)
                json.put(Const.KEY_COMMENT, comment);
            if (poNumber.length() > 0)
                json.put("po_number", poNumber);
            else
                json.put("po_number", "");
            // When sendDateInFormat returns null, org.json removes the key rather than storing a
            // null, so no delivery date is sent.
            json.put(Const.KEY_DELIVERY_DATE, sendDateInFormat(deliveryDate));
            if (isPickupSelected) {
                json.put(Const.KEY_DELIVERY_TYPE, Const.KEY_PICKUP);
            } else {
                json.put(Const.KEY_DELIVERY_TYPE, Const.KEY_DELIVERY);
            }
            JSONArray jsonArray = new JSONArray();
            // Cart lines come from selectedItemModel, each with item code, inventory id and
            // quantity as stored, including empty quantities.
            for (int i = 0; i < selectedItemModel.getCartItems().size(); i++) {
                JSONObject innerJsonObject = new JSONObject();
                innerJsonObject.put(Const.KEY_ITEM_CODE, selectedItemModel.getCartItems().get(i).getItemCode());
                innerJsonObject.put(Const.INVENTORY_ID, selectedItemModel.getCartItems().get(i).getInventory_id());
                innerJsonObject.put(Const.KEY_QUANTITY, selectedItemModel.getCartItems().get(i).getQuantity());
                jsonArray.put(innerJsonObject);
            }
            json.put(Const.KEY_CART_ITEM, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        return json;
    }

    /**
     * Shows a confirmation dialog whose confirm button posts itemsJson through
     * getPlaceOrderResponse_forWhole. A button text of "Ok", in any letter case, hides Cancel,
     * leaving only confirm and the close icon.
     */
    public void showConfirmationMessage(Activity activity, OnClickConfirmation onClickConfirmation, String buttonText, String message) {
        try {
            // This local dialog hides the customDialog field, so the listeners below dismiss only
            // this dialog and leave any featured dialog stored in the field alone.
            CustomDialog customDialog = new CustomDialog(activity);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.alert_dialog_confirm);
            customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView cancelBtn = customDialog.findViewById(R.id.cancel_btn);
            TextView orderMessage = customDialog.findViewById(R.id.order_message);
            TextView txtConfirm = customDialog.findViewById(R.id.txtConfirm);
            TextView txtCancel = customDialog.findViewById(R.id.txtCancel);
            FontHelper.applyFont(activity, orderMessage, FontHelper.FontType.FONTROMED);
            FontHelper.applyFont(activity, txtConfirm, FontHelper.FontType.FONTROMED);
            FontHelper.applyFont(activity, txtCancel, FontHelper.FontType.FONTROMED);

            // Any other button text keeps Cancel visible, and the confirm button shows that text.
            if (buttonText.equalsIgnoreCase("Ok")) {
                txtCancel.setVisibility(View.GONE);
            } else {
                txtCancel.setVisibility(View.VISIBLE);
            }
            txtConfirm.setText(buttonText);
            orderMessage.setText(message);

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });
            txtConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPlaceOrderResponse_forWhole();
                    customDialog.dismiss();
                }
            });
            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });

            customDialog.show();

        } catch (
                RuntimeException re) {
            re.printStackTrace();
        }
    }

    /**
     * Sends the original cart JSON from the arguments as the request body instead of building a
     * payload with getJsonParam, so no card, comment or date fields are added here.
     */
    public void getPlaceOrderResponse_forWhole() {
        ProgressBar.startProgressBar(context);
        // itemsJson must hold the full order body, since it is posted exactly as received.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), itemsJson);
        ApiAdapter.getApiService().userOrder("application/json", "no-cache", requestBody).enqueue(new Callback<OrderView>() {
            @Override
            public void onResponse(Call<OrderView> call, Response<OrderView> response) {
                ProgressBar.stop();
                try {
                    OrderView dataSet = response.body();
                    if (dataSet.getStatus() == 1) {
                        userSession.setComment("");
                        userSession.saveOrderDate("");
                        userSession.saveIsPickupDeliveryOption(isPickupSelected);
                        int orderFlag = userSession.getOrderFlag();
                        userSession.setOrderFlag(0);
                        saveDraftAfterOrder(orderFlag);
                        // On success it clears the session's order state and saves the cleared
                        // draft, as getPlaceOrderResponse does, then shows the thank-you message
                        // and removes this fragment from the activity.
                        AlertDialogManager.showMessage((Activity) context, dataSet.getMessage(), context.getString(R.string.thank_you), dataSet.getOutlets());
                        ((DashBoardActivity) context).removeFragment();
                    } else if (dataSet.getStatus() == 0) {
                        SnackNotify.showMessage(dataSet.getMessage(), rootView);
                    } else if (dataSet.getStatus() == 2) {
                        AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, dataSet.getMessage());
                    } else {
                        SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
                    }
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                    SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
                }
            }

            @Override
            public void onFailure(Call<OrderView> call, Throwable t) {
                ProgressBar.stop();
                t.printStackTrace();
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
            }
        });
    }
}
