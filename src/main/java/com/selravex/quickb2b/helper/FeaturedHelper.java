/*
 * Fetches the featured product from the server on a background task and hands its name and image
 * to a FeaturedProductListener. Each call to getFeaturedProduct starts a new task: it shows the
 * shared static progress dialog unless the caller is the product list, posts a JSON request, and
 * parses the reply into the task's fields. It then compares dates stored in UserSession, and on a
 * DashBoardActivity its first-launch flag, to decide whether the product counts as new. On the UI
 * thread it dismisses the dialog and either calls the listener or shows a snackbar.
 */
package com.selravex.quickb2b.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.interfaces.FeaturedProductListener;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.requestResponce.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * This class is creating to sending request to get featured product. It returns
 * {@link FeaturedProductListener} callback to while data is fetch from url.
 *
 */

public class FeaturedHelper {

    Context context;
    View rootview;
    FeaturedProductListener productListener;
    /**
     * When true, no progress dialog is shown, and the listener is only called if the product
     * counts as new.
     */
    boolean fromProduceList;

    public FeaturedHelper(Context context, FeaturedProductListener productListener, View rootview, boolean frmProduceList) {
        this.context = context;
        this.rootview = rootview;
        this.productListener = productListener;
        fromProduceList = frmProduceList;
    }

    public void getFeaturedProduct() {
        new GetFetured().execute();
    }

    /**
     * Results travel from doInBackground to onPostExecute through these fields rather than the
     * return value, which is always null.
     */
    private class GetFetured extends AsyncTask<String, String, String> {
        String image, name, price;
        boolean isDateChanged;
        /**
         * Stays -1 if the reply is never parsed far enough to read a status, and that case shows
         * the generic server error.
         */
        int status = -1;
        String msg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //hide progress if called from produceList

            if (!fromProduceList)
                ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(String... params) {
            String url = Const.GET_FEATURED_PRODUCT;
            UserSession session = new UserSession(context);

            Log.e("Url", url);

            JsonParser jsonParser = new JsonParser(context.getApplicationContext());

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(Const.KEY_USER_ID, session.getUserId());
                jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                jsonObject.put(Const.KEY_TYPE, Const.VALUE_TYPE);
                // Retail users (flag 1) send the app-type value; everyone else sends the same
                // value used for the type key.
                if (session.getIsRetailCustomer() == 1) {//1 for retail
                    jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
                } else {
                    jsonObject.put(Const.APP_TYPE, Const.VALUE_TYPE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("Request", jsonObject.toString());
            // A reply that cannot be parsed is caught below, leaving status at -1 unless it was
            // already read.
            String jsonResponse = jsonParser.executePost(url, jsonObject.toString());
            try {
                JSONObject jobj = new JSONObject(jsonResponse);

                status = jobj.getInt(Const.KEY_STATUS);
                if (status == 1) {
                    JSONObject jObjData = jobj.getJSONObject(Const.KEY_DATA);

                    image = jObjData.getString(Const.KEY_IMAGE);
                    String date = jObjData.getString(Const.KEY_DATE);
                    name = jObjData.getString(Const.KEY_CONTENT);
                    price = jObjData.getString(Const.KEY_PRICE);
                    int visibility = jObjData.getInt(Const.KEY_VISIBILITY);
                    int isFeaturedToday = jObjData.getInt(Const.KEY_SHOW);
                    int onLogin = jObjData.getInt(Const.KEY_ON_LOGIN);
                    int onLaunch = jObjData.getInt(Const.KEY_ON_LAUNCH);
                    UserSession userSession = new UserSession(context);

                    // The on-launch rule always stores the server date and today's date. The
                    // product counts as new only when it is featured today, the context is a
                    // DashBoardActivity, and that activity's first-launch flag is still set. The
                    // flag is then cleared, so the same activity instance reports the product
                    // once.
                    if (onLaunch == 1) {
                        userSession.setCurrentFeaturedProductDate(date);
                        userSession.setCurrentDate(Utils.getCurrentDate());
                        if (isFeaturedToday == 1 && context instanceof DashBoardActivity) {
                            if (((DashBoardActivity) context).isAppLaunchedFirstTime) {
                                ((DashBoardActivity) context).isAppLaunchedFirstTime = false;
                                isDateChanged = true;
                                // Visibility 0 blanks the image, so the listener receives the name
                                // with an empty image.
                                if (visibility == 0)
                                    image = "";
                            }
                        }
                    } else if (onLogin == 1) {
                        if (userSession.getLastFeaturedDate().length() > 0) {
                            if (userSession.getLastFeaturedDate().equals(date)) {
                                if (Utils.getCurrentDate().equals(userSession.getCurrentDate())) {
                                    isDateChanged = false;
                                } else {
                                    userSession.setCurrentDate(Utils.getCurrentDate());
                                    if (isFeaturedToday == 1) {
                                        isDateChanged = true;
                                        if (visibility == 0)
                                            image = "";
                                    }
                                }
                            } else {
                                userSession.setCurrentFeaturedProductDate(date);
                                if (isFeaturedToday == 1) {
                                    isDateChanged = true;
                                    if (visibility == 0)
                                        image = "";
                                }
                            }
                        } else {
                            userSession.setCurrentFeaturedProductDate(date);
                            userSession.setCurrentDate(Utils.getCurrentDate());
                            if (isFeaturedToday == 1) {
                                isDateChanged = true;
                                if (visibility == 0)
                                    image = "";
                            }
                        }
                    } else
                        isDateChanged = false;
                }
                // The message is read for every status; it is shown only when status is 0.
                msg = jobj.getString(Const.KEY_MESSAGE);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ProgressBar.stop();

            // Outside the product list the listener is called on every successful reply, even when
            // isDateChanged is false.
            if (status == 1) {
                if (!fromProduceList)
                    productListener.getData(name, image);
                else if (isDateChanged)
                    productListener.getData(name, image);
            } else if (status == 0) {
                SnackNotify.showMessage(msg, rootview);
            } else {
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootview);
            }
        }
    }

}
