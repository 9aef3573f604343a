/*
 * Assigns the outlet screen's root layout, outlet list, title and app-name text to the activity by
 * id, and clears them on unbind; no click handlers are bound. Each lookup throws if the id is
 * missing or the view has the wrong type.
 */
package com.selravex.quickb2b.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class GetOutletActivity_ViewBinding implements Unbinder {
  private GetOutletActivity target;

  public GetOutletActivity_ViewBinding(GetOutletActivity target) {
    // Binds against the decor view, so it works only after the layout has been inflated.
    this(target, target.getWindow().getDecorView());
  }

  public GetOutletActivity_ViewBinding(GetOutletActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.recyclerViewOutlet = Utils.findRequiredViewAsType(source, R.id.recyclerViewOutlet, "field 'recyclerViewOutlet'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtViewAppName = Utils.findRequiredViewAsType(source, R.id.txtViewAppName, "field 'txtViewAppName'", TextView.class);
  }

  @Override
  public void unbind() {
    GetOutletActivity target = this.target;
    // unbind can succeed only once; afterwards target is null and another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.recyclerViewOutlet = null;
    target.txtTitle = null;
    target.txtViewAppName = null;
  }
}
