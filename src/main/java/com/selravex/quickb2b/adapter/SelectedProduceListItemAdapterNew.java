/*
 * Shows a list of cart items in a RecyclerView, one row per item, with the item name, a quantity
 * field and, if enabled, a line total of price times quantity with the user's currency symbol. The
 * adapter displays the same list object the caller passed in. onItemDismiss and onItemMove change
 * that list in place and notify the view, and setProductList swaps it for another list. Each row's
 * views are found once per Holder through ButterKnife, which fills the Holder fields by resource
 * id.
 */
package com.selravex.quickb2b.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.fragment.SelectedProduceListFragment;
import com.selravex.quickb2b.helper.ExpandableTextView;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.Utils;
import com.selravex.quickb2b.interfaces.ItemAdapterHelperAdapter;
import com.selravex.quickb2b.object.SelectedItemModel;

import java.util.ArrayList;
import java.util.Collections;

public class SelectedProduceListItemAdapterNew extends RecyclerView.Adapter<SelectedProduceListItemAdapterNew.Holder>  implements ItemAdapterHelperAdapter {

    TextView txtPriceView;
    EditText editTextComment;
    RecyclerView recyclerView;

    Context context;
    CoordinatorLayout rootView;
    SelectedProduceListFragment listFragment;
    ArrayList<SelectedItemModel.CartItem> items;
    /**
     * Only a showPrice value of exactly 1 shows the price column. Any other value hides it.
     */
    int showPrice,isShowImage;
    UserSession userSession;
    /**
     * A single player is created for the adapter's lifetime from a raw sound resource.
     */
    MediaPlayer mp;

    public SelectedProduceListItemAdapterNew(Context context, ArrayList<SelectedItemModel.CartItem> Items, CoordinatorLayout rootView,SelectedProduceListFragment listFragment,int isShowImage,int showPrice) {
        this.context = context;
        this.items = Items;
        this.rootView = rootView;
        this.listFragment=listFragment;
        userSession = new UserSession(context);
        this.showPrice = showPrice;
        this.isShowImage = isShowImage;
        mp = MediaPlayer.create(this.context, R.raw.btn_press_sound);
    }

    @Override
    public Holder onCreateViewHolder(final ViewGroup parent, int viewType) {



        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selected_product_new, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder viewHolder, final int position) {

        final  SelectedItemModel.CartItem item = items.get(position);
        // The quantity field is made non-focusable on every bind, so it cannot be typed into from
        // the row.
        viewHolder.edtTxtQty.setFocusable(false);
        // Holders are recycled, so the position tags are rewritten on each bind to match the row's
        // current position.
        viewHolder.rlyProduct.setTag(position);
        viewHolder.txtItem.setTag(position);
        viewHolder.llayDelete.setTag(position);

        FontHelper.applyFont(context, viewHolder.txtItem, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, viewHolder.edtTxtQty, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, viewHolder.txtItemPrice, FontHelper.FontType.FONTROMED);

        if (showPrice == 1) {
            viewHolder.txtItemPrice.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtItemPrice.setVisibility(View.GONE);
        }

        // Both branches set the same price colour and background. Only the name colour differs:
        // txtTitleColor on even rows, black on odd rows.
        if (position % 2 == 0) {
            viewHolder.txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.black));
            viewHolder.txtItem.setTextColor(ContextCompat.getColor(context, R.color.txtTitleColor));
            viewHolder.llayParent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            viewHolder.txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.black));
            viewHolder.txtItem.setTextColor(ContextCompat.getColor(context, R.color.black));
            viewHolder.llayParent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        viewHolder.llayDelete.setVisibility(View.GONE);

        viewHolder.txtItem.setText(Utils.stripHtml(item.getItemName()));

        String currencySymbol = userSession.getCurrencySymbol();
        // item_price must hold a numeric string. It is parsed with no empty check, unlike the
        // quantity below.
        double prodPrice = Double.valueOf(item.getItem_price());
        // An empty or null quantity counts as 0. For example, price "12.5" with no quantity gives
        // a total of 0.0, while quantity "2" gives 25.0, which is then formatted.
        double prodQty = Utils.isEmptyOrNull(item.getQuantity()) ? 0 : Double.valueOf(item.getQuantity());
        viewHolder.txtItemPrice.setText(currencySymbol + Utils.formatDecimalByString((prodPrice * prodQty)));

        if (item.getQuantity() != null && item.getQuantity().length() > 0) {
            // A quantity that formats as zero leaves the field empty instead of showing a zero.
            if (Utils.formatDecimalByString(Double.valueOf(item.getQuantity())).equals("0.00") || Utils.formatDecimalByString(Double.valueOf(item.getQuantity())).equals("0")) {
                viewHolder.edtTxtQty.setText("");
                viewHolder.imgStar.setVisibility(View.GONE);
            } else {
                // A nonzero quantity is parsed, turned back into a string and formatted for
                // display.
                viewHolder.edtTxtQty.setText(Utils.decimalFormat(String.valueOf(Double.valueOf(item.getQuantity()))));
                viewHolder.imgStar.setVisibility(View.GONE);
            }
        } else {
            viewHolder.edtTxtQty.setText("");
        }



    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onItemDismiss(int position) {
        // Removes the item from the shared list. Only that position is notified, so the tags on
        // other rows stay stale until those rows are rebound.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps shift the items in between by one. For example, moving from 1 to 3 swaps
        // (1,2) and then (2,3). The item from 1 ends at 3, and the old items 2 and 3 move to 1 and
        // 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }


    /**
     * The fields are filled by ButterKnife.bind in the constructor and are null until then.
     */
    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtItem) ExpandableTextView txtItem;
        @BindView(R.id.llayParent) RelativeLayout llayParent;
        @BindView(R.id.edtTxtQty) EditText edtTxtQty;
        @BindView(R.id.swipe) LinearLayout swipeLayout;
        @BindView(R.id.llayDelete) LinearLayout llayDelete;
        @BindView(R.id.llayTools) LinearLayout llayTools;
        @BindView(R.id.txtNA) TextView txtNA;
        @BindView(R.id.txtItemPrice) TextView txtItemPrice;
        @BindView(R.id.rlyProduct) RelativeLayout rlyProduct;
        @BindView(R.id.imgStar) ImageView imgStar;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the list the adapter displays, so changes to it appear only after a notify call.
     */
    public ArrayList<SelectedItemModel.CartItem> getProductList() {
        return items;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setProductList(ArrayList<SelectedItemModel.CartItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
