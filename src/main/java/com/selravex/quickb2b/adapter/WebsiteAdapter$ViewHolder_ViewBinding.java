/*
 * Looks up the three views of a website list row by id and stores them in a
 * WebsiteAdapter.ViewHolder, then clears them again on unbind. The constructor does the binding,
 * and unbind can succeed only once.
 */
package com.selravex.quickb2b.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class WebsiteAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WebsiteAdapter.ViewHolder target;

    public WebsiteAdapter$ViewHolder_ViewBinding(WebsiteAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted field name goes into the error raised when the id is absent or the view has
        // another type.
        target.imgSocialImg = Utils.findRequiredViewAsType(source, R.id.imgSocialImg, "field 'imgSocialImg'", ImageView.class);
        target.linView = Utils.findRequiredViewAsType(source, R.id.linView, "field 'linView'", LinearLayout.class);
        target.txtViewSocialName = Utils.findRequiredViewAsType(source, R.id.txtViewSocialName, "field 'txtViewSocialName'", TextView.class);
    }

    @Override
    public void unbind() {
        WebsiteAdapter.ViewHolder target = this.target;
        // A second unbind throws here, because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.imgSocialImg = null;
        target.linView = null;
        target.txtViewSocialName = null;
    }
}
