/*
 * Connects DeleteSupplierFragment's view fields to the views of its inflated layout, then
 * disconnects them. The constructor looks up each id in source and checks its type, and it fails
 * if a view is missing or has the wrong type. unbind sets every field back to null, so the
 * fragment no longer holds those views.
 */
package com.selravex.quickb2b.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class DeleteSupplierFragment_ViewBinding implements Unbinder {
  private DeleteSupplierFragment target;

  @UiThread
  public DeleteSupplierFragment_ViewBinding(DeleteSupplierFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
    target.txtViewAddSupplier = Utils.findRequiredViewAsType(source, R.id.txtViewAddSupplier, "field 'txtViewAddSupplier'", TextView.class);
    target.txtViewSupplierList = Utils.findRequiredViewAsType(source, R.id.txtViewSupplierList, "field 'txtViewSupplierList'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeleteSupplierFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.txtViewAddSupplier = null;
    target.txtViewSupplierList = null;
    target.recyclerView = null;
  }
}
