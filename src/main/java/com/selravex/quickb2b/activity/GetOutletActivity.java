/*
 * Loads the outlets tied to the signed-in user and decides whether to show a list or go straight
 * to the dashboard. onCreate binds the views and calls callOutLetAPI. That method starts the
 * GetOutlet background task only when a network is available; otherwise it shows a snackbar whose
 * retry callback calls callOutLetAPI again. The task posts a JSON request built from UserSession
 * and parses the reply into status, msg and the activity's arrayList, which onPostExecute then
 * reads on the UI thread. With more than one outlet the list is shown; with one or none a user id
 * is stored and the dashboard opens.
 */
package com.selravex.quickb2b.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.adapter.OutLetAdapter;
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.ProgressBar;
import com.selravex.quickb2b.helper.SnackNotify;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.Utils;
import com.selravex.quickb2b.interfaces.OnClickInterface;
import com.selravex.quickb2b.object.GetOutLetModel;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.requestResponce.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOutletActivity extends AppCompatActivity {

    //Instance
    UserSession userSession;

    //Widgets
    @BindView(R.id.recyclerViewOutlet)
    RecyclerView recyclerViewOutlet;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtViewAppName)
    TextView txtViewAppName;

    //Collections or other
    ArrayList<GetOutLetModel> arrayList;
    /**
     * Retry callback handed to SnackNotify when offline; it reruns callOutLetAPI, so the network
     * check repeats on every retry.
     */
    OnClickInterface onClickInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_outlet);
        ButterKnife.bind(this);
        userSession = new UserSession(this);
        txtViewAppName.setText(userSession.getAppName());
        // Must exist before the first callOutLetAPI call below, because an offline start passes
        // this callback to SnackNotify.
        onClickInterface = new OnClickInterface() {
            @Override
            public void onClick() {
                callOutLetAPI();
            }
        };
        callOutLetAPI();
        FontHelper.applyFont(this, txtTitle, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(this, txtViewAppName, FontHelper.FontType.FONTROMED);
    }

    /**
     * Runs again each time a reply holds more than one outlet, so a retry replaces the previous
     * layout manager.
     */
    private void setLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewOutlet.setLayoutManager(layoutManager);
        recyclerViewOutlet.setItemAnimator(new DefaultItemAnimator());
        recyclerViewOutlet.setNestedScrollingEnabled(false);
        recyclerViewOutlet.setHasFixedSize(true);
    }

    /**
     * Reads arrayList as filled by the last successful request, so it must run only after
     * doInBackground has assigned it.
     */
    private void setAdapter() {
        OutLetAdapter outLetAdapter = new OutLetAdapter(this, arrayList);
        recyclerViewOutlet.setAdapter(outLetAdapter);
    }

    public void callOutLetAPI() {
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            new GetOutlet().execute();
        } else {
            SnackNotify.checkConnection(onClickInterface, rootView);
        }
    }

    /**
     * finishAffinity also closes the activities below this one in the task, so going back from the
     * dashboard does not return to outlet loading.
     */
    public void callingDashboardActitvity() {
        startActivity(new Intent(this, DashBoardActivity.class));
        finishAffinity();
    }

    private class GetOutlet extends AsyncTask<String, String, String> {
        /**
         * -1 means no usable reply, and onPostExecute treats it as a server error; msg stays empty
         * when the reply has no message key.
         */
        int status = -1;
        String msg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(GetOutletActivity.this);
        }

        @Override
        protected String doInBackground(String... param) {
            String url_get_outlet = Const.SET_GET_OUTLET;
            JsonParser jsonParser = new JsonParser(getApplicationContext());
            JSONObject jsonObject = new JSONObject();
            // For this user id no request is sent: the session is cleared and login opens, while
            // status keeps -1, so onPostExecute still reaches its final branch.
            if (userSession.getUserId().equalsIgnoreCase(Const.KEY_MIGRATED_B2B_CUSTOMER_EXCEPTION)) {
                userSession.clearSession();
                Intent intent = new Intent(GetOutletActivity.this, LoginActivity.class);
                startActivity(intent);
                finishAffinity();
            } else {
                try {
                    jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
                    jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                    // A retail flag of exactly 1 sends VALUE_TYPE_APP as the app type; any other
                    // value sends VALUE_TYPE, the same value used for KEY_TYPE.
                    if (userSession.getIsRetailCustomer() == 1) {
                        jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
                    } else {
                        jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE);
                    }
                    jsonObject.put(Const.KEY_TYPE, Const.VALUE_TYPE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("Request", jsonObject.toString());
                String jsonString = jsonParser.executePost(url_get_outlet, jsonObject.toString());
                Log.d("jsonString", String.valueOf(jsonString));
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonString);
                    // A reply without an integer status key throws JSONException, which the catch
                    // below turns into status -1.
                    status = jsonObject1.getInt(Const.KEY_STATUS);
                    if (jsonObject1.has(Const.KEY_MESSAGE)) {
                        msg = jsonObject1.getString(Const.KEY_MESSAGE);
                    }
                    if (status == 1) {
                        // arrayList is replaced only on status 1, and onPostExecute reads it only
                        // in that case.
                        arrayList = new ArrayList<GetOutLetModel>();
                        userSession = new UserSession(GetOutletActivity.this);
                        JSONArray jsonArray = jsonObject1.getJSONArray(Const.KEY_DATA);
                        // Every entry needs both a user code and a name; one missing key aborts
                        // the whole parse with status -1, even if earlier entries were already
                        // added.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String customerUserId = object.getString(Const.KEY_USER_CODE);
                            String name = object.getString(Const.KEY_NAME);
                            GetOutLetModel getOutLetModel = new GetOutLetModel();
                            getOutLetModel.setUserId(customerUserId);
                            getOutLetModel.setName(name);
                            arrayList.add(getOutLetModel);
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    status = -1;
                } catch (JSONException e) {
                    e.printStackTrace();
                    status = -1;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Stopped before branching, so every outcome dismisses the progress bar.
            ProgressBar.stop();
            if (status == 1) {
                // Example: a data array of three outlets lands here and shows the title, app name
                // and list.
                if (arrayList.size() > 1) {
                    txtViewAppName.setVisibility(View.VISIBLE);
                    txtTitle.setVisibility(View.VISIBLE);
                    recyclerViewOutlet.setVisibility(View.VISIBLE);
                    setLayoutManager();
                    setAdapter();
                } else if (arrayList.size() == 1) {
                    txtViewAppName.setVisibility(View.GONE);
                    txtTitle.setVisibility(View.GONE);
                    recyclerViewOutlet.setVisibility(View.GONE);
                    userSession.setUserIdNew(arrayList.get(0).getUserId());
                    callingDashboardActitvity();
                } else {
                    txtViewAppName.setVisibility(View.GONE);
                    txtTitle.setVisibility(View.GONE);
                    recyclerViewOutlet.setVisibility(View.GONE);
                    userSession.setUserIdNew(userSession.getDefaultUserId());
                    callingDashboardActitvity();
                }
            } else if (status == 2) {
                AlertDialogManager.showAlertMessageToInActiveUser(GetOutletActivity.this, msg);
            } else if (status == 0) {
                AlertDialogManager.showAlertMessage(GetOutletActivity.this, msg);
            } else {
                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
            }
        }
    }
}
