/*
 * Shows the product list of a search result in a RecyclerView, one row per ProduceListItem.
 * onBindViewHolder fills a ChildHolder and wires two click targets: the add area calls
 * addListItem, and the name can open a detail dialog. addListItem starts an AddListItem task only
 * when the network is up. The task posts the item code and user data to the ADD_ITEM endpoint off
 * the main thread, then shows the outcome back on the main thread. Every snackbar from this
 * adapter is anchored to rootView.
 */
package com.selravex.quickb2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.ExpandableTextView;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.ProgressBar;
import com.selravex.quickb2b.helper.SnackNotify;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.Utils;
import com.selravex.quickb2b.object.ProduceListItem;
import com.selravex.quickb2b.object.SearchProductItem;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.requestResponce.JsonParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ChildHolder> {
    Context context;
    CoordinatorLayout rootView;
    ArrayList<ProduceListItem> items;
    LayoutInflater inflater;
    int isShowImage;
    UserSession userSession;
    SearchProductItem productItem;

    public SearchAdapter(Context context, SearchProductItem productItem,CoordinatorLayout rootView,int isShowImage) {
        super();
        this.context = context;
        this.userSession = new UserSession(context);
        this.productItem = productItem;
        this.isShowImage = isShowImage;
        this.rootView=rootView;
        // items keeps the list reference returned here; getItemCount and onBindViewHolder read
        // only this reference.
        items = productItem.getProduceListItems();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false gives the row its layout params and leaves
        // attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new ChildHolder(view);
    }


    @Override
    public void onBindViewHolder(ChildHolder holder, final int position) {
        final ProduceListItem item = items.get(position);
        // A color state list lets the button text color follow the view's state instead of staying
        // fixed.
        holder.txtButton.setTextColor(ContextCompat.getColorStateList(context, R.color.tab_text_selector));
        FontHelper.applyFont(context, holder.txtButton, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, holder.lblListItem, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, holder.lbltxtPrice, FontHelper.FontType.FONTROMED);

        holder.lblListItem.setText(Utils.stripHtml(item.getProdName()));

        // Holders are recycled, so both listeners are set again on every bind and capture this
        // bind's item and position.
        holder.llayAddProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addListItem(item.getProdCode(), position);
            }
        });

        holder.lblListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when isShowImage is exactly 1; for any other value a tap
                // on the name does nothing.
                if(isShowImage==1) {
                    AlertDialogManager.showItemDialog(context, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * ButterKnife.bind in the constructor fills the four annotated fields, so they can be used as
     * soon as the holder exists.
     */
    public class ChildHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lblListItem)
        ExpandableTextView lblListItem;
        @BindView(R.id.lbltxtPrice)
        TextView lbltxtPrice;
        @BindView(R.id.txtButton)
        TextView txtButton;
        @BindView(R.id.llayAddProduct)
        LinearLayout llayAddProduct;

        public ChildHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The position travels as a String because the task takes String varargs; doInBackground
     * parses it back. Without a network, a snackbar is shown and no request is made.
     */
    public void addListItem(String productCode, int pos) {
        if (Utils.isNetworkAvailable(context)) {
            String[] myTaskParams = {productCode, String.valueOf(pos)};
            AddListItem task = new AddListItem();
            task.execute(myTaskParams);
        } else {
            SnackNotify.showMessage(context.getString(R.string.alert_no_internet), rootView);
        }
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an item's id changes whenever its position does.
        return i;
    }

    private class AddListItem extends AsyncTask<String, String, String> {

        /**
         * status starts at -1 so that a failed or unparsable reply falls through to the generic
         * server-error branch in onPostExecute.
         */
        int status = -1;
        String msg = "";
        int position;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress indicator started here is stopped in onPostExecute, whatever the
            // outcome.
            ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(String... params) {
            position = Integer.parseInt(params[1]);

            String url = Const.ADD_ITEM;
            JsonParser jParser = new JsonParser(context.getApplicationContext());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
                jsonObject.put(Const.KEY_ITEM_CODE, params[0]);
                jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                // APP_TYPE depends on the retail flag: 1 sends VALUE_TYPE_APP and anything else
                // sends VALUE_TYPE, while KEY_TYPE is always VALUE_TYPE.
                if (userSession.getIsRetailCustomer() == 1) {
                    jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
                } else {
                    jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE);
                }
                jsonObject.put(Const.KEY_TYPE, Const.VALUE_TYPE);

            } catch (JSONException e) {
                // A JSONException is only logged; the request is still sent with whatever fields
                // were put before it.
                e.printStackTrace();
            }
            // The POST runs synchronously on this background thread, and its reply is parsed just
            // below.
            String json = jParser.executePost(url, jsonObject.toString());
            try {
                JSONObject jsonResponse = new JSONObject(json);
                status = jsonResponse.getInt(Const.KEY_STATUS);
                msg = jsonResponse.getString(Const.KEY_MESSAGE);

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The return value is unused; onPostExecute reads the status and msg fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ProgressBar.stop();
            // Statuses 1 and 0 both show the server's message. Status 2 shows the inactive-user
            // dialog, and the cast requires context to be an Activity. Any other value, including
            // -1, shows the generic server error.
            if (status == 1) {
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
