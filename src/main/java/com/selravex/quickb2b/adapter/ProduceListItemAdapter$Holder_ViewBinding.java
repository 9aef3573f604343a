/*
 * Binds the view fields of the adapter's Holder to children of one row view, and later clears
 * them. The constructor looks up each field by resource id with ButterKnife's
 * Utils.findRequiredViewAsType, which fails if the view is missing or has another type; the quoted
 * text names the field in that error. unbind then nulls every field and the stored holder, so each
 * binding can be cleared once.
 */
package com.selravex.quickb2b.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.ExpandableTextView;

public class ProduceListItemAdapter$Holder_ViewBinding implements Unbinder {
    /**
     * Holder this binding filled; it is kept so unbind can reach the same object, and null here
     * marks the binding as already cleared.
     */
    private ProduceListItemAdapter.Holder target;

    /**
     * Source is the root view of the row; every id below must exist under it before the holder's
     * fields are used.
     */
    public ProduceListItemAdapter$Holder_ViewBinding(ProduceListItemAdapter.Holder target, View source) {
        this.target = target;

        target.txtItem = Utils.findRequiredViewAsType(source, R.id.txtItem, "field 'txtItem'", ExpandableTextView.class);
        target.llayParent = Utils.findRequiredViewAsType(source, R.id.llayParent, "field 'llayParent'", RelativeLayout.class);
        target.edtTxtQty = Utils.findRequiredViewAsType(source, R.id.edtTxtQty, "field 'edtTxtQty'", EditText.class);
        target.rlySubItem = Utils.findRequiredViewAsType(source, R.id.rlySubItem, "field 'rlySubItem'", RelativeLayout.class);
        target.rlyAddItem = Utils.findRequiredViewAsType(source, R.id.rlyAddItem, "field 'rlyAddItem'", RelativeLayout.class);
        target.imgViewCW = Utils.findRequiredViewAsType(source, R.id.imgViewCW, "field 'imgViewCW'", ImageView.class);
        // The layout id is swipe while the field is swipeLayout, so the message text follows the
        // field name, not the id.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
        target.llayDelete = Utils.findRequiredViewAsType(source, R.id.llayDelete, "field 'llayDelete'", LinearLayout.class);
        target.llayTools = Utils.findRequiredViewAsType(source, R.id.llayTools, "field 'llayTools'", LinearLayout.class);
        target.txtNA = Utils.findRequiredViewAsType(source, R.id.txtNA, "field 'txtNA'", TextView.class);
        target.txtItemPrice = Utils.findRequiredViewAsType(source, R.id.txtItemPrice, "field 'txtItemPrice'", TextView.class);
        target.frmComment = Utils.findRequiredViewAsType(source, R.id.frmComment, "field 'frmComment'", FrameLayout.class);
        target.rlyProduct = Utils.findRequiredViewAsType(source, R.id.rlyProduct, "field 'rlyProduct'", RelativeLayout.class);
        target.edtCommentProduct = Utils.findRequiredViewAsType(source, R.id.edtCommentProduct, "field 'edtCommentProduct'", EditText.class);
        target.txtItemTitle = Utils.findRequiredViewAsType(source, R.id.txtItemTitle, "field 'txtItemTitle'", TextView.class);
        target.imgStar = Utils.findRequiredViewAsType(source, R.id.imgStar, "field 'imgStar'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProduceListItemAdapter.Holder target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored reference first makes any later unbind call hit the check above.
        this.target = null;

        // Nulling each field drops the holder's references to this row's views.
        target.txtItem = null;
        target.llayParent = null;
        target.edtTxtQty = null;
        target.rlySubItem = null;
        target.rlyAddItem = null;
        target.imgViewCW = null;
        target.swipeLayout = null;
        target.llayDelete = null;
        target.llayTools = null;
        target.txtNA = null;
        target.txtItemPrice = null;
        target.frmComment = null;
        target.rlyProduct = null;
        target.edtCommentProduct = null;
        target.txtItemTitle = null;
        target.imgStar = null;
    }
}
