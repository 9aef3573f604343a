/*
 * Binds WebLinkActivity's WebView field and routes debounced clicks on the back arrow, which has
 * no field of its own, to imgViewBackClicked. unbind clears the field, detaches the listener, and
 * throws when called a second time.
 */
package com.selravex.quickb2b.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class WebLinkActivity_ViewBinding implements Unbinder {
  private WebLinkActivity target;

  /**
   * The only reference to the back arrow, kept so unbind can detach its listener.
   */
  private View imgViewBackView;

  public WebLinkActivity_ViewBinding(WebLinkActivity target) {
    // Looks views up under the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public WebLinkActivity_ViewBinding(final WebLinkActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.imgViewBack, "method 'imgViewBackClicked'");
    imgViewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgViewBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WebLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.webView = null;

    imgViewBackView.setOnClickListener(null);
    imgViewBackView = null;
  }
}
