/*
 * Shows a product list in a RecyclerView where a logged-in user can type an order quantity and a
 * comment per row, and can swipe a row open to delete it. onBindViewHolder sets each row's
 * visibility, colours, price and quantity from the ProduceListItem at that position and attaches
 * listeners. Focus listeners arm the holder's two TextWatchers with the row's current adapter
 * position, so typing writes the quantity or comment back into the shared items list. Quantity
 * edits are also passed to the fragment, which updates totals. Deletion checks the network, calls
 * the server, and on success removes the row locally and tells the fragment; drag moves swap
 * neighbours and report the move together with the current tab position.
 */
package com.selravex.quickb2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.selravex.quickb2b.R;
import com.selravex.quickb2b.fragment.MyProduceListFragment;
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.ExpandableTextView;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.InputFilterMinMax;
import com.selravex.quickb2b.helper.ProgressBar;
import com.selravex.quickb2b.helper.SnackNotify;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.Utils;
import com.selravex.quickb2b.interfaces.ItemAdapterHelperAdapter;
import com.selravex.quickb2b.object.BaseView;
import com.selravex.quickb2b.object.ProduceListItem;
import com.selravex.quickb2b.requestResponce.ApiAdapter;
import com.selravex.quickb2b.requestResponce.Const;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing ItemAdapterHelperAdapter lets a drag or swipe helper call onItemMove and
 * onItemDismiss. The items field is the same list object that getProductList hands out, so
 * quantities and comments written by the watchers are visible to whoever holds that list.
 */
public class ProduceListAdapter extends RecyclerView.Adapter<ProduceListAdapter.Holder> implements ItemAdapterHelperAdapter {
    Context context;

    ArrayList<ProduceListItem> items;
    CoordinatorLayout rootView;
    /**
     * Any value other than 0 takes the show-image branch in onBindViewHolder.
     */
    int isShowImage = 1;//0 = hide image 1 = show image
    /**
     * Used only when reporting a drag move to the fragment; set through
     * selectedCategoryTabPosition or setProductList.
     */
    int tabPosition = 0;
    MyProduceListFragment listFragment;
    UserSession userSession;
    String currencySymbol;
    /**
     * Shared across all rows: it holds the comment field that most recently gained focus, and
     * MutableWatcherComments reads its text rather than the Editable it is given.
     */
    EditText editTextComment;
    /**
     * Set to the price view of the row whose quantity field gained focus while the user is logged
     * in.
     */
    TextView txtPriceView;
    MediaPlayer mp;

    public ProduceListAdapter(Context context, ArrayList<ProduceListItem> items, CoordinatorLayout rootView
            , MyProduceListFragment listFragment, int isShowImage, String currencySymbol) {
        this.context = context;
        this.items = items;
        this.rootView = rootView;
        this.listFragment = listFragment;
        this.isShowImage = isShowImage;
        userSession = new UserSession(context);
        this.currencySymbol = currencySymbol;
        // MediaPlayer.create returns null if the raw resource cannot be prepared, so mp may be
        // null.
        mp = MediaPlayer.create(context, R.raw.btn_press_sound);
    }

    /**
     * Only stores the value; nothing is rebound, so it affects later drag moves only.
     */
    public void selectedCategoryTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final ProduceListItem item = items.get(position);
        // Recycled holders may still be swiped open from the item they showed before, so each bind
        // starts closed.
        holder.swipeLayout.close();

        holder.rlyProduct.setTag(position);
        holder.edtCommentProduct.setTag(position);
        holder.txtItem.setTag(position);
        holder.txtItemLeft.setTag(position);
        holder.llayDelete.setTag(position);

        // With images hidden, the name is shown in the left-aligned text view instead of the one
        // beside the thumbnail.
        if (isShowImage == 0) {
            holder.imgViewItem.setVisibility(View.GONE);
            holder.txtItemLeft.setVisibility(View.VISIBLE);
            holder.txtItem.setVisibility(View.GONE);
        } else {
            holder.imgViewItem.setVisibility(View.VISIBLE);
            holder.txtItemLeft.setVisibility(View.GONE);
            holder.txtItem.setVisibility(View.VISIBLE);
        }

        FontHelper.applyFont(context, holder.txtItem, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, holder.txtItemLeft, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, holder.edtTxtQty, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, holder.txtNA, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, holder.txtItemTitle, FontHelper.FontType.FONTROMED);

        // The watchers act only while their active flag is set by the focus listeners, so the
        // setText calls later in this bind do not normally write back into items.
        holder.edtTxtQty.addTextChangedListener(holder.mWatcher);
        holder.edtCommentProduct.addTextChangedListener(holder.mWatcherComments);

        // load product thumbnail.
        if (!Utils.isEmptyOrNull(item.getThumb_image()))
            Picasso.with(context).
                    load(item.getThumb_image())
                    .into(holder.imgViewItem);
        else {
            // Cancelling stops a pending load for the previous item from landing in this recycled
            // ImageView, and clearing the drawable removes the old picture.
            Picasso.with(context).cancelRequest(holder.imgViewItem);
            holder.imgViewItem.setImageDrawable(null);
        }
        // special_title == 1 turns the row into a section heading: the product layout is hidden
        // and only the title text is shown.
        if (item.getSpecial_title() == 1) {
            holder.rlyProduct.setVisibility(View.GONE);
            holder.txtItemTitle.setVisibility(View.VISIBLE);
            holder.frmComment.setVisibility(View.GONE);
            holder.txtItemTitle.setText(item.getProdName());
        } else {
            holder.txtItemTitle.setText("");
            holder.rlyProduct.setVisibility(View.VISIBLE);
            holder.frmComment.setVisibility(View.GONE);
            holder.txtItemTitle.setVisibility(View.GONE);
        }
        // Even and odd rows both get white backgrounds and black name text. Special items
        // (special_item_id 1 or special_title_Pos above 0) get the special price colour.
        if (position % 2 == 0) {
            if (item.getSpecial_item_id() == 1 || item.getSpecial_title_Pos() > 0) {
                holder.txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.special_item_price));
            } else {
                holder.txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder.txtItem.setTextColor(ContextCompat.getColor(context, R.color.txtTitleColor));
                holder.txtItemLeft.setTextColor(ContextCompat.getColor(context, R.color.txtTitleColor));
            }
            holder.llayParent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.txtItemTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.txtItem.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.txtItemLeft.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            if (item.getSpecial_item_id() == 1 || item.getSpecial_title_Pos() > 0) {
                holder.txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.special_item_price));
            } else {
                holder.txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
            holder.txtItem.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.txtItemLeft.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.llayParent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.txtItemTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        // The price shows only for Active items that either allow price display or are special.
        // item_price must parse as a double, or Double.valueOf throws.
        if ((item.getShow_price() == 1 || item.getSpecial_item_id() == 1 || item.getSpecial_title_Pos() > 0)
                && item.getStatus().equalsIgnoreCase("Active"))
        {
            holder.txtItemPrice.setVisibility(View.VISIBLE);
        String itemPrice= Utils.formatDecimalByString(Double.valueOf(item.getItem_price()));
            holder.txtItemPrice.setText(currencySymbol +itemPrice);
        }
        else {
            holder.txtItemPrice.setVisibility(View.GONE);
        }

        // When isDeleteItem is 0, swiping is disabled as well as hiding the panel, so the delete
        // action cannot be revealed.
        if (item.getIsDeleteItem() == 0) {
            holder.llayDelete.setVisibility(View.GONE);
            holder.txtViewDelete.setVisibility(View.GONE);
            holder.swipeLayout.setSwipeEnabled(false);
            holder.swipeLayout.setLeftSwipeEnabled(false);
        } else {
            holder.llayDelete.setVisibility(View.VISIBLE);
            holder.txtViewDelete.setVisibility(View.VISIBLE);
            holder.swipeLayout.setSwipeEnabled(true);
            holder.swipeLayout.setLeftSwipeEnabled(true);
        }

        if (item.getStatus().equalsIgnoreCase("Active")) {
            holder.llayTools.setVisibility(View.VISIBLE);
            holder.txtNA.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the tools' space in the layout while the NA label
            // is shown.
            holder.llayTools.setVisibility(View.INVISIBLE);
            holder.txtNA.setVisibility(View.VISIBLE);
        }

        // Applied after the heading branch above, so the item's comment flag decides the final
        // visibility of the comment box.
        if (item.isCommentBoxShown()) {
            holder.frmComment.setVisibility(View.VISIBLE);
        } else {
            holder.frmComment.setVisibility(View.GONE);
        }

        holder.txtItem.setText(Utils.stripHtml(item.getProdName()));
        holder.txtItemLeft.setText(Utils.stripHtml(item.getProdName()));
        if (item.getProductComment() != null && item.getProductComment().length() > 0) {
            holder.edtCommentProduct.setText(item.getProductComment());
        } else {
            holder.edtCommentProduct.setText("");
        }
        // getUom() is dereferenced without a null check here, so items must carry a non-null unit.
        // The unit doubles as the empty-field hint.
        if (item.getUom().length() > 0) {
            holder.edtTxtQty.setHint(item.getUom());
        } else {
            holder.edtTxtQty.setHint("0");
        }
        // A quantity is treated as zero when formatDecimalByString returns "0.00"; for example,
        // qty 0 leaves the field empty. Zero-quantity special items also show the star marker,
        // while normal items never show it.
        if (item.getSpecial_item_id() != 1 && item.getSpecial_title_Pos() <= 0) {
            if (Utils.formatDecimalByString(item.getQty()).equals("0.00")) {
                holder.edtTxtQty.setText("");
                holder.imgStar.setVisibility(View.GONE);
            } else {
                holder.edtTxtQty.setText(Utils.decimalFormat(String.valueOf(Double.valueOf(item.getQty()))));
                holder.imgStar.setVisibility(View.GONE);
            }
        } else {
            if (Utils.formatDecimalByString(item.getQty()).equals("0.00")) {
                if (item.getUom().length() > 0) {
                    holder.edtTxtQty.setHint(item.getUom());
                } else {
                    holder.edtTxtQty.setHint("");
                }
                holder.edtTxtQty.setText("");
                holder.imgStar.setVisibility(View.VISIBLE);
            } else {
                holder.edtTxtQty.setText(Utils.decimalFormat(String.valueOf(Double.valueOf(item.getQty()))));
                holder.imgStar.setVisibility(View.GONE);
            }
        }
        // NEXT moves focus to the quantity field of the view found below this one; if there is
        // none, the keyboard is hidden and focus cleared. Returning true consumes every editor
        // action.
        holder.edtTxtQty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    final View down = holder.edtTxtQty
                            .focusSearch(View.FOCUS_DOWN);

                    final View next;
                    if (TextUtils.isEmpty(holder.edtTxtQty.getText())) {
                        next = down == null ? null : down
                                .findViewById(R.id.edtTxtQty);
                    } else {
                        next = down == null ? null : down
                                .findViewById(R.id.edtTxtQty);
                    }
                    if (next != null) {
                        next.requestFocus();
                    } else {
                        // The cast requires the adapter's context to be an Activity.
                        Utils.hideSoftKeyboard((Activity) context);
                        holder.edtTxtQty.clearFocus();
                    }
                }
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Utils.hideSoftKeyboard((Activity) context);
                }
                return true;
            }
        });
        // On gaining focus while logged in, the fragment is refreshed, the text is re-normalised
        // from the item, and the watcher is armed for this row. When not logged in, only totals
        // are recalculated. Losing focus disarms the watcher.
        holder.edtTxtQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (userSession.isUserLogin()) {
                        txtPriceView = holder.txtItemPrice;
                        listFragment.updateListItem();
                        // The "0" prefix lets text such as ".5" parse as 0.5; "2.5" becomes
                        // "02.5", which is 2.5 > 0, so the field is rewritten from the item's
                        // stored quantity.
                        if (!holder.edtTxtQty.getText().toString().equals("") && Double.parseDouble("0" + holder.edtTxtQty.getText().toString()) > 0) {
                            holder.edtTxtQty.setText(Utils.decimalFormat(String.valueOf(Double.valueOf(item.getQty()))));
                            item.setQty(item.getQty());
                        } else {
                            holder.edtTxtQty.setText("");
                            item.setQty(0);
                        }
                        if (item.getUom() != null && !item.getUom().equals("")) {
                            holder.edtTxtQty.setHint(item.getUom());
                        } else {
                            holder.edtTxtQty.setHint("0");
                        }
                        // The watcher is armed only after the setText calls above, so the
                        // reformatted text is not parsed back into the item.
                        holder.mWatcher.setActive(true);
                        // The adapter position is read now, not the position captured at bind,
                        // because drag moves can shift the row.
                        holder.mWatcher.setPosition(holder.getAdapterPosition());
                        holder.mWatcher.setEditText((EditText) v);
                        holder.imgStar.setVisibility(View.GONE);
                    } else {
                        listFragment.calculateTotalPrice(true, true);
                    }
                    Log.e("1qwe", "2");
                    Log.e("1qwe1", holder.edtTxtQty.getText() + "");
                } else {
                    holder.mWatcher.setActive(false);
                    Log.e("1qwe", "1");
                    Log.e("1qwe2", holder.edtTxtQty.getText() + "");

                }

            }
        });

        holder.edtCommentProduct.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // getAdapterPosition can be NO_POSITION (-1); the resulting
                // IndexOutOfBoundsException from items.get is caught below.
                int pos = holder.getAdapterPosition();
                if (hasFocus) {
                    // The shared field must point at this row's EditText before the watcher is
                    // armed, because the watcher reads from it.
                    editTextComment = holder.edtCommentProduct;
                    holder.mWatcherComments.setActive(true);
                    holder.mWatcherComments.setPosition(pos);
                    if (holder.edtCommentProduct.getText().toString().length() > 0) {
                        try {
                            items.get(pos).setProductComment(holder.edtCommentProduct.getText().toString());
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    holder.mWatcherComments.setActive(false);
                }
            }
        });

        // Opens the item dialog for the item captured when this row was bound.
        holder.imgViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.getImage();
                item.getImage_description();
                items.get(position).getImage_description();
                AlertDialogManager.showItemDialog(context, item);
            }
        });
        // Deleting requires a logged-in session; otherwise a login prompt is shown and nothing is
        // sent.
        holder.llayDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession session = new UserSession(context);
                if (session.isUserLogin()) {
                    deleteItem(holder.getAdapterPosition(), item.getProdCode());
                } else {
                    AlertDialogManager.loginAlert((Activity) context);
                }
            }
        });
    }

    /**
     * Without a network connection, a snackbar is shown and no request is made.
     */
    private void deleteItem(int pos, String proCode) {
        if (Utils.isNetworkAvailable(context)) {
            deleteProduct(pos, proCode);
        } else {
            SnackNotify.showMessage(context.getString(R.string.alert_no_internet), rootView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Removes the row only from the local list; no server call is made here.
     */
    @Override
    public void onItemDismiss(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Adjacent swaps shift the rows in between by one. Moving from 1 to 3 swaps (1,2) then (2,3):
     * the dragged item ends at 3, and the items from 2 and 3 end at 1 and 2.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // The fragment is told about the move, with the tab it belongs to, before the RecyclerView
        // animates it.
        listFragment.onItemMove(fromPosition, toPosition, tabPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Views are bound by ButterKnife; each holder owns one quantity watcher and one comment
     * watcher, reused for every item it shows.
     */
    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgViewItem)
        ImageView imgViewItem;
        @BindView(R.id.imgStar)
        ImageView imgStar;
        @BindView(R.id.txtItem)
        ExpandableTextView txtItem;
        @BindView(R.id.txtItemPrice)
        TextView txtItemPrice;
        @BindView(R.id.txtItemLeft)
        ExpandableTextView txtItemLeft;
        @BindView(R.id.txtItemTitle)
        TextView txtItemTitle;
        @BindView(R.id.rlyProduct)
        RelativeLayout rlyProduct;
        @BindView(R.id.frmComment)
        FrameLayout frmComment;
        @BindView(R.id.txtNA)
        TextView txtNA;
        @BindView(R.id.llayParent)
        RelativeLayout llayParent;
        @BindView(R.id.llayTools)
        LinearLayout llayTools;
        @BindView(R.id.edtTxtQty)
        EditText edtTxtQty;
        @BindView(R.id.rlyAddItem)
        RelativeLayout rlyAddItem;
        @BindView(R.id.rlySubItem)
        RelativeLayout rlySubItem;
        @BindView(R.id.edtCommentProduct)
        EditText edtCommentProduct;
        @BindView(R.id.swipe)
        SwipeLayout swipeLayout;
        @BindView(R.id.llayDelete)
        LinearLayout llayDelete;
        @BindView(R.id.txtViewDelete)
        TextView txtViewDelete;

        MutableWatcher mWatcher = new MutableWatcher();
        MutableWatcherComments mWatcherComments = new MutableWatcherComments();

        public Holder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Writes the parsed quantity into items at mPosition while active; the target EditText and
     * position come from the quantity focus listener.
     */
    class MutableWatcher implements TextWatcher {
        private int mPosition;
        private boolean mActive;
        EditText editText;

        public void setEditText(EditText editText) {
            this.editText = editText;

        }

        void setPosition(int position) {
            mPosition = position;
        }

        void setActive(boolean active) {
            mActive = active;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            if (mActive) {
                // Every change resets the input type to decimal numbers and a 0 to 10000 filter;
                // once the text contains a dot, a 7-character length limit is added as well.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editText.setFilters(new InputFilter[]{new InputFilterMinMax(0, 10000)});
                if (s.toString().contains(".")) {
                    InputFilter[] fArray = new InputFilter[2];
                    fArray[0] = new InputFilter.LengthFilter(7);
                    fArray[1] = new InputFilterMinMax(0, 10000);
                    editText.setFilters(fArray);
                }
                double qty = 0;
                try {
                    if (s.toString().length() > 0) {
                        // A leading dot gets a "0" prefix, so ".5" becomes "0.5" before
                        // decimalFormat and parsing.
                        if (s.toString().charAt(0) == '.') {
                            String num = "0"+s.toString();
                            String dec = Utils.decimalFormat(String.valueOf(num));
                             qty = Double.parseDouble(dec);
                        } else {
                            String dec = Utils.decimalFormat(String.valueOf(s.toString()));
                             qty = Double.parseDouble(dec);
                        }
                        items.get(mPosition).setQty(qty);


                    } else {
                        items.get(mPosition).setQty(0);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    SnackNotify.showMessage("Please enter valid quantity.", rootView);
                    items.get(mPosition).setQty(0);
                    notifyDataSetChanged();
                }


                // This second parse uses the raw field text and feeds the fragment's per-product
                // quantity and total update. Any exception here, for example from parsing ".", is
                // swallowed, so the fragment is simply not updated.
                double quantity = 0;
                try {
                    if (!Utils.isEmptyOrNull(editText.getText().toString())) {
                        quantity = Double.parseDouble(editText.getText().toString());
                    }
                    listFragment.setQuantityInAllItems(items.get(mPosition).getProdCode(), quantity);
                    // The first argument to calculateTotalPrice is true only when the edited item
                    // shows its price and is Active.
                    if (items.get(mPosition).getShow_price() == 1 && items.get(mPosition).getStatus().equalsIgnoreCase("Active")) {
                        listFragment.calculateTotalPrice(true, true);
                    } else {
                        listFragment.calculateTotalPrice(false, true);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Stores comments into items at mPosition while active, taking the text from the shared
     * editTextComment field.
     */
    class MutableWatcherComments implements TextWatcher {

        private int mPosition;
        private boolean mActive;

        void setPosition(int position) {
            mPosition = position;
        }

        void setActive(boolean active) {
            mActive = active;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            if (mActive) {
                // An empty comment is stored as "" rather than left unchanged.
                if (editTextComment.getText().toString().length() > 0) {
                    try {
                        String comment = editTextComment.getText().toString();
                        items.get(mPosition).setProductComment(comment);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                } else {
                    items.get(mPosition).setProductComment("");
                }
            }
        }
    }

    /**
     * Shows a progress indicator, builds a JSON body with user id, client code, type, app type and
     * item code, and posts it. The result is handled asynchronously in the callback.
     */
    private void deleteProduct(final int pos, String itemCode) {
        ProgressBar.startProgressBar(context);
        UserSession session = new UserSession(context);
        JSONObject object = null;
        {
            try {
                object = new JSONObject();
                object.put(Const.KEY_USER_ID, session.getUserId());
                object.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                object.put(Const.KEY_TYPE, Const.VALUE_TYPE);
                // Retail customers (flag 1) send VALUE_TYPE_APP as the app type; all others send
                // VALUE_TYPE.
                if (session.getIsRetailCustomer() == 1)
                    object.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
                else
                    object.put(Const.APP_TYPE, Const.VALUE_TYPE);
                object.put(Const.KEY_ITEM_CODE, itemCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, object.toString());
        Call<BaseView> call;
        call = ApiAdapter.getApiService().deleteProductItem("application/json", "no-cache", body);
        call.enqueue(new Callback<BaseView>() {
            @Override
            public void onResponse(Call<BaseView> call, Response<BaseView> response) {
                // The progress indicator is stopped first on both the response and failure paths.
                ProgressBar.stop();
                try {
                    // Status 1 means deleted, 0 shows the server message, and 2 shows the
                    // inactive-user alert; any other status only stops the progress indicator.
                    if (response.body().getStatus() == 1) {
                        SnackNotify.showMessage(response.body().getMessage(), rootView);
                        // The product code is read before remove(pos); after removal, that index
                        // would hold the next item.
                        listFragment.setDeleteInAllItems(items.get(pos).getProdCode());
                        items.remove(pos);
                        // Totals use the first remaining item's price and status flags; an empty
                        // list uses false.
                        if (!items.isEmpty() && items.get(0).getShow_price() == 1 && items.get(0).getStatus().equalsIgnoreCase("Active"))
                            listFragment.calculateTotalPrice(true, true);
                        else
                            listFragment.calculateTotalPrice(false, true);

                        notifyDataSetChanged();
                    } else if (response.body().getStatus() == 0) {
                        SnackNotify.showMessage(response.body().getMessage(), rootView);

                    } else if (response.body().getStatus() == 2) {
                        AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, response.body().getMessage());
                    }
                } catch (NullPointerException e) {
                    notifyDataSetChanged();
                    SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
                } catch (Exception e) {
                    notifyDataSetChanged();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BaseView> call, Throwable t) {
                ProgressBar.stop();
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
            }
        });
    }

    /**
     * Returns the live list, including edits made by the watchers, not a copy.
     */
    public ArrayList<ProduceListItem> getProductList() {
        return items;
    }

    /**
     * Replaces the list and display settings together, then rebinds every row so the new image
     * mode and currency take effect.
     */
    public void setProductList(ArrayList<ProduceListItem> items, int isShowImage, int tabPosition, String currencySymbol) {
        this.items = items;
        this.isShowImage = isShowImage;
        this.tabPosition = tabPosition;
        this.currencySymbol = currencySymbol;
        notifyDataSetChanged();
    }
}
