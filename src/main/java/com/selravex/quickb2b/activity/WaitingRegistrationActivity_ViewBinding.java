/*
 * Binds the message text and continue button of WaitingRegistrationActivity and sends debounced
 * clicks on the button to continueClick. unbind clears both fields, detaches the listener, and
 * throws if called twice.
 */
package com.selravex.quickb2b.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class WaitingRegistrationActivity_ViewBinding implements Unbinder {
  private WaitingRegistrationActivity target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View txtContinueView;

  public WaitingRegistrationActivity_ViewBinding(WaitingRegistrationActivity target) {
    // Uses the window's decor view, so setContentView must already have run; the activity's
    // onCreate binds right after calling it.
    this(target, target.getWindow().getDecorView());
  }

  public WaitingRegistrationActivity_ViewBinding(final WaitingRegistrationActivity target, View source) {
    this.target = target;

    View view;
    target.txtViewMessage = Utils.findRequiredViewAsType(source, R.id.txtViewMessage, "field 'txtViewMessage'", TextView.class);
    // One lookup both fills the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.txtContinue, "field 'txtContinue' and method 'continueClick'");
    target.txtContinue = Utils.castView(view, R.id.txtContinue, "field 'txtContinue'", TextView.class);
    txtContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClick();
      }
    });
  }

  @Override
  public void unbind() {
    WaitingRegistrationActivity target = this.target;
    // this.target is cleared at once, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtViewMessage = null;
    target.txtContinue = null;

    txtContinueView.setOnClickListener(null);
    txtContinueView = null;
  }
}
