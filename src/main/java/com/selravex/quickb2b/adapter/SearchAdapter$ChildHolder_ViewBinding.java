/*
 * Binds the four row views of a SearchAdapter.ChildHolder from an inflated row. The constructor
 * looks up each view by id in the source view, checks its type and stores it in the holder's
 * field. unbind() clears those fields, and it can run only once per binding.
 */
package com.selravex.quickb2b.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.ExpandableTextView;

public class SearchAdapter$ChildHolder_ViewBinding implements Unbinder {
  private SearchAdapter.ChildHolder target;

  public SearchAdapter$ChildHolder_ViewBinding(SearchAdapter.ChildHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.lblListItem = Utils.findRequiredViewAsType(source, R.id.lblListItem, "field 'lblListItem'", ExpandableTextView.class);
    target.lbltxtPrice = Utils.findRequiredViewAsType(source, R.id.lbltxtPrice, "field 'lbltxtPrice'", TextView.class);
    target.txtButton = Utils.findRequiredViewAsType(source, R.id.txtButton, "field 'txtButton'", TextView.class);
    target.llayAddProduct = Utils.findRequiredViewAsType(source, R.id.llayAddProduct, "field 'llayAddProduct'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.ChildHolder target = this.target;
    // Because target is set to null on the next line, a second unbind() call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblListItem = null;
    target.lbltxtPrice = null;
    target.txtButton = null;
    target.llayAddProduct = null;
  }
}
