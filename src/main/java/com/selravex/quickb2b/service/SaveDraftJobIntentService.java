package com.selravex.quickb2b.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.selravex.quickb2b.object.BaseView;
import com.selravex.quickb2b.requestResponce.ApiAdapter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class SaveDraftJobIntentService extends JobIntentService {

    /**
     * Every enqueue for this service must use this same id, since queued work for it is grouped
     * under it.
     */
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
        // The string is sent as the body unchanged, so callers must pass already-serialized JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                params);

        Call<BaseView> call= ApiAdapter.getApiService().userProductSaveDraft(
                "application/json","no-cache", body);
        // sent on the work's own thread, so that the work ends only once the draft has reached the server
        try {
            call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning true asks the system to reschedule this work if it is stopped before finishing, so
     * a draft can be sent again.
     */
    @Override
    public boolean onStopCurrentWork() {
        return true;
    }
}
