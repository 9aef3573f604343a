/*
 * Fetches product categories for the search screen and reports the outcome to the view.
 * getCategory checks connectivity first. Offline, it reports an internet error; otherwise it
 * builds a JSON request from the user session and sends it asynchronously. The callback stops the
 * progress indicator started before the call. It then passes the category list to the view when
 * the status is 1, or reports a failure otherwise.
 */
package com.selravex.quickb2b.fragment.search_product;

import android.content.Context;

import com.selravex.quickb2b.helper.NetworkUtil;
import com.selravex.quickb2b.helper.ProgressBar;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.requestResponce.ApiAdapter;
import com.selravex.quickb2b.requestResponce.Const;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchProductPresenterImpl implements SearchProductContractor.Presenter {

    SearchProductContractor.View mView;
    Context context;

    public SearchProductPresenterImpl(SearchProductContractor.View mView, Context context) {
        this.mView = mView;
        this.context = context;
    }

    @Override
    public void getCategory() {
        if (NetworkUtil.isNetworkConnected(context)) {
            getCategoryResponse();
        } else {
            mView.getCategoryInternetError();
        }
    }

    /**
     * The progress bar started here is stopped in both callbacks, so it is cleared whether the
     * request succeeds or fails.
     */
    private void getCategoryResponse() {
        ProgressBar.startProgressBar(context);
        UserSession mSession = new UserSession(context);
        JSONObject params = null;
        try {
            params = new JSONObject();
            params.put(Const.KEY_USER_ID, mSession.getUserId());
            params.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            // A retail customer (flag 1) sends VALUE_TYPE_APP as the app type and everyone else
            // sends VALUE_TYPE; KEY_TYPE below always gets VALUE_TYPE.
            if (mSession.getIsRetailCustomer() == 1)
                params.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
            else
                params.put(Const.APP_TYPE, Const.VALUE_TYPE);

            params.put(Const.KEY_TYPE, Const.VALUE_TYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (params).toString());
        // enqueue sends the request in the background, and Retrofit delivers the callback on
        // Android's main thread, where the view can be updated.
        ApiAdapter.getApiService().getCategories("application/json", "no-cache", body).enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                ProgressBar.stop();
                try {
                    CategoryModel model = response.body();
                    // A null body, as on an HTTP error, throws here and is caught below, so it
                    // ends in the same failure report as a status other than 1.
                    if (model.getStatus() == 1) {
                        mView.getCategorySuccess(model.getCategories());
                    } else {
                        mView.getCategoryFailure();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mView.getCategoryFailure();
                }

            }

            @Override
            public void onFailure(Call<CategoryModel> call, Throwable t) {
                // Connection errors and responses that cannot be converted to CategoryModel arrive
                // here.
                ProgressBar.stop();
                mView.getCategoryFailure();
            }
        });
    }
}
