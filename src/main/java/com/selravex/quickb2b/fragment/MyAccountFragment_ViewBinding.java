/*
 * Binds MyAccountFragment's fields to views found by id under source, and sends taps on eight
 * views back to fragment methods: the edit and save controls for the business, delivery-address
 * and postal-address sections, the change-password text and the done icon. The constructor does
 * all lookups and wiring in one pass. Each view with a listener is also kept in a private field
 * here, because unbind nulls the fragment's fields first and then removes the listeners through
 * these fields. This implements ButterKnife's Unbinder. unbind works once per binder, and a second
 * call throws.
 */
package com.selravex.quickb2b.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class MyAccountFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private MyAccountFragment target;

  /**
   * Refers to the same View as target.txtEditBusinessDetail. This field and the ones below it stay
   * valid after unbind has nulled the fragment's fields, so the listeners can still be removed.
   */
  private View editBusinessDetailView;

  private View businessDetailSaveView;

  private View editDeliAddressDetailView;

  private View deliAddDetailSaveView;

  private View editPostAddressDetailView;

  private View postAddDetailSaveView;

  private View changePwdView;

  /**
   * ivDone has no matching field on the fragment, so this is the only reference unbind has for
   * clearing its listener.
   */
  private View ivDoneView;

  /**
   * Precondition: source must contain every id used below. The first missing id makes Utils throw
   * with the field or method named in the description string, and the fields assigned before that
   * point stay set on the fragment.
   */
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    // A reused holder for each view that needs both a field and a listener. It is looked up once
    // as a plain View, cast for the fragment field, and then given the listener.
    View view;
    // Views without a listener need only one findRequiredViewAsType call, which does both the
    // lookup and the cast.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
    target.tableRowBuisnessName = Utils.findRequiredViewAsType(source, R.id.tableRowBuisnessName, "field 'tableRowBuisnessName'", TableRow.class);
    target.tableRowDeliveryNote = Utils.findRequiredViewAsType(source, R.id.tableRowDeliveryNote, "field 'tableRowDeliveryNote'", TableRow.class);
    target.tableLayoutPostal = Utils.findRequiredViewAsType(source, R.id.tableLayoutPostal, "field 'tableLayoutPostal'", TableLayout.class);
    target.edtBusName = Utils.findRequiredViewAsType(source, R.id.edtBusName, "field 'edtBusName'", AppCompatEditText.class);
    target.edtDeliveryNote = Utils.findRequiredViewAsType(source, R.id.edtDeliveryNote, "field 'edtDeliveryNote'", AppCompatEditText.class);
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'edtUserName'", AppCompatEditText.class);
    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edtFirstName, "field 'edtFirstName'", AppCompatEditText.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edtLastName, "field 'edtLastName'", AppCompatEditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", AppCompatEditText.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edtMobile, "field 'edtMobile'", AppCompatEditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", AppCompatEditText.class);
    target.edtDeliAddress = Utils.findRequiredViewAsType(source, R.id.edtDeliAddress, "field 'edtDeliAddress'", AppCompatEditText.class);
    target.edtDeliSuburb = Utils.findRequiredViewAsType(source, R.id.edtDeliSuburb, "field 'edtDeliSuburb'", AppCompatEditText.class);
    target.edtDeliPostCode = Utils.findRequiredViewAsType(source, R.id.edtDeliPostCode, "field 'edtDeliPostCode'", AppCompatEditText.class);
    target.edtPostalAddress = Utils.findRequiredViewAsType(source, R.id.edtPostalAddress, "field 'edtPostalAddress'", AppCompatEditText.class);
    target.edtPostalSuburb = Utils.findRequiredViewAsType(source, R.id.edtPostalSuburb, "field 'edtPostalSuburb'", AppCompatEditText.class);
    target.edtPostalPostCode = Utils.findRequiredViewAsType(source, R.id.edtPostalPostCode, "field 'edtPostalPostCode'", AppCompatEditText.class);
    target.edtDeliCountry = Utils.findRequiredViewAsType(source, R.id.edtDeliCountry, "field 'edtDeliCountry'", AppCompatEditText.class);
    target.edtDeliState = Utils.findRequiredViewAsType(source, R.id.edtDeliState, "field 'edtDeliState'", AppCompatEditText.class);
    target.edtPostalCountry = Utils.findRequiredViewAsType(source, R.id.edtPostalCountry, "field 'edtPostalCountry'", AppCompatEditText.class);
    target.edtPostalState = Utils.findRequiredViewAsType(source, R.id.edtPostalState, "field 'edtPostalState'", AppCompatEditText.class);
    // The description names both the field and the method, because a missing view breaks both
    // bindings.
    view = Utils.findRequiredView(source, R.id.txtEditBusinessDetail, "field 'txtEditBusinessDetail' and method 'editBusinessDetail'");
    target.txtEditBusinessDetail = Utils.castView(view, R.id.txtEditBusinessDetail, "field 'txtEditBusinessDetail'", AppCompatTextView.class);
    editBusinessDetailView = view;
    // After a click, DebouncingOnClickListener ignores further clicks until the re-enable task it
    // posts to the main thread has run. A quick double tap therefore calls editBusinessDetail only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by this listener. The view holds the
        // fragment through it until unbind removes the listener.
        target.editBusinessDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtBusinessDetailSave, "field 'txtBusinessDetailSave' and method 'businessDetailSave'");
    target.txtBusinessDetailSave = Utils.castView(view, R.id.txtBusinessDetailSave, "field 'txtBusinessDetailSave'", TextView.class);
    businessDetailSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.businessDetailSave();
      }
    });
    // The delivery and postal sections each pair an edit control with a save control, wired the
    // same way as the business pair above.
    view = Utils.findRequiredView(source, R.id.txtEditDeliAddressDetail, "field 'txtEditDeliAddressDetail' and method 'txtEditDeliAddressDetail'");
    target.txtEditDeliAddressDetail = Utils.castView(view, R.id.txtEditDeliAddressDetail, "field 'txtEditDeliAddressDetail'", AppCompatTextView.class);
    editDeliAddressDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtEditDeliAddressDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtDeliAddDetailSave, "field 'txtDeliAddDetailSave' and method 'txtDeliAddDetailSave'");
    target.txtDeliAddDetailSave = Utils.castView(view, R.id.txtDeliAddDetailSave, "field 'txtDeliAddDetailSave'", TextView.class);
    deliAddDetailSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtDeliAddDetailSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtEditPostAddressDetail, "field 'txtEditPostAddressDetail' and method 'txtEditPostAddressDetail'");
    target.txtEditPostAddressDetail = Utils.castView(view, R.id.txtEditPostAddressDetail, "field 'txtEditPostAddressDetail'", AppCompatTextView.class);
    editPostAddressDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtEditPostAddressDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtPostAddDetailSave, "field 'txtPostAddDetailSave' and method 'txtPostAddDetailSave'");
    target.txtPostAddDetailSave = Utils.castView(view, R.id.txtPostAddDetailSave, "field 'txtPostAddDetailSave'", TextView.class);
    postAddDetailSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtPostAddDetailSave();
      }
    });
    // A plain field lookup placed between click bindings. Each lookup is independent, so its
    // position in the sequence does not matter.
    target.frameKeyboardAbove = Utils.findRequiredViewAsType(source, R.id.frameKeyboardAbove, "field 'frameKeyboardAbove'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.txtChangePwd, "field 'txtChangePwd' and method 'txtChangePwdOnClick'");
    target.txtChangePwd = Utils.castView(view, R.id.txtChangePwd, "field 'txtChangePwd'", TextView.class);
    changePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtChangePwdOnClick();
      }
    });
    // Only a method is bound here, so the description names no field and no castView follows. The
    // view is stored only in ivDoneView.
    view = Utils.findRequiredView(source, R.id.ivDone, "method 'ivDoneOnClick'");
    ivDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivDoneOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The fragment is copied into a local before this.target is cleared. The binder is marked as
    // cleared first, and the fields below can still be reached through the local.
    MyAccountFragment target = this.target;
    // A second unbind on the same binder finds target already null and fails here before touching
    // any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the fragment no longer references views from a hierarchy it has
    // released.
    target.rootView = null;
    target.tableRowBuisnessName = null;
    target.tableRowDeliveryNote = null;
    target.tableLayoutPostal = null;
    target.edtBusName = null;
    target.edtDeliveryNote = null;
    target.edtUserName = null;
    target.edtFirstName = null;
    target.edtLastName = null;
    target.edtPhone = null;
    target.edtMobile = null;
    target.edtEmail = null;
    target.edtDeliAddress = null;
    target.edtDeliSuburb = null;
    target.edtDeliPostCode = null;
    target.edtPostalAddress = null;
    target.edtPostalSuburb = null;
    target.edtPostalPostCode = null;
    target.edtDeliCountry = null;
    target.edtDeliState = null;
    target.edtPostalCountry = null;
    target.edtPostalState = null;
    target.txtEditBusinessDetail = null;
    target.txtBusinessDetailSave = null;
    target.txtEditDeliAddressDetail = null;
    target.txtDeliAddDetailSave = null;
    target.txtEditPostAddressDetail = null;
    target.txtPostAddDetailSave = null;
    target.frameKeyboardAbove = null;
    target.txtChangePwd = null;

    // Listeners are removed through the binder's own references, because the fragment fields were
    // just nulled. Removing each listener drops that view's captured reference to the fragment.
    editBusinessDetailView.setOnClickListener(null);
    editBusinessDetailView = null;
    businessDetailSaveView.setOnClickListener(null);
    businessDetailSaveView = null;
    editDeliAddressDetailView.setOnClickListener(null);
    editDeliAddressDetailView = null;
    deliAddDetailSaveView.setOnClickListener(null);
    deliAddDetailSaveView = null;
    editPostAddressDetailView.setOnClickListener(null);
    editPostAddressDetailView = null;
    postAddDetailSaveView.setOnClickListener(null);
    postAddDetailSaveView = null;
    changePwdView.setOnClickListener(null);
    changePwdView = null;
    // ivDone is cleared here even though no fragment field was nulled for it above.
    ivDoneView.setOnClickListener(null);
    ivDoneView = null;
  }
}
