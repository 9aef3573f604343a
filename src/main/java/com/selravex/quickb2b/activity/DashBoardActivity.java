/*
 * Hosts the app's main screen: a navigation drawer whose entries swap fragments in and out of the
 * relLayMain container, plus a toolbar with a running price total and a featured-item image.
 * Drawer handlers follow the same order each time: save the product list's draft, close the
 * drawer, call removeFragment to drop the fragment tagged TAG, then call startFragment to add the
 * new one. The isProduceListFragment flag tracks whether the product list was the last screen
 * chosen, so its draft is saved only once when the user leaves it. Logout has two paths: navLogout
 * switches screens locally based on the suppliers stored in DBHelper, while logout() reports to
 * the server through the Logout AsyncTask.
 */
package com.selravex.quickb2b.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.selravex.quickb2b.R;
import com.selravex.quickb2b.database.DBHelper;
import com.selravex.quickb2b.fragment.FeaturedFragment;
import com.selravex.quickb2b.fragment.InfoFragment;
import com.selravex.quickb2b.fragment.LinkFragment;
import com.selravex.quickb2b.fragment.MyAccountFragment;
import com.selravex.quickb2b.fragment.MyProduceListFragment;
import com.selravex.quickb2b.fragment.OrderFragment;
import com.selravex.quickb2b.fragment.search_product.SearchProductFragment;
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.ProgressBar;
import com.selravex.quickb2b.helper.SnackNotify;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.Utils;
import com.selravex.quickb2b.interfaces.OnClickInterface;
import com.selravex.quickb2b.object.FeturedListResponseModel;
import com.selravex.quickb2b.object.SupplierModel;
import com.selravex.quickb2b.requestResponce.ApiAdapter;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.requestResponce.JsonParser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View references are looked up in onCreate, except the three price views bound by ButterKnife;
 * the boolean fields control draft saving, the back-press exit and the price bar's click
 * behaviour.
 */
public class DashBoardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set to true by the first back press and cleared by a Runnable posted 2000 ms later; if it is
     * still true on the next press, the process exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    DrawerLayout drawer;
    CoordinatorLayout coordinateLayout;
    TextView txtViewAppName, txtViewAppNameMenu, txtViewFeaturedItem, txtViewMyProductList, txtViewLastOrder,
            navOrder, navAZOrder, navMyAccount, navLink, navInfo, txtViewDevelopedBy, txtViewDeveloped, navLogout;
    LinearLayout navMyProduceList, navSearchProduce;
    RelativeLayout  navFeatured;
    ImageView imgViewBack, imgViewFeatured, imgMenu;
    RelativeLayout relLayMenu;
    /**
     * startFragment tags every fragment it adds with this value, and removeFragment looks
     * fragments up by the same value, so both sides must keep using it or old fragments will pile
     * up in relLayMain.
     */
    String TAG = "DashBoardFragments";
    UserSession userSession;
    DBHelper dbHelper;
    /**
     * Starts true because onCreate shows the product list. Leaving the list for another entry
     * saves its draft and clears the flag, and choosing the product list entry sets it again, so a
     * second move between non-list screens skips the save.
     */
    boolean isProduceListFragment = true;
    /**
     * Kept so reCreateActivity can relaunch the activity with the same intent and extras it was
     * started with.
     */
    Intent startIntent;
    public static int isShowImage;
    public boolean isAppLaunchedFirstTime = true;

    FeturedListResponseModel feturedListResponseModel;
    String selectedSupplierCode, selectedSupplierName, selectedUserCode;
    ArrayList<String> arrayListSupplierName;
    ArrayList<SupplierModel> arrayListSupplier;

    /**
     * isTotalClickable is stored by hideShowPriceFromToolbar and checked by llayPriceClicked
     * before an order is placed from the toolbar.
     */
    boolean isRunFirstTime, isTotalClickable;
    boolean isReferesh = false;
    /**
     * Passed to SnackNotify.checkConnection when there is no network; tapping retry runs logout()
     * again, which checks the connection again.
     */
    OnClickInterface retryLogout;
    @BindView(R.id.llayPrice)
    LinearLayout llayPrice;

    @BindView(R.id.txtTotalPriceTitle)
    TextView txtTotalPriceTitle;

    @BindView(R.id.txtTotalPrice)
    TextView txtTotalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        // Must come after setContentView so the bound ids exist in the inflated layout, and before
        // setFont, which styles txtTotalPriceTitle and txtTotalPrice.
        ButterKnife.bind(this);

        isRunFirstTime = true;

        startIntent = getIntent();

        userSession = new UserSession(DashBoardActivity.this);
        dbHelper = new DBHelper(DashBoardActivity.this);

        // Every lookup must finish before setFont runs, because setFont passes these views to
        // FontHelper.
        txtViewAppName = findViewById(R.id.txtViewAppName);
        coordinateLayout = findViewById(R.id.coordinateLayout);
        txtViewAppNameMenu = findViewById(R.id.txtViewAppNameMenu);
        imgViewBack = findViewById(R.id.imgViewBack);
        imgViewFeatured = findViewById(R.id.imgViewFeatured);
        navMyProduceList = findViewById(R.id.navMyProduceList);
        navSearchProduce = findViewById(R.id.navSearchProduce);
        navOrder = findViewById(R.id.navOrder);
        navAZOrder = findViewById(R.id.navAZOrder);
        navMyAccount = findViewById(R.id.navMyAccount);
        navFeatured = findViewById(R.id.navFeatured);
        navLink = findViewById(R.id.navLink);
        navInfo = findViewById(R.id.navInfo);
        navLogout = findViewById(R.id.navLogout);
        txtViewDevelopedBy = findViewById(R.id.txtViewDevelopedBy);
        txtViewDeveloped = findViewById(R.id.txtViewDeveloped);
        txtViewFeaturedItem = findViewById(R.id.txtViewFeaturedItem);
        txtViewMyProductList = findViewById(R.id.txtViewMyProductList);
        txtViewLastOrder = findViewById(R.id.txtViewLastOrder);
        setFont();

        // heartbeat broadcasts for the push connection
        Intent intent = new Intent("com.google.android.intent.action.GTALK_HEARTBEAT");
        sendBroadcast(intent);
        intent = new Intent("com.google.android.intent.action.MCS_HEARTBEAT");
        sendBroadcast(intent);


        // Assigns drawer, which the menu-button listener set up in handlingToolbar and
        // onBackPressed both rely on.
        instantiatingViews();
        handlingToolbar();
        // On a fresh start nothing carries the tag, so this call does nothing; if the fragment
        // manager restored a tagged fragment from savedInstanceState, it is removed so the new
        // list is not stacked on top of it.
        removeFragment();
        MyProduceListFragment myProduceListFragment = new MyProduceListFragment();
        Bundle bundle = new Bundle();
        // KEY_RESET 0 is the value used for the normal product list; navAZOrder sends 1 to the
        // same fragment instead.
        bundle.putInt(Const.KEY_RESET, 0);
        myProduceListFragment.setArguments(bundle);

        startFragment(myProduceListFragment);

        retryLogout = new OnClickInterface() {
            @Override
            public void onClick() {
                logout();
            }
        };

    }

    /**
     * The price bar is shown only when isShow is true and isRetailCustomer is 1. For example,
     * (true, 1) shows it, while (true, 0) and (false, 1) hide it. The clickable option is stored
     * whatever the visibility turns out to be.
     */
    public void hideShowPriceFromToolbar(boolean isShow, int isRetailCustomer, boolean isTotalClickableOption) {
        this.isTotalClickable = isTotalClickableOption;
        if (isShow) {
            if (isRetailCustomer == 1) {
                llayPrice.setVisibility(View.VISIBLE);
            } else {
                llayPrice.setVisibility(View.GONE);
            }
        } else {
            llayPrice.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.llayPrice)
    public void llayPriceClicked() {
        if (isTotalClickable) {
            MyProduceListFragment myProduceListFragment = (MyProduceListFragment) getSupportFragmentManager().findFragmentById(R.id.relLayMain);
            if (myProduceListFragment != null) {
                myProduceListFragment.placeOrder();
            }

        }
    }

    /**
     * A null or empty URL leaves navFeatured as it was. Otherwise the entry is shown and Picasso
     * loads the image, falling back to ic_my_product if the load fails.
     */
    public void setFeaturedImage(String featuredImage) {
        if (!Utils.isEmptyOrNull(featuredImage)) {
            navFeatured.setVisibility(View.VISIBLE);
            Picasso.with(DashBoardActivity.this).load(featuredImage)
                    .error(R.mipmap.ic_my_product).into(imgViewFeatured);
        }
    }


    /**
     * Only false has an effect, making the app name visible. True leaves the view as it is, which
     * may be hidden by setAppName.
     */
    public void hideShowDropdown(boolean isShow) {
        if (!isShow) {
            txtViewAppName.setVisibility(View.VISIBLE);
        }
    }

    private void setFont() {

        FontHelper.applyFont(DashBoardActivity.this, txtViewFeaturedItem, FontHelper.FontType.FONT);
        FontHelper.applyFont(DashBoardActivity.this, txtViewMyProductList, FontHelper.FontType.FONT);
        FontHelper.applyFont(DashBoardActivity.this, txtViewLastOrder, FontHelper.FontType.FONT);
        FontHelper.applyFont(DashBoardActivity.this, navOrder, FontHelper.FontType.FONT);
        FontHelper.applyFont(DashBoardActivity.this, navAZOrder, FontHelper.FontType.FONT);
        FontHelper.applyFont(DashBoardActivity.this, navMyAccount, FontHelper.FontType.FONT);
        FontHelper.applyFont(DashBoardActivity.this, navLink, FontHelper.FontType.FONT);
        FontHelper.applyFont(DashBoardActivity.this, navInfo, FontHelper.FontType.FONT);
        FontHelper.applyFont(DashBoardActivity.this, txtViewAppNameMenu, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(DashBoardActivity.this, txtTotalPriceTitle, FontHelper.FontType.FONT);
        FontHelper.applyFont(DashBoardActivity.this, txtTotalPrice, FontHelper.FontType.FONT);


    }


    /**
     * Collects supplier names from the database. With more than one supplier the app-name text is
     * hidden; with zero or one it is shown. In either case the toolbar and drawer titles are set
     * from the session's app name.
     */
    public void setAppName() {
        arrayListSupplier = dbHelper.getAllSupplierName();
        arrayListSupplierName = new ArrayList<>();
        for (int i = 0; i < arrayListSupplier.size(); i++) {
            arrayListSupplierName.add(arrayListSupplier.get(i).getSupplierName());
        }

        if (arrayListSupplier.size() > 1) {
            txtViewAppName.setVisibility(View.GONE);
            ArrayAdapter arrayAdapter = new ArrayAdapter(DashBoardActivity.this, R.layout.custom_item_for_spinner, R.id.autoCompleteItem, arrayListSupplierName);

            isReferesh = false;
        } else {
            txtViewAppName.setVisibility(View.VISIBLE);
        }
        txtViewAppName.setText(userSession.getAppName());

        txtViewAppNameMenu.setText(userSession.getAppName());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        FontHelper.applyFont(DashBoardActivity.this, txtViewDevelopedBy, FontHelper.FontType.FONT);
        FontHelper.applyFont(DashBoardActivity.this, txtViewDeveloped, FontHelper.FontType.FONT);

    }


    /**
     * Tapping the menu area toggles the drawer. Only opening it starts a featured-image request,
     * so the drawer entry refreshes each time it is opened this way. The keyboard is hidden in
     * both cases.
     */
    private void handlingToolbar() {

        imgMenu = findViewById(R.id.imgMenu);
        relLayMenu = findViewById(R.id.relLayMenu);
        relLayMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                    getFeaturedImage();
                }
                Utils.hideSoftKeyboard(DashBoardActivity.this);
            }
        });


    }


    /**
     * Moves the main content right by the drawer's width times v. For v between 0 and 1, a 300 px
     * drawer at v = 0.5 shifts the content 150 px. The drawer is then brought to the front and a
     * layout pass is requested.
     */
    public void slideDisplay(View drawerView, float v) {
        float toX;
        toX = drawerView.getWidth() * v;
        coordinateLayout.setTranslationX(toX);
        drawer.bringChildToFront(drawerView);
        drawer.requestLayout();
    }

    private void instantiatingViews() {

        drawer = findViewById(R.id.drawer_layout);

    }

    // Closes the drawer, or exits the app on a second back press within two seconds
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (doubleBackToExitPressedOnce) {
                System.exit(0);
                return;
            }
            this.doubleBackToExitPressedOnce = true;


            SnackNotify.showSnakeBarForBackPress(coordinateLayout);

            // Presses at 0 s and 1.5 s exit the app. Presses at 0 s and 2.5 s only show the
            // snackbar twice, because the flag has been reset in between.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }


    /**
     * Passing this entry's own id makes saveDraft set isProduceListFragment without saving
     * anything. A fresh list with KEY_RESET 0 then replaces the current content.
     * hideShowDropdown(true) changes no view.
     */
    @OnClick(R.id.navMyProduceList)
    public void navMyProduceList(View view) {
        isRunFirstTime = true;
        hideShowDropdown(true);
        saveDraft(view.getId());
        removeFragment();
        MyProduceListFragment myProduceListFragment = new MyProduceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Const.KEY_RESET, 0);
        myProduceListFragment.setArguments(bundle);

        startFragment(myProduceListFragment);

    }

    /**
     * Does the same replacement as the drawer entry but skips the draft save and does not touch
     * the drawer or the isProduceListFragment flag.
     */
    public void openProduceListFragment() {
        removeFragment();
        MyProduceListFragment myProduceListFragment = new MyProduceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Const.KEY_RESET, 0);
        myProduceListFragment.setArguments(bundle);
        startFragment(myProduceListFragment);
    }

    /**
     * Entries that require login, like this one, show a login alert when no user is logged in. In
     * that case the content is unchanged and the drawer stays open, because only saveDraft(int)
     * closes it.
     */
    @OnClick(R.id.navSearchProduce)
    public void navSearchProduce(View view) {
        hideShowDropdown(false);
        if (userSession.isUserLogin()) {
            saveDraft(view.getId());
            removeFragment();
            startFragment(new SearchProductFragment());
        } else {
            AlertDialogManager.loginAlert(this);
        }
    }

    /**
     * Only saves the list draft, if one is due, and closes the drawer; no fragment is popped or
     * replaced.
     */
    @OnClick(R.id.imgViewBack)
    public void imgViewBack(View v) {
        saveDraft(v.getId());
    }

    /**
     * Both developer-credit views start an ACTION_VIEW intent for the same web address;
     * startActivity throws ActivityNotFoundException if no installed app can handle it.
     */
    @OnClick(R.id.txtViewDevelopedBy)
    public void txtViewDevelopedBy(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor-site.example/"));
        startActivity(browserIntent);
    }

    @OnClick(R.id.txtViewDeveloped)
    public void txtViewDeveloped(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor-site.example/"));
        startActivity(browserIntent);
    }

    @OnClick(R.id.navMyAccount)
    public void navMyAccount(View view) {
        hideShowDropdown(false);
        if (userSession.isUserLogin()) {
            saveDraft(view.getId());
            removeFragment();
            startFragment(new MyAccountFragment());
        } else {
            AlertDialogManager.loginAlert(this);
        }
    }

    /**
     * Unlike the search, account, link and order entries, the featured and info screens open
     * without a login check.
     */
    @OnClick(R.id.navFeatured)
    public void navFeatured(View view) {
        hideShowDropdown(false);
        saveDraft(view.getId());
        removeFragment();
        startFragment(new FeaturedFragment());
    }

    @OnClick(R.id.navLink)
    public void navLink(View view) {
        hideShowDropdown(false);
        if (userSession.isUserLogin()) {
            saveDraft(view.getId());
            removeFragment();
            startFragment(new LinkFragment());
        } else {
            AlertDialogManager.loginAlert(this);
        }

    }

    @OnClick(R.id.navInfo)
    public void navInfo(View view) {
        hideShowDropdown(false);
        saveDraft(view.getId());
        removeFragment();
        startFragment(new InfoFragment());
    }


    /**
     * Logs out locally without contacting the server, saving the draft first only for a logged-in
     * user. With exactly one or zero stored suppliers, the session and supplier confirmation are
     * cleared and the login screen opens. With more than one, the session switches to the first
     * supplier in the database list and GetOutletActivity opens. finishAffinity closes this
     * activity and those below it in the task.
     */
    @OnClick(R.id.navLogout)
    public void navLogout(View view) {
        if (userSession.isUserLogin()) {
            savedraft();
        }
        ArrayList<SupplierModel> arrayListSupplier = dbHelper.getAllSupplierName();
        if (arrayListSupplier.size() == 1) {

            UserSession session = new UserSession(DashBoardActivity.this);
            session.clearSession();
            session.setIsConfirmSuppliercode(false);
            Intent intent = new Intent(DashBoardActivity.this, LoginActivity.class);
            startActivity(intent);

            finishAffinity();
        } else if (arrayListSupplier.size() > 1) {
            ArrayList<SupplierModel> arrayListSupplier1 = dbHelper.getAllSupplierName();
            userSession.setDefaultUserId(arrayListSupplier1.get(0).getUserCode());
            userSession.saveAppName(arrayListSupplier1.get(0).getSupplierName());
            userSession.saveAppCode(arrayListSupplier1.get(0).getSupplierCode());
            Intent dashboardIntent = new Intent(DashBoardActivity.this, GetOutletActivity.class);
            startActivity(dashboardIntent);
            finishAffinity();
        } else {
            UserSession session = new UserSession(DashBoardActivity.this);
            session.clearSession();
            session.setIsConfirmSuppliercode(false);
            Intent intent = new Intent(DashBoardActivity.this, LoginActivity.class);
            startActivity(intent);

            finishAffinity();
        }

    }

    /**
     * Unlike hideShowPriceFromToolbar, visibility here follows a boolean. Double.valueOf throws
     * NumberFormatException for non-numeric text and NullPointerException for null. "12.5" is
     * formatted by Utils.formatDecimalByString, while "0" or "-2" shows the currency symbol
     * followed by 0.00.
     */
    public void updateTotalPrice(String price, boolean isRetailCustomer) {
        if (isRetailCustomer) {
            llayPrice.setVisibility(View.VISIBLE);
        } else {
            llayPrice.setVisibility(View.GONE);
        }

        String symbol = userSession.getCurrencySymbol();
        if (Double.valueOf(price) > 0) {
            txtTotalPrice.setText(symbol + Utils.formatDecimalByString(Double.valueOf(price)));

        } else {
            txtTotalPrice.setText(symbol + "0.00");
        }
    }


    /**
     * Finishing and then restarting with the saved intent builds a new instance, which runs
     * onCreate again and shows a fresh product list.
     */
    public void reCreateActivity() {
        finish();
        startActivity(startIntent);
    }


    @OnClick(R.id.navOrder)
    public void navOrder(View view) {
        hideShowDropdown(false);
        if (userSession.isUserLogin()) {
            saveDraft(view.getId());
            removeFragment();
            startFragment(new OrderFragment());
        } else {
            AlertDialogManager.loginAlert(this);
        }
    }

    /**
     * Builds the same fragment as navMyProduceList but with KEY_RESET 1. Because its id is not the
     * list entry's id, the current list's draft is saved before the content is replaced.
     */
    @OnClick(R.id.navAZOrder)
    public void navAZOrder(View view) {
        isRunFirstTime = true;
        hideShowDropdown(false);
        saveDraft(view.getId());
        removeFragment();
        MyProduceListFragment myProduceListFragment = new MyProduceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Const.KEY_RESET, 1);
        myProduceListFragment.setArguments(bundle);

        startFragment(myProduceListFragment);
    }

    /**
     * Used by the drawer click handlers. For any id other than the product list entry, the draft
     * of the fragment in relLayMain is saved only while isProduceListFragment is true, and the
     * flag is then cleared. For example, from the list, tapping Orders saves the draft, tapping
     * Info next saves nothing, and tapping My Produce List sets the flag again. The drawer is
     * closed in every case.
     */
    private void saveDraft(int id) {

        if (id != R.id.navMyProduceList) {
            if (isProduceListFragment) {
                isProduceListFragment = false;

                try {
                    MyProduceListFragment myProduceListFragment = (MyProduceListFragment) getSupportFragmentManager().findFragmentById(R.id.relLayMain);
                    myProduceListFragment.saveDraft();
                } catch (ClassCastException ce) {
                    ce.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                }
            }
        } else {
            isProduceListFragment = true;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Saves the draft of the list in relLayMain without checking or changing isProduceListFragment
     * and without closing the drawer; failures are printed and ignored, as in saveDraft(int).
     */
    public void saveDraft() {
        try {
            MyProduceListFragment myProduceListFragment = (MyProduceListFragment) getSupportFragmentManager().findFragmentById(R.id.relLayMain);
            myProduceListFragment.saveDraft();
        } catch (ClassCastException ce) {
            ce.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id != R.id.navMyProduceList) {
            if (isProduceListFragment) {
                isProduceListFragment = false;

                try {
                    MyProduceListFragment myProduceListFragment = (MyProduceListFragment) getSupportFragmentManager().findFragmentById(R.id.relLayMain);
                    myProduceListFragment.saveDraft();
                } catch (ClassCastException ce) {
                    ce.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                }
            }
        } else {
            isProduceListFragment = true;
        }

        if (id == R.id.navMyProduceList) {
            removeFragment();
            MyProduceListFragment myProduceListFragment = new MyProduceListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(Const.KEY_RESET, 0);
            myProduceListFragment.setArguments(bundle);
            startFragment(myProduceListFragment);

        } else if (id == R.id.navSearchProduce) {
            removeFragment();
            startFragment(new SearchProductFragment());

        } else if (id == R.id.navMyAccount) {
            removeFragment();
            startFragment(new MyAccountFragment());
        } else if (id == R.id.navFeatured) {
            removeFragment();
            startFragment(new FeaturedFragment());
        } else if (id == R.id.navLink) {
            removeFragment();
            startFragment(new LinkFragment());
        } else if (id == R.id.navInfo) {
            removeFragment();
            startFragment(new InfoFragment());

        } else if (id == R.id.navLogout) {
            savedraft();
            UserSession session = new UserSession(DashBoardActivity.this);
            session.clearSession();
            Intent intent = new Intent(DashBoardActivity.this, LoginActivity.class);
            startActivity(intent);

            finish();
        } else if (id == R.id.navOrder) {
            removeFragment();
            startFragment(new OrderFragment());
        } else if (id == R.id.navAZOrder) {
            removeFragment();
            MyProduceListFragment myProduceListFragment = new MyProduceListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(Const.KEY_RESET, 1);
            myProduceListFragment.setArguments(bundle);

            startFragment(myProduceListFragment);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Uses add rather than replace, so any fragment still in relLayMain stays underneath; this is
     * why callers call removeFragment first. The commit runs asynchronously, so the new fragment
     * is attached on a later pass of the main loop.
     */
    public void startFragment(Fragment f) {
        isRunFirstTime = true;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.relLayMain, f, TAG)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Removes the fragment found under TAG, if there is one. findFragmentByTag only sees fragments
     * whose transactions have already run.
     */
    public void removeFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }


    // featured image
    private void getFeaturedImage() {
        // Does nothing when offline, so the drawer keeps whatever featured image it last showed.
        if (Utils.isNetworkAvailable(DashBoardActivity.this)) {
            callFeaturedImageApi();
        }
    }

    /**
     * Posts the user id and client code as JSON through Retrofit's enqueue, which delivers the
     * callback on the main thread. The image is updated only for a non-null body with status 1.
     * Failures and other statuses are ignored, so the entry stays hidden until a successful reply
     * carries a non-empty image.
     */
    private void callFeaturedImageApi() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
            jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("request", jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<FeturedListResponseModel> call = ApiAdapter.getApiService().getFeaturedImage("application/json", "no-cache", body);
        call.enqueue(new Callback<FeturedListResponseModel>() {
            @Override
            public void onResponse(Call<FeturedListResponseModel> call, Response<FeturedListResponseModel> response) {

                FeturedListResponseModel feturedListResponseModel = response.body();
                if (feturedListResponseModel != null && feturedListResponseModel.getStatus() != null
                        && feturedListResponseModel.getStatus() == 1) {
                    setFeaturedImage(feturedListResponseModel.getFeaturedItemImage());
                }

            }

            @Override
            public void onFailure(Call<FeturedListResponseModel> call, Throwable t) {
            }
        });
    }


    /**
     * Server-side logout. When offline, a snackbar offers a retry through retryLogout instead of
     * logging out locally.
     */
    public void logout() {
        if (Utils.isNetworkAvailable(DashBoardActivity.this)) {
            new Logout().execute();
        } else {
            SnackNotify.checkConnection(retryLogout, coordinateLayout);
        }
    }


    /**
     * Saves the list draft every time the activity leaves the foreground, including when another
     * activity or a dialog activity covers it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        savedraft();
    }

    /**
     * Unlike saveDraft(), this calls the fragment's saveDraft only when Utils.isVisibleOrNull
     * returns true for it; cast and runtime failures are printed and ignored.
     */
    public void savedraft() {
        MyProduceListFragment myProduceListFragment = null;
        try {
            myProduceListFragment = (MyProduceListFragment) getSupportFragmentManager().findFragmentById(R.id.relLayMain);
            if (Utils.isVisibleOrNull(myProduceListFragment))
                myProduceListFragment.saveDraft();
        } catch (ClassCastException ce) {
            ce.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
    }

    // AsyncTask executes Logout Api
    private class Logout extends AsyncTask<String, String, String> {

        /**
         * msg and status are filled in doInBackground and read in onPostExecute. status stays -1
         * when the reply is missing or cannot be parsed, which leads to the generic server-error
         * message.
         */
        String msg;
        int status = -1;
        UserSession userSession;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar started here is stopped first thing in onPostExecute, whatever the
            // outcome.
            ProgressBar.startProgressBar(DashBoardActivity.this);
        }

        @Override
        protected String doInBackground(String... strings) {
            String url;

            url = Const.LOGOUT;

            userSession = new UserSession(DashBoardActivity.this);
            // The device's ANDROID_ID is sent as the device id alongside the user and client
            // codes.
            String androidId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            JsonParser jsonParser = new JsonParser(getApplicationContext());

            JSONObject object = new JSONObject();
            try {
                object.put(Const.KEY_USER_ID, userSession.getUserId());
                object.put(Const.KEY_DEVICE_ID, androidId);
                object.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                // APP_TYPE is VALUE_TYPE_APP when the session's retail flag is 1 and VALUE_TYPE
                // otherwise, while KEY_TYPE is always VALUE_TYPE.
                if (userSession.getIsRetailCustomer() == 1) {
                    object.put(Const.APP_TYPE, Const.VALUE_TYPE_APP);
                } else {
                    object.put(Const.APP_TYPE, Const.VALUE_TYPE);
                }

                object.put(Const.KEY_TYPE, Const.VALUE_TYPE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // executePost blocks on this background thread. A null reply makes the JSONObject
            // constructor throw a NullPointerException, which the second catch absorbs.
            String response = jsonParser.executePost(url, object.toString());
            JSONObject jobj;
            try {
                jobj = new JSONObject(response);
                // status is read before msg, so a reply that has a status but no message keeps the
                // status and leaves msg null.
                status = jobj.getInt(Const.KEY_STATUS);
                msg = jobj.getString(Const.KEY_MESSAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ProgressBar.stop();

            // Status 1 clears the session, opens the login screen and finishes only this activity.
            // Status 0 shows the server's message and keeps the user logged in. Any other value
            // shows the generic server error.
            if (status == 1) {
                SnackNotify.showMessage(msg, coordinateLayout);
                userSession.clearSession();
                Intent intent = new Intent(DashBoardActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            } else if (status == 0) {
                SnackNotify.showMessage(msg, coordinateLayout);
            } else {
                SnackNotify.showMessage(getString(R.string.alert_server_error), coordinateLayout);
            }
        }
    }


}
