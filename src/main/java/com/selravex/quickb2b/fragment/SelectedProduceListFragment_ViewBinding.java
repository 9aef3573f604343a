/*
 * Binds SelectedProduceListFragment's order screen: card entry fields and expiry spinners, the
 * list, price rows, delivery and outlet controls, and the buttons. The single constructor takes
 * the fragment and the root view to search, fills the fragment's fields, and attaches listeners.
 * These call the fragment's place-order, edit-order, done and change-outlet methods and its two
 * spinner handlers. The four clickable views are kept in private fields so unbind can detach their
 * listeners after clearing every fragment field; a second unbind throws.
 */
package com.selravex.quickb2b.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class SelectedProduceListFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as released.
   */
  private SelectedProduceListFragment target;

  /**
   * Views whose click listeners unbind removes.
   */
  private View txtPlaceOrderView;

  private View txtViewEditOrderView;

  private View ivDoneView;

  /**
   * txtChangeOutlet has no field on the fragment, so this is its only reference.
   */
  private View txtChangeOutletView;

  /**
   * There is no constructor taking only the fragment. source must be the fragment's inflated view,
   * and it must contain every id used below.
   */
  public SelectedProduceListFragment_ViewBinding(final SelectedProduceListFragment target, View source) {
    this.target = target;

    View view;
    target.linLayCardDetails = Utils.findRequiredViewAsType(source, R.id.linLayCardDetails, "field 'linLayCardDetails'", LinearLayout.class);
    target.edtTextCardNumber = Utils.findRequiredViewAsType(source, R.id.edtTextCardNumber, "field 'edtTextCardNumber'", EditText.class);
    target.edtTextCardHolderName = Utils.findRequiredViewAsType(source, R.id.edtTextCardHolderName, "field 'edtTextCardHolderName'", EditText.class);
    target.spinnerMonth = Utils.findRequiredViewAsType(source, R.id.spinnerMonth, "field 'spinnerMonth'", AppCompatSpinner.class);
    target.spinnerYear = Utils.findRequiredViewAsType(source, R.id.spinnerYear, "field 'spinnerYear'", AppCompatSpinner.class);
    // One listener serves both expiry spinners and routes by identity: a selection on spinnerMonth
    // calls spinnerMonth with the new position, and any other calls spinnerYear. For example,
    // picking the third month entry gives spinnerMonth(spinner, 2).
    AdapterView.OnItemSelectedListener expiry = new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        if (p0 == target.spinnerMonth) target.spinnerMonth((Spinner) p0, p2); else target.spinnerYear((Spinner) p0, p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    };
    // Attached only after both spinner fields are filled, since the listener is set through those
    // fields.
    target.spinnerMonth.setOnItemSelectedListener(expiry);
    target.spinnerYear.setOnItemSelectedListener(expiry);
    target.edtTextCVV = Utils.findRequiredViewAsType(source, R.id.edtTextCVV, "field 'edtTextCVV'", EditText.class);
    target.txtTitleDeliveryDate = Utils.findRequiredViewAsType(source, R.id.txtTitleDeliveryDate, "field 'txtTitleDeliveryDate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llayMain = Utils.findRequiredViewAsType(source, R.id.llayMain, "field 'llayMain'", LinearLayout.class);
    target.llayPrice = Utils.findRequiredViewAsType(source, R.id.llayPrice, "field 'llayPrice'", LinearLayout.class);
    target.llayNoProduct = Utils.findRequiredViewAsType(source, R.id.llayNoProduct, "field 'llayNoProduct'", LinearLayout.class);
    target.txtLinkSearchProduct = Utils.findRequiredViewAsType(source, R.id.txtLinkSearchProduct, "field 'txtLinkSearchProduct'", TextView.class);
    target.txtViewPONumber = Utils.findRequiredViewAsType(source, R.id.txtViewPONumber, "field 'txtViewPONumber'", TextView.class);
    target.txtViewComment = Utils.findRequiredViewAsType(source, R.id.txtViewComment, "field 'txtViewComment'", TextView.class);
    target.txtCalender = Utils.findRequiredViewAsType(source, R.id.txtCalender, "field 'txtCalender'", TextView.class);
    target.txtItem = Utils.findRequiredViewAsType(source, R.id.txtItem, "field 'txtItem'", TextView.class);
    target.txtItemPrice = Utils.findRequiredViewAsType(source, R.id.txtItemPrice, "field 'txtItemPrice'", TextView.class);
    target.txtBusinessName = Utils.findRequiredViewAsType(source, R.id.txtBusinessName, "field 'txtBusinessName'", TextView.class);
    target.txtTotalPriceTitle = Utils.findRequiredViewAsType(source, R.id.txtTotalPriceTitle, "field 'txtTotalPriceTitle'", TextView.class);
    target.txtTotalPrice = Utils.findRequiredViewAsType(source, R.id.txtTotalPrice, "field 'txtTotalPrice'", TextView.class);
    // One lookup fills the field and receives the placeOrder listener.
    view = Utils.findRequiredView(source, R.id.txtPlaceOrder, "field 'txtPlaceOrder' and method 'placeOrder'");
    target.txtPlaceOrder = Utils.castView(view, R.id.txtPlaceOrder, "field 'txtPlaceOrder'", TextView.class);
    txtPlaceOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.placeOrder();
      }
    });
    target.txtviewQty = Utils.findRequiredViewAsType(source, R.id.txtviewQty, "field 'txtviewQty'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
    target.txtViewDeliveryChargeTitle = Utils.findRequiredViewAsType(source, R.id.txtViewDeliveryChargeTitle, "field 'txtViewDeliveryChargeTitle'", TextView.class);
    target.txtViewDeliveryCharge = Utils.findRequiredViewAsType(source, R.id.txtViewDeliveryCharge, "field 'txtViewDeliveryCharge'", TextView.class);
    target.rlyBusinessName = Utils.findRequiredViewAsType(source, R.id.rlyBusinessName, "field 'rlyBusinessName'", RelativeLayout.class);
    target.txtViewCardImfo = Utils.findRequiredViewAsType(source, R.id.txtViewCardImfo, "field 'txtViewCardImfo'", TextView.class);
    target.txtViewMasterVisa = Utils.findRequiredViewAsType(source, R.id.txtViewMasterVisa, "field 'txtViewMasterVisa'", TextView.class);
    // Two methods are bound to this click; doClick calls txtViewEditOrderClicked first and then
    // onClickEditOrder.
    view = Utils.findRequiredView(source, R.id.txtViewEditOrder, "field 'txtViewEditOrder' and method 'txtViewEditOrderClicked' and method 'onClickEditOrder'");
    target.txtViewEditOrder = Utils.castView(view, R.id.txtViewEditOrder, "field 'txtViewEditOrder'", TextView.class);
    txtViewEditOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtViewEditOrderClicked();
        target.onClickEditOrder();
      }
    });
    target.txtViewPickupText = Utils.findRequiredViewAsType(source, R.id.txtViewPickupText, "field 'txtViewPickupText'", TextView.class);
    target.relLayDeliveryCharge = Utils.findRequiredViewAsType(source, R.id.relLayDeliveryCharge, "field 'relLayDeliveryCharge'", RelativeLayout.class);
    // Looked up as a plain View, so any view type in the layout fits.
    target.viewLineTotalPrice = Utils.findRequiredViewAsType(source, R.id.viewLineTotalPrice, "field 'viewLineTotalPrice'", View.class);
    target.rlyCalender = Utils.findRequiredViewAsType(source, R.id.rlyCalender, "field 'rlyCalender'", RelativeLayout.class);
    target.frameKeyboardAbove = Utils.findRequiredViewAsType(source, R.id.frameKeyboardAbove, "field 'frameKeyboardAbove'", FrameLayout.class);
    // ivDone is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.ivDone, "field 'ivDone' and method 'ivDoneOnClick'");
    target.ivDone = Utils.castView(view, R.id.ivDone, "field 'ivDone'", ImageView.class);
    ivDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivDoneOnClick();
      }
    });
    target.framePONumber = Utils.findRequiredViewAsType(source, R.id.framePONumber, "field 'framePONumber'", FrameLayout.class);
    target.edtTextExpiryDate = Utils.findRequiredViewAsType(source, R.id.edtTextExpiryDate, "field 'edtTextExpiryDate'", EditText.class);
    // Bound for the click only.
    view = Utils.findRequiredView(source, R.id.txtChangeOutlet, "method 'changeOutlet'");
    txtChangeOutletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOutlet();
      }
    });
  }

  @Override
  public void unbind() {
    SelectedProduceListFragment target = this.target;
    // this.target is cleared at once, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field filled in the constructor is cleared, spinners included, so the fragment keeps
    // no views after unbind.
    target.linLayCardDetails = null;
    target.edtTextCardNumber = null;
    target.edtTextCardHolderName = null;
    target.spinnerMonth = null;
    target.spinnerYear = null;
    target.edtTextCVV = null;
    target.txtTitleDeliveryDate = null;
    target.recyclerView = null;
    target.llayMain = null;
    target.llayPrice = null;
    target.llayNoProduct = null;
    target.txtLinkSearchProduct = null;
    target.txtViewPONumber = null;
    target.txtViewComment = null;
    target.txtCalender = null;
    target.txtItem = null;
    target.txtItemPrice = null;
    target.txtBusinessName = null;
    target.txtTotalPriceTitle = null;
    target.txtTotalPrice = null;
    target.txtPlaceOrder = null;
    target.txtviewQty = null;
    target.rootView = null;
    target.txtViewDeliveryChargeTitle = null;
    target.txtViewDeliveryCharge = null;
    target.rlyBusinessName = null;
    target.txtViewCardImfo = null;
    target.txtViewMasterVisa = null;
    target.txtViewEditOrder = null;
    target.txtViewPickupText = null;
    target.relLayDeliveryCharge = null;
    target.viewLineTotalPrice = null;
    target.rlyCalender = null;
    target.frameKeyboardAbove = null;
    target.ivDone = null;
    target.framePONumber = null;
    target.edtTextExpiryDate = null;

    // Each click listener is detached before its view reference is dropped, so those views no
    // longer point back to the fragment.
    txtPlaceOrderView.setOnClickListener(null);
    txtPlaceOrderView = null;
    txtViewEditOrderView.setOnClickListener(null);
    txtViewEditOrderView = null;
    ivDoneView.setOnClickListener(null);
    ivDoneView = null;
    txtChangeOutletView.setOnClickListener(null);
    txtChangeOutletView = null;
  }
}
