/*
 * Binds six views from a layout into fields of an OrderFragment and clears them again. The
 * constructor looks up each view by id in the source view and casts it, and throws if any view is
 * missing or has the wrong type. unbind then nulls those fields and the stored target, so it can
 * succeed only once per binding.
 */
package com.selravex.quickb2b.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when this id is not found.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
    target.expListViewOrder = Utils.findRequiredViewAsType(source, R.id.expListViewOrder, "field 'expListViewOrder'", ExpandableListView.class);
    target.llayMainView = Utils.findRequiredViewAsType(source, R.id.llayMainView, "field 'llayMainView'", LinearLayout.class);
    target.txtOrderId = Utils.findRequiredViewAsType(source, R.id.txtOrderId, "field 'txtOrderId'", TextView.class);
    target.txtOrderDate = Utils.findRequiredViewAsType(source, R.id.txtOrderDate, "field 'txtOrderDate'", TextView.class);
    target.txtOrderTime = Utils.findRequiredViewAsType(source, R.id.txtOrderTime, "field 'txtOrderTime'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field releases the fragment's references to these views.
    target.rootView = null;
    target.expListViewOrder = null;
    target.llayMainView = null;
    target.txtOrderId = null;
    target.txtOrderDate = null;
    target.txtOrderTime = null;
  }
}
