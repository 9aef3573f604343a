/*
 * Binds the login screen's layout views into LoginActivity's fields and routes clicks on three
 * text views to its login, forgot-password and signup methods. The constructor looks up each view
 * by id under the source view and keeps the clickable ones so unbind can later remove their
 * listeners. unbind clears everything and may run only once per binding.
 */
package com.selravex.quickb2b.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View txtContinueView;

  private View txtForgetPwdView;

  private View txtViewSignupView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.edtTextCustomerId = Utils.findRequiredViewAsType(source, R.id.edtTextCustomerId, "field 'edtTextCustomerId'", EditText.class);
    target.edtTxtPassword = Utils.findRequiredViewAsType(source, R.id.edtTxtPassword, "field 'edtTxtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txtContinue, "field 'txtContinue' and method 'login'");
    target.txtContinue = Utils.castView(view, R.id.txtContinue, "field 'txtContinue'", AppCompatTextView.class);
    txtContinueView = view;
    // The debouncing listener ignores a click that arrives too soon after a previous one, so a
    // fast double tap calls login only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtForgetPwd, "field 'txtForgetPwd' and method 'openForgetPassword'");
    target.txtForgetPwd = Utils.castView(view, R.id.txtForgetPwd, "field 'txtForgetPwd'", AppCompatTextView.class);
    txtForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openForgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtViewSignup, "field 'txtViewSignup' and method 'openSignup'");
    target.txtViewSignup = Utils.castView(view, R.id.txtViewSignup, "field 'txtViewSignup'", AppCompatTextView.class);
    txtViewSignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSignup();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled below, so a second unbind call ends here with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.edtTextCustomerId = null;
    target.edtTxtPassword = null;
    target.txtContinue = null;
    target.txtForgetPwd = null;
    target.txtViewSignup = null;

    // Removing the listeners drops the anonymous classes that still hold the activity, letting it
    // be collected.
    txtContinueView.setOnClickListener(null);
    txtContinueView = null;
    txtForgetPwdView.setOnClickListener(null);
    txtForgetPwdView = null;
    txtViewSignupView.setOnClickListener(null);
    txtViewSignupView = null;
  }
}
