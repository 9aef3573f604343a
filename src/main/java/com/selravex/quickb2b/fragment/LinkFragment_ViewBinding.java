/*
 * Binds LinkFragment's annotated fields to views in the inflated layout, wires three views to its
 * click handlers, and undoes all of it in unbind. The constructor looks up each id in source and
 * throws if a view is missing or of the wrong type. It writes the views straight into the
 * fragment's package-visible fields. It keeps its own references to the three clickable views, so
 * unbind can remove their listeners after the fragment's fields are cleared.
 */
package com.selravex.quickb2b.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class LinkFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private LinkFragment target;

    /**
     * Kept separately from the fragment's fields so that unbind can still reach these views after
     * it has nulled those fields.
     */
    private View txtViewRequestAccountView;
    private View txtViewEmailView;
    private View txtViewCallView;

    public LinkFragment_ViewBinding(final LinkFragment target, View source) {
        this.target = target;

        View view;
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
        target.rcyclerViewSocial = Utils.findRequiredViewAsType(source, R.id.rcyclerViewSocial, "field 'rcyclerViewSocial'", RecyclerView.class);
        target.recyclerViewPDF = Utils.findRequiredViewAsType(source, R.id.recyclerViewPDF, "field 'recyclerViewPDF'", RecyclerView.class);
        target.recyclerViewWebsite = Utils.findRequiredViewAsType(source, R.id.recyclerViewWebsite, "field 'recyclerViewWebsite'", RecyclerView.class);
        target.viewPDf = Utils.findRequiredView(source, R.id.viewPDf, "field 'viewPDf'");
        target.viewWebsite = Utils.findRequiredView(source, R.id.viewWebsite, "field 'viewWebsite'");
        target.txtTitlePdf = Utils.findRequiredViewAsType(source, R.id.txtTitlePdf, "field 'txtTitlePdf'", TextView.class);
        target.txtTitleWebsite = Utils.findRequiredViewAsType(source, R.id.txtTitleWebsite, "field 'txtTitleWebsite'", TextView.class);
        target.txtTitleRequestAccount = Utils.findRequiredViewAsType(source, R.id.txtTitleRequestAccount, "field 'txtTitleRequestAccount'", TextView.class);
        // One lookup serves both the field and the listener; the description names both, so an
        // error for a missing view points at each.
        view = Utils.findRequiredView(source, R.id.txtViewRequestAccount, "field 'txtViewRequestAccount' and method 'txtViewRequestAccountClicked'");
        target.txtViewRequestAccount = Utils.castView(view, R.id.txtViewRequestAccount, "field 'txtViewRequestAccount'", TextView.class);
        txtViewRequestAccountView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.txtViewRequestAccountClicked();
            }
        });
        target.txtTitleContactMyAccountManager = Utils.findRequiredViewAsType(source, R.id.txtTitleContactMyAccountManager, "field 'txtTitleContactMyAccountManager'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txtViewEmail, "field 'txtViewEmail' and method 'txtViewEmailClicked'");
        target.txtViewEmail = Utils.castView(view, R.id.txtViewEmail, "field 'txtViewEmail'", TextView.class);
        txtViewEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.txtViewEmailClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.txtViewCall, "field 'txtViewCall' and method 'txtViewPhoneClicked'");
        target.txtViewCall = Utils.castView(view, R.id.txtViewCall, "field 'txtViewCall'", TextView.class);
        txtViewCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.txtViewPhoneClicked();
            }
        });
        target.relLayEmailPhone = Utils.findRequiredViewAsType(source, R.id.relLayEmailPhone, "field 'relLayEmailPhone'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LinkFragment target = this.target;
        // unbind may run only once per binding; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the fragment drop its view references once the view hierarchy
        // is destroyed.
        target.rootView = null;
        target.rcyclerViewSocial = null;
        target.recyclerViewPDF = null;
        target.recyclerViewWebsite = null;
        target.viewPDf = null;
        target.viewWebsite = null;
        target.txtTitlePdf = null;
        target.txtTitleWebsite = null;
        target.txtTitleRequestAccount = null;
        target.txtViewRequestAccount = null;
        target.txtTitleContactMyAccountManager = null;
        target.txtViewEmail = null;
        target.txtViewCall = null;
        target.relLayEmailPhone = null;

        // Removing the listeners ends the views' references to the anonymous listeners, which hold
        // the fragment.
        txtViewRequestAccountView.setOnClickListener(null);
        txtViewRequestAccountView = null;
        txtViewEmailView.setOnClickListener(null);
        txtViewEmailView = null;
        txtViewCallView.setOnClickListener(null);
        txtViewCallView = null;
    }
}
