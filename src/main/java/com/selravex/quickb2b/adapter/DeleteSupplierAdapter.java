/*
 * Shows suppliers in a RecyclerView where each row has a delete control and opens a detail popup
 * on tap. Binding gives each row two click listeners. The delete control either calls the owning
 * fragment's showAlert, when the supplier code equals the session's app code, or asks for
 * confirmation, deletes the record by supplier code through DBHelper, and then calls back the
 * fragment and DashBoardActivity. The list passed in is held by reference, and onItemDismiss and
 * onItemMove edit it in place and notify the RecyclerView so rows stay in step with the data.
 */
package com.selravex.quickb2b.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.database.DBHelper;
import com.selravex.quickb2b.fragment.DeleteSupplierFragment;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.interfaces.ItemAdapterHelperAdapter;
import com.selravex.quickb2b.object.SupplierModel;

import java.util.ArrayList;
import java.util.Collections;

public class DeleteSupplierAdapter extends RecyclerView.Adapter<DeleteSupplierAdapter.Holder> implements ItemAdapterHelperAdapter {

    Context context;
    UserSession userSession;

    ArrayList<SupplierModel> items;
    DBHelper dbHelper;

    DeleteSupplierFragment deleteSupplierFragment;

    TextView txtPriceView;
    CoordinatorLayout rootView;

    MediaPlayer mp;
    EditText editTextComment;

    /**
     * The fragment is kept for the call back after a delete and for the alert shown instead of
     * deleting. Context is later cast to DashBoardActivity when a delete is confirmed, so it must
     * be that activity.
     */
    public DeleteSupplierAdapter(Context context, ArrayList<SupplierModel> items, DeleteSupplierFragment deleteSupplierFragment) {
        super();
        this.context = context;
        this.items = items;
        this.userSession = new UserSession(context);
        this.dbHelper = new DBHelper(context);
        this.deleteSupplierFragment = deleteSupplierFragment;

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_supplier_delete, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        // The item is captured here, so the listeners below act on the supplier bound at this
        // moment and do not read the position again when clicked.
        final SupplierModel item = items.get(position);

        holder.txtViewSupplierName.setTag(position);
        holder.txtViewSupplierName.setText(item.getSupplierName());

        // Alternates text colour by row: positions 0, 2 and 4 use black, and positions 1, 3 and 5
        // use txt_item_color.
        if (position % 2 == 0) {
            holder.txtViewSupplierName.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            holder.txtViewSupplierName.setTextColor(ContextCompat.getColor(context, R.color.txt_item_color));
        }

        holder.llayDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calls equals on the session's app code, so getAppCode must not return null here.
                // A supplier whose code matches it never reaches the confirm dialog.
                if (userSession.getAppCode().equals(item.getSupplierCode())) {

                    deleteSupplierFragment.showAlert();

                } else {
                    showAlertMessageToConfirmDelete(item);
                }

            }
        });

        holder.relLayItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertShowSupplierDetail(item);
            }
        });

    }

    /**
     * Builds a two-button dialog that back cannot dismiss; only Ok touches the database.
     */
    public void showAlertMessageToConfirmDelete(final SupplierModel supplierModel) {

        // The try covers only building and showing the dialog. The Ok callback runs later, outside
        // it, so an exception thrown there is not caught here.
        try {
            new AlertDialog.Builder(context)
                    .setMessage("Are you sure you want to remove this supplier?")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The record is deleted first, so the fragment's
                            // getSupplierRecordFromDb call and the activity's setAppName run
                            // against a database that no longer holds it.
                            dbHelper.deleteRecord(supplierModel.getSupplierCode());
                            deleteSupplierFragment.getSupplierRecordFromDb();
                            ((DashBoardActivity) context).setAppName();
                            dialog.dismiss();

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens a popup with no title bar and a transparent background, sized to its content. It fills
     * in the supplier code, name and user code from the model and closes by the close text or,
     * being cancelable, by back.
     */
    public void alertShowSupplierDetail(SupplierModel model) {
        try {
            final Dialog customDialog = new Dialog(context);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.custom_popup);
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            customDialog.setCancelable(true);

            // The title views are looked up but keep whatever text the layout gives them.
            TextView txtViewSupplierCodeTitle = customDialog.findViewById(R.id.txtViewSupplierCodeTitle);
            TextView txtViewSupplierCode = customDialog.findViewById(R.id.txtViewSupplierCode);

            TextView txtViewSupplierNameTitle = customDialog.findViewById(R.id.txtViewSupplierNameTitle);
            TextView txtViewSupplierName = customDialog.findViewById(R.id.txtViewSupplierName);

            TextView txtViewUserCodeTitle = customDialog.findViewById(R.id.txtViewUserCodeTitle);
            TextView txtViewUserCode = customDialog.findViewById(R.id.txtViewUserCode);

            TextView txtViewClose = customDialog.findViewById(R.id.txtViewClose);

            txtViewSupplierCode.setText(model.getSupplierCode());
            txtViewSupplierName.setText(model.getSupplierName());
            txtViewUserCode.setText(model.getUserCode());

            txtViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });

            customDialog.show();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Removes by index and notifies only that row, so later rows shift up without rebinding the
     * whole list.
     */
    @Override
    public void onItemDismiss(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Moves one item by swapping neighbours step by step, which shifts each item in between by one
     * place. For example, moving 1 to 3 swaps (1,2) then (2,3), so the old items at 2 and 3 end at
     * 1 and 2.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            int i = fromPosition;
            while (i < toPosition) {
                Collections.swap(items, i, i + 1);
                i += 1;
            }
        } else {
            int i = fromPosition;
            while (i > toPosition) {
                Collections.swap(items, i, i - 1);
                i -= 1;
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * ButterKnife.bind fills these fields from the row view, so the item_supplier_delete layout
     * must contain each of these ids.
     */
    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.relLayItem)
        RelativeLayout relLayItem;

        @BindView(R.id.llayParent)
        RelativeLayout llayParent;

        @BindView(R.id.swipe)
        SwipeLayout swipeLayout;

        @BindView(R.id.llayDelete)
        LinearLayout llayDelete;

        @BindView(R.id.txtViewSupplierName)
        TextView txtViewSupplierName;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
