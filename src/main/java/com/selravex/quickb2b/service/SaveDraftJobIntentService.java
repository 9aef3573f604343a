package com.selravex.quickb2b.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.selravex.quickb2b.object.BaseView;
import com.selravex.quickb2b.requestResponce.ApiAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveDraftJobIntentService extends JobIntentService {

    static final int JOB_ID = 1000;

    /**
     * Called when the service is being created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Sends the draft JSON passed in the "PARAM" extra, if present.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        if (intent != null && intent.hasExtra("PARAM")) {
            callSaveDraft(intent.getStringExtra("PARAM"));
        }
    }

    /**
     * Convenience method for enqueuing work in to this service.
     */
    static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SaveDraftJobIntentService.class, JOB_ID, work);
    }

    public void callSaveDraft(String params){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                params);

        Call<BaseView> call= ApiAdapter.getApiService().userProductSaveDraft(
                "application/json","no-cache", body);
        call.enqueue(new Callback<BaseView>() {
            @Override
            public void onResponse(Call<BaseView> call, Response<BaseView> response) {
            }
            @Override
            public void onFailure(Call<BaseView> call, Throwable t) {
            }
        });
    }

    @Override
    public boolean onStopCurrentWork() {
        return true;
    }
}
