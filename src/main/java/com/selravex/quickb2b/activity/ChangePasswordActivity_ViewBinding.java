/*
 * Connects ChangePasswordActivity's annotated fields and click methods to views in its layout, and
 * undoes that on unbind. The one-argument constructor searches the window's decor view; the
 * two-argument one finds each required view by id, casts it, stores it on the activity, and
 * attaches debounced listeners that call continueClick and imgViewBackClicked. The clicked views
 * are kept so unbind can detach their listeners.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private ChangePasswordActivity target;

  private View txtContinueView;
  private View imgViewBackView;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
    target.input_password = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'input_password'", EditText.class);
    target.input_new_password = Utils.findRequiredViewAsType(source, R.id.input_new_password, "field 'input_new_password'", EditText.class);
    target.input_confirm_password = Utils.findRequiredViewAsType(source, R.id.input_confirm_password, "field 'input_confirm_password'", EditText.class);
    // The description string names the field and method that need this view, for the error raised
    // if the id is absent.
    view = Utils.findRequiredView(source, R.id.txtContinue, "field 'txtContinue' and method 'continueClick'");
    target.txtContinue = Utils.castView(view, R.id.txtContinue, "field 'txtContinue'", TextView.class);
    txtContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClick();
      }
    });
    target.changePwdTitle = Utils.findRequiredViewAsType(source, R.id.changePwdTitle, "field 'changePwdTitle'", AppCompatTextView.class);
    // The back image has a click method but no field, so only the view is kept, for unbind.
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
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a repeated call fails at the guard above instead of nulling
    // fields twice.
    this.target = null;

    target.rootView = null;
    target.input_password = null;
    target.input_new_password = null;
    target.input_confirm_password = null;
    target.txtContinue = null;
    target.changePwdTitle = null;

    // The anonymous listeners capture the activity, so detaching them drops the views' reference
    // to it.
    txtContinueView.setOnClickListener(null);
    txtContinueView = null;
    imgViewBackView.setOnClickListener(null);
    imgViewBackView = null;
  }
}
