/*
 * Looks up the PDF row's image, container and two text labels in a row view and assigns them to a
 * PdfAdapter ViewHolder, then nulls all four on unbind. The binding keeps the holder only until
 * unbind is first called.
 */
package com.selravex.quickb2b.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class PdfAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PdfAdapter.ViewHolder target;

  @UiThread
  public PdfAdapter$ViewHolder_ViewBinding(PdfAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws, with the quoted
    // field name in the message, before the remaining fields are assigned.
    target.imgSocialImg = Utils.findRequiredViewAsType(source, R.id.imgSocialImg, "field 'imgSocialImg'", ImageView.class);
    target.linView = Utils.findRequiredViewAsType(source, R.id.linView, "field 'linView'", LinearLayout.class);
    target.txtViewSocialName = Utils.findRequiredViewAsType(source, R.id.txtViewSocialName, "field 'txtViewSocialName'", TextView.class);
    target.txtTitlePdf = Utils.findRequiredViewAsType(source, R.id.txtTitlePdf, "field 'txtTitlePdf'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSocialImg = null;
    target.linView = null;
    target.txtViewSocialName = null;
    target.txtTitlePdf = null;
  }
}
