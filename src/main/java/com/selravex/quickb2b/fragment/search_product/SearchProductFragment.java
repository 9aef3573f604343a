/*
 * Shows a product search screen with a free-text search result list and one expandable list per
 * product category, fetching results from the server as needed. onCreateView binds the views,
 * creates the presenter and asks it for categories. The presenter answers through the three
 * getCategory callbacks, and getCategorySuccess builds one header and RecyclerView per category.
 * Tapping a header or running a keyword search goes through searchProductByCategory or
 * searchProduct, which start an AsyncTask unless that item is already marked loaded. Each task
 * posts JSON, parses the rows in the background and updates the matching adapter on the UI thread.
 * searchLastProductItem is shared state that lets the retry callbacks re-run the latest request.
 */
package com.selravex.quickb2b.fragment.search_product;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * Acts as the View side of the search contract, receiving category results from the presenter
 * created in onCreateView.
 */
public class SearchProductFragment extends Fragment implements SearchProductContractor.View {

    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.listSearchItem)
    RecyclerView listSearchItem;
    @BindView(R.id.llaySearchList)
    LinearLayout llaySearchList;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.txtSearch)
    AppCompatTextView txtSearch;
    @BindView(R.id.frameKeyboardAbove)
    FrameLayout frameKeyboardAbove;
    /**
     * These arrays run in parallel and are indexed by category position. They stay null until
     * initializeAlphabeticalList sizes them from the loaded categories.
     */
    TextView[] tvAlphabets;
    LinearLayout[] llayParent;
    RecyclerView[] listViewsSearchResults;
    OnClickInterface retrySearch;
    OnClickInterface retrySearchByCategory;
    /**
     * Copied from DashBoardActivity when the view is created and passed to every SearchAdapter
     * built here.
     */
    int isShowImage;

    /**
     * Holds the keyword and rows for the free-text list. Its row list is replaced after each
     * successful keyword search.
     */
    SearchProductItem itemSimpleSearch;
    /**
     * Holds the item passed to the latest searchProduct or searchProductByCategory call. The retry
     * callbacks read it when clicked, so a retry repeats whatever was requested last.
     */
    SearchProductItem searchLastProductItem;
    ArrayList<ProduceListItem>[] produceListItems;
    SearchProductItem[] searchProductItems;
    SearchAdapter[] adapters;
    SearchAdapter adapter;
    UserSession userSession;
    ArrayList<CategoryModel.Category> category;

    SearchProductContractor.Presenter mPresenter;
    /**
     * Re-requests categories. Used both by the failure dialog and by the no-connection snackbar.
     */
    OnClickInterface getRetryCategory = new OnClickInterface() {
        @Override
        public void onClick() {
            mPresenter.getCategory();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_product, container, false);
        ButterKnife.bind(this, view);

        // The presenter must exist before getCategory is called. Its answer can arrive through
        // getCategorySuccess, getCategoryFailure or getCategoryInternetError.
        mPresenter = new SearchProductPresenterImpl(this, getActivity());
        mPresenter.getCategory();

        // Must be read before handleSnakeRetry, because setUpSimpleListAdapter passes isShowImage
        // to the adapter it creates.
        isShowImage = (DashBoardActivity.isShowImage);
        // SearchProductByCategory reads this field from its background thread, so it has to be set
        // here before any category tap can start that task.
        userSession = new UserSession(getActivity());
        ((DashBoardActivity) getActivity()).hideShowPriceFromToolbar(false, 1, false);
        handleSnakeRetry();

        handlingKeyBoard();
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Both the Done and Next keyboard actions run the keyword search. Returning false
                // leaves the action unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    simpleSearch();
                }
                return false;
            }
        });

        return view;
    }

    /**
     * Shows frameKeyboardAbove only while the soft keyboard is open, using the watcher attached to
     * rootView.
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
     * Hides the bar above the keyboard and then the keyboard. If nothing has focus,
     * getCurrentFocus returns null and only the bar is hidden.
     */
    @OnClick(R.id.ivDone)
    public void ivDoneOnClick() {
        frameKeyboardAbove.setVisibility(View.GONE);
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
        }
    }

    /**
     * Builds both retry callbacks and sets up the free-text list. The callbacks read
     * searchLastProductItem when clicked, not when created here.
     */
    private void handleSnakeRetry() {

        retrySearch = new OnClickInterface() {
            @Override
            public void onClick() {
                searchProduct(searchLastProductItem);
            }
        };
        retrySearchByCategory = new OnClickInterface() {
            @Override
            public void onClick() {
                searchProductByCategory(searchLastProductItem);
            }
        };
        setUpSimpleListAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Requires category to be non-null. For each category it inflates a header and list row, sends
     * the category id as that item's keyword and stores i as listPosition, so a finished task can
     * find the right adapter slot. For example, with three categories every array has length 3,
     * rows 0 and 2 get list_child and row 1 gets list_parent.
     */
    public void initializeAlphabeticalList() {
        listViewsSearchResults = new RecyclerView[category.size()];
        tvAlphabets = new TextView[category.size()];
        llayParent = new LinearLayout[category.size()];
        adapters = new SearchAdapter[category.size()];
        searchProductItems = new SearchProductItem[category.size()];
        produceListItems = new ArrayList[category.size()];

        for (int i = 0; i < category.size(); i++) {
            tvAlphabets[i] = new TextView(getActivity());
            listViewsSearchResults[i] = new RecyclerView(getActivity());
            llayParent[i] = new LinearLayout(getActivity());
            searchProductItems[i] = new SearchProductItem();
            produceListItems[i] = new ArrayList<>();

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_alphabatical_search, null);
            tvAlphabets[i] = view.findViewById(R.id.lblListHeader);
            listViewsSearchResults[i] = view.findViewById(R.id.listResultAlphabaticallySearch);
            listViewsSearchResults[i].setLayoutManager(new LinearLayoutManager(getActivity()));
            listViewsSearchResults[i].setItemAnimator(new DefaultItemAnimator());
            // Nested scrolling is turned off so these inner lists move with the outer scroll view
            // instead of scrolling on their own.
            listViewsSearchResults[i].setNestedScrollingEnabled(false);
            llayParent[i] = view.findViewById(R.id.llayParent);
            tvAlphabets[i].setText(category.get(i).getName());


            // SearchProductByCategory sends this keyword under KEY_CATEGORY_ID, so it must hold
            // the category id, not its name.
            searchProductItems[i].setSearchKeyword(category.get(i).getId());
            searchProductItems[i].setSimpleSearch(false);
            // The same list object produceListItems[i] is handed to the item, so the rows that
            // onPostExecute adds to it become visible through adapters[i].
            searchProductItems[i].setProduceListItems(produceListItems[i]);
            searchProductItems[i].setListPosition(i);
            adapters[i] = new SearchAdapter(getActivity(), searchProductItems[i], rootView, isShowImage);

            listViewsSearchResults[i].setAdapter(adapters[i]);

            if (i % 2 == 0) {
                llayParent[i].setBackgroundColor(ContextCompat
                        .getColor(getActivity(), R.color.list_child));
            } else {
                llayParent[i].setBackgroundColor(ContextCompat
                        .getColor(getActivity(), R.color.list_parent));
            }

            // Copied into a final local so the anonymous listener can capture this row's index.
            final int finalI = i;
            tvAlphabets[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any header tap hides the free-text result list. An open category collapses
                    // on a second tap. Opening one collapses all the others and then loads or
                    // scrolls to it.
                    listSearchItem.setVisibility(View.GONE);
                    if (listViewsSearchResults[finalI].getVisibility() == View.VISIBLE) {
                        listViewsSearchResults[finalI].setVisibility(View.GONE);
                    } else {
                        listViewsSearchResults[finalI].setVisibility(View.VISIBLE);
                        // close the other category lists
                        for (int j = 0; j < category.size(); j++) {
                            if (j != finalI) {
                                listViewsSearchResults[j].setVisibility(View.GONE);
                            }
                        }
                        // The first opening fetches from the server. Later openings only bring the
                        // header into view, because onPostExecute marks the item as loaded.
                        searchProductByCategory(searchProductItems[finalI]);
                    }
                }
            });
            llaySearchList.addView(view);
        }
    }

    @OnClick(R.id.imgSearchcustomer)
    public void doSimpleSearch() {
        simpleSearch();
    }

    /**
     * Hides the keyboard, shows the free-text list and collapses every category list. The null
     * check covers a search made before categories have loaded. The keyword is not trimmed, so "
     * " (length 2) is sent as is, while an empty field only shows a snackbar.
     */
    public void simpleSearch() {
        Utils.hideSoftKeyboard(getActivity());
        String searchkeyword = edtSearch.getText().toString();
        listSearchItem.setVisibility(View.VISIBLE);
        for (int i = 0; category != null && i < category.size(); i++) {
            listViewsSearchResults[i].setVisibility(View.GONE);
        }
        if (searchkeyword.length() > 0) {
            itemSimpleSearch.setSearchKeyword(searchkeyword);
            searchProduct(itemSimpleSearch);
        } else {
            SnackNotify.showMessage(getString(R.string.alert_empty_search_field), rootView);
        }
    }

    /**
     * itemSimpleSearch is flagged as simple, so the search tasks write rows to it and not to a
     * category slot.
     */
    private void setUpSimpleListAdapter() {
        ArrayList<ProduceListItem> produceListItems = new ArrayList<>();
        itemSimpleSearch = new SearchProductItem();
        itemSimpleSearch.setSimpleSearch(true);
        itemSimpleSearch.setProduceListItems(produceListItems);
        listSearchItem.setLayoutManager(new LinearLayoutManager(getActivity()));
        listSearchItem.setItemAnimator(new DefaultItemAnimator());
        listSearchItem.setNestedScrollingEnabled(true);
        adapter = new SearchAdapter(getActivity(), itemSimpleSearch, rootView, isShowImage);
        listSearchItem.setAdapter(adapter);
    }


    /**
     * Records the item for retry. An item not yet loaded is fetched when the network is available,
     * and without a network a snackbar offers retrySearch. A loaded item instead has its header
     * scrolled into view, using listPosition as the index into tvAlphabets.
     */
    public void searchProduct(SearchProductItem item) {
        searchLastProductItem = item;
        if (!searchLastProductItem.isDataAdded()) {
            if (Utils.isNetworkAvailable(getActivity())) {
                new SearchProduct().execute(searchLastProductItem);
            } else {
                SnackNotify.checkConnection(retrySearch, rootView);
            }
        } else {
            tvAlphabets[searchLastProductItem.getListPosition()]
                    .getParent().
                    requestChildFocus(tvAlphabets[searchLastProductItem.getListPosition()], tvAlphabets[searchLastProductItem.getListPosition()]);
        }
    }

    /**
     * Same flow as searchProduct, but it starts the category request and retries through
     * retrySearchByCategory. Header taps come through here.
     */
    public void searchProductByCategory(SearchProductItem item) {
        searchLastProductItem = item;
        if (!searchLastProductItem.isDataAdded()) {
            if (Utils.isNetworkAvailable(getActivity())) {
                new SearchProductByCategory().execute(searchLastProductItem);
            } else {
                SnackNotify.checkConnection(retrySearchByCategory, rootView);
            }
        } else {
            tvAlphabets[searchLastProductItem.getListPosition()]
                    .getParent().
                    requestChildFocus(tvAlphabets[searchLastProductItem.getListPosition()], tvAlphabets[searchLastProductItem.getListPosition()]);
        }
    }


    /**
     * Posts a keyword search to Const.SEARCH_PRODUCT. The status field chooses the outcome in
     * onPostExecute: 1 shows rows, 0 shows the server message, 2 opens the inactive-user dialog,
     * and anything else, including the initial -1, shows a generic server error.
     */
    private class SearchProduct extends AsyncTask<SearchProductItem, String, String> {
        int status = -1;
        boolean isSimpleSearch;
        int listPos;
        String msg = "";
        Activity activity;
        /**
         * Collects category rows in the background. They are merged into the shared list only on
         * the UI thread in onPostExecute.
         */
        ArrayList<ProduceListItem> found = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The activity is captured on the UI thread before doInBackground runs, because the
            // background code uses it for UserSession and JsonParser.
            activity = getActivity();
            ProgressBar.startProgressBar(activity);
        }

        @Override
        protected String doInBackground(SearchProductItem... item) {
            isSimpleSearch = item[0].isSimpleSearch();
            UserSession userSession = new UserSession(activity);
            String url = Const.SEARCH_PRODUCT;
            JsonParser jsonParser = new JsonParser(activity.getApplicationContext());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
                jsonObject.put(Const.KEY_SEARCH, item[0].getSearchKeyword());
                jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                // APP_TYPE is VALUE_TYPE_APP only when the retail flag equals 1, and VALUE_TYPE
                // otherwise. KEY_TYPE is always VALUE_TYPE.
                if (userSession.getIsRetailCustomer() == 1) {
                    jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
                } else {
                    jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE);
                }
                jsonObject.put(Const.KEY_TYPE, Const.VALUE_TYPE);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A JSONException while parsing the reply resets status to -1, so a server error is
            // reported. A NullPointerException is only logged, and status keeps whatever value it
            // had reached.
            String jsonStr = jsonParser.executePost(url, jsonObject.toString());
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                status = jsonObj.getInt(Const.KEY_STATUS);
                if (status == 1) {
                    ArrayList<ProduceListItem> produceListItem;
                    // Category rows go into found for a later merge. A keyword search builds a
                    // fresh list that replaces itemSimpleSearch's rows at the end of parsing.
                    if (!isSimpleSearch) {
                        listPos = item[0].getListPosition();
                        produceListItem = found;
                    } else {
                        produceListItem = new ArrayList<>();
                    }
                    JSONArray result_array = jsonObj.getJSONArray(Const.KEY_DATA);
                    if (result_array != null) {
                        for (int i = 0; i < result_array.length(); i++) {
                            JSONObject obj_result = result_array.getJSONObject(i);
                            ProduceListItem produceitem = new ProduceListItem();
                            produceitem.setId(obj_result.getInt(Const.KEY_ID));
                            produceitem.setProdName(obj_result.getString(Const.KEY_ITEM_NAME));
                            produceitem.setProdCode(obj_result.getString(Const.KEY_ITEM_CODE));
                            produceitem.setItem_price(obj_result.getString(Const.KEY_ITEM_PRICE));
                            // show_price is read from the top-level reply rather than from each
                            // row, so every row in one response gets the same value.
                            produceitem.setShow_price(jsonObj.getInt(Const.KEY_SHOW_PRICE));
                            produceitem.setImage(obj_result.getString(Const.KEY_ITEM_IMAGE));
                            produceitem.setImage_description(obj_result.getString(Const.KEY_ITEM_IMAGE_DESC));
                            produceListItem.add(produceitem);
                        }
                        if (isSimpleSearch) {
                            itemSimpleSearch.setProduceListItems(produceListItem);
                        }
                    }
                } else if (status == 2) {
                    // A missing message makes getString throw, which turns status into -1 through
                    // the catch below.
                    msg = jsonObj.getString(Const.KEY_MESSAGE);
                } else {
                    msg = jsonObj.getString(Const.KEY_MESSAGE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                status = -1;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // On success, a keyword search gets a new adapter over itemSimpleSearch. A category
            // search appends its rows, marks the item loaded so later taps skip the fetch, and
            // refreshes only that slot's adapter.
            if (status == 1) {
                if (isSimpleSearch) {
                    adapter = new SearchAdapter(activity, itemSimpleSearch, rootView, isShowImage);
                    listSearchItem.setAdapter(adapter);
                } else {
                    searchProductItems[listPos].getProduceListItems().addAll(found);
                    searchProductItems[listPos].setDataAdded(true);
                    adapters[listPos].notifyDataSetChanged();
                }

                // Stopping the progress bar and scrolling wait 500 ms, which gives the updated
                // list time to lay out before requestChildFocus brings the header or the free-text
                // list into view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProgressBar.stop();
                        if (!isSimpleSearch) {
                            tvAlphabets[listPos].getParent().
                                    requestChildFocus(tvAlphabets[listPos], tvAlphabets[listPos]);
                        } else {
                            listSearchItem.getParent().
                                    requestChildFocus(listSearchItem, listSearchItem);
                        }
                    }
                }, 500);
            } else if (status == 0) {
                ProgressBar.stop();
                SnackNotify.showMessage(msg, rootView);
            } else if (status == 2) {
                ProgressBar.stop();
                AlertDialogManager.showAlertMessageToInActiveUser(activity, msg);
            } else {
                ProgressBar.stop();
                SnackNotify.showMessage(activity.getString(R.string.alert_server_error), rootView);
            }
        }

    }

    /**
     * Works like SearchProduct with three differences: it posts to Const.SEARCH_PRODUCT_BY_CAT, it
     * sends the item's keyword under KEY_CATEGORY_ID, and it reads the fragment's userSession
     * field instead of creating its own.
     */
    private class SearchProductByCategory extends AsyncTask<SearchProductItem, String, String> {
        int status = -1;
        boolean isSimpleSearch;
        int listPos;
        String msg = "";
        Activity activity;
        ArrayList<ProduceListItem> found = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity = getActivity();
            ProgressBar.startProgressBar(activity);
        }

        @Override
        protected String doInBackground(SearchProductItem... item) {
            isSimpleSearch = item[0].isSimpleSearch();
            String url = Const.SEARCH_PRODUCT_BY_CAT;
            JsonParser jsonParser = new JsonParser(activity.getApplicationContext());
            JSONObject jsonObject = new JSONObject();
            try {
                // Reads the fragment field from the background thread, so onCreateView must have
                // assigned it first.
                jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
                jsonObject.put(Const.KEY_CATEGORY_ID, item[0].getSearchKeyword());
                jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                if (userSession.getIsRetailCustomer() == 1) {
                    jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
                } else {
                    jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE);
                }
                jsonObject.put(Const.KEY_TYPE, Const.VALUE_TYPE);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonStr = jsonParser.executePost(url, jsonObject.toString());
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                status = jsonObj.getInt(Const.KEY_STATUS);
                if (status == 1) {
                    ArrayList<ProduceListItem> produceListItem;
                    if (!isSimpleSearch) {
                        listPos = item[0].getListPosition();

                        produceListItem = found;
                    } else {
                        produceListItem = new ArrayList<>();
                    }
                    JSONArray result_array = jsonObj.getJSONArray(Const.KEY_DATA);
                    if (result_array != null) {
                        for (int i = 0; i < result_array.length(); i++) {
                            JSONObject obj_result = result_array.getJSONObject(i);
                            ProduceListItem produceitem = new ProduceListItem();
                            produceitem.setId(obj_result.getInt(Const.KEY_ID));
                            produceitem.setProdName(obj_result.getString(Const.KEY_ITEM_NAME));
                            produceitem.setProdCode(obj_result.getString(Const.KEY_ITEM_CODE));
                            produceitem.setItem_price(obj_result.getString(Const.KEY_ITEM_PRICE));
                            // As in SearchProduct, show_price comes from the top-level reply and
                            // applies to every row.
                            produceitem.setShow_price(jsonObj.getInt(Const.KEY_SHOW_PRICE));
                            produceitem.setImage(obj_result.getString(Const.KEY_ITEM_IMAGE));
                            produceitem.setImage_description(obj_result.getString(Const.KEY_ITEM_IMAGE_DESC));
                            produceListItem.add(produceitem);
                        }
                        if (isSimpleSearch) {
                            itemSimpleSearch.setProduceListItems(produceListItem);
                        }
                    }
                } else if (status == 2) {
                    msg = jsonObj.getString(Const.KEY_MESSAGE);
                } else {
                    msg = jsonObj.getString(Const.KEY_MESSAGE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any JSON problem, including a missing status, ends with the generic server error
                // in onPostExecute.
                status = -1;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (status == 1) {
                if (isSimpleSearch) {
                    adapter = new SearchAdapter(activity, itemSimpleSearch, rootView, isShowImage);
                    listSearchItem.setAdapter(adapter);
                } else {
                    // Appending to the list shared with adapters[listPos] is what lets
                    // notifyDataSetChanged show the new rows.
                    searchProductItems[listPos].getProduceListItems().addAll(found);
                    searchProductItems[listPos].setDataAdded(true);
                    adapters[listPos].notifyDataSetChanged();
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProgressBar.stop();
                        if (!isSimpleSearch) {
                            tvAlphabets[listPos].getParent().
                                    requestChildFocus(tvAlphabets[listPos], tvAlphabets[listPos]);
                        } else {
                            listSearchItem.getParent().
                                    requestChildFocus(listSearchItem, listSearchItem);
                        }
                    }
                }, 500);
            } else if (status == 0) {
                ProgressBar.stop();
                SnackNotify.showMessage(msg, rootView);
            } else if (status == 2) {
                ProgressBar.stop();
                // Status 2 passes the server message to the inactive-user dialog instead of a
                // snackbar.
                AlertDialogManager.showAlertMessageToInActiveUser(activity, msg);

            } else {
                ProgressBar.stop();
                SnackNotify.showMessage(activity.getString(R.string.alert_server_error), rootView);
            }
        }

    }

    @Override
    public void getCategorySuccess(ArrayList<CategoryModel.Category> category) {
        // The presenter may answer after the fragment has detached. Building the lists needs the
        // activity for inflating views, so a null activity ends the call here.
        if (getActivity() == null) {
            return;
        }
        this.category = category;
        // The category list must be stored before initializeAlphabeticalList, which sizes every
        // parallel array from it.
        initializeAlphabeticalList();
    }

    @Override
    public void getCategoryFailure() {
        if (getActivity() == null) {
            return;
        }
        // The retry dialog calls getRetryCategory, which asks the presenter for categories again.
        AlertDialogManager.showAlertMessageToRetry(getActivity(), getString(R.string.alert_retry), getRetryCategory);
    }

    @Override
    public void getCategoryInternetError() {
        // Unlike the other two callbacks, this one does not check getActivity before showing the
        // retry snackbar on rootView.
        SnackNotify.checkConnection(getRetryCategory, rootView);
    }

}
