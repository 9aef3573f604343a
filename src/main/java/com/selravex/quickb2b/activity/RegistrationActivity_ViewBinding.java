/*
 * Binds the registration screen for RegistrationActivity. The constructor looks up each view by id
 * under a source view, stores it in the activity's fields, and attaches listeners that forward
 * checks and clicks to the activity's methods. Every view that got a listener is also kept in a
 * private field here, so unbind can detach the listeners after clearing the activity's fields. The
 * object is single-use: after unbind, target is null and a second unbind throws.
 */
package com.selravex.quickb2b.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class RegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as released.
   */
  private RegistrationActivity target;

  /**
   * Each view that gets a listener is held in one of these fields so unbind can detach it.
   */
  private View radionButtonBusinessView;

  private View radionButtonHomeDeliveryView;

  private View txtRegisterView;

  /**
   * ivDoneOnClick, imgViewBack and checkPostal are bound only for their listeners. The activity
   * has no field for them, so these are the only references.
   */
  private View ivDoneOnClickView;

  private View imgViewBackView;

  private View checkPostalView;

  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    // Looks views up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field when the id is missing under source or the
    // view is not of the given type. The layout must therefore contain every id used here.
    target.registrationTitle = Utils.findRequiredViewAsType(source, R.id.registrationTitle, "field 'registrationTitle'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
    target.input_buss_name = Utils.findRequiredViewAsType(source, R.id.input_buss_name, "field 'input_buss_name'", EditText.class);
    target.input_first_name = Utils.findRequiredViewAsType(source, R.id.input_first_name, "field 'input_first_name'", EditText.class);
    target.input_last_name = Utils.findRequiredViewAsType(source, R.id.input_last_name, "field 'input_last_name'", EditText.class);
    target.input_email = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'input_email'", EditText.class);
    target.input_postal_country = Utils.findRequiredViewAsType(source, R.id.input_postal_country, "field 'input_postal_country'", EditText.class);
    target.input_postal_state = Utils.findRequiredViewAsType(source, R.id.input_postal_state, "field 'input_postal_state'", EditText.class);
    target.input_delivery_country = Utils.findRequiredViewAsType(source, R.id.input_delivery_country, "field 'input_delivery_country'", EditText.class);
    target.input_delivery_state = Utils.findRequiredViewAsType(source, R.id.input_delivery_state, "field 'input_delivery_state'", EditText.class);
    target.input_password = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'input_password'", EditText.class);
    target.input_confirm_password = Utils.findRequiredViewAsType(source, R.id.input_confirm_password, "field 'input_confirm_password'", EditText.class);
    target.input_phone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'input_phone'", EditText.class);
    target.input_mobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'input_mobile'", EditText.class);
    target.input_address = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'input_address'", EditText.class);
    target.input_delivery_suburb = Utils.findRequiredViewAsType(source, R.id.input_delivery_suburb, "field 'input_delivery_suburb'", EditText.class);
    target.input_delivery_postcode = Utils.findRequiredViewAsType(source, R.id.input_delivery_postcode, "field 'input_delivery_postcode'", EditText.class);
    target.input_postal_address = Utils.findRequiredViewAsType(source, R.id.input_postal_address, "field 'input_postal_address'", EditText.class);
    target.input_postal_suburb = Utils.findRequiredViewAsType(source, R.id.input_postal_suburb, "field 'input_postal_suburb'", EditText.class);
    target.input_postal_postcode = Utils.findRequiredViewAsType(source, R.id.input_postal_postcode, "field 'input_postal_postcode'", EditText.class);
    target.input_user_name = Utils.findRequiredViewAsType(source, R.id.input_user_name, "field 'input_user_name'", EditText.class);
    target.relLayRadioGroup = Utils.findRequiredViewAsType(source, R.id.relLayRadioGroup, "field 'relLayRadioGroup'", RelativeLayout.class);
    // One lookup serves both the field and the listener; the description names both for the error
    // message.
    view = Utils.findRequiredView(source, R.id.radionButtonBusiness, "field 'radionButtonBusiness' and method 'onRadioButtonCheckChanged'");
    target.radionButtonBusiness = Utils.castView(view, R.id.radionButtonBusiness, "field 'radionButtonBusiness'", RadioButton.class);
    // Both radio buttons share onRadioButtonCheckChanged; the activity tells them apart by the
    // CompoundButton passed as p0.
    radionButtonBusinessView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioButtonCheckChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radionButtonHomeDelivery, "field 'radionButtonHomeDelivery' and method 'onRadioButtonCheckChanged'");
    target.radionButtonHomeDelivery = Utils.castView(view, R.id.radionButtonHomeDelivery, "field 'radionButtonHomeDelivery'", RadioButton.class);
    radionButtonHomeDeliveryView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioButtonCheckChanged(p0, p1);
      }
    });
    target.input_delivery_instructions = Utils.findRequiredViewAsType(source, R.id.input_delivery_instructions, "field 'input_delivery_instructions'", EditText.class);
    target.linLayPostalAddress = Utils.findRequiredViewAsType(source, R.id.linLayPostalAddress, "field 'linLayPostalAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txtRegister, "field 'txtRegister' and method 'registerUser'");
    target.txtRegister = Utils.castView(view, R.id.txtRegister, "field 'txtRegister'", TextView.class);
    txtRegisterView = view;
    // The debouncing listener ignores further clicks on any debounced view until its posted
    // re-enable runs, so a quick double tap calls registerUser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerUser();
      }
    });
    target.frameKeyboardAbove = Utils.findRequiredViewAsType(source, R.id.frameKeyboardAbove, "field 'frameKeyboardAbove'", FrameLayout.class);
    // Bound for its click only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.ivDoneOnClick, "method 'ivDoneOnClick'");
    ivDoneOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivDoneOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgViewBack, "method 'imgViewBackClicked'");
    imgViewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgViewBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkPostal, "method 'isPostalAddressSameAsDeliveryAddress'");
    checkPostalView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the checked state reaches the activity, not the button itself.
        target.isPostalAddressSameAsDeliveryAddress(p1);
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // The local copy is used below because this.target is cleared at once, which makes any second
    // call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so the activity keeps no reference to the
    // released layout.
    target.registrationTitle = null;
    target.rootView = null;
    target.input_buss_name = null;
    target.input_first_name = null;
    target.input_last_name = null;
    target.input_email = null;
    target.input_postal_country = null;
    target.input_postal_state = null;
    target.input_delivery_country = null;
    target.input_delivery_state = null;
    target.input_password = null;
    target.input_confirm_password = null;
    target.input_phone = null;
    target.input_mobile = null;
    target.input_address = null;
    target.input_delivery_suburb = null;
    target.input_delivery_postcode = null;
    target.input_postal_address = null;
    target.input_postal_suburb = null;
    target.input_postal_postcode = null;
    target.input_user_name = null;
    target.relLayRadioGroup = null;
    target.radionButtonBusiness = null;
    target.radionButtonHomeDelivery = null;
    target.input_delivery_instructions = null;
    target.linLayPostalAddress = null;
    target.txtRegister = null;
    target.frameKeyboardAbove = null;

    ((CompoundButton) radionButtonBusinessView).setOnCheckedChangeListener(null);
    radionButtonBusinessView = null;
    ((CompoundButton) radionButtonHomeDeliveryView).setOnCheckedChangeListener(null);
    radionButtonHomeDeliveryView = null;
    // As with the radio buttons above and checkPostal below, the listener is detached before the
    // reference is dropped. This way the view no longer points back to the activity through the
    // anonymous listener.
    txtRegisterView.setOnClickListener(null);
    txtRegisterView = null;
    ivDoneOnClickView.setOnClickListener(null);
    ivDoneOnClickView = null;
    imgViewBackView.setOnClickListener(null);
    imgViewBackView = null;
    ((CompoundButton) checkPostalView).setOnCheckedChangeListener(null);
    checkPostalView = null;
  }
}
