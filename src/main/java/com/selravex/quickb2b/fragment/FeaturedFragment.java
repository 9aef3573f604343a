/*
 * Shows a featured product as an image plus an HTML description inside a WebView. On view creation
 * it hides the dashboard's dropdown and toolbar price, builds a retry callback and a
 * FeaturedProductListener, then starts the fetch. FeaturedHelper does the network work and hands
 * the description and image URL back through the listener, which loads the image and renders the
 * description. When offline, a snackbar offers the retry callback, which repeats the fetch.
 */
package com.selravex.quickb2b.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.helper.FeaturedHelper;
import com.selravex.quickb2b.helper.SnackNotify;
import com.selravex.quickb2b.helper.Utils;
import com.selravex.quickb2b.interfaces.FeaturedProductListener;
import com.selravex.quickb2b.interfaces.OnClickInterface;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class FeaturedFragment extends Fragment {

    @BindView(R.id.ivFeatured)
    ImageView ivFeatured;
    @BindView(R.id.rootView)
    CoordinatorLayout rootview;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.txtPrice)
    TextView txtPrice;

    Context context;
    FeaturedProductListener productListener;
    OnClickInterface retryFeatured;

    public FeaturedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_featured, container, false);
        ButterKnife.bind(this, view);

        // context is set here and is used by both the network check and Picasso, so
        // getFeaturedProduct must not run before this line.
        context = view.getContext();
        ((DashBoardActivity) getActivity()).hideShowDropdown(false);
        ((DashBoardActivity) getActivity()).hideShowPriceFromToolbar(false, 1, false);

        retryFeatured = new OnClickInterface() {
            @Override
            public void onClick() {
                getFeaturedProduct();
            }
        };

        // The listener must exist before getFeaturedProduct runs, because the helper is handed
        // this field when it is built.
        productListener = new FeaturedProductListener() {
            @Override
            public void getData(String cms, String productImage) {
                // An empty image URL leaves whatever the ImageView already shows, and only the
                // description is updated.
                if (productImage.length() > 0) {
                    // Both the memory and network caches are bypassed, so each call downloads the
                    // image again.
                    Picasso.with(context)
                            .load(productImage)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(ivFeatured);
                }
                showCMSData(cms);
            }
        };

        getFeaturedProduct();

        return view;
    }

    public void getFeaturedProduct() {
        if (Utils.isNetworkAvailable(context)) {
            FeaturedHelper mHelper = new FeaturedHelper(context, productListener, rootview, false);
            mHelper.getFeaturedProduct();
        } else {
            // The snackbar's retry runs getFeaturedProduct again, which rechecks the connection
            // first.
            SnackNotify.checkConnection(retryFeatured, rootview);
        }
    }

    public void showCMSData(String result) {
        String text = String.format("<html> <center> <body style=\"text-align:justify\"> %s </body></Html>", result);
        webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Setting any WebViewClient makes links tapped in the description open inside this WebView
        // instead of another app.
        webView.setWebViewClient(new WebViewClient() {

        });
    }
}
