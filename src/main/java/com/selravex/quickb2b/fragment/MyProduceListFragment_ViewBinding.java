/*
 * Connects MyProduceListFragment to the views found by id under source. Five views forward
 * debounced clicks to placeOrder, ivDoneOnClick, rlyCalenderClick, changeOutlet and
 * txtViewPhoneClicked. The pickup and delivery radio buttons both report checked-state changes to
 * onRadioButtonCheckChanged. Every view with a listener is also held in a private field of this
 * binder, so unbind can null the fragment's fields and then remove the listeners. A binder can be
 * unbound only once; a second call throws.
 */
package com.selravex.quickb2b.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selravex.quickb2b.R;

public class MyProduceListFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and unbind relies on that to refuse a second call.
   */
  private MyProduceListFragment target;

  /**
   * Kept alongside target.txtPlaceOrder because unbind nulls the fragment field before it removes
   * listeners. The fields below serve the same purpose for their views.
   */
  private View placeOrderView;

  private View ivDoneView;

  private View rlyCalenderView;

  private View rlyImageHomeView;

  private View txtViewCallView;

  /**
   * Typed as View, so unbind casts it back to CompoundButton to remove the checked-change
   * listener. That cast matches the RadioButton cast that succeeded in the constructor.
   */
  private View radioButtonPickupView;

  private View radioButtonDeliveryView;

  /**
   * Every id must exist in source. The first missing one throws from Utils with the description
   * text, and the fragment fields set before it stay assigned.
   */
  public MyProduceListFragment_ViewBinding(final MyProduceListFragment target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txtPlaceOrder, "field 'txtPlaceOrder' and method 'placeOrder'");
    target.txtPlaceOrder = Utils.castView(view, R.id.txtPlaceOrder, "field 'txtPlaceOrder'", TextView.class);
    placeOrderView = view;
    // After one click, further clicks are ignored until the re-enable task posted to the main
    // thread runs. A quick double tap on the order button therefore reaches placeOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.placeOrder();
      }
    });
    target.edtPONumber = Utils.findRequiredViewAsType(source, R.id.edtPONumber, "field 'edtPONumber'", EditText.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", EditText.class);
    target.llayMain = Utils.findRequiredViewAsType(source, R.id.llayMain, "field 'llayMain'", LinearLayout.class);
    target.llayNoProduct = Utils.findRequiredViewAsType(source, R.id.llayNoProduct, "field 'llayNoProduct'", LinearLayout.class);
    target.txtLinkSearchProduct = Utils.findRequiredViewAsType(source, R.id.txtLinkSearchProduct, "field 'txtLinkSearchProduct'", TextView.class);
    target.frameKeyboardAbove = Utils.findRequiredViewAsType(source, R.id.frameKeyboardAbove, "field 'frameKeyboardAbove'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivDone, "field 'ivDone' and method 'ivDoneOnClick'");
    target.ivDone = Utils.castView(view, R.id.ivDone, "field 'ivDone'", ImageView.class);
    ivDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivDoneOnClick();
      }
    });
    target.txtCalender = Utils.findRequiredViewAsType(source, R.id.txtCalender, "field 'txtCalender'", TextView.class);
    target.txtTitleDeliveryDate = Utils.findRequiredViewAsType(source, R.id.txtTitleDeliveryDate, "field 'txtTitleDeliveryDate'", TextView.class);
    // The whole calendar row takes the click. txtCalender and imgViewCalender inside it are bound
    // only as plain fields.
    view = Utils.findRequiredView(source, R.id.rlyCalender, "field 'rlyCalender' and method 'rlyCalenderClick'");
    target.rlyCalender = Utils.castView(view, R.id.rlyCalender, "field 'rlyCalender'", RelativeLayout.class);
    rlyCalenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rlyCalenderClick();
      }
    });
    target.txtBusinessName = Utils.findRequiredViewAsType(source, R.id.txtBusinessName, "field 'txtBusinessName'", TextView.class);
    target.rlyBusinessName = Utils.findRequiredViewAsType(source, R.id.rlyBusinessName, "field 'rlyBusinessName'", RelativeLayout.class);
    // The description ties this view to the method changeOutlet, so a missing rlyImageHome reports
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.rlyImageHome, "field 'rlyImageHome' and method 'changeOutlet'");
    target.rlyImageHome = Utils.castView(view, R.id.rlyImageHome, "field 'rlyImageHome'", RelativeLayout.class);
    rlyImageHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeOutlet();
      }
    });
    target.framePONumber = Utils.findRequiredViewAsType(source, R.id.framePONumber, "field 'framePONumber'", FrameLayout.class);
    target.activity_main_nestedscrollview = Utils.findRequiredViewAsType(source, R.id.activity_main_nestedscrollview, "field 'activity_main_nestedscrollview'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.txtViewCall, "field 'txtViewCall' and method 'txtViewPhoneClicked'");
    target.txtViewCall = Utils.castView(view, R.id.txtViewCall, "field 'txtViewCall'", TextView.class);
    txtViewCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtViewPhoneClicked();
      }
    });
    target.txtViewPickupText = Utils.findRequiredViewAsType(source, R.id.txtViewPickupText, "field 'txtViewPickupText'", TextView.class);
    target.imgViewCalender = Utils.findRequiredViewAsType(source, R.id.imgViewCalender, "field 'imgViewCalender'", ImageView.class);
    target.linlayPickupDelivery = Utils.findRequiredViewAsType(source, R.id.linlayPickupDelivery, "field 'linlayPickupDelivery'", LinearLayout.class);
    // Checked-state changes are not debounced. CompoundButton reports each change, including
    // changes made by setChecked in code, with isChecked either true or false.
    view = Utils.findRequiredView(source, R.id.radioButtonPickup, "field 'radioButtonPickup' and method 'onRadioButtonCheckChanged'");
    target.radioButtonPickup = Utils.castView(view, R.id.radioButtonPickup, "field 'radioButtonPickup'", RadioButton.class);
    radioButtonPickupView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // buttonView is the radio button whose state changed, which lets one shared handler tell
        // pickup from delivery.
        target.onRadioButtonCheckChanged(buttonView, isChecked);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // Wired to the same handler as radioButtonPickup, so the fragment receives events from both
    // buttons through one method.
    view = Utils.findRequiredView(source, R.id.radioButtonDelivery, "field 'radioButtonDelivery' and method 'onRadioButtonCheckChanged'");
    target.radioButtonDelivery = Utils.castView(view, R.id.radioButtonDelivery, "field 'radioButtonDelivery'", RadioButton.class);
    radioButtonDeliveryView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onRadioButtonCheckChanged(buttonView, isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    MyProduceListFragment target = this.target;
    // A second unbind fails here because the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every fragment field bound in the constructor, so the fragment stops referencing
    // these views.
    target.rootView = null;
    target.recyclerView = null;
    target.txtPlaceOrder = null;
    target.edtPONumber = null;
    target.edtComment = null;
    target.llayMain = null;
    target.llayNoProduct = null;
    target.txtLinkSearchProduct = null;
    target.frameKeyboardAbove = null;
    target.ivDone = null;
    target.txtCalender = null;
    target.txtTitleDeliveryDate = null;
    target.rlyCalender = null;
    target.txtBusinessName = null;
    target.rlyBusinessName = null;
    target.rlyImageHome = null;
    target.framePONumber = null;
    target.activity_main_nestedscrollview = null;
    target.txtViewCall = null;
    target.txtViewPickupText = null;
    target.imgViewCalender = null;
    target.linlayPickupDelivery = null;
    target.radioButtonPickup = null;
    target.tabLayout = null;
    target.radioButtonDelivery = null;

    // Each listener captures target. Leaving a listener attached would keep the fragment reachable
    // from its view after unbind.
    placeOrderView.setOnClickListener(null);
    placeOrderView = null;
    ivDoneView.setOnClickListener(null);
    ivDoneView = null;
    rlyCalenderView.setOnClickListener(null);
    rlyCalenderView = null;
    rlyImageHomeView.setOnClickListener(null);
    rlyImageHomeView = null;
    txtViewCallView.setOnClickListener(null);
    txtViewCallView = null;
    ((CompoundButton) radioButtonPickupView).setOnCheckedChangeListener(null);
    // Clearing the listener before dropping the reference matters because this field is the
    // binder's only handle on the view once the fragment field is null.
    radioButtonPickupView = null;
    ((CompoundButton) radioButtonDeliveryView).setOnCheckedChangeListener(null);
    radioButtonDeliveryView = null;
  }
}
