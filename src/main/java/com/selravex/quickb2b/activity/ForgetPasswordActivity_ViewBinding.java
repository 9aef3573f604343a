/*
 * Binds the reset screen's views and its two click handlers, and can later undo this. The
 * constructor assigns the email input, continue button, title, supplier name and root layout to
 * the activity. It attaches debounced listeners so that continue calls continueClick and the back
 * image calls imgViewBackClicked. unbind, allowed once, nulls those fields and removes both
 * listeners.
 */
package com.selravex.quickb2b.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is the flag that makes a second unbind throw.
   */
  private ForgetPasswordActivity target;

  private View txtContinueView;

  private View imgViewBackView;

  /**
   * Searches the window's decor view, so the activity must have set its content view before this
   * is created.
   */
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.input_email = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'input_email'", EditText.class);
    // The continue view is looked up once, used for both the field and the listener, and must be a
    // TextView or castView throws.
    view = Utils.findRequiredView(source, R.id.txtContinue, "field 'txtContinue' and method 'continueClick'");
    target.txtContinue = Utils.castView(view, R.id.txtContinue, "field 'txtContinue'", TextView.class);
    txtContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClick();
      }
    });
    target.forgetPwdTitle = Utils.findRequiredViewAsType(source, R.id.forgetPwdTitle, "field 'forgetPwdTitle'", AppCompatTextView.class);
    target.txtViewSuppliername = Utils.findRequiredViewAsType(source, R.id.txtViewSuppliername, "field 'txtViewSuppliername'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
    // The back image has no field on the activity; only imgViewBackView keeps it, so unbind can
    // detach its listener.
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
    ForgetPasswordActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of calling
    // setOnClickListener on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_email = null;
    target.txtContinue = null;
    target.forgetPwdTitle = null;
    target.txtViewSuppliername = null;
    target.rootView = null;

    txtContinueView.setOnClickListener(null);
    txtContinueView = null;
    imgViewBackView.setOnClickListener(null);
    imgViewBackView = null;
  }
}
