/*
 * Fetches the list of states from a fixed server endpoint on a background task and hands it to a
 * listener. callStateApi stores the listener and a registration flag in outer fields, then starts
 * GetState, whose callbacks read them. doInBackground parses the reply into id/name maps plus a
 * status code and message. onPostExecute then, on the UI thread, delivers the list, shows the
 * server's message, or shows a generic error.
 */
package com.selravex.quickb2b.requestResponce;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.ProgressBar;
import com.selravex.quickb2b.helper.SnackNotify;
import com.selravex.quickb2b.interfaces.StateListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateHelper {
    Context context;
    View view;
    StateListener stateListener;
    boolean isFromRegistration;

    public StateHelper(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * A second call before the first task finishes overwrites these shared fields, so both tasks
     * would then use the newest listener and flag.
     */
    public void callStateApi(StateListener stateListener, boolean isFromRegistration) {
        this.isFromRegistration = isFromRegistration;
        this.stateListener = stateListener;
        new GetState().execute();
    }


    public class GetState extends AsyncTask<String, String, String> {
        ArrayList<HashMap<String, String>> listState;
        /**
         * Status codes: 1 is success, 0 is a server message, and any other value, including this
         * -1 default, shows the generic error.
         */
        int status = -1;
        String msg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // only where onPostExecute stops it again
            if (isFromRegistration)
                ProgressBar.startProgressBar(context);

        }

        @Override
        protected String doInBackground(String... params) {
            listState = new ArrayList<>();

            String jsonStr = new JsonParser(context, view).getJSONFromUrl(Const.GET_STATE);

            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                status = jsonObject.getInt(Const.KEY_STATUS);
                if (status == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray(Const.KEY_DATA);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<>();
                            map.put(Const.KEY_ID, object.getString(Const.KEY_ID));
                            // The server's "state_name" is stored under KEY_NAME, so each map
                            // holds just two keys: KEY_ID and KEY_NAME.
                            map.put(Const.KEY_NAME, object.getString("state_name"));
                            listState.add(map);
                        }
                    }
                } else {
                    // For a status such as 2 the message is still read, but onPostExecute shows
                    // the generic error instead.
                    msg = jsonObject.getString(Const.KEY_MESSAGE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Resetting to -1 drops any partly built list, even after status 1 was read.
                status = -1;
            } catch (NullPointerException e) {
                e.printStackTrace();
                status = -1;
            }
            // The result is unused; outcomes travel through the task's fields.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress bar is stopped before branching, so every outcome clears it.
            if (isFromRegistration)
                ProgressBar.stop();
            if (status == 1) {
                stateListener.getStateList(listState);
            } else if (status == 0) {
                SnackNotify.showMessage(msg, view);
            } else {
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), view);
            }

        }
    }
}
