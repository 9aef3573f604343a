/*
 * Product search screen offering two ways to find items: free text typed into the edit box, and an
 * A–Z list where tapping a letter header loads that letter's products. Both routes build a
 * SearchProductItem and pass it to searchProduct. That method either runs the SearchProduct
 * AsyncTask against the search endpoint or, for a letter already loaded, just brings its header
 * into view. The background task parses the JSON reply into ProduceListItem objects, and
 * onPostExecute updates either the single free-text adapter or one of the 26 per-letter adapters,
 * chosen by listPosition. A soft-keyboard watcher shows a "done" strip above the keyboard while it
 * is open.
 */
package com.selravex.quickb2b.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.adapter.SearchAdapter;
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.ProgressBar;
import com.selravex.quickb2b.helper.SnackNotify;
import com.selravex.quickb2b.helper.SoftKeyboardStateWatcher;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.Utils;
import com.selravex.quickb2b.interfaces.OnClickInterface;
import com.selravex.quickb2b.object.ProduceListItem;
import com.selravex.quickb2b.object.SearchProductItem;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.requestResponce.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductFragment extends Fragment {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.frameKeyboardAbove)
    FrameLayout frameKeyboardAbove;
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.listSearchItem)
    RecyclerView listSearchItem;
    @BindView(R.id.txtSearch)
    AppCompatTextView txtSearch;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.llaySearchList)
    LinearLayout llaySearchList;

    /**
     * Taken from the inflated view and used for building views and adapters, for network checks
     * and by the background task.
     */
    Context context;
    SearchAdapter adapter;
    SearchProductItem itemSimpleSearch;

    /**
     * Letters for the alphabetical sections; its length (26) drives the build loop, and the
     * hard-coded 26 in the array sizes and loops below must match it.
     */
    String alphabets[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z"};

    /**
     * Parallel per-letter arrays: index i in each one holds the view, adapter, item or list for
     * letter i, the same index stored via setListPosition and later read back as listPos.
     */
    RecyclerView listViewsSearchResults[] = new RecyclerView[26];
    TextView tvAlphabets[] = new TextView[26];
    LinearLayout llayParent[] = new LinearLayout[26];
    SearchAdapter adapters[] = new SearchAdapter[26];
    SearchProductItem searchProductItems[] = new SearchProductItem[26];
    /**
     * A raw array (new ArrayList[26]) because Java cannot create arrays of a parameterized type;
     * each slot is handed to the matching SearchProductItem when the sections are built.
     */
    ArrayList<ProduceListItem> produceListItems[] = new ArrayList[26];

    UserSession userSession;

    /**
     * Copied from DashBoardActivity's static flag when the view is created and passed to every
     * SearchAdapter built here.
     */
    int isShowImage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {// Inflate the layout for this fragment
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_search_product,
                container, false);

        // Must run before any use of the @BindView fields; it fills them through
        // SearchProductFragment_ViewBinding.
        ButterKnife.bind(this, view);

        context = view.getContext();

        // Read before initializeAlphabeticalList and handleSnakeRetry so that every adapter they
        // create gets the current value.
        isShowImage = DashBoardActivity.isShowImage;

        ((DashBoardActivity) getActivity()).hideShowPriceFromToolbar(false, 1,false);

        userSession = new UserSession(context);

        // Order matters: the letter sections are built first, then handleSnakeRetry creates the
        // retry callback and itemSimpleSearch, which simpleSearch writes into.
        initializeAlphabeticalList(inflater);
        handleSnakeRetry();

        ((DashBoardActivity) getActivity()).hideShowDropdown(false);
        handlingKeyBoard();
        // Pressing Done or Next on the keyboard runs the same free-text search as tapping
        // txtSearch.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_NEXT) {
                    simpleSearch();
                }
                // Returning false leaves the keyboard action's default handling in place.
                return false;
            }
        });
        return view;
    }

    /**
     * Watches the root view for the soft keyboard, so frameKeyboardAbove is visible only while the
     * keyboard is open and the user has a button to close it.
     */
    public void handlingKeyBoard() {
        new SoftKeyboardStateWatcher(rootView).addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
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
     * Hides the strip at once instead of waiting for the keyboard-closed callback, then dismisses
     * the keyboard from whichever view has focus; if no view has focus, only the strip is hidden.
     */
    @OnClick(R.id.ivDone)
    public void ivDoneOnClick() {
        frameKeyboardAbove.setVisibility(View.GONE);
        View view = this.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Snackbar retry action: it reruns searchProduct with searchLastProductItem, meaning whichever
     * search was attempted last.
     */
    OnClickInterface retrySearch;

    /**
     * Sets up the offline-retry callback first, then the free-text result list and its item.
     */
    private void handleSnakeRetry() {
        retrySearch = new OnClickInterface() {
            @Override
            public void onClick() {
                searchProduct(searchLastProductItem);
            }
        };
        setUpSimpleListAdapter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Builds one section per letter from list_item_alphabatical_search and appends it to
     * llaySearchList. Each section starts with an empty product list and an unloaded
     * SearchProductItem whose keyword is the letter itself, so the server search for "A" fills the
     * A section. Backgrounds alternate by index: even indexes (A, C, ...) get list_child and odd
     * ones get list_parent.
     */
    public void initializeAlphabeticalList(LayoutInflater inflater) {
        for (int i = 0; i < alphabets.length; i++) {
            tvAlphabets[i] = new TextView(context);
            listViewsSearchResults[i] = new RecyclerView(context);
            llayParent[i] = new LinearLayout(context);
            searchProductItems[i] = new SearchProductItem();
            produceListItems[i] = new ArrayList<>();

            View inflatedLayout = inflater.inflate(
                    R.layout.list_item_alphabatical_search, null);

            tvAlphabets[i] = inflatedLayout.findViewById(R.id.lblListHeader);

            listViewsSearchResults[i] = inflatedLayout
                    .findViewById(R.id.listResultAlphabaticallySearch);
            listViewsSearchResults[i].setLayoutManager(new LinearLayoutManager(context));
            listViewsSearchResults[i].setItemAnimator(new DefaultItemAnimator());
            // Nested scrolling is off because these lists sit inside the outer NestedScrollView,
            // which does the scrolling.
            listViewsSearchResults[i].setNestedScrollingEnabled(false);

            llayParent[i] = inflatedLayout
                    .findViewById(R.id.llayParent);

            tvAlphabets[i].setText(alphabets[i]);
            searchProductItems[i].setSearchKeyword(alphabets[i]);
            searchProductItems[i].setSimpleSearch(false);
            searchProductItems[i].setProduceListItems(produceListItems[i]);
            searchProductItems[i].setListPosition(i);

            // Each letter gets its own adapter over its own SearchProductItem, so loading one
            // letter does not change another letter's list.
            adapters[i] = new SearchAdapter(context, searchProductItems[i], rootView,isShowImage);

            listViewsSearchResults[i].setAdapter(adapters[i]);

            if (i % 2 == 0) {
                llayParent[i]
                        .setBackgroundColor(ContextCompat.getColor(context, R.color.list_child));
            } else {
                llayParent[i].setBackgroundColor(ContextCompat
                        .getColor(context, R.color.list_parent));
            }

            // Copy of the loop index for the click listener, because an anonymous class can only
            // capture effectively final locals.
            final int finalI = i;

            // A header tap always hides the free-text results and then toggles this section. An
            // open section closes. A closed one opens, closes the other 25 and calls
            // searchProduct, which goes to the network only while the letter is not yet marked
            // loaded.
            tvAlphabets[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    listSearchItem.setVisibility(View.GONE);

                    if (listViewsSearchResults[finalI].getVisibility() == View.VISIBLE) {
                        listViewsSearchResults[finalI].setVisibility(View.GONE);

                    } else {

                        listViewsSearchResults[finalI]
                                .setVisibility(View.VISIBLE);

                        for (int i = 0; i < 26; i++) {
                            if (i != finalI)
                                listViewsSearchResults[i]
                                        .setVisibility(View.GONE);
                        }
                        searchProduct(searchProductItems[finalI]);
                    }
                }
            });
            llaySearchList.addView(inflatedLayout);
        }
    }

    @OnClick(R.id.txtSearch)
    public void doSimpleSearch() {
        simpleSearch();
    }

    /**
     * Hides the keyboard, shows the free-text list and collapses every letter section before
     * searching. An empty box only shows a snackbar; any non-empty text, even spaces, is sent as
     * the keyword. The single itemSimpleSearch is reused and its keyword is overwritten each time.
     */
    public void simpleSearch() {
        Utils.hideSoftKeyboard((Activity) context);
        String searchKeyword = edtSearch.getText().toString();

        listSearchItem.setVisibility(View.VISIBLE);

        for (int i = 0; i < 26; i++) {
            listViewsSearchResults[i].setVisibility(View.GONE);
        }

        if (searchKeyword.length() > 0) {
            itemSimpleSearch.setSearchKeyword(searchKeyword);
            searchProduct(itemSimpleSearch);
        } else {
            SnackNotify.showMessage(getString(R.string.alert_empty_search_field), rootView);
        }
    }

    /**
     * Creates the one SearchProductItem flagged as a simple search, with an empty list, plus the
     * adapter that shows it. Unlike the letter lists, this list keeps nested scrolling on.
     */
    private void setUpSimpleListAdapter() {

        ArrayList<ProduceListItem> produceListItems = new ArrayList<>();

        itemSimpleSearch = new SearchProductItem();
        itemSimpleSearch.setSimpleSearch(true);
        itemSimpleSearch.setProduceListItems(produceListItems);

        listSearchItem.setLayoutManager(new LinearLayoutManager(context));
        listSearchItem.setItemAnimator(new DefaultItemAnimator());
        listSearchItem.setNestedScrollingEnabled(true);

        adapter = new SearchAdapter(context, itemSimpleSearch, rootView,isShowImage);
        listSearchItem.setAdapter(adapter);
    }

    /**
     * The most recent item passed to searchProduct; the retry callback reads it.
     */
    SearchProductItem searchLastProductItem;

    /**
     * Remembers the item for retry, then takes one of three branches. Not yet loaded and online
     * starts a SearchProduct task. Offline shows a connection snackbar wired to retrySearch.
     * Already loaded skips the network and asks the parent of the header at listPosition to bring
     * that header into view.
     */
    public void searchProduct(SearchProductItem searchProductItem) {
        searchLastProductItem = searchProductItem;
        if (!searchProductItem.isDataAdded()) {
            if (Utils.isNetworkAvailable(context)) {
                new SearchProduct().execute(searchLastProductItem);
            } else {
                SnackNotify.checkConnection(retrySearch, rootView);
            }
        } else {
            tvAlphabets[searchLastProductItem.getListPosition()].getParent().requestChildFocus(tvAlphabets[searchLastProductItem.getListPosition()], tvAlphabets[searchLastProductItem.getListPosition()]);
        }
    }

    /**
     * Runs one search request off the UI thread. doInBackground writes only this task's fields
     * and, for free text, itemSimpleSearch's list; the letter sections' lists and adapters change
     * only in onPostExecute on the UI thread. status starts at -1 and stays -1 if parsing fails.
     */
    private class SearchProduct extends AsyncTask<SearchProductItem, String, String> {

        int listPos;
        boolean isSimpleSearch;
        int status = -1;
        String msg = "";
        ArrayList<ProduceListItem> found = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress indicator started here is stopped in every branch of onPostExecute; on
            // success that happens after a 500 ms delay.
            ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(SearchProductItem... searchProductItems) {

            isSimpleSearch = searchProductItems[0].isSimpleSearch();
            UserSession userSession = new UserSession(context);
            String url = Const.SEARCH_PRODUCT;
            Log.e("Sample Tag", url);
            JsonParser jsonParser = new JsonParser(context.getApplicationContext());
            // Request body holds the user id, the keyword, the client code and the type. APP_TYPE
            // is VALUE_TYPE_APP when getIsRetailCustomer() is 1 and VALUE_TYPE otherwise.
            JSONObject jsonObjectParams = new JSONObject();
            try {
                jsonObjectParams.put(Const.KEY_USER_ID, userSession.getUserId());
                jsonObjectParams.put(Const.KEY_SEARCH, searchProductItems[0].getSearchKeyword());
                jsonObjectParams.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                if (userSession.getIsRetailCustomer() == 1){
                    jsonObjectParams.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
                }else {
                    jsonObjectParams.put(Const.APP_TYPE, Const.VALUE_TYPE);
                }
                jsonObjectParams.put(Const.KEY_TYPE, Const.VALUE_TYPE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Blocking POST on this background thread; the reply text is parsed just below.
            String jsonString = jsonParser.executePost(url, jsonObjectParams.toString());
            try {
                JSONObject objJson = new JSONObject(jsonString);
                status = objJson.getInt(Const.KEY_STATUS);
                // Status 1 means success with a data array; any other status carries a server
                // message in msg, which onPostExecute shows according to the status value.
                if (status == 1) {
                    ArrayList<ProduceListItem> produceListItems;
                    // A letter search collects into this task's found list and records the section
                    // index for onPostExecute. A free-text search fills a fresh list that then
                    // replaces itemSimpleSearch's list.
                    if (!isSimpleSearch) {
                        listPos = searchProductItems[0].getListPosition();
                        produceListItems = found;
                    } else {
                        produceListItems = new ArrayList<>();
                    }
                    JSONArray jsonArray = objJson.getJSONArray(Const.KEY_DATA);
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ProduceListItem produceListItem = new ProduceListItem();
                            // Every field is optional: a missing key leaves that field of the
                            // ProduceListItem unset rather than rejecting the whole entry.
                            if (jsonObject.has(Const.KEY_ID)) {
                                produceListItem.setId(jsonObject.getInt(Const.KEY_ID));
                            }
                            if (jsonObject.has(Const.KEY_ITEM_NAME)) {
                                produceListItem.setProdName(jsonObject.getString(Const.KEY_ITEM_NAME));
                            }
                            if (jsonObject.has(Const.KEY_ITEM_CODE)) {
                                produceListItem.setProdCode(jsonObject.getString(Const.KEY_ITEM_CODE));
                            }
                            if (jsonObject.has(Const.KEY_ITEM_PRICE)) {
                                produceListItem.setItem_price(jsonObject.getString(Const.KEY_ITEM_PRICE));
                            }

                            if (jsonObject.has(Const.KEY_SHOW_PRICE)) {
                                produceListItem.setShow_price(jsonObject.getInt(Const.KEY_SHOW_PRICE));
                            }

                            if (jsonObject.has(Const.SALES_TAX_RATE)) {
                                produceListItem.setSaleTaxRate(jsonObject.getString(Const.SALES_TAX_RATE));
                            }
                            if (jsonObject.has(Const.KEY_ITEM_PRICE)) {
                                produceListItem.setItem_price(jsonObject.getString(Const.KEY_ITEM_PRICE));
                            }
                            if (jsonObject.has(Const.SALES_TAX_RATE)) {
                                produceListItem.setSaleTaxRate(jsonObject.getString(Const.SALES_TAX_RATE));
                            }
                            if (jsonObject.has(Const.KEY_ITEM_PRICE)) {
                                produceListItem.setItem_price(jsonObject.getString(Const.KEY_ITEM_PRICE));
                            }
                            produceListItems.add(produceListItem);
                        }
                        if (isSimpleSearch) {
                            itemSimpleSearch.setProduceListItems(produceListItems);
                        }
                    }
                } else if (status == 2) {
                    msg = objJson.getString(Const.KEY_MESSAGE);//user is not active
                } else {
                    msg = objJson.getString(Const.KEY_MESSAGE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON error after status was read as 1 still ends with status -1, so
                // onPostExecute shows the generic server error instead of partial results.
                status = -1;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // On success, a free-text search gets a new adapter over itemSimpleSearch's new list.
            // A letter search appends found to that section's list, marks it loaded so later taps
            // skip the network, and refreshes its adapter.
            if (status == 1) {
                if (isSimpleSearch) {
                    adapter = new SearchAdapter(context, itemSimpleSearch, rootView,isShowImage);
                    listSearchItem.setAdapter(adapter);
                } else {
                    searchProductItems[listPos].getProduceListItems().addAll(found);
                    searchProductItems[listPos].setDataAdded(true);
                    adapters[listPos].notifyDataSetChanged();
                }
                // The 500 ms delay gives the lists time to lay out before the progress bar stops
                // and requestChildFocus brings the letter header or the free-text list into view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProgressBar.stop();
                        if (!isSimpleSearch) {
                            tvAlphabets[listPos].getParent().requestChildFocus(tvAlphabets[listPos], tvAlphabets[listPos]);
                        } else {
                            listSearchItem.getParent().requestChildFocus(listSearchItem, listSearchItem);
                        }
                    }
                }, 500);
            } else if (status == 0) {
                ProgressBar.stop();
                SnackNotify.showMessage(msg, rootView);
            } else if (status == 2) {
                ProgressBar.stop();
                AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, msg);//user is not active
            } else {
                // Any other status, including -1 after a parse failure, shows the generic
                // server-error message.
                ProgressBar.stop();
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
            }
        }
    }

    /**
     * Jumps to the top first, so the summed offset below is measured from the scroll origin, then
     * smooth-scrolls until the view's top edge reaches the top.
     */
    private void scrollToView(View view) {
        scrollView.scrollTo(0, 0);
        Point childOffset = new Point();
        getDeepChildOffset(scrollView, view.getParent(), view, childOffset);
        scrollView.smoothScrollTo(0, childOffset.y);
    }

    /**
     * Used to get deep child offset.
     * <p/>
     * 1. We need to scroll to child in scrollview, but the child may not the
     * direct child to scrollview.
     * <p/>
     * 2. So to get correct child position to scroll, we need to iterate
     * through all of its parent views till the main parent.
     *
     * @param mainParent        main top parent layout
     * @param parent            parent
     * @param child             child view
     * @param accumulatedOffset accumulated offset
     */
    private void getDeepChildOffset(final ViewGroup mainParent,
                                    final ViewParent parent, final View child, final Point accumulatedOffset) {
        // Example: a view at top 40 inside a section at top 300 that sits directly in mainParent
        // gives y = 40 + 300 = 340. Every parent on the way up must be a ViewGroup, and mainParent
        // must be an ancestor of child, for the walk to end.
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent))
            return;
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }
}
