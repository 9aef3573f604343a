/*
 * Looks up the outlet row's layout and name label in a row view and assigns them to an
 * OutLetAdapter ViewHolder, then nulls them again on unbind, so those fields are set only between
 * construction and unbind.
 */
package com.selravex.quickb2b.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class OutLetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OutLetAdapter.ViewHolder target;

  @UiThread
  public OutLetAdapter$ViewHolder_ViewBinding(OutLetAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from source or the view has a different class,
    // it throws with the quoted field name in the message.
    target.rlayOutlets = Utils.findRequiredViewAsType(source, R.id.rlayOutlets, "field 'rlayOutlets'", RelativeLayout.class);
    target.txtViewName = Utils.findRequiredViewAsType(source, R.id.txtViewName, "field 'txtViewName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutLetAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayOutlets = null;
    target.txtViewName = null;
  }
}
