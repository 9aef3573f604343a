/*
 * Loads the signed-in user's produce list from the server and shows it in a RecyclerView, either
 * as one flat list or split into category tabs, so the user can enter quantities, drag items into
 * a new order, pick delivery or pickup, and move on to the order confirmation screen. onCreateView
 * binds the views, builds the adapter and the retry callbacks, then starts getProductList. Its
 * response goes to setData, which fills the shared `data` model and either `items` or the tab
 * list, then sets up every part of the screen. Public methods such as onItemMove,
 * setQuantityInAllItems and setDeleteInAllItems change `data` in place so it matches the adapter's
 * list. Draft state is stored in UserSession and sent through SaveDraftJobIntentService, and
 * orders are posted with the cart JSON built by getJsonParam.
 */
package com.selravex.quickb2b.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.JobIntentService;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.selravex.quickb2b.R;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.activity.GetOutletActivity;
import com.selravex.quickb2b.adapter.ProduceListAdapter;
import com.selravex.quickb2b.calender.AlertDialogCalender;
import com.selravex.quickb2b.fragment.search_product.SearchProductFragment;
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.CustomDialog;
import com.selravex.quickb2b.helper.ExpandableTextView;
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
import com.selravex.quickb2b.object.GetUserItemsListResponseModel;
import com.selravex.quickb2b.object.OrderView;
import com.selravex.quickb2b.object.ProduceListItem;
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
import java.util.Collections;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most handlers here read `data`, so they assume a successful list response has already arrived;
 * the view fields are filled by ButterKnife.bind in onCreateView.
 */
public class MyProduceListFragment extends Fragment {

    @BindView(R.id.llayMain)
    LinearLayout llayMain;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.activity_main_nestedscrollview)
    NestedScrollView activity_main_nestedscrollview;

    @BindView(R.id.rlyBusinessName)
    RelativeLayout rlyBusinessName;

    @BindView(R.id.rlyImageHome)
    RelativeLayout rlyImageHome;

    @BindView(R.id.txtBusinessName)
    TextView txtBusinessName;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.rlyCalender)
    RelativeLayout rlyCalender;

    @BindView(R.id.imgViewCalender)
    ImageView imgViewCalender;

    @BindView(R.id.txtCalender)
    TextView txtCalender;

    @BindView(R.id.edtComment)
    EditText edtComment;

    @BindView(R.id.edtPONumber)
    EditText edtPONumber;

    @BindView(R.id.txtPlaceOrder)
    TextView txtPlaceOrder;

    @BindView(R.id.llayNoProduct)
    LinearLayout llayNoProduct;

    @BindView(R.id.txtLinkSearchProduct)
    TextView txtLinkSearchProduct;

    @BindView(R.id.linlayPickupDelivery)
    LinearLayout linlayPickupDelivery;

    @BindView(R.id.framePONumber)
    FrameLayout framePONumber;

    @BindView(R.id.radioButtonDelivery)
    RadioButton radioButtonDelivery;

    @BindView(R.id.radioButtonPickup)
    RadioButton radioButtonPickup;

    @BindView(R.id.txtViewPickupText)
    TextView txtViewPickupText;

    @BindView(R.id.frameKeyboardAbove)
    FrameLayout frameKeyboardAbove;

    @BindView(R.id.ivDone)
    ImageView ivDone;

    @BindView(R.id.rootView)
    CoordinatorLayout rootView;

    @BindView(R.id.txtTitleDeliveryDate)
    TextView txtTitleDeliveryDate;

    @BindView(R.id.txtViewCall)
    TextView txtViewCall;

    /**
     * Created in onCreateView; it places the order only when the confirmation reports true, and
     * does nothing on false.
     */
    OnClickConfirmation confirmationOrder;
    /**
     * Passed to SnackNotify.checkConnection when the device is offline so the snackbar's retry
     * action can repeat the list request.
     */
    OnClickInterface retryGetList;
    OnClickInterface retryFeatured;
    /**
     * Retry hook for placing an order; like the other retry hooks, it just calls the same entry
     * method again, which checks the network again.
     */
    OnClickInterface retryOrder;
    OnClickInterface retrySaveDraft;
    /**
     * Empty until the first status-1 list response. The adapter is built with this empty value and
     * gets the real symbol later through setProductList.
     */
    String currencySymbol = "";
    String currencyCode = "";
    ProduceListAdapter adapter;
    Context context;
    /**
     * Last list response from the server. It stays null until callGetProductList succeeds, and the
     * order, draft, total and tab code all read it, so those paths need a loaded list.
     */
    GetUserItemsListResponseModel data;
    /**
     * Flat list used when the response has no categories. setData replaces it with a new list on
     * every load, so the adapter gets it again through setProductList.
     */
    ArrayList<ProduceListItem> items;
    /**
     * Rows of the tab shown right now, rebuilt from scratch in setRecycler_ForTab each time a tab
     * is chosen.
     */
    ArrayList<ProduceListItem> items_ForTab;
    UserSession userSession;
    CustomDialog customDialog;
    String featuredImageUrl;
    FeaturedProductListener productListener;
    /**
     * Phone number shown in the pickup hint and dialled by call(); an empty value makes the hint
     * show without a number.
     */
    String pickupContact = "";
    /**
     * Kept in step with UserSession, so the delivery or pickup choice survives leaving and
     * reopening the screen.
     */
    boolean isPickupSelected = false;
    /**
     * Stays false until setRecycler_ForTab has run once. The tab listener ignores selections made
     * before that, such as the ones that happen while setTab is still adding tabs.
     */
    boolean isTabListSet = false;
    /**
     * Set to true once the user confirms the A-to-Z dialog; while true, list responses skip
     * DashBoardActivity.setAppName.
     */
    boolean isRefreshWhenConfirm = false;
    /**
     * Chosen delivery date in yyyy-MM-dd form, as showDateInFormat expects. An empty string means
     * "next delivery" and is sent as-is in the order and saved draft.
     */
    String deliveryDate = "";
    /**
     * A value of 1 turns on the calendar picker, shows the calendar icon and makes placeOrder
     * demand a date text. A value of 0 hides the icon and lets retail customers order without a
     * date.
     */
    int routeAssigned;
    /**
     * A value of 0 hides the whole date row. Any other value shows it, unless pickup is selected.
     */
    int showOrderDate = 0;
    /**
     * Tracks the selected tab. SimpleItemTouchHelperCallback allows dragging only while this is 0.
     */
    int selectedTabPos = 0;
    String deliveryCharge, minimumOrderValue;
    /**
     * Sent as KEY_RESET with each list request. The A-to-Z dialog sets it to 1 on confirm and to 0
     * on cancel or close, and it keeps that value for later reloads and retries.
     */
    int productTypeValue = 0;
    /**
     * Weekday delivery flags copied from the response's DeliveryAvailable block and passed as-is
     * to the delivery calendar.
     */
    int mon, tue, wed, thu, fri, sat, sun;
    /**
     * The pickup/delivery selector is shown only when this is 1 and the user is a retail customer.
     */
    int show_pickup;
    /**
     * Parsed from the response's show-price string. It stays 0 until setData runs, so the toolbar
     * call in onCreateView always passes 0.
     */
    int isShowPrice;
    int isShowImage = 0;

    /**
     * Makes sure the A-to-Z dialog opens at most once per fragment instance, even though a
     * confirmed dialog reloads the list and runs setData again.
     */
    boolean dontShowPopupForATOZOrder = false;

    /**
     * Sets up views, fonts, the tab listener, the adapter with drag support and the callbacks,
     * then starts the first list load. Everything that depends on the server is set up later in
     * setData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Resize mode makes the window shrink when the keyboard opens, so the comment and PO
        // fields at the bottom can still scroll into view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View v = inflater.inflate(R.layout.fragment_my_produce_list, container, false);
        context = v.getContext();
        // Binding must come before any view use, including the @OnCheckedChanged handler that the
        // setChecked calls below can trigger.
        ButterKnife.bind(this, v);
        userSession = new UserSession(context);
        setFont();
        // Restores the saved pickup or delivery choice. Pickup shows the hint and hides the date
        // row; delivery does the opposite.
        isPickupSelected = userSession.getIsPickupDeliveryOptionSelected();
        if (isPickupSelected) {
            txtViewPickupText.setVisibility(View.VISIBLE);
            rlyCalender.setVisibility(View.GONE);
            isPickupSelected = true;
            radioButtonPickup.setChecked(true);
            radioButtonDelivery.setChecked(false);
        } else {
            txtViewPickupText.setVisibility(View.GONE);
            rlyCalender.setVisibility(View.VISIBLE);
            isPickupSelected = false;
            radioButtonPickup.setChecked(false);
            radioButtonDelivery.setChecked(true);
        }
        // Hiding the cursor and clearing focus stops the comment box from grabbing focus and
        // opening the keyboard when the screen first shows.
        edtComment.clearFocus();
        edtComment.setCursorVisible(false);

        // Reset on each new view so a fresh screen calls setAppName again after its first load.
        isRefreshWhenConfirm = false;
        FontHelper.applyFont(getActivity(), txtTitleDeliveryDate, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), edtComment, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), edtPONumber, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), txtCalender, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), txtPlaceOrder, FontHelper.FontType.FONTROMED);


        ((DashBoardActivity) getActivity()).hideShowPriceFromToolbar(true, isShowPrice, true);

        // The date text starts as the "next delivery" label, and deliveryDate starts empty to
        // match. placeOrder only checks that this text is not empty.
        txtCalender.setText(getString(R.string.str_next_delivery));
        deliveryDate = "";
        // Both lists start empty so the adapter can be built before any data arrives.
        items = new ArrayList<>();
        items_ForTab = new ArrayList<>();

        // Choosing a tab rebuilds the rows from that category in `data` and tells the adapter
        // which category it now shows. Before the first setRecycler_ForTab, only the position is
        // stored.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("SelectedTabPosition", tab.getPosition() + "");
                selectedTabPos = tab.getPosition();
                if (isTabListSet) {
                    setRecycler_ForTab(data.getDataWithCategory(), tab.getPosition());
                    adapter.selectedCategoryTabPosition(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The first child of a TabLayout holds the tab views. When it is a LinearLayout, a thin
        // coloured divider with 25 px padding is drawn between tabs.
        View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {

            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.btn_color_with_alpha));
            // A 2 by 1 px shape; with SHOW_DIVIDER_MIDDLE it is drawn only between tabs, not
            // before the first or after the last.
            drawable.setSize(2, 1);

            ((LinearLayout) root).setDividerPadding(25);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }


        LinearLayoutManager llm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list sits inside a NestedScrollView, so the RecyclerView's own nested scrolling is
        // turned off and the outer view handles scrolling.
        recyclerView.setNestedScrollingEnabled(false);

        // Built with empty values for the list, currency and image flag. setData and
        // setRecycler_ForTab later pass the real values through setProductList.
        adapter = new ProduceListAdapter(context, items, rootView, this, isShowImage, currencySymbol);

        // Long-press drag goes through SimpleItemTouchHelperCallback, which decides per row and
        // per tab whether the row can move.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        // Builds the "add product" link that is shown while the list is empty.
        SpannableTextView();


        // Each retry hook repeats its own entry method, so the network check runs again before any
        // new request.
        retryGetList = new OnClickInterface() {
            @Override
            public void onClick() {
                getProductList();
            }
        };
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

        // Opens the featured-item dialog only when the helper returns some text or an image path;
        // when both are empty, no dialog is shown.
        productListener = new FeaturedProductListener() {
            @Override
            public void getData(String textContent, String imagePath) {
                if (textContent.length() > 0 || imagePath.length() > 0) {
                    showFeaturedItem((Activity) context, textContent, imagePath);
                }
            }
        };
        // Starts the first load. Its async response reaches setData, or the empty-state branch
        // when the status is not 1.
        getProductList();


        // Runs doOrder only when the confirmation is positive.
        confirmationOrder = new OnClickConfirmation() {
            @Override
            public void isConfirmed(boolean isOrder) {
                if (isOrder) {
                    doOrder();
                }
            }
        };
        return v;
    }

    /**
     * Applies the regular font to the pickup hint.
     */
    public void setFont() {
        FontHelper.applyFont(getActivity(), txtViewPickupText, FontHelper.FontType.FONT);
    }

    /**
     * The keyboard watcher needs the bound rootView, so it is set up after the view exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handlingKeyBoard();
    }

    /**
     * Opens the delivery calendar for logged-in users, and only when a route is assigned;
     * otherwise the tap does nothing. Guests see the login prompt instead.
     */
    @OnClick(R.id.rlyCalender)
    public void rlyCalenderClick() {
        if (userSession.isUserLogin()) {
            if (routeAssigned == 1) {
                AlertDialogCalender alertDialogCalender = new AlertDialogCalender();
                alertDialogCalender.showDeliveryCalendar(getActivity(), data.getDeliveryAvailableDates(),
                        mon, tue, wed, thu, fri, sat, sun,
                        new AlertDialogCalender.GetCalenderDate() {
                            @Override
                            public void getDate(String date) {
                                // The calendar reports "next delivery" with the same label string,
                                // which clears the chosen date. Any other value is a yyyy-MM-dd
                                // date that is stored and then shown as dd/MM/yyyy.
                                if (date.equals(getString(R.string.str_next_delivery))) {
                                    deliveryDate = "";
                                    txtCalender.setText(getString(R.string.str_next_delivery));
                                } else {
                                    deliveryDate = date;
                                    txtCalender.setText(showDateInFormat(deliveryDate));
                                }
                            }
                        });
            }
        } else {
            AlertDialogManager.loginAlert(getActivity());
        }

    }


    /**
     * Checks the order before opening the confirmation screen. At least one quantity must be above
     * zero. Retail customers can skip the date when they choose pickup or have no route. Everyone
     * else needs a non-empty date text.
     */
    @OnClick(R.id.txtPlaceOrder)
    public void placeOrder() {
        Utils.hideSoftKeyboard(getActivity());
        // When routeAssigned is 1, setData leaves the date text empty, so a missing date fails
        // here until the user picks one.
        if (isQtyGreaterThenZero()) {
            if (userSession.getIsRetailCustomer() == 1) {
                // For a retail customer with pickup selected, the date text is never checked, even
                // when it is empty.
                if (isPickupSelected || routeAssigned == 0) {
                    goToNext();
                } else {
                    if (routeAssigned == 1 && txtCalender.getText().toString().length() > 0) {
                        goToNext();
                    } else {
                        AlertDialogManager.showAlertMessageWithBlack
                                ((Activity) context, getString(R.string.no_dispatched_date_selected));
                    }
                }
            } else {
                // Non-retail customers are checked only on the date text. The "next delivery"
                // label counts as a date, so with routeAssigned 0 they pass.
                if (txtCalender.getText().toString().length() > 0) {
                    goToNext();
                } else {
                    AlertDialogManager.showAlertMessageWithBlack
                            ((Activity) context, getString(R.string.no_dispatched_date_selected));
                }
            }
        } else {
            AlertDialogManager.showAlertMessageWithBlack((Activity) context, getString(R.string.alert_no_product_for_order));
        }
    }

    /**
     * Calls the activity's saveDraft, then passes the cart JSON and the order settings to
     * SelectedProduceListFragment as arguments and opens it.
     */
    private void goToNext() {
        DashBoardActivity activity = ((DashBoardActivity) context);
        activity.saveDraft();

        SelectedProduceListFragment selectedListFragment = new SelectedProduceListFragment();
        Bundle bundle = new Bundle();
        // getJsonParam reads the on-screen quantities at this moment. The same JSON text is built
        // again for the second key below, so both keys carry identical cart data.
        bundle.putSerializable(Const.KEY_ARRAY_LIST_ITEMS, getJsonParam().toString());
        // Passes the shown date text (dd/MM/yyyy, the "next delivery" label, or empty), not the
        // yyyy-MM-dd deliveryDate.
        bundle.putString(Const.KEY_DELIVERY_DATE_AR, String.valueOf(txtCalender.getText()));
        bundle.putString(Const.KEY_PO_NUMBER_AR, String.valueOf(edtPONumber.getText()));
        bundle.putString(Const.KEY_COMMENT_AR, String.valueOf(edtComment.getText()));
        bundle.putInt(Const.KEY_SHOW_PRICE_AR, isShowPrice);
        bundle.putInt(Const.KEY_SHOW_IMAGE, isShowImage);
        bundle.putInt(Const.KEY_SHOW_PO, data.getShowPo());
        bundle.putBoolean(Const.KEY_IS_PICKUP_SELECTED, isPickupSelected);
        bundle.putString(Const.KEY_PICKUP_CONTACT, pickupContact);
        bundle.putString(Const.KEY_DELIVERY_CHARGE, deliveryCharge);
        bundle.putString(Const.KEY_MINIMUM_ORDER_VALUE, minimumOrderValue);
        bundle.putSerializable(Const.KEY_PRODUCE_LIST_MODEL, getJsonParam().toString());
        selectedListFragment.setArguments(bundle);
        ((DashBoardActivity) context).startFragment(selectedListFragment);
    }

    /**
     * The Done button hides its bar above the keyboard and closes the keyboard for whichever view
     * has focus. With nothing focused, only the bar is hidden.
     */
    @OnClick(R.id.ivDone)
    public void ivDoneOnClick() {
        frameKeyboardAbove.setVisibility(View.GONE);
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Both keyboard events hide the bar above the keyboard, so with this watcher in place the bar
     * stays hidden whether the keyboard opens or closes.
     */
    private void handlingKeyBoard() {
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(rootView);
        softKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                frameKeyboardAbove.setVisibility(View.GONE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                frameKeyboardAbove.setVisibility(View.GONE);
            }
        });
    }

    /**
     * FeaturedHelper loads the featured content and passes it back through productListener, which
     * may open the featured dialog.
     */
    private void getFeaturedProduct() {
        if (Utils.isNetworkAvailable(context)) {
            FeaturedHelper featuredDataHelper = new FeaturedHelper(context, productListener, rootView, true);
            featuredDataHelper.getFeaturedProduct();
        } else {
            SnackNotify.checkConnection(retryFeatured, rootView);
        }
    }

    /**
     * Checks the network first. When offline, it shows a snackbar whose retry action comes back
     * here.
     */
    private void getProductList() {
        if (Utils.isNetworkAvailable(context)) {
            callGetProductList();
        } else {
            SnackNotify.checkConnection(retryGetList, rootView);
        }
    }

    /**
     * Posts the user id, the reset flag and the client and app type as JSON to the item-list
     * endpoint. It shows a progress bar that each callback path stops.
     */
    private void callGetProductList() {
        ProgressBar.startProgressBar(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
            // productTypeValue is sent under the reset key; it is 1 only after the user confirms
            // the A-to-Z dialog.
            jsonObject.put(Const.KEY_RESET, productTypeValue);
            jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            // Retail customers send a different app type value. The separate KEY_TYPE field below
            // always carries VALUE_TYPE.
            if (userSession.getIsRetailCustomer() == 1) {
                jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
            } else {
                jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE);
            }
            jsonObject.put(Const.KEY_TYPE, Const.VALUE_TYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("request", jsonObject.toString());
        RequestBody bodyRequest = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        Call<GetUserItemsListResponseModel> responseCall = ApiAdapter.getApiService().getUserItemList(
                "application/json",
                "no-cache",
                bodyRequest);

        // Retrofit's enqueue runs the request in the background and delivers onResponse or
        // onFailure on the main thread, where views can be changed.
        responseCall.enqueue(new Callback<GetUserItemsListResponseModel>() {
            @Override
            public void onResponse(Call<GetUserItemsListResponseModel> call, Response<GetUserItemsListResponseModel> response) {
                ProgressBar.stop();
                // When the fragment is no longer attached to an activity, the response is dropped
                // after stopping the progress bar, since the code below needs the activity.
                if (getActivity() == null) {
                    return;
                }
                GetUserItemsListResponseModel responseModel = response.body();
                // A null body, for example from a non-success HTTP code, is treated as a server
                // error.
                if (responseModel == null) {
                    SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
                } else if (responseModel.getStatus() == 1) {
                    currencySymbol = responseModel.getCurrencySymbol();
                    userSession.setCurrencySymbol(responseModel.getCurrencySymbol());
                    userSession.setCurrencyCode(responseModel.getCurrencyCode());
                    setData(responseModel);
                    llayNoProduct.setVisibility(View.GONE);
                } else {
                    // For any other status, the app name is still saved, the featured content
                    // still loads, and the empty-list panel is shown.
                    userSession.saveAppName(responseModel.getAPPNAME());
                    if (!isRefreshWhenConfirm) {
                        ((DashBoardActivity) getActivity()).setAppName();
                    }
                    getFeaturedProduct();
                    llayNoProduct.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<GetUserItemsListResponseModel> call, Throwable t) {
                ProgressBar.stop();
                Log.e("csd", "cs");
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
            }
        });
    }

    /**
     * Stores the response as `data`, copies its settings into fields, and fills either the tabs or
     * the flat list. It then sets up every part of the screen according to the status.
     */
    public void setData(GetUserItemsListResponseModel responseModel) {
        this.data = responseModel;
        // Starts at -1, so if reading the status throws, the method reaches the final else branch
        // and shows a server error.
        int status = -1;
        int oultet_size = 0;
        boolean showPrice = false;
        String outletName = "";
        String showMessage = "";
        int showPo = 0;

        // Exceptions are caught around the whole parse. A failure partway, such as a non-numeric
        // show-image value, leaves the fields set before it and skips the rest of the parse.
        try {
            status = data.getStatus();
            if (status == 1) {
                String appname = data.getAPPNAME();
                userSession.saveAppName(appname);
                minimumOrderValue = data.getMinOrderValue();

                deliveryCharge = data.getDeliveryCharge();
                routeAssigned = data.getRouteAssigned();
                GetUserItemsListResponseModel.DeliveryAvailable deliveryAvailable = data.getDeliveryAvailable();
                mon = deliveryAvailable.getMon();
                tue = deliveryAvailable.getTue();
                wed = deliveryAvailable.getWed();
                thu = deliveryAvailable.getThu();
                fri = deliveryAvailable.getFri();
                sat = deliveryAvailable.getSat();
                sun = deliveryAvailable.getSun();

                pickupContact = data.getPickupContact();
                show_pickup = (data.getShowPickup());
                isShowImage = Integer.parseInt(data.getShowImage());
                // Also copied into a static field on DashBoardActivity, which other screens can
                // read.
                DashBoardActivity.isShowImage = isShowImage;
                featuredImageUrl = data.getFeaturedItemImage();
                oultet_size = data.getOutlets();
                outletName = data.getOutletName();
                // Any show-price value other than "0" counts as showing prices. A non-numeric
                // value would then fail parseInt a few lines later.
                showPrice = !data.getShowPrice().equals("0");
                // Reduced to 0 or 1: only an exact 1 from the server shows the PO field.
                showPo = data.getShowPo() == 1 ? 1 : 0;
                showOrderDate = data.getShowDelivery();
                isShowPrice = Integer.parseInt(data.getShowPrice());
                // With categories, setTab builds the tabs and loads category 0 into the adapter.
                // Without them, the rows are built here and handed over further down.
                if (data.getCategoryExists() == 1) {
                    setTab(data.getDataWithCategory());
                } else {
                    // This local `data` hides the field of the same name inside this block and
                    // refers to the response's flat item list.
                    ArrayList<GetUserItemsListResponseModel.Datum> data = responseModel.getData();
                    items = new ArrayList<>();
                    // counter is the 1-based row number. specialTitlePos keeps the number of the
                    // last special-title row seen. For special-title flags [0,1,0] the rows get
                    // positions [0,2,2], so every row from the first special title onward has a
                    // position above 0.
                    int counter = 0, specialTitlePos = 0;
                    if (data != null) {
                        for (GetUserItemsListResponseModel.Datum datumGet : data) {
                            counter++;
                            ProduceListItem datum = new ProduceListItem();
                            datum.setProdCode(datumGet.getItemCode());
                            datum.setProdName(datumGet.getItemName());
                            datum.setStatus(datumGet.getStatus());
                            datum.setQty(datumGet.getQuantity());
                            datum.setItem_price(datumGet.getItemPrice());
                            datum.setPortion(datumGet.getPortion());
                            datum.setImage_description(datumGet.getImageDescription());
                            datum.setImage(datumGet.getImage());
                            datum.setThumb_image(datumGet.getThumbImage());
                            datum.setShow_price(isShowPrice);
                            if (datumGet.getUom() != null && !Utils.isEmptyOrNull(datumGet.getUom())) {
                                datum.setUom(datumGet.getUom());
                            } else {
                                datum.setUom("");
                            }
                            datum.setSpecial_title(datumGet.getSpecialTitle());
                            if (datum.getSpecial_title() == 1) {
                                specialTitlePos = counter;
                            }
                            datum.setSpecial_title_Pos(specialTitlePos);
                            datum.setSpecial_item_id(datumGet.getSpecialItemId());
                            datum.setIsDeleteItem(datumGet.getIsDelete());
                            items.add(datum);
                        }
                    }
                }
            } else if (status == 2) {
                showMessage = data.getMessage();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Skipped after an A-to-Z confirm reload, where isRefreshWhenConfirm is true.
        if (!isRefreshWhenConfirm) {
            ((DashBoardActivity) getActivity()).setAppName();
        }

        // This branch runs only for status 1 and sets up the PO field, calendar, pickup row, tabs,
        // saved draft values and outlet header.
        if (status == 1) {
            if (showPo != 0) {
                framePONumber.setVisibility(View.VISIBLE);
            } else {
                framePONumber.setVisibility(View.GONE);
            }
            ((DashBoardActivity) getActivity()).setFeaturedImage(featuredImageUrl);

            if (routeAssigned == 0) {
                imgViewCalender.setVisibility(View.GONE);
            } else {
                imgViewCalender.setVisibility(View.VISIBLE);
            }

            // The pickup/delivery choice appears only for retail customers whose response turns
            // pickup on. The hint includes the contact number when there is one.
            if (this.userSession.getIsRetailCustomer() == 1 && show_pickup == 1) {
                linlayPickupDelivery.setVisibility(View.VISIBLE);
                if (pickupContact.length() > 0) {
                    txtViewPickupText.setText("Please call " + pickupContact + " to arrange a pick up time");
                } else {
                    txtViewPickupText.setText("Please call to arrange a pick up time");
                }
            } else {
                linlayPickupDelivery.setVisibility(View.GONE);
            }

            llayMain.setVisibility(View.VISIBLE);

            // In category mode the adapter was already loaded by setTab, so only the flat list is
            // handed over here.
            if (data.getCategoryExists() == 0) {
                adapter.setProductList(items, isShowImage, 0, currencySymbol);
            }

            // The A-to-Z dialog needs a reset argument of 1 in the fragment arguments. The flag
            // stops it from opening again after the confirm reload.
            if (getArguments() != null && getArguments().containsKey(Const.KEY_RESET) && !dontShowPopupForATOZOrder) {
                if (getArguments().getInt(Const.KEY_RESET, 0) == 1) {
                    showProductListAtoZOrder(getActivity());
                    dontShowPopupForATOZOrder =true;
                }
            }

            // Passes false so the total updates silently; a guest gets no login prompt from this
            // call.
            calculateTotalPrice(showPrice, false);
            // With routeAssigned 1 the date text is cleared so the user must pick a date.
            // Otherwise it shows the "next delivery" label. In pickup mode the row stays hidden.
            if (showOrderDate == 0) {
                rlyCalender.setVisibility(View.GONE);
            } else {
                if (!isPickupSelected) {
                    rlyCalender.setVisibility(View.VISIBLE);
                }
                if (routeAssigned == 1) {
                    txtCalender.setText("");
                } else {
                    txtCalender.setText(getString(R.string.str_next_delivery));
                }
                deliveryDate = "";
            }
            // The tab bar shows only in category mode. In flat mode the empty panel shows when
            // there are no items.
            if (data.getCategoryExists() == 0) {
                tabLayout.setVisibility(View.GONE);
                if (items.size() > 0) {
                    llayNoProduct.setVisibility(View.INVISIBLE);
                } else {
                    llayNoProduct.setVisibility(View.VISIBLE);
                }
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }

            // Restores the comment and PO number saved by saveDraft.
            edtComment.setText(userSession.getComment());
            edtPONumber.setText(userSession.getPONumber());
            // A saved date is used only when it is not before tomorrow. For example, with tomorrow
            // as the limit, a saved date of today is ignored and the text set above stays.
            if (!TextUtils.isEmpty(userSession.getSavedOrderDate())) {
                if (!isSavedDatePassed(userSession.getSavedOrderDate(), getTomorrowDate())) {
                    String date = userSession.getSavedOrderDate();
                    if (date.equals("")) {
                        deliveryDate = "";
                        if (routeAssigned == 1) {
                            txtCalender.setText("");
                        } else {
                            txtCalender.setText(getString(R.string.str_next_delivery));
                        }
                    } else {
                        // A valid saved date is applied only when a route is assigned. Without a
                        // route, the screen falls back to "next delivery" and clears deliveryDate.
                        if (routeAssigned == 1) {
                            deliveryDate = date;
                            txtCalender.setText(showDateInFormat(date));
                        } else {
                            deliveryDate = "";
                            txtCalender.setText(getString(R.string.str_next_delivery));
                        }
                    }
                }
            }

            // With one outlet, the grey header shows the outlet name and the home image is hidden,
            // and the business name is saved as the outlet name. With several outlets, the home
            // image also shows.
            if (oultet_size == 1) {
                rlyBusinessName.setVisibility(View.VISIBLE);
                userSession.saveOutletName(userSession.getBusinessName());
                txtBusinessName.setVisibility(View.VISIBLE);
                rlyImageHome.setVisibility(View.GONE);
                FontHelper.applyFont(context, txtBusinessName, FontHelper.FontType.FONTROMED);
                txtBusinessName.setTextColor(ContextCompat.getColor(context, R.color.white));
                rlyBusinessName.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
                txtBusinessName.setText(outletName);
            } else if (oultet_size > 1) {
                txtBusinessName.setVisibility(View.VISIBLE);
                rlyImageHome.setVisibility(View.VISIBLE);
                FontHelper.applyFont(context, txtBusinessName, FontHelper.FontType.FONTROMED);
                txtBusinessName.setTextColor(ContextCompat.getColor(context, R.color.white));
                rlyBusinessName.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
                txtBusinessName.setText(outletName);
                rlyBusinessName.setVisibility(View.VISIBLE);
            } else {
                rlyBusinessName.setVisibility(View.GONE);
                txtBusinessName.setVisibility(View.VISIBLE);
                rlyImageHome.setVisibility(View.VISIBLE);
                FontHelper.applyFont(context, txtBusinessName, FontHelper.FontType.FONTROMED);
                txtBusinessName.setTextColor(ContextCompat.getColor(context, R.color.white));
                rlyBusinessName.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
                txtBusinessName.setText(outletName);
            }

            // Scrolls to the top so a reload starts at the first row.
            activity_main_nestedscrollview.scrollTo(0, 0);
            userSession.saveOutletSize(oultet_size);
            getFeaturedProduct();

        } else if (status == 0) {
            ProgressBar.stop();
            llayNoProduct.setVisibility(View.VISIBLE);
            rlyBusinessName.setVisibility(View.GONE);
            getFeaturedProduct();
        } else if (status == 2) {
            ProgressBar.stop();
            rlyBusinessName.setVisibility(View.GONE);
            AlertDialogManager.showAlertMessageToInActiveUser(getActivity(), showMessage);
        } else {
            ProgressBar.stop();
            rlyBusinessName.setVisibility(View.GONE);
            SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
        }
    }


    /**
     * Checks the network before posting the order. When offline, the snackbar retry calls this
     * method again.
     */
    private void doOrder() {
        if (Utils.isNetworkAvailable(context)) {
            getPlaceOrderResponse();
        } else {
            SnackNotify.checkConnection(retryOrder, rootView);
        }
    }


    /**
     * Saves the comment, date, pickup choice and PO number to the session first, so they are kept
     * even when offline. The cart is sent only when online and the adapter's list is not empty.
     */
    public void saveDraft() {
        if (adapter != null) {
            userSession.setComment(edtComment.getText().toString());
            userSession.saveOrderDate(deliveryDate);
            userSession.saveIsPickupDeliveryOption(isPickupSelected);
            if (edtPONumber.getText().toString().length() > 0) {
                userSession.setPONumber(edtPONumber.getText().toString());
            } else {
                userSession.setPONumber("");
            }
            // Job id 1000 is shared with saveDraftAfterOrder, so both kinds of draft work go to
            // the same JobIntentService queue.
            if (Utils.isNetworkAvailable(context)) {
                if (adapter.getProductList().size() > 0) {
                    Intent mServiceIntent = new Intent();
                    mServiceIntent.putExtra("PARAM", getJsonParamForSaveDraft().toString());
                    JobIntentService.enqueueWork(context, SaveDraftJobIntentService.class, 1000, mServiceIntent);
                }
            }
        }
    }


    /**
     * After a successful order, this sends every current item code with quantity 0, together with
     * the order flag saved before the order, to clear the server draft.
     */
    public void saveDraftAfterOrder(int flagSave) {
        if (adapter != null) {
            if (Utils.isNetworkAvailable(context)) {
                if (adapter.getProductList().size() > 0) {
                    Intent mServiceIntent = new Intent();
                    mServiceIntent.putExtra("PARAM", getJsonParamForSaveDraftAfterOrder(flagSave).toString());
                    JobIntentService.enqueueWork(context, SaveDraftJobIntentService.class, 1000, mServiceIntent);
                }
            }
        }
    }

    /**
     * Flat mode reads the quantity boxes of the on-screen rows by index and returns true at the
     * first value above 0, e.g. "1.5" passes but "0" or empty does not. Category mode scans every
     * category's model quantities.
     */
    private boolean isQtyGreaterThenZero() {
        if (data.getCategoryExists() == 0) {
            for (int i = 0; i < items.size(); i++) {
                View view = recyclerView.getChildAt(i);
                EditText edtTxtQty = view.findViewById(R.id.edtTxtQty);
                if (edtTxtQty.getText().toString().length() > 0 && Double.parseDouble(edtTxtQty.getText().toString()) > 0) {
                    return true;
                }
            }
        } else {
            // In category mode, a quantity in any category counts, not only in the tab shown.
            if (data.getDataWithCategory() != null) {
                for (GetUserItemsListResponseModel.DataWithCategory category : data.getDataWithCategory()) {
                    for (GetUserItemsListResponseModel.DataWithCategory.Datum datum : category.getData()) {
                        if (datum.getQuantity() > 0) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }


    /**
     * Only the newly checked button acts. It switches between the pickup hint and the date row and
     * saves the choice. Unchecking the other button does nothing here.
     */
    @OnCheckedChanged({R.id.radioButtonDelivery, R.id.radioButtonPickup})
    public void onRadioButtonCheckChanged(CompoundButton button, boolean checked) {
        if (checked) {

            switch (button.getId()) {
                case R.id.radioButtonDelivery: {
                    txtViewPickupText.setVisibility(View.GONE);
                    rlyCalender.setVisibility(View.VISIBLE);
                    isPickupSelected = false;
                    userSession.saveIsPickupDeliveryOption(false);
                    radioButtonPickup.setChecked(false);
                    radioButtonDelivery.setChecked(true);
                    break;
                }

                case R.id.radioButtonPickup: {
                    txtViewPickupText.setVisibility(View.VISIBLE);
                    rlyCalender.setVisibility(View.GONE);
                    isPickupSelected = true;
                    userSession.saveIsPickupDeliveryOption(true);
                    radioButtonPickup.setChecked(true);
                    radioButtonDelivery.setChecked(false);
                    break;
                }
            }
        }
    }

    /**
     * Opens the outlet chooser and finishes the host activity, so this screen is rebuilt when an
     * outlet is chosen.
     */
    @OnClick(R.id.txtChangeOutlet)
    public void changeOutlet() {
        startActivity(new Intent(context, GetOutletActivity.class));
        getActivity().finish();
    }

    /**
     * Builds the order JSON: user and type fields, optional comment, PO number, delivery date and
     * a cart array of items with a non-zero quantity. JSON or null errors are only logged, and the
     * partly built object is still returned.
     */
    public JSONObject getJsonParam() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
            jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            if (userSession.getIsRetailCustomer() == 1) {
                jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
            } else {
                jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE);
            }
            jsonObject.put(Const.KEY_TYPE, Const.VALUE_TYPE);
            // The comment key is left out entirely when the box is empty, but po_number is always
            // sent, as an empty string when blank.
            if (edtComment.getText().toString().length() > 0) {
                jsonObject.put(Const.KEY_COMMENT, edtComment.getText().toString());
            }
            if (edtPONumber.getText().toString().length() > 0) {
                jsonObject.put("po_number", edtPONumber.getText().toString());
            } else {
                jsonObject.put("po_number", "");
            }
            // An empty date is sent as an empty string, which means the next delivery.
            jsonObject.put(Const.KEY_DELIVERY_DATE, deliveryDate);
            JSONArray cart_items = new JSONArray();

            // Flat mode takes quantities from the EditTexts of the on-screen rows and the other
            // fields from `items` at the same index.
            if (data.getCategoryExists() == 0) {
                for (int i = 0; i < items.size(); i++) {
                    View view = recyclerView.getChildAt(i);
                    EditText edtTxtQty = view.findViewById(R.id.edtTxtQty);
                    EditText edtCommentProduct = view.findViewById(R.id.edtCommentProduct);
                    // Any non-zero quantity is added, and it is sent as the raw typed text.
                    if (edtTxtQty.getText().toString().length() > 0 && Double.parseDouble(edtTxtQty.getText().toString()) != 0) {
                        JSONObject item = new JSONObject();
                        item.put(Const.KEY_ITEM_CODE, items.get(i).getProdCode());
                        item.put(Const.KEY_ITEM_NAME, items.get(i).getProdName());
                        item.put(Const.KEY_ITEM_PRICE, items.get(i).getItem_price());
                        item.put(Const.INVENTORY_ID, items.get(i).getInventory_id());
                        item.put(Const.KEY_QUANTITY, edtTxtQty.getText().toString());
                        item.put(Const.KEY_ITEM_THUMBNAIL_IMAGE, items.get(i).getThumb_image());
                        item.put(Const.KEY_PORTION, items.get(i).getPortion());
                        if (edtCommentProduct != null) {
                            if (edtCommentProduct.getText().toString().length() > 0) {
                            }
                        }
                        cart_items.put(item);
                    }
                }
            } else {
                // Category mode reads quantities from the model, so rows not on screen are still
                // included.
                if (data.getDataWithCategory() != null) {
                    for (GetUserItemsListResponseModel.DataWithCategory category : data.getDataWithCategory()) {
                        // Only the category whose server title is "All Products" (any letter case)
                        // is used. The tab label that setTab gives to untitled categories does not
                        // count here.
                        if ("All Products".equalsIgnoreCase(category.getCategoryTitle())) {
                            if (category.getData() != null) {
                                for (GetUserItemsListResponseModel.DataWithCategory.Datum datum : category.getData()) {
                                    if (datum.getQuantity() > 0) {
                                        JSONObject item = new JSONObject();
                                        item.put(Const.KEY_ITEM_CODE, datum.getItemCode());
                                        item.put(Const.KEY_ITEM_NAME, datum.getItemName());
                                        item.put(Const.KEY_ITEM_PRICE, datum.getItemPrice());
                                        item.put(Const.KEY_QUANTITY, String.valueOf(datum.getQuantity()));
                                        item.put(Const.KEY_ITEM_THUMBNAIL_IMAGE, datum.getThumbImage());
                                        item.put(Const.KEY_PORTION, datum.getPortion());
                                        cart_items.put(item);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            jsonObject.put(Const.KEY_CART_ITEM, cart_items);

        } catch (JSONException e) {
            e.printStackTrace();

        } catch (NullPointerException e) {
            e.printStackTrace();

        }
        Log.e("jsonObject", jsonObject.toString());
        return jsonObject;
    }


    /**
     * Builds the draft-clearing JSON: every item in the adapter's current list with quantity 0,
     * plus the given order flag. It also clears the saved PO number as a side effect.
     */
    public JSONObject getJsonParamForSaveDraftAfterOrder(int flagSave) {
        JSONObject jsonObject = new JSONObject();
        try {

            userSession.setPONumber("");
            jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
            jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            if (userSession.getIsRetailCustomer() == 1) {
                jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
            } else {
                jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE);
            }
            jsonObject.put(Const.KEY_TYPE, Const.VALUE_TYPE);
            jsonObject.put(Const.KEY_ORDER_FLAG, flagSave);


            JSONArray cart_items = new JSONArray();

            // Uses the adapter's current list, so in category mode only the rows of the tab shown
            // are cleared.
            for (int i = 0; i < adapter.getProductList().size(); i++) {

                JSONObject item = new JSONObject();
                item.put(Const.KEY_QUANTITY, 0);
                item.put(Const.KEY_ITEM_CODE, adapter.getProductList().get(i).getProdCode());
                cart_items.put(item);
            }
            jsonObject.put(Const.KEY_CART_ITEM, cart_items);

        } catch (JSONException e) {
            e.printStackTrace();

        } catch (NullPointerException e) {
            e.printStackTrace();

        }
        return jsonObject;
    }

    /**
     * Builds the draft JSON with the session's order flag and one cart entry per item in list
     * order, with quantity 0 for empty or unset rows. The order of entries follows any drag moves.
     */
    public JSONObject getJsonParamForSaveDraft() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Const.KEY_USER_ID, this.userSession.getUserId());
            jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            jsonObject.put(Const.KEY_TYPE, Const.VALUE_TYPE);
            // The order flag is set to 1 by a drag move in onMove and reset to 0 after a
            // successful order.
            jsonObject.put(Const.KEY_ORDER_FLAG, userSession.getOrderFlag());
            if (this.userSession.getIsRetailCustomer() == 1) {
                jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
            } else {
                jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE);
            }
            if (edtComment.getText().toString().length() > 0) {
                jsonObject.put(Const.KEY_COMMENT, this.edtComment.getText().toString());
            }
            JSONArray cart_items = new JSONArray();
            // Category mode takes every item from category 0 only and sends quantities as numbers.
            if (this.data.getCategoryExists() == 1) {
                ArrayList<GetUserItemsListResponseModel.DataWithCategory.Datum> dataSet = this.data.getDataWithCategory().get(0).getData();
                for (int i = 0; i < dataSet.size(); i++) {
                    if (dataSet.get(i).getQuantity() > 0) {
                        JSONObject item = new JSONObject();
                        item.put(Const.KEY_QUANTITY, dataSet.get(i).getQuantity());
                        item.put(Const.KEY_ITEM_CODE, dataSet.get(i).getItemCode());
                        cart_items.put(item);
                    } else {
                        JSONObject item = new JSONObject();
                        item.put(Const.KEY_QUANTITY, 0);
                        item.put(Const.KEY_ITEM_CODE, dataSet.get(i).getItemCode());
                        cart_items.put(item);
                    }
                }
            } else {
                // Flat mode reads each row's EditText by index and sends the typed text, or 0 when
                // the box is empty.
                for (int i = 0; i < this.adapter.getProductList().size(); i++) {
                    EditText edtTxtQty = this.recyclerView.getChildAt(i).findViewById(R.id.edtTxtQty);
                    if (edtTxtQty.getText().toString().length() > 0) {
                        JSONObject item = new JSONObject();
                        item.put(Const.KEY_QUANTITY, edtTxtQty.getText().toString());
                        item.put(Const.KEY_ITEM_CODE, this.adapter.getProductList().get(i).getProdCode());
                        cart_items.put(item);
                    } else {
                        JSONObject item = new JSONObject();
                        item.put(Const.KEY_QUANTITY, 0);
                        item.put(Const.KEY_ITEM_CODE, this.adapter.getProductList().get(i).getProdCode());
                        cart_items.put(item);
                    }
                }
            }
            jsonObject.put(Const.KEY_CART_ITEM, cart_items);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        Log.e("jsonObject", jsonObject.toString());
        return jsonObject;
    }

    /**
     * Makes the first 10 characters of the "add product" string a coloured link without underline,
     * so the string needs at least 10 characters. A tap removes this fragment and opens the
     * product search.
     */
    private void SpannableTextView() {
        SpannableString ss = new SpannableString(getString(R.string.link_add_product));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                SearchProductFragment productFragment = new SearchProductFragment();
                ((DashBoardActivity) context).removeFragment();
                ((DashBoardActivity) context).startFragment(productFragment);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // Flag 0 is passed for the span flags, and both spans cover the same 10-character range.
        ss.setSpan(clickableSpan, 0, 10, 0);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ec1e25")), 0, 10, 0);
        // LinkMovementMethod is what passes taps on the text to the ClickableSpan.
        txtLinkSearchProduct.setMovementMethod(LinkMovementMethod.getInstance());
        txtLinkSearchProduct.setText(ss, TextView.BufferType.SPANNABLE);
        txtLinkSearchProduct.setSelected(true);
    }


    /**
     * Writes each item's quantity back into its on-screen row by index, and stops at the first row
     * without a child view. A zero quantity clears the box and shows the star only for special
     * rows.
     */
    public void updateListItem() {
        View view = null;
        for (int i = 0; i < adapter.getProductList().size(); i++) {
            view = recyclerView.getChildAt(i);
            ProduceListItem itemGetSet = adapter.getProductList().get(i);
            if (view == null) {
                return;
            }

            EditText edtTxtQty = view.findViewById(R.id.edtTxtQty);
            ImageView imgStar = view.findViewById(R.id.imgStar);

            // Special rows are those with a special item id of 1 or at or after the first special
            // title. They differ from other rows only in showing the star when the quantity is
            // empty.
            if (itemGetSet.getSpecial_item_id() == 1 || itemGetSet.getSpecial_title_Pos() > 0) {

                // Zero is detected by the formatted text: a quantity that formats to "0.00" is
                // stored back as 0 and shown as an empty box.
                if (Utils.formatDecimalByString(itemGetSet.getQty()).equals("0.00")) {

                    edtTxtQty.setText("");

                    itemGetSet.setQty(0);
                    imgStar.setVisibility(View.VISIBLE);

                } else {
                    edtTxtQty.setText(Utils.decimalFormat(String.valueOf(Double.valueOf(itemGetSet.getQty()))));
                    try {
                        itemGetSet.setQty(Double.valueOf(itemGetSet.getQty()));
                    } catch (NumberFormatException e) {
                        itemGetSet.setQty(0);
                    }
                    imgStar.setVisibility(View.GONE);

                }
            } else {
                if (Utils.formatDecimalByString(itemGetSet.getQty()).equals("0.00")) {

                    edtTxtQty.setText("");

                    itemGetSet.setQty(0);
                    imgStar.setVisibility(View.GONE);
                } else {

                    edtTxtQty.setText(Utils.decimalFormat(String.valueOf(Double.valueOf(itemGetSet.getQty()))));

                    try {
                        itemGetSet.setQty(Double.valueOf(itemGetSet.getQty()));
                    } catch (NumberFormatException e) {
                        itemGetSet.setQty(0);
                    }
                    imgStar.setVisibility(View.GONE);

                }
            }
        }
    }

    /**
     * Recolours the on-screen rows after a drag so colours follow the new positions. Even and odd
     * rows get different text colours, and special rows always get the special price colour.
     */
    public void updateListItemColor() {

        View view = null;
        for (int i = 0; i < adapter.getProductList().size(); i++) {
            view = recyclerView.getChildAt(i);
            ProduceListItem itemGetSet = adapter.getProductList().get(i);

            if (view == null) {
                return;
            }

            TextView txtItemPrice = view.findViewById(R.id.txtItemPrice);
            ExpandableTextView txtItem = view.findViewById(R.id.txtItem);
            ExpandableTextView txtItemLeft = view.findViewById(R.id.txtItemLeft);
            RelativeLayout llayParent = view.findViewById(R.id.llayParent);

            // Uses the row's position in the list, not its data, to pick the colour set, so moved
            // rows take the colours of their new slot.
            if (i % 2 == 0) {
                if (itemGetSet.getSpecial_item_id() == 1 || itemGetSet.getSpecial_title_Pos() > 0) {
                    txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.special_item_price));
                } else {
                    txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.black));
                    txtItem.setTextColor(ContextCompat.getColor(context, R.color.txtTitleColor));
                    txtItemLeft.setTextColor(ContextCompat.getColor(context, R.color.txtTitleColor));
                }
                llayParent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                txtItem.setTextColor(ContextCompat.getColor(context, R.color.black));
                txtItemLeft.setTextColor(ContextCompat.getColor(context, R.color.black));
            } else {
                if (itemGetSet.getSpecial_item_id() == 1 || itemGetSet.getSpecial_title_Pos() > 0) {
                    txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.special_item_price));
                } else {
                    txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.txt_item_color));
                }
                txtItem.setTextColor(ContextCompat.getColor(context, R.color.txt_item_color));
                txtItemLeft.setTextColor(ContextCompat.getColor(context, R.color.txt_item_color));
                llayParent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        }
    }

    /**
     * Shows a cancelable full-width dialog with the featured image and HTML text. Any
     * RuntimeException while building it is caught and logged, so no dialog appears instead of a
     * crash.
     */
    public void showFeaturedItem(final Activity context, final String textContent, String imagePath) {
        try {
            customDialog = new CustomDialog(context);
            Window window = customDialog.getWindow();
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.alert_featured_product);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            customDialog.setCancelable(true);

            WebView webView = customDialog.findViewById(R.id.webView);
            ImageView ivFeatured = customDialog.findViewById(R.id.ivFeatured);
            // Picasso is told to skip both the network and memory caches, so the image is
            // downloaded again every time.
            if (imagePath.length() > 0)
                Picasso.with(context)
                        .load(imagePath)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(ivFeatured);
            // The HTML goes into the dialog's WebView. The fragment's activity is passed here,
            // while the dialog itself uses the activity given as a parameter.
            showCMSData(textContent, webView, getActivity());

            customDialog.show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    /**
     * Wraps the text in a minimal HTML page with justified body text and loads it as UTF-8
     * text/html.
     */
    private static void showCMSData(String textContent, WebView webView, Activity context) {

        String wrappedHtml = String.format
                ("<html> <center> <body style=\"text-align:justify\"> %s </body></Html>", textContent);
        webView.loadData(wrappedHtml, "text/html", "UTF-8");


        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setVerticalFadingEdgeEnabled(false);
        // With a WebViewClient set, links tapped inside the content open within the WebView
        // instead of launching a browser.
        webView.setWebViewClient(new WebViewClient() {

        });
    }


    /**
     * For logged-in users, sums price × quantity (also × portion when portion is set and not
     * "0.00") over category 0 and sends the total to the activity. Any parse or null error is
     * logged and the total is left unchanged.
     */
    public void calculateTotalPrice(boolean showPrice, boolean isNeedToShow) {
        if (userSession.isUserLogin()) {
            double totalPrice = 0.0d;
            try {
                // Only category 0 is summed, so items that appear only in other categories are
                // left out of the total.
                ArrayList<GetUserItemsListResponseModel.DataWithCategory.Datum> data = this.data.getDataWithCategory().get(0).getData();
                for (int i = 0; i < data.size(); i++) {
                    // Example: price "2.50", quantity 4, portion "0.5" gives 5.0; with portion
                    // "0.00" or null it gives 10.0.
                    totalPrice += (data.get(i).getPortion() == null || data.get(i).getPortion().equals("0.00")) ?
                            Double.valueOf(data.get(i).getItemPrice()) * data.get(i).getQuantity() :
                            Double.valueOf(data.get(i).getItemPrice()) * data.get(i).getQuantity() *
                                    Double.valueOf(data.get(i).getPortion());
                }
                updateTotalPrice(String.valueOf(totalPrice), showPrice);


            } catch (NullPointerException e) {
                e.printStackTrace();

            } catch (NumberFormatException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();

            }

        } else {
            if (isNeedToShow) {
                AlertDialogManager.loginAlert(getActivity());
            }

        }

    }

    /**
     * Totals of 0 or less are shown as "0.00"; positive totals are formatted by Utils.
     */
    public void updateTotalPrice(String price, boolean showPrice) {
        double priceCurrent = Double.valueOf(price);

        if (priceCurrent > 0) {
            ((DashBoardActivity) context).updateTotalPrice(Utils.formatDecimalByString(priceCurrent), showPrice);
        } else {
            ((DashBoardActivity) context).updateTotalPrice("0.00", showPrice);
        }
    }

    /**
     * Returns tomorrow's date in the device's default time zone as yyyy-MM-dd, the same form as
     * the saved order date.
     */
    public String getTomorrowDate() {

        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = today.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        return formatter.format(tomorrow);
    }


    /**
     * Converts yyyy-MM-dd to dd/MM/yyyy. It returns null when the input cannot be parsed.
     */
    public String showDateInFormat(String inputDate) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        String output = null;
        try {
            output = outputDateFormat.format(inputDateFormat.parse(inputDate));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;

    }

    /**
     * True when the saved date is strictly before the given date. Saving tomorrow's date itself
     * returns false, so that date is kept. A parse error returns false, which also keeps the saved
     * value.
     */
    public boolean isSavedDatePassed(String savedOrder, String tommarowDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        boolean result;

        try {
            result = formatter.parse(savedOrder).before(formatter.parse(tommarowDate));

        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        if (result) {
            return true;
        }
        return false;
    }

    /**
     * Shows the A-to-Z dialog with confirm, cancel and close actions. Confirm reloads the list
     * with the reset flag; cancel and close only reset the flag.
     */
    public void showProductListAtoZOrder(final Activity context) {

        try {


            final CustomDialog customDialog = new CustomDialog(context);
            Window window = customDialog.getWindow();
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.alert_dialog_confirm_two_button);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView cancel_btn = customDialog.findViewById(R.id.cancel_btn);
            TextView txtOrderMessage = customDialog.findViewById(R.id.order_message);
            TextView txtConfirm = customDialog.findViewById(R.id.txtConfirm);
            TextView txtCancel = customDialog.findViewById(R.id.txtCancel);
            FontHelper.applyFont(context, txtOrderMessage, FontHelper.FontType.FONTROMED);
            FontHelper.applyFont(context, txtConfirm, FontHelper.FontType.FONTROMED);
            FontHelper.applyFont(context, txtCancel, FontHelper.FontType.FONTROMED);
            txtOrderMessage.setText(context.getString(R.string.atoz_order_msg));

            // The close icon and the cancel text do the same thing: set the reset flag back to 0
            // and dismiss without reloading.
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    productTypeValue = 0;
                    customDialog.dismiss();
                }
            });
            // The flags are set before getProductList so the new request sends reset 1 and its
            // response skips setAppName.
            txtConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isRefreshWhenConfirm = true;
                    productTypeValue = 1;
                    getProductList();
                    customDialog.dismiss();
                }
            });
            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    productTypeValue = 0;
                    customDialog.dismiss();
                }
            });

            customDialog.show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the getJsonParam cart as the order. Status 1 clears the saved draft fields, sends the
     * draft clear, thanks the user and removes the fragment. Status 0 and 2 show the server
     * message, and anything else shows a server error.
     */
    public void getPlaceOrderResponse() {
        ProgressBar.startProgressBar(context);
        RequestBody bodyRequest = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                getJsonParam().toString());
        Call<OrderView> responseCall = ApiAdapter.getApiService().userOrder(
                "application/json",
                "no-cache",
                bodyRequest);

        responseCall.enqueue(new Callback<OrderView>() {
            @Override
            public void onResponse(Call<OrderView> call, Response<OrderView> response) {
                ProgressBar.stop();
                try {
                    OrderView orderSetGet = response.body();
                    // A null body throws here, and the catch below turns that into the
                    // server-error snackbar.
                    if (orderSetGet.getStatus() == 1) {
                        userSession.setComment("");
                        userSession.saveOrderDate("");
                        userSession.saveIsPickupDeliveryOption(isPickupSelected);

                        // The flag is read before it is reset to 0, so the draft clear still
                        // carries the flag that was in force for this order.
                        int flagSave = userSession.getOrderFlag();
                        userSession.setOrderFlag(0);
                        saveDraftAfterOrder(flagSave);
                        AlertDialogManager.showMessage((Activity) context, orderSetGet.getMessage(), getString(R.string.thank_you), orderSetGet.getOutlets());
                        ((DashBoardActivity) context).removeFragment();
                    } else if (orderSetGet.getStatus() == 0) {
                        SnackNotify.showMessage(orderSetGet.getMessage(), rootView);
                    } else if (orderSetGet.getStatus() == 2) {
                        AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, orderSetGet.getMessage());
                    } else {
                        SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                    SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
                }
            }

            @Override
            public void onFailure(Call<OrderView> call, Throwable t) {
                ProgressBar.stop();
                t.printStackTrace();
                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
            }
        });
    }

    /**
     * On Android M and later, the CALL_PHONE permission is requested at runtime when it is
     * missing. Earlier versions grant it at install, so the call starts at once.
     */
    @OnClick(R.id.txtViewCall)
    public void txtViewPhoneClicked() {

        int currentapiVersion = Build.VERSION.SDK_INT;
        int permission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE);
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            if (permission == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 2909);
            } else {
                call();
            }
        } else {
            call();
        }
    }

    /**
     * Dials only when the reply has the same request code used above and the first result is
     * granted; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2909 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            call();
        }
    }

    /**
     * Starts a direct call to the pickup contact. It checks the permission again and returns
     * silently without it.
     */
    private void call() {
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + pickupContact));
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(callIntent);
    }


    /**
     * Adds one tab per category the first time only, naming untitled ones "All Products", then
     * shows category 0. Later reloads keep the existing tabs and titles.
     */
    public void setTab(ArrayList<GetUserItemsListResponseModel.DataWithCategory> dataWithCategories) {
        // The tab-count check stops reloads, such as the A-to-Z confirm, from adding the tabs a
        // second time.
        if (tabLayout.getTabCount() == 0) {
            if ((dataWithCategories != null) && (dataWithCategories.size() > 0)) {
                for (GetUserItemsListResponseModel.DataWithCategory dataWithSet : dataWithCategories) {
                    TabLayout.Tab tab = tabLayout.newTab();
                    String categoryTitle = dataWithSet.getCategoryTitle();
                    Log.e("tabItemTitle1", "" + categoryTitle);
                    if (!Utils.isEmptyOrNull(categoryTitle)) {
                        Log.e("tabItemTitle", "" + dataWithSet.getCategoryTitle());
                        tab.setText(categoryTitle);
                    } else {
                        tab.setText("All Products");
                    }
                    tabLayout.addTab(tab);
                }
            }
        }
        // Always loads category 0 into the list, even when another tab is selected.
        setRecycler_ForTab(dataWithCategories, 0);
    }

    /**
     * Builds the rows of the category at the given position, using the same special-title
     * numbering as the flat list, and hands them to the adapter. The position must be a valid
     * index into the category list.
     */
    private void setRecycler_ForTab(ArrayList<GetUserItemsListResponseModel.DataWithCategory> dataWithCategories, int position) {
        activity_main_nestedscrollview.scrollTo(0, 0);
        items_ForTab = new ArrayList<>();
        if (dataWithCategories != null) {
            // Tab positions match indexes in this list only while the list has as many categories
            // as there are tabs.
            ArrayList<GetUserItemsListResponseModel.DataWithCategory.Datum> dataSet = dataWithCategories.get(position).getData();
            if (dataSet != null) {
                if (dataSet.size() > 0) {
                    int counter = 0;
                    int specialTitlePos = 0;
                    for (GetUserItemsListResponseModel.DataWithCategory.Datum datumGet : dataSet) {
                        counter++;
                        ProduceListItem datum = new ProduceListItem();
                        datum.setProdCode(datumGet.getItemCode());
                        datum.setProdName(datumGet.getItemName());
                        datum.setStatus(datumGet.getStatus());
                        datum.setQty(datumGet.getQuantity());
                        datum.setItem_price(datumGet.getItemPrice());
                        datum.setPortion(datumGet.getPortion());
                        datum.setImage_description(datumGet.getImageDescription());
                        datum.setImage(datumGet.getImage());
                        datum.setThumb_image(datumGet.getThumbImage());
                        datum.setShow_price(isShowPrice);
                        if (datumGet.getUom() != null && !Utils.isEmptyOrNull(datumGet.getUom())) {
                            datum.setUom(datumGet.getUom());
                        } else {
                            datum.setUom("");
                        }


                        datum.setSpecial_title(datumGet.getSpecialTitle());
                        if (datum.getSpecial_title() == 1) {
                            specialTitlePos = counter;
                        }
                        datum.setSpecial_title_Pos(specialTitlePos);
                        datum.setSpecial_item_id(datumGet.getSpecialItemId());
                        datum.setIsDeleteItem(datumGet.getIsDelete());
                        items_ForTab.add(datum);
                    }
                }
            }
            // The adapter is told the category position as well, so its later moves and edits
            // apply to the right category.
            adapter.setProductList(items_ForTab, isShowImage, position, currencySymbol);
        }
        // Set even when the category list is null, which lets later tab selections go through to
        // this method.
        isTabListSet = true;
    }


    /**
     * Controls which rows can be dragged and refreshes the list after a drag. Swiping is turned
     * off by isItemViewSwipeEnabled, so only long-press drag is used.
     */
    public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

        private final ProduceListAdapter mAdapter;
        int startIndex = 0, endIndex = 0;

        public SimpleItemTouchHelperCallback(ProduceListAdapter adapter) {
            mAdapter = adapter;
        }

        /**
         * A row can be dragged only on the first tab and only when it comes before the first
         * special title (position 0). All other rows get no movement flags.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder) {
            if (selectedTabPos == 0) {
                ProduceListItem item = adapter.getProductList().get(viewHolder.getAdapterPosition());
                if (item.getSpecial_title_Pos() == 0) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = 0;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            } else {
                final int dragFlags = 0;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

        }

        /**
         * When a drag ends, the rows are recoloured at once and the adapter is fully refreshed 250
         * ms later through a Handler on the main thread.
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                updateListItemColor();

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 250);
            } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                startIndex = viewHolder.getAdapterPosition();
            }

            super.onSelectedChanged(viewHolder, actionState);
        }

        /**
         * The adapter moves the row only when the target row is also before the first special
         * title, so rows cannot be dragged into the special section. Each such move sets the
         * session order flag to 1.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder source,
                              RecyclerView.ViewHolder target) {
            ProduceListItem item = adapter.getProductList().get(target.getAdapterPosition());
            // True is returned even when no move happened, so ItemTouchHelper still treats the
            // drag as handled.
            if (item.getSpecial_title_Pos() == 0) {
                mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
                userSession.setOrderFlag(1);
            }

            endIndex = target.getAdapterPosition();
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
            mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
        }

        /**
         * With swipe off, the swipe flags from getMovementFlags have no effect.
         */
        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }
    }


    /**
     * Repeats a row move in `data` through neighbouring swaps, so the other rows keep their
     * relative order. Example: moving 1 to 3 swaps (1,2) then (2,3), leaving the old rows 2 and 3
     * at 1 and 2.
     */
    public void onItemMove(int fromPosition, int toPosition, int categoryPosition) {
        if (this.data.getCategoryExists() == 1) {
            ArrayList<GetUserItemsListResponseModel.DataWithCategory.Datum> dataSet = this.data.getDataWithCategory().get(categoryPosition).getData();
            // In category mode, the list of the category at categoryPosition is changed and then
            // stored back on that category.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(dataSet, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(dataSet, i, i - 1);
                }
            }

            this.data.getDataWithCategory().get(categoryPosition).setData(dataSet);

        } else {
            // In flat mode, the response's flat list is changed in place and nothing else is
            // updated.
            ArrayList<GetUserItemsListResponseModel.Datum> dataSet = data.getData();
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(dataSet, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(dataSet, i, i - 1);
                }
            }
        }
    }

    /**
     * Sets the quantity on every copy of the item code across all categories, so the order, draft
     * and total code, which read different categories, see the same number. Null or empty codes
     * are ignored.
     */
    public void setQuantityInAllItems(String itemCode, double quantity) {
        if (itemCode != null && !Utils.isEmptyOrNull(itemCode)) {
            if (data.getDataWithCategory() != null) {
                for (GetUserItemsListResponseModel.DataWithCategory category : data.getDataWithCategory()) {
                    // Categories whose item code list lacks the code are skipped without going
                    // through their items.
                    if (category.getItemCodes().contains(itemCode)) {
                        for (GetUserItemsListResponseModel.DataWithCategory.Datum datum : category.getData()) {
                            if (datum.getItemCode().equals(itemCode)) {
                                datum.setQuantity(quantity);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes entries matching the item code from every category that lists the code, so a deleted
     * item disappears from all tabs. Null or empty codes are ignored.
     */
    public void setDeleteInAllItems(String itemCode) {
        if (itemCode != null && !Utils.isEmptyOrNull(itemCode)) {
            if (data.getDataWithCategory() != null) {
                for (GetUserItemsListResponseModel.DataWithCategory category : data.getDataWithCategory()) {
                    if (category.getItemCodes().contains(itemCode)) {
                        ArrayList<GetUserItemsListResponseModel.DataWithCategory.Datum> dataList = category.getData();

                        if (dataList != null && dataList.size() > 0) {
                            for (int i = 0; i < dataList.size(); i++) {
                                GetUserItemsListResponseModel.DataWithCategory.Datum datum = dataList.get(i);
                                if (datum.getItemCode().equals(itemCode)) {
                                    dataList.remove(datum);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
