/*
 * Loads the signed-in user's orders from the server into an expandable list, and fetches each
 * order's line items only when its group is first expanded. onCreateView binds the views, installs
 * the expand listener and two retry callbacks, then calls getOrders. GetOrder fills the shared
 * _listDataHeader on a background thread and attaches a new OrderAdapter on success. Expanding a
 * group runs GetOrderDetail for that OrderItem, which stores the details on the same object and
 * refreshes the adapter. Both tasks show a progress bar, and when the network is unavailable they
 * show a snackbar whose retry callback runs the same request again.
 */
package com.selravex.quickb2b.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.adapter.OrderAdapter;
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.ProgressBar;
import com.selravex.quickb2b.helper.SnackNotify;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.Utils;
import com.selravex.quickb2b.interfaces.OnClickInterface;
import com.selravex.quickb2b.object.OrderDetail;
import com.selravex.quickb2b.object.OrderItem;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.requestResponce.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends Fragment {
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.expListViewOrder)
    ExpandableListView expListViewOrder;
    @BindView(R.id.llayMainView)
    LinearLayout llayMainView;

    @BindView(R.id.txtOrderId)
    TextView txtOrderId;
    @BindView(R.id.txtOrderDate)
    TextView txtOrderDate;
    @BindView(R.id.txtOrderTime)
    TextView txtOrderTime;

    Context context;
    UserSession userSession;
    OrderAdapter orderAdapter;
    /**
     * Snackbar retry actions. retryOrder repeats the order-list request, and retryOrderDetail
     * repeats the detail request for orderItemRetryObj.
     */
    OnClickInterface retryOrder, retryOrderDetail;
    /**
     * The most recently expanded order, kept so that retryOrderDetail can request the same order
     * again after a connection failure.
     */
    OrderItem orderItemRetryObj;
    /**
     * Index of the currently expanded group, with -1 meaning that no group has been expanded yet.
     */
    private int lastExpandedPosition = -1;

    /**
     * Order headers shared between GetOrder, which appends to it, the adapter, which displays it,
     * and the expand listener, which indexes into it by group position.
     */
    ArrayList<OrderItem> _listDataHeader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);
        // This context comes from the inflated view and is reused by both tasks, including the
        // cast to Activity that the inactive-user alert needs.
        context = view.getContext();
        ((DashBoardActivity) getActivity()).hideShowPriceFromToolbar(false, 1, false);

        FontHelper.applyFont(context, txtOrderId, FontHelper.FontType.FONT);
        FontHelper.applyFont(context, txtOrderDate, FontHelper.FontType.FONT);
        FontHelper.applyFont(context, txtOrderTime, FontHelper.FontType.FONT);

        userSession = new UserSession(context);
        ((DashBoardActivity) getActivity()).hideShowDropdown(false);

        // The list must exist before getOrders runs, because GetOrder appends to it instead of
        // creating its own.
        _listDataHeader = new ArrayList<OrderItem>();

        expListViewOrder.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Keep only one order expanded at a time
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    // Example: with group 0 open, expanding group 2 collapses group 0 and sets
                    // lastExpandedPosition to 2.
                    expListViewOrder.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
                OrderItem orderItem = _listDataHeader.get(groupPosition);
                // This is the same object as orderItem, and it is stored in the field so a later
                // retry targets this order.
                orderItemRetryObj = _listDataHeader.get(groupPosition);
                // The flag is set only after a successful detail load, so re-expanding an already
                // loaded order sends no new request.
                if (!orderItem.isDetailAdded()) {
                    getOrderDetail(orderItemRetryObj);
                }
            }
        });

        retryOrder = new OnClickInterface() {
            @Override
            public void onClick() {
                getOrders();
            }
        };

        retryOrderDetail = new OnClickInterface() {
            @Override
            public void onClick() {
                // The flag is checked again because the details may have loaded since the snackbar
                // appeared.
                if (!orderItemRetryObj.isDetailAdded())
                    getOrderDetail(orderItemRetryObj);
            }
        };

        getOrders();
        return view;
    }

    public void getOrders() {
        if (Utils.isNetworkAvailable(context)) {
            new GetOrder().execute();
        } else {
            // The retry callback calls getOrders again, so the network is rechecked before
            // GetOrder runs.
            SnackNotify.checkConnection(retryOrder, rootView);
        }
    }

    public void getOrderDetail(OrderItem orderItem) {
        if (Utils.isNetworkAvailable(context)) {
            new GetOrderDetail().execute(orderItem);
        } else {
            SnackNotify.checkConnection(retryOrderDetail, rootView);
        }
    }

    private class GetOrderDetail extends AsyncTask<OrderItem, String, String> {
        /**
         * The value stays -1 when the response can't be parsed far enough to read a status, and
         * onPostExecute reports that case as a server error.
         */
        int status = -1;
        String msg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(OrderItem... items) {
            String response;
            JsonParser jsonParser;
            // This request URL is used as it is, whereas GetOrder prefixes its endpoint with
            // BASE_URL.
            String url = Const.ORDER_DETAIL;
            jsonParser = new JsonParser(context.getApplicationContext());
            JSONObject json = new JSONObject();
            try {
                json.put(Const.KEY_USER_ID, userSession.getUserId());
                json.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                // Retail customers (flag 1) send VALUE_TYPE_APP as the app type and everyone else
                // sends VALUE_TYPE, while KEY_TYPE is set to VALUE_TYPE either way.
                if (userSession.getIsRetailCustomer() == 1) {
                    json.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
                } else {
                    json.put(Const.APP_TYPE, Const.VALUE_TYPE);
                }
                json.put(Const.KEY_TYPE, Const.VALUE_TYPE);
                // Only the first OrderItem passed to execute is used.
                json.put(Const.KEY_ORDER_ID, items[0].getOrder_id());
            } catch (JSONException e) {
                // The failure is only logged, and the request is still posted with whatever fields
                // were already added.
                e.printStackTrace();
            }
            response = jsonParser.executePost(url, json.toString());
            try {
                JSONObject jsonObjMain = new JSONObject(response);
                // Status 1 carries a data array of detail rows. For status 2 and any other value,
                // the message string is read for display.
                status = jsonObjMain.getInt(Const.KEY_STATUS);
                if (status == 1) {
                    ArrayList<OrderDetail> listOrderDetail = new ArrayList<>();
                    JSONArray jsonArrayDataArray = jsonObjMain.getJSONArray(Const.KEY_DATA);
                    for (int i = 0; i < jsonArrayDataArray.length(); i++) {
                        JSONObject jsonObjectData = jsonArrayDataArray.getJSONObject(i);
                        OrderDetail orderDetail = new OrderDetail();
                        orderDetail.setQuantity(jsonObjectData.getString(Const.KEY_QUANTITY));
                        orderDetail.setInventory_name(jsonObjectData.getString(Const.KEY_INVENTORY_NAME));
                        listOrderDetail.add(orderDetail);
                    }
                    // The details are set on the OrderItem instance held in _listDataHeader, so
                    // the adapter sees them once notifyDataSetChanged runs.
                    items[0].setListOrderDetail(listOrderDetail);
                    // Marking the item loaded stops both the expand listener and the retry
                    // callback from requesting it again.
                    items[0].setDetailAdded(true);
                } else if (status == 2) {
                    msg = jsonObjMain.getString(Const.KEY_MESSAGE);
                } else {
                    msg = jsonObjMain.getString(Const.KEY_MESSAGE);
                }
            } catch (JSONException e) {
                // Parse failures are only logged, and status keeps whatever value was last
                // assigned to it.
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            ProgressBar.stop();
            if (status == 1) {
                // The adapter was created by GetOrder, and a group can only be expanded after that
                // adapter is attached.
                orderAdapter.notifyDataSetChanged();
            } else if (status == 0) {
                SnackNotify.showMessage(msg, rootView);
            } else if (status == 2) {
                // Status 2 shows the inactive-user alert with the server's message instead of a
                // snackbar.
                AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, msg);
            } else {
                // This covers -1, when the response could not be parsed, and any status code not
                // handled above.
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
            }
        }
    }

    private class GetOrder extends AsyncTask<String, String, String> {
        int status = -1;
        String msg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(String... params) {
            String response;
            JsonParser jsonParser;
            // The order list endpoint is built from BASE_URL plus GET_ORDER, and the request body
            // carries the same user, client and type fields as the detail request.
            String url = Const.BASE_URL + Const.GET_ORDER;
            jsonParser = new JsonParser(context.getApplicationContext());
            JSONObject json = new JSONObject();
            try {
                json.put(Const.KEY_USER_ID, userSession.getUserId());
                json.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                if (userSession.getIsRetailCustomer() == 1) {
                    json.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
                } else {
                    json.put(Const.APP_TYPE, Const.VALUE_TYPE);
                }
                json.put(Const.KEY_TYPE, Const.VALUE_TYPE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            response = jsonParser.executePost(url, json.toString());

            try {
                JSONObject jsonObjMain = new JSONObject(response);
                status = jsonObjMain.getInt(Const.KEY_STATUS);
                if (status == 1) {
                    JSONArray jsonArrayDataArray = jsonObjMain.getJSONArray(Const.KEY_DATA);
                    // A missing array throws from getJSONArray rather than returning null, so an
                    // empty array yields no headers.
                    if (jsonArrayDataArray != null) {
                        for (int i = 0; i < jsonArrayDataArray.length(); i++) {
                            JSONObject jsonObjectData = jsonArrayDataArray.getJSONObject(i);
                            OrderItem orderItem = new OrderItem();
                            orderItem.setOrder_id(jsonObjectData.getString(Const.KEY_ORDER_ID));
                            orderItem.setOrder_date(jsonObjectData.getString(Const.KEY_ORDER_DATE));
                            orderItem.setOrder_time(jsonObjectData.getString(Const.KEY_ORDER_TIME));

                            // Details are loaded on demand when the group is expanded
                            ArrayList<OrderDetail> listOrderDetail = new ArrayList<>();
                            orderItem.setListOrderDetail(listOrderDetail);
                            // Entries are appended without clearing the list first.
                            _listDataHeader.add(orderItem);
                        }
                    }
                } else {
                    msg = jsonObjMain.getString(Const.KEY_MESSAGE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            ProgressBar.stop();
            if (status == 1) {
                // A new adapter is built over the shared list on each successful load.
                orderAdapter = new OrderAdapter(context, _listDataHeader);
                expListViewOrder.setAdapter(orderAdapter);
            } else if (status == 0) {
                // The main view is hidden only when there are no orders to show, while the message
                // is shown in either case.
                if (_listDataHeader.size() <= 0) {
                    llayMainView.setVisibility(View.GONE);
                }
                SnackNotify.showMessage(msg, rootView);
            } else if (status == 2) {
                AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, msg);
            } else {
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
            }
        }
    }
}
