/*
 * Lazily builds one Retrofit client and exposes a typed interface of POST endpoints. The first
 * getApiService call builds Retrofit against Const.BASE_URL with a Gson converter, so each
 * response body is parsed into the model class named in the Call type. Later calls return the same
 * cached instance. Every endpoint takes its Content-Type and Cache-Control header values as
 * arguments along with a prebuilt RequestBody, so callers format the body and headers themselves.
 */
package com.selravex.quickb2b.requestResponce;

import android.os.Handler;
import android.os.Looper;

import com.selravex.quickb2b.fragment.search_product.CategoryModel;
import com.selravex.quickb2b.object.BaseView;
import com.selravex.quickb2b.object.FeturedListResponseModel;
import com.selravex.quickb2b.object.GetUserItemsListResponseModel;
import com.selravex.quickb2b.object.LinksModel;
import com.selravex.quickb2b.object.OrderView;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class ApiAdapter {
    /**
     * Shared by all callers and null until the first getApiService call builds it.
     */
    private static ApiService apiService;

    public static ApiService getApiService() {
        if (apiService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Const.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // answers reach the screens on the main thread
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
            // create returns a proxy that turns each annotated method into an HTTP call. Only this
            // proxy is cached; the Retrofit builder is not kept.
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Each method only returns a Call, and nothing is sent until the caller runs enqueue or
     * execute on it.
     */
    public interface ApiService {
        /**
         * Paths are relative and are joined onto BASE_URL, which Retrofit requires to end with a
         * slash.
         */
        @POST("getUserItemList")
        Call<GetUserItemsListResponseModel> getUserItemList(@Header("Content-Type") String contentType,
                                                            @Header("Cache-Control") String cacheControl,
                                                            @Body RequestBody body);

        @POST("userOrder")
        Call<OrderView> userOrder(@Header("Content-Type") String contentType,
                                  @Header("Cache-Control") String cacheControl,
                                  @Body RequestBody body);

        @POST("userProductSaveDraft")
        Call<BaseView> userProductSaveDraft(@Header("Content-Type") String contentType,
                                            @Header("Cache-Control") String cacheControl,
                                            @Body RequestBody body);

        @POST("deleteProductItem")
        Call<BaseView> deleteProductItem(@Header("Content-Type") String contentType,
                                         @Header("Cache-Control") String cacheControl,
                                         @Body RequestBody body);

        @POST("getCategories")
        Call<CategoryModel> getCategories(@Header("Content-Type") String contentType,
                                          @Header("Cache-Control") String cacheControl,
                                          @Body RequestBody body);

        @POST("getFeaturedImage")
        Call<FeturedListResponseModel> getFeaturedImage(@Header("Content-Type") String contentType,
                                                        @Header("Cache-Control") String cacheControl,
                                                        @Body RequestBody body);

        @POST("link")
        Call<LinksModel> link(@Header("Content-Type") String contentType,
                              @Header("Cache-Control") String cacheControl,
                              @Body RequestBody body);
    }
}
