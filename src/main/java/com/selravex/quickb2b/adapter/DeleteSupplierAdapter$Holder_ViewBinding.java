/*
 * Binds the views of one supplier list row to a DeleteSupplierAdapter.Holder: the constructor
 * looks up five views by id in the row view and stores them in the holder's fields, and unbind
 * later sets those fields to null so the holder stops referencing them.
 */
package com.selravex.quickb2b.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.selravex.quickb2b.R;

public class DeleteSupplierAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DeleteSupplierAdapter.Holder target;

  public DeleteSupplierAdapter$Holder_ViewBinding(DeleteSupplierAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent or the view
    // has another type.
    target.relLayItem = Utils.findRequiredViewAsType(source, R.id.relLayItem, "field 'relLayItem'", RelativeLayout.class);
    target.llayParent = Utils.findRequiredViewAsType(source, R.id.llayParent, "field 'llayParent'", RelativeLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
    target.llayDelete = Utils.findRequiredViewAsType(source, R.id.llayDelete, "field 'llayDelete'", LinearLayout.class);
    target.txtViewSupplierName = Utils.findRequiredViewAsType(source, R.id.txtViewSupplierName, "field 'txtViewSupplierName'", TextView.class);
  }

  @Override
  public void unbind() {
    DeleteSupplierAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails at the null check above.
    this.target = null;

    target.relLayItem = null;
    target.llayParent = null;
    target.swipeLayout = null;
    target.llayDelete = null;
    target.txtViewSupplierName = null;
  }
}
