/*
 * Looks up the fragment's required views in the given root view, stores them in the fragment's
 * fields, and attaches debounced click listeners that call the fragment's doSimpleSearch and
 * ivDoneOnClick. The constructor does all the binding at once. unbind clears those fields and
 * detaches the listeners. It can run only once per binding: a second call finds the target already
 * cleared and throws.
 */
package com.selravex.quickb2b.fragment.search_product;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class SearchProductFragment_ViewBinding implements Unbinder {
    private SearchProductFragment target;

    /**
     * The clickable views are kept here so unbind can still reach them to detach their listeners
     * after the fragment's fields are nulled.
     */
    private View txtSearchView;
    private View ivDoneView;

    public SearchProductFragment_ViewBinding(final SearchProductFragment target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.frameKeyboardAbove = Utils.findRequiredViewAsType(source, R.id.frameKeyboardAbove, "field 'frameKeyboardAbove'", FrameLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
        target.listSearchItem = Utils.findRequiredViewAsType(source, R.id.listSearchItem, "field 'listSearchItem'", RecyclerView.class);
        View view;
        // txtSearch is both a field and a click target, so the view is fetched once, cast for the
        // field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.txtSearch, "field 'txtSearch' and method 'doSimpleSearch'");
        target.txtSearch = Utils.castView(view, R.id.txtSearch, "field 'txtSearch'", AppCompatTextView.class);
        txtSearchView = view;
        // The debouncing listener ignores repeated taps that arrive while a click is being
        // handled, so a quick double tap does not start two searches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSimpleSearch();
            }
        });
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.llaySearchList = Utils.findRequiredViewAsType(source, R.id.llaySearchList, "field 'llaySearchList'", LinearLayout.class);
        // ivDone is bound only for its click handler and is never stored on the fragment.
        view = Utils.findRequiredView(source, R.id.ivDone, "method 'ivDoneOnClick'");
        ivDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivDoneOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        SearchProductFragment target = this.target;
        // A null target marks a binding that has already been unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.frameKeyboardAbove = null;
        target.rootView = null;
        target.listSearchItem = null;
        target.txtSearch = null;
        target.edtSearch = null;
        target.llaySearchList = null;

        // Detaching the listeners stops the retained views from calling back into a fragment whose
        // bindings are gone.
        txtSearchView.setOnClickListener(null);
        txtSearchView = null;
        ivDoneView.setOnClickListener(null);
        ivDoneView = null;
    }
}
