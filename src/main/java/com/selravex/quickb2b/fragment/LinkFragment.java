/*
 * Fetches a set of links from the server and shows them in sections: social links in a two-column
 * grid, website and PDF lists, a statement email address, and an account manager's email and
 * phone. onCreateView binds the views, adjusts the host DashBoardActivity's toolbar, applies fonts
 * and calls getLink, which checks connectivity before GetLinkData posts a JSON request through
 * Retrofit. A status-1 reply goes to setData, which sets each section's visibility and stores the
 * email, phone and statement email that the click handlers later put into email or call intents.
 * The phone path asks for the call permission at runtime and resumes in
 * onRequestPermissionsResult. A nested AsyncTask builds the same request and parses the reply by
 * hand into LinkModel lists.
 */
package com.selravex.quickb2b.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.adapter.LinkAdapter;
import com.selravex.quickb2b.adapter.PdfAdapter;
import com.selravex.quickb2b.adapter.WebsiteAdapter;
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.ProgressBar;
import com.selravex.quickb2b.helper.SnackNotify;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.Utils;
import com.selravex.quickb2b.object.LinkModel;
import com.selravex.quickb2b.object.LinksModel;
import com.selravex.quickb2b.requestResponce.ApiAdapter;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.requestResponce.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LinkFragment extends Fragment {
    /**
     * Set by setData only when the representative block is shown and the value is non-empty, and
     * otherwise left as it was; read by txtViewEmailClicked and call().
     */
    String phone,email;
    /**
     * Assigned from every successful response, so it may be null or empty; used as the recipient
     * in txtViewRequestAccountClicked.
     */
    String statementEmail;
    @BindView(R.id.rcyclerViewSocial)
    RecyclerView rcyclerViewSocial;
    @BindView(R.id.recyclerViewPDF)
    RecyclerView recyclerViewPDF;
    @BindView(R.id.recyclerViewWebsite)
    RecyclerView recyclerViewWebsite;
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.viewPDf)
    View viewPDf;
    @BindView(R.id.viewWebsite)
    View viewWebsite;
    @BindView(R.id.txtTitlePdf)
    TextView txtTitlePdf;
    @BindView(R.id.txtTitleWebsite)
    TextView txtTitleWebsite;
    @BindView(R.id.txtTitleRequestAccount)
    TextView txtTitleRequestAccount;
    @BindView(R.id.txtViewRequestAccount)
    TextView txtViewRequestAccount;
    @BindView(R.id.txtTitleContactMyAccountManager)
    TextView txtTitleContactMyAccountManager;
    @BindView(R.id.txtViewEmail)
    TextView txtViewEmail;
    @BindView(R.id.txtViewCall)
    TextView txtViewCall;
    @BindView(R.id.relLayEmailPhone)
    RelativeLayout relLayEmailPhone;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_link, container, false);
        // Binding must come before setFont and getLink, because both touch the bound views.
        ButterKnife.bind(this, view);
        ((DashBoardActivity) getActivity()).hideShowDropdown(false);
        ((DashBoardActivity) getActivity()).hideShowPriceFromToolbar(false, 1,false);
        setFont();
        getLink();
        return view;
    }

    /**
     * Gives every title and clickable text the base font; setData later switches
     * txtViewRequestAccount to the FONTROMED type when it is shown.
     */
    private void setFont() {
        FontHelper.applyFont(getActivity(), txtTitleWebsite, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), txtTitleRequestAccount, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), txtTitleContactMyAccountManager, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), txtTitlePdf, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), txtViewRequestAccount, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), txtViewEmail, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), txtViewCall, FontHelper.FontType.FONT);
    }

    public void getLink() {
        // When offline, no request is made and only a snackbar appears, so every section keeps its
        // layout defaults.
        if (Utils.isNetworkAvailable(getActivity())) {
            GetLinkData();
        } else {
            SnackNotify.showMessage(getString(R.string.alert_no_internet), rootView);
        }
    }


    private void GetLinkData() {
        // Both onResponse and onFailure stop this progress bar, so every path that enqueues the
        // call also ends the spinner.
        ProgressBar.startProgressBar(getActivity());
        UserSession userSession = new UserSession(getActivity());
        JSONObject request = new JSONObject();

        try {


            request.put(Const.KEY_USER_ID,  userSession.getUserId());
            request.put(Const.KEY_CLIENT_CODE,  Const.KEY_CLIENT_CODE_VALUE());
            // A retail flag of 1 sends VALUE_TYPE_APP as APP_TYPE, and any other value sends
            // VALUE_TYPE; KEY_TYPE is VALUE_TYPE in both cases.
            if (userSession.getIsRetailCustomer() == 1) {
                request.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
            } else {
                request.put(Const.APP_TYPE, Const.VALUE_TYPE);
            }
            request.put(Const.KEY_TYPE, Const.VALUE_TYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse(
                "application/json; charset=utf-8"), request.toString());

        Call<LinksModel> manager = ApiAdapter.getApiService().link(
                "application/json", "no-cache", body);

        // enqueue runs the call off the main thread, and Retrofit on Android delivers both
        // callbacks back on the main thread, so they may touch views.
        manager.enqueue(new Callback<LinksModel>() {
            @Override
            public void onResponse(Call<LinksModel> call, Response<LinksModel> response) {
                // Stopping before the isAdded check keeps the spinner from staying up after the
                // fragment is detached.
                ProgressBar.stop();
                // Once the fragment is detached, getString and the bound views can no longer be
                // used, so the reply is dropped.
                if (!isAdded()) {
                    return;
                }
                try {
                    // A null body, as on an HTTP error status, throws NullPointerException at
                    // getStatus. That exception is caught below and shown as a server error, as
                    // are null fields hit inside setData.
                    LinksModel linksModel = response.body();
                    // Status 1 fills the screen, 0 shows the server's message, 2 shows the
                    // inactive-user alert, and any other value shows the generic error.
                    if (linksModel.getStatus() == 1) {
                        setData(linksModel);
                    } else if (linksModel.getStatus() == 0) {
                        SnackNotify.showMessage(linksModel.getMessage(), rootView);
                    } else if(linksModel.getStatus()==2) {
                        AlertDialogManager.showAlertMessageToInActiveUser(getActivity(), linksModel.getMessage());
                    }else{
                        SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
                }
            }

            @Override
            public void onFailure(Call<LinksModel> call, Throwable t) {
                // Reached on network or conversion failure; nothing on screen changes apart from
                // the snackbar.
                ProgressBar.stop();
                t.printStackTrace();
                if (isAdded()) {
                    SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
                }

            }
        });
    }


    /**
     * Each section is shown only when its data is present and hidden otherwise, so a later
     * response can hide sections that an earlier one showed.
     */
    private void setData(LinksModel data) {

        statementEmail=data.getData().getStatementEmail();
        // Social links need only a non-null list, so an empty list still shows an empty grid;
        // websites and PDFs also need at least one item.
        if (data.getData().getLinks() != null) {
            rcyclerViewSocial.setVisibility(View.VISIBLE);
            LinkAdapter adapter = new LinkAdapter(data.getData().getLinks(), getActivity());
            // Two columns, so for example five links fill three rows with the last row half empty.
            rcyclerViewSocial.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            rcyclerViewSocial.setItemAnimator(new DefaultItemAnimator());
            rcyclerViewSocial.setAdapter(adapter);
            // The grid hands scrolling to its parent instead of scrolling on its own.
            rcyclerViewSocial.setNestedScrollingEnabled(false);
        } else {
            rcyclerViewSocial.setVisibility(View.GONE);
        }

        if (data.getData().getWebsites() != null && data.getData().getWebsites().size()>0) {
            txtTitleWebsite.setVisibility(View.VISIBLE);
            recyclerViewWebsite.setVisibility(View.VISIBLE);
            WebsiteAdapter adapter = new WebsiteAdapter(data.getData().getWebsites(), getActivity());
            recyclerViewWebsite.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerViewWebsite.setItemAnimator(new DefaultItemAnimator());
            recyclerViewWebsite.setAdapter(adapter);
        } else {
            txtTitleWebsite.setVisibility(View.GONE);
            recyclerViewWebsite.setVisibility(View.GONE);
        }

        if (data.getData().getPdf() != null && data.getData().getPdf().size() > 0) {
            txtTitlePdf.setVisibility(View.VISIBLE);
            recyclerViewPDF.setVisibility(View.VISIBLE);
            PdfAdapter adapter = new PdfAdapter(data.getData().getPdf(), getActivity());
            recyclerViewPDF.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerViewPDF.setItemAnimator(new DefaultItemAnimator());
            recyclerViewPDF.setAdapter(adapter);
        } else {
            txtTitlePdf.setVisibility(View.GONE);
            recyclerViewPDF.setVisibility(View.GONE);
        }
        // The address is both the visible text and the recipient used on click; the white colour
        // and the FONTROMED font override what setFont applied.
        if(data.getData().getStatementEmail()!=null && data.getData().getStatementEmail().length()>0){
            txtViewRequestAccount.setText(data.getData().getStatementEmail());
            txtViewRequestAccount.setVisibility(View.VISIBLE);
            txtTitleRequestAccount.setVisibility(View.VISIBLE);

            txtViewRequestAccount.setTextColor(Color.WHITE);
            FontHelper.applyFont(getActivity(), txtViewRequestAccount, FontHelper.FontType.FONTROMED);

        }else{
            txtViewRequestAccount.setVisibility(View.GONE);
            txtTitleRequestAccount.setVisibility(View.GONE);
        }
        // A rep flag of 1 shows the contact block, and getRepresentatives() is then dereferenced
        // without a check. If it is null, the NullPointerException is caught in onResponse and
        // shown as a server error.
        if(data.getData().getRepFlag()==1){
            relLayEmailPhone.setVisibility(View.VISIBLE);
            txtTitleContactMyAccountManager.setVisibility(View.VISIBLE);
            // Email and phone are shown independently, so the block can show either one, both, or
            // neither.
            if(data.getData().getRepresentatives().getEmail()!=null && data.getData().getRepresentatives().getEmail().length()>0){
                email=data.getData().getRepresentatives().getEmail();
                txtViewEmail.setVisibility(View.VISIBLE);
            }else{
                txtViewEmail.setVisibility(View.GONE);
            }
            if(data.getData().getRepresentatives().getPhone()!=null && data.getData().getRepresentatives().getPhone().length()>0){
                txtViewCall.setVisibility(View.VISIBLE);
                phone=data.getData().getRepresentatives().getPhone();
            }else{
                txtViewCall.setVisibility(View.GONE);
            }
        }else{
            relLayEmailPhone.setVisibility(View.GONE);
            txtTitleContactMyAccountManager.setVisibility(View.GONE);
        }

    }

    /**
     * ACTION_SEND with a one-element recipient array; the message/rfc822 type limits the chooser
     * to apps that handle email.
     */
    @OnClick(R.id.txtViewEmail)
    public void txtViewEmailClicked() {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { email });
        emailIntent.setType("message/rfc822");
        startActivity(emailIntent);
    }

    /**
     * Same email intent as txtViewEmailClicked, addressed to the statement email from the last
     * response.
     */
    @OnClick(R.id.txtViewRequestAccount)
    public void txtViewRequestAccountClicked() {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { statementEmail });
        emailIntent.setType("message/rfc822");
        startActivity(emailIntent);
    }

    /**
     * From API 23 (M) on, CALL_PHONE is granted at runtime and must be requested; below that it is
     * granted at install, so the call goes straight through.
     */
    @OnClick(R.id.txtViewCall)
    public void txtViewPhoneClicked() {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                String[] permission = {Manifest.permission.CALL_PHONE};
                // The request code 2909 is the value that onRequestPermissionsResult matches to
                // resume the call.
                requestPermissions(permission, 2909);
            } else {
                call();
            }
        } else {
            call();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result is checked. A denial, or an
        // empty result array when the prompt is cancelled, does nothing.
        if (requestCode == 2909 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            call();
        }
    }

    /**
     * ACTION_CALL dials without further user confirmation, which is why CALL_PHONE is required;
     * for example, a phone value of 5551234 yields the URI tel:5551234.
     */
    private void call()
    {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Without the call permission nothing happens.
            return;
        }
        startActivity(intent);
    }

    /**
     * Returns true when at least one activity resolves the intent under MATCH_DEFAULT_ONLY, the
     * same filter that implicit startActivity uses.
     */
    public boolean isActivityForIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts the same request as GetLinkData, but synchronously through JsonParser on a background
     * thread. It parses the websites, PDF and links arrays into LinkModel lists. Results travel to
     * onPostExecute through the fields, not through the return value.
     */
    private class GetLink extends AsyncTask<String, String, String> {
        String msg;
        ArrayList<LinkModel> linksArrayList;
        ArrayList<LinkModel> websitesArrayList;
        ArrayList<LinkModel> PdfArrayList;

        /**
         * Starts at -1, so a reply that fails before its status is read leads to the error
         * snackbar.
         */
        int status = -1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(getActivity());
        }

        @Override
        protected String doInBackground(String... params) {

            String url = Const.GET_LINK;
            // getActivity() is called on the worker thread, so the fragment must still be attached
            // when the task runs.
            UserSession userSession = new UserSession(getActivity());
            JsonParser jParser = new JsonParser(getActivity().getApplicationContext());

            JSONObject request = new JSONObject();
            try {
                request.put(Const.KEY_USER_ID,  userSession.getUserId());
                request.put(Const.KEY_CLIENT_CODE,  Const.KEY_CLIENT_CODE_VALUE());
                if (userSession.getIsRetailCustomer() == 1) {
                    request.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
                } else {
                    request.put(Const.APP_TYPE, Const.VALUE_TYPE);
                }
                request.put(Const.KEY_TYPE, Const.VALUE_TYPE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = jParser.executePost(url,request.toString());
            try {
                // A malformed reply throws JSONException, which is caught below and leaves status
                // as it was when the exception occurred.
                JSONObject jsonObject = new JSONObject(json);
                status = jsonObject.getInt(Const.KEY_STATUS);
                if (status == 1) {
                    JSONObject jsonObjectData = jsonObject.getJSONObject(Const.KEY_DATA);
                    // Each array key is optional: its list is created only when the key exists, so
                    // a missing key leaves that list null.
                    if(jsonObjectData.has(Const.KEY_WEBSITES)) {
                        JSONArray array = jsonObjectData.getJSONArray(Const.KEY_WEBSITES);
                        websitesArrayList = new ArrayList<>();
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObj = array.getJSONObject(i);
                                // Every entry must carry type, title and URL keys. A missing key
                                // throws, which ends parsing for this and every later array,
                                // leaving those lists null or partial.
                                String type = jsonObj.getString(Const.KEY_TYPE);
                                String title = jsonObj.getString(Const.KEY_TITLE);
                                String linkMod = jsonObj.getString(Const.KEY_LINKS_URL);
                                LinkModel linkModel = new LinkModel();
                                linkModel.setType(type);
                                linkModel.setTitle(title);
                                linkModel.setlink(linkMod);
                                websitesArrayList.add(linkModel);
                            }
                        }
                    }
                    if(jsonObjectData.has(Const.KEY_PDF)){
                        JSONArray arrayPdf = jsonObjectData.getJSONArray(Const.KEY_PDF);
                        PdfArrayList = new ArrayList<>();
                        if (arrayPdf != null) {
                            for (int i = 0; i < arrayPdf.length(); i++) {
                                JSONObject jsonObj = arrayPdf.getJSONObject(i);
                                String type = jsonObj.getString(Const.KEY_TYPE);
                                String title = jsonObj.getString(Const.KEY_TITLE);
                                String linkMod = jsonObj.getString(Const.KEY_LINKS_URL);
                                LinkModel linkModel = new LinkModel();
                                linkModel.setType(type);
                                linkModel.setTitle(title);
                                linkModel.setlink(linkMod);
                                PdfArrayList.add(linkModel);
                            }
                        }
                    }
                    if(jsonObjectData.has(Const.KEY_LINKS)) {
                        JSONArray array = jsonObjectData.getJSONArray(Const.KEY_LINKS);
                        linksArrayList = new ArrayList<>();
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObj = array.getJSONObject(i);
                                String type = jsonObj.getString(Const.KEY_TYPE);
                                String title = jsonObj.getString(Const.KEY_TITLE);
                                String linkMod = jsonObj.getString(Const.KEY_LINKS_URL);
                                LinkModel linkModel = new LinkModel();
                                linkModel.setType(type);
                                linkModel.setTitle(title);
                                linkModel.setlink(linkMod);
                                linksArrayList.add(linkModel);
                            }
                        }
                    }
                }
                // The message is read for every status; status was already stored, so a missing
                // message key does not reset it.
                msg = jsonObject.getString(Const.KEY_MESSAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Always null; the outcome is carried by status, msg and the lists.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ProgressBar.stop();
            if (status == 1) {

            } else {
                // Any status other than 1 gives the generic error, including 0 and the -1 left by
                // a parse failure.
                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
            }
        }
    }
}
