/*
 * Connects FeaturedFragment's image, root layout, web view and price text fields to the views of
 * an inflated layout, then disconnects them. Each lookup in the constructor fails if the id is
 * missing or the view has another type. unbind clears the fields and drops the target, so only one
 * unbind is allowed.
 */
package com.selravex.quickb2b.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class FeaturedFragment_ViewBinding implements Unbinder {
  private FeaturedFragment target;

  @UiThread
  public FeaturedFragment_ViewBinding(FeaturedFragment target, View source) {
    this.target = target;

    target.ivFeatured = Utils.findRequiredViewAsType(source, R.id.ivFeatured, "field 'ivFeatured'", ImageView.class);
    // The field is named rootview, but it takes the view whose id is rootView.
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootview'", CoordinatorLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    FeaturedFragment target = this.target;
    // A repeated unbind is reported as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFeatured = null;
    target.rootview = null;
    target.webView = null;
    target.txtPrice = null;
  }
}
