/*
 * A RecyclerView adapter that shows produce items as rows, each with a quantity field and an
 * optional comment field, and writes what the user types back into the shared item list. Binding
 * sets visibility, colours, price text and quantity display from item flags. Text watchers stay
 * idle until a focus listener arms them with the row's current position. Quantity edits then
 * update the item and ask the fragment to recompute the total price, and comment edits update the
 * item's comment. Drag and swipe callbacks reorder or remove entries in the same list.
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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.selravex.quickb2b.R;
import com.selravex.quickb2b.fragment.MyProduceListFragment;
import com.selravex.quickb2b.helper.ExpandableTextView;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.InputFilterMinMax;
import com.selravex.quickb2b.helper.SnackNotify;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.Utils;
import com.selravex.quickb2b.interfaces.ItemAdapterHelperAdapter;
import com.selravex.quickb2b.object.ProduceListModel;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements ItemAdapterHelperAdapter by providing onItemMove and onItemDismiss, which change the
 * item list directly and notify the RecyclerView.
 */
public class ProduceListItemAdapter extends RecyclerView.Adapter<ProduceListItemAdapter.Holder> implements ItemAdapterHelperAdapter {
    Context context;
    ArrayList<ProduceListModel.Datum.Item> items;
    MyProduceListFragment listFragment;
    CoordinatorLayout rootView;
    /**
     * Set to the price view of the quantity field that last gained focus.
     */
    TextView txtPriceView;
    /**
     * The comment field that last gained focus; MutableWatcherComments reads its text from here
     * rather than from the Editable it receives, so this must be set before that watcher is
     * activated.
     */
    EditText editTextComment;
    RecyclerView recyclerView;
    UserSession userSession;
    /**
     * Compared against "1"; any other value hides prices for regular items but not for special
     * ones.
     */
    String showPrice;
    MediaPlayer mp;

    /**
     * The list is kept by reference, so watcher writes, moves and removals change the same
     * ArrayList object the caller passed in.
     */
    public ProduceListItemAdapter(Context context, ArrayList<ProduceListModel.Datum.Item> items, CoordinatorLayout rootView, MyProduceListFragment listFragment, String showPrice) {
        this.context = context;
        this.items = items;
        this.rootView = rootView;
        this.listFragment = listFragment;
        this.userSession = new UserSession(context);
        this.showPrice = showPrice;
        mp = MediaPlayer.create(context, R.raw.btn_press_sound);
    }

    @Override
    public ProduceListItemAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final ProduceListItemAdapter.Holder holder, final int position) {

        final ProduceListModel.Datum.Item item = items.get(position);
        // Four row views are tagged with the position they were bound at.
        holder.rlyProduct.setTag(position);
        holder.edtCommentProduct.setTag(position);
        holder.txtItem.setTag(position);
        holder.llayDelete.setTag(position);

        FontHelper.applyFont(context, holder.txtItem, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, holder.edtTxtQty, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, holder.txtNA, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, holder.txtItemTitle, FontHelper.FontType.FONTROBOLD);

        // Both watchers only write to the model while their active flag is set, and the focus
        // listeners below turn that flag on and off, so the setText calls later in binding are
        // ignored unless that field currently has focus.
        holder.edtTxtQty.addTextChangedListener(holder.mWatcher);
        holder.edtCommentProduct.addTextChangedListener(holder.mWatcherComments);



        //Show the country-wide icon only for country-wide items
        if (item.getCountryWide() != null) {
            if (item.getCountryWide()==1) {
                holder.imgViewCW.setVisibility(View.VISIBLE);
            } else {
                holder.imgViewCW.setVisibility(View.GONE);
            }
        } else {
            holder.imgViewCW.setVisibility(View.GONE);
        }


        // A special title row hides the product row and the comment box and shows only the item
        // name as a header.
        if (item.getSpecialTitle() == 1) {
            holder.rlyProduct.setVisibility(View.GONE);
            holder.txtItemTitle.setVisibility(View.VISIBLE);
            holder.frmComment.setVisibility(View.GONE);
            holder.txtItemTitle.setText(item.getItemName());

        } else {
            holder.txtItemTitle.setText("");
            holder.rlyProduct.setVisibility(View.VISIBLE);
            holder.frmComment.setVisibility(View.GONE);
            holder.txtItemTitle.setVisibility(View.GONE);
        }


        // Alternating rows: on even positions regular items use the title colour, on odd positions
        // they use black; both backgrounds are white.
        if (position % 2 == 0) {

            if (item.getSpecialItemId() == 1 || item.getSpecial_title_Pos() > 0) {
                holder.txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.txtTitleColor));
            } else {
                holder.txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.txtTitleColor));
                holder.txtItem.setTextColor(ContextCompat.getColor(context, R.color.txtTitleColor));
            }

            holder.llayParent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.txtItemTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.txtItem.setTextColor(ContextCompat.getColor(context, R.color.txtTitleColor));
        } else {

            if (item.getSpecialItemId() == 1 || item.getSpecial_title_Pos() > 0) {
                holder.txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.txtTitleColor));
            } else {
                holder.txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
            holder.txtItem.setTextColor(ContextCompat.getColor(context, R.color.black));

            holder.llayParent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.txtItemTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        // The price is hidden when the item is not "Active", or when showPrice is not "1" and the
        // item is regular (specialItemId not 1 and special_title_Pos at most 0); for example
        // showPrice "0" with specialItemId 1 and an Active item still shows the price.
        if (((!showPrice.equals("1")) && (item.getSpecialItemId() != 1 && (item.getSpecial_title_Pos() <= 0))) || (!item.getStatus().equalsIgnoreCase("Active"))) {
            holder.txtItemPrice.setVisibility(View.GONE);
        } else {
            holder.txtItemPrice.setVisibility(View.VISIBLE);
            if (item.getItemPrice() != null && item.getItemPrice().length() > 0) {
                // Double.valueOf throws NumberFormatException if the price string is not numeric.
                holder.txtItemPrice.setText("$" + Utils.formatDecimalByString(Double.valueOf(item.getItemPrice())));
            } else {
                holder.txtItemPrice.setText("");
            }

        }
        Log.e("SSSSS", "" + item.getSpecialItemId());

        // Any item with specialItemId above zero cannot show the delete area.
        if (item.getSpecialItemId() > 0) {
            holder.llayDelete.setVisibility(View.GONE);
        } else {
            holder.llayDelete.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the tools' space in the layout, while the NA label
        // appears for inactive items.
        if (item.getStatus().equalsIgnoreCase("Active")) {
            holder.llayTools.setVisibility(View.VISIBLE);
            holder.txtNA.setVisibility(View.GONE);
        } else {
            holder.llayTools.setVisibility(View.INVISIBLE);
            holder.txtNA.setVisibility(View.VISIBLE);
        }


        if (item.isCommentBoxShown()) {
            holder.frmComment.setVisibility(View.VISIBLE);
        } else {
            holder.frmComment.setVisibility(View.GONE);
        }


        holder.txtItem.setText(Utils.stripHtml(item.getItemName()));
        if (item.getComment() != null && item.getComment().length() > 0) {
            holder.edtCommentProduct.setText(item.getComment());
        } else {
            holder.edtCommentProduct.setText("");
        }

        // For special items a quantity that formats to "0.00" shows an empty field plus the star
        // icon; for regular items a zero quantity ("0.00" or "0") shows an empty field without the
        // star.
        if (item.getSpecialItemId() == 1 || item.getSpecial_title_Pos() > 0) {

            if (item.getQuantity() != null && item.getQuantity().length() > 0) {
                if (Utils.formatDecimalByString(Double.valueOf(item.getQuantity())).equals("0.00")) {
                    holder.edtTxtQty.setText("");
                    holder.imgStar.setVisibility(View.VISIBLE);
                } else {
                    holder.edtTxtQty.setText(Utils.decimalFormat(String.valueOf(Double.valueOf(item.getQuantity()))));
                    holder.imgStar.setVisibility(View.GONE);
                }
            } else {
                holder.edtTxtQty.setText("");
            }


        } else {
            if (item.getQuantity() != null && item.getQuantity().length() > 0) {
                if (!Utils.formatDecimalByString(Double.valueOf(item.getQuantity())).equals("0.00") && !Utils.formatDecimalByString(Double.valueOf(item.getQuantity())).equals("0")) {
                    holder.edtTxtQty.setText(Utils.decimalFormat(String.valueOf(Double.valueOf(item.getQuantity()))));
                    holder.imgStar.setVisibility(View.GONE);
                } else {
                    holder.edtTxtQty.setText("");
                    holder.imgStar.setVisibility(View.GONE);
                }
            } else {
                holder.edtTxtQty.setText("");
            }
        }
        // The unit of measure becomes the quantity hint, or "0" when the unit string is empty.
        if (item.getUom().length() > 0) {
            holder.edtTxtQty.setHint(item.getUom());
        } else {
            holder.edtTxtQty.setHint("0");
        }


        // Returning true consumes every editor action, so the default IME behaviour never runs for
        // this field.
        holder.edtTxtQty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_NEXT) {

                    // Moves to the quantity field of the next focusable view below; if none is
                    // found, the keyboard is hidden and focus cleared so typing ends on the last
                    // row.
                    View down = holder.edtTxtQty.focusSearch(View.FOCUS_DOWN);

                    View view;
                    if (TextUtils.isEmpty(holder.edtTxtQty.getText())) {
                        view = down == null ? null : down.findViewById(R.id.edtTxtQty);
                    } else {
                        view = down == null ? null : down.findViewById(R.id.edtTxtQty);
                    }

                    if (view != null) {
                        view.requestFocus();
                    } else {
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

        // On focus gain the row becomes the current price view, the fragment is told to update,
        // the displayed quantity is normalised and the watcher is armed; on focus loss the watcher
        // is disarmed so later rebinds do not write.
        holder.edtTxtQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    txtPriceView = holder.txtItemPrice;
                    listFragment.updateListItem();
                    EditText editText = (EditText) v;
                    // Prefixing "0" lets text such as ".5" parse as 0.5; a positive value
                    // redisplays the model quantity formatted, anything else clears both field and
                    // model.
                    if (!holder.edtTxtQty.getText().toString().equals("") && Double.parseDouble("0" + holder.edtTxtQty.getText().toString()) > 0) {
                        holder.edtTxtQty.setText(Utils.decimalFormat(String.valueOf(Double.valueOf(item.getQuantity()))));
                        item.setQuantity(item.getQuantity());
                    } else {
                        holder.edtTxtQty.setText("");
                        item.setQuantity("");
                    }
                    if (item.getUom() != null) {
                        holder.edtTxtQty.setHint(item.getUom());
                    } else {
                        holder.edtTxtQty.setHint("");
                    }
                    holder.mWatcher.setActive(true);
                    // The holder's current adapter position is used rather than the bound position
                    // because rows can move after binding through onItemMove.
                    holder.mWatcher.setPosition(holder.getAdapterPosition());
                    holder.mWatcher.setEditText(editText);
                    holder.imgStar.setVisibility(View.GONE);

                } else {
                    holder.mWatcher.setActive(false);
                }
            }
        });

        holder.edtCommentProduct.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Read at focus time so a move after binding still targets the right item.
                int position = holder.getAdapterPosition();

                if (hasFocus) {
                    editTextComment = holder.edtCommentProduct;
                    holder.mWatcherComments.setActive(true);
                    holder.mWatcherComments.setPosition(position);

                    if (holder.edtCommentProduct.getText().toString().length() > 0) {
                        try {
                            // IndexOutOfBoundsException is caught, for example when the position
                            // is -1 because the row is being removed.
                            items.get(position).setComment(holder.edtCommentProduct.getText().toString());
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    holder.mWatcherComments.setActive(false);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes from the shared list before notifying so the adapter count already matches the
        // removal.
        items.remove(position);
        notifyItemRemoved(position);

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // Adjacent swaps shift the dragged item one slot at a time; moving 1 to 3 swaps (1,2) then
        // (2,3), so the item lands at 3 and the old items at 2 and 3 move up to 1 and 2.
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
     * Copies the focused comment field's text into the comment of the item at mPosition after each
     * change, but only while active.
     */
    class MutableWatcherComments implements TextWatcher {
        private boolean mActive;
        private int mPosition;

        void setPosition(int position) {
            mPosition = position;
        }

        void setActive(boolean active) {
            mActive = active;
        }

        public void afterTextChanged(Editable s) {
            if (mActive) {
                try {
                    String commentValue = editTextComment.getText().toString();
                    items.get(mPosition).setComment(commentValue);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }
    }

    /**
     * While active, each quantity change reconfigures the field's input rules, stores the parsed
     * quantity on the item at mPosition and asks the fragment to recompute the total.
     */
    class MutableWatcher implements TextWatcher {
        private boolean mActive;
        private int mPosition;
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

        @Override
        public void afterTextChanged(Editable s) {

            if (mActive) {

                // setFilters replaces the whole filter array, so each change starts from the 0 to
                // 1000 range filter alone and adds a six-character length limit only once the text
                // contains a decimal point.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editText.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000)});

                if (s.toString().contains(".")) {
                    InputFilter[] fArray = new InputFilter[2];
                    fArray[0] = new InputFilter.LengthFilter(6);
                    fArray[1] = new InputFilterMinMax(0, 1000);
                    editText.setFilters(fArray);
                }

                try {
                    if (s.toString().length() > 0) {

                        // A leading dot gets a "0" prefix, so ".5" is stored as
                        // decimalFormat("0.5"); empty text stores "0".
                        if (s.toString().charAt(0) == '.') {
                            items.get(mPosition).setQuantity(Utils.decimalFormat(String.valueOf(("0" + s.toString()))));
                        } else {
                            items.get(mPosition).setQuantity(Utils.decimalFormat(String.valueOf(s.toString())));
                        }
                    } else {
                        items.get(mPosition).setQuantity("0");
                    }

                    // The first argument to calculateTotalPrice is true only when prices are shown
                    // and the item is Active.
                    if (showPrice.equals("1") && items.get(mPosition).getStatus().equalsIgnoreCase("Active")) {
                        listFragment.calculateTotalPrice(true, true);
                    } else {
                        listFragment.calculateTotalPrice(false, true);
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    try {
                        // The cast throws if the context is not an Activity; that and any other
                        // exception here are ignored so the message still shows.
                        Utils.hideSoftKeyboard((Activity) context);
                    } catch (Exception ex) {
                    }
                    SnackNotify.showMessage("Please enter valid quantity.", rootView);
                    items.get(mPosition).setQuantity("0");


                    if (showPrice.equals("1") && items.get(mPosition).getStatus().equalsIgnoreCase("Active")) {
                        listFragment.calculateTotalPrice(true, true);
                    } else {
                        listFragment.calculateTotalPrice(false, true);
                    }

                    // Rebinding all rows makes the field show the reset quantity instead of the
                    // invalid text.
                    notifyDataSetChanged();
                }
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    }

    /**
     * ButterKnife binds the annotated views in the constructor; each holder keeps one pair of
     * watchers that are reused across every bind.
     */
    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtItem)
        ExpandableTextView txtItem;
        @BindView(R.id.llayParent)
        RelativeLayout llayParent;
        @BindView(R.id.edtTxtQty)
        EditText edtTxtQty;
        @BindView(R.id.rlySubItem)
        RelativeLayout rlySubItem;
        @BindView(R.id.rlyAddItem)
        RelativeLayout rlyAddItem;
        @BindView(R.id.imgViewCW)
        ImageView imgViewCW;
        @BindView(R.id.swipe)
        SwipeLayout swipeLayout;
        @BindView(R.id.llayDelete)
        LinearLayout llayDelete;
        @BindView(R.id.llayTools)
        LinearLayout llayTools;
        @BindView(R.id.txtNA)
        TextView txtNA;
        @BindView(R.id.txtItemPrice)
        TextView txtItemPrice;
        @BindView(R.id.frmComment)
        FrameLayout frmComment;

        @BindView(R.id.rlyProduct)
        RelativeLayout rlyProduct;

        @BindView(R.id.edtCommentProduct)
        EditText edtCommentProduct;

        @BindView(R.id.txtItemTitle)
        TextView txtItemTitle;


        @BindView(R.id.imgStar)
        ImageView imgStar;

        MutableWatcher mWatcher = new MutableWatcher();
        MutableWatcherComments mWatcherComments = new MutableWatcherComments();

        public Holder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Returns the live list, so edits made through the watchers are visible to the caller.
     */
    public ArrayList<ProduceListModel.Datum.Item> getProductList() {
        return items;
    }

    /**
     * Swaps in a new list and rebinds everything; watcher positions set afterwards refer to the
     * new list.
     */
    public void setProductList(ArrayList<ProduceListModel.Datum.Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

}
