/*
 * Shows an information page fetched from the server as HTML inside a WebView. On view creation it
 * hides the dashboard's dropdown and toolbar price, then runs getInfo. getInfo either starts the
 * GetInfo background task or, when offline, shows a snackbar whose retry calls getInfo again.
 * GetInfo posts a JSON request and keeps the outcome in its own fields. Its onPostExecute then
 * runs on the main thread and either renders the page text, shows the server's message or shows a
 * generic error.
 */
package com.selravex.quickb2b.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.helper.ProgressBar;
import com.selravex.quickb2b.helper.SnackNotify;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.Utils;
import com.selravex.quickb2b.interfaces.OnClickInterface;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.requestResponce.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoFragment extends Fragment {
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.webView)
    WebView webView;

    Context context;
    OnClickInterface retryInfo;

    public InfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        ButterKnife.bind(this, view);
        // context is captured before getInfo runs, since both the network check and the task read
        // it.
        context = view.getContext();
        ((DashBoardActivity) getActivity()).hideShowDropdown(false);
        ((DashBoardActivity) getActivity()).hideShowPriceFromToolbar(false, 1, false);

        retryInfo = new OnClickInterface() {
            @Override
            public void onClick() {
                getInfo();
            }
        };
        getInfo();
        return view;
    }

    private void getInfo() {
        if (Utils.isNetworkAvailable(context)) {
            new GetInfo().execute();
        } else {
            SnackNotify.checkConnection(retryInfo, rootView);
        }
    }

    public void showCMSData(String result) {
        String text = String.format("<html><body style=\"text-align:justify\"> %s </body></Html>", result);
        webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
        webView.setBackgroundColor(Color.WHITE);
        webView.setWebViewClient(new WebViewClient() {
        });
    }


    /**
     * Results travel through the fields rather than the return value: doInBackground always
     * returns null, and status chooses the branch in onPostExecute.
     */
    private class GetInfo extends AsyncTask<String, String, String> {
        String txtInfo, msg;
        /**
         * -1 means no usable reply was parsed, while 1 and 0 are read from the server's status
         * field.
         */
        int status = -1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar opened here is closed only in onPostExecute, after the request
            // finishes.
            ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(String... strings) {
            String url = Const.GET_INFO;
            UserSession session = new UserSession(context);

            JsonParser parser = new JsonParser(context.getApplicationContext());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(Const.KEY_USER_ID, session.getUserId());
                jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                // Retail customers, whose flag equals 1, send VALUE_TYPE_APP as the app type. All
                // others send VALUE_TYPE, the same value that goes under KEY_TYPE.
                if (session.getIsRetailCustomer() == 1) {
                    jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
                } else {
                    jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE);
                }
                jsonObject.put(Const.KEY_TYPE, Const.VALUE_TYPE);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // executePost runs on the background thread, and its result is parsed below.
            String result = parser.executePost(url, jsonObject.toString());

            try {
                JSONObject object = new JSONObject(result);
                status = object.getInt(Const.KEY_STATUS);
                if (status == 1) {
                    JSONObject jData = object.getJSONObject(Const.KEY_DATA);
                    JSONObject cmsPage = jData.getJSONObject("CmsPage");
                    txtInfo = cmsPage.getString("text");
                }
                // The message is read after the page text for success and failure alike, so a
                // reply that lacks it throws only after txtInfo is set.
                msg = object.getString(Const.KEY_MESSAGE);
            } catch (JSONException e) {
                e.printStackTrace();
                // A success status without page text would hand null to showCMSData, so it drops
                // to -1 and the generic error shows instead. If the text was read and only the
                // message is missing, status stays 1 and the page still renders.
                if (status == 1 && txtInfo == null) {
                    status = -1;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ProgressBar.stop();
            if (status == 1) {
                showCMSData(txtInfo);
            } else if (status == 0) {
                SnackNotify.showMessage(msg, rootView);
            } else {
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
            }
        }
    }
}
