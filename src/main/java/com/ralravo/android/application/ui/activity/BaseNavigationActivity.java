/*
 * Wraps every subclass screen in a navigation drawer with a custom toolbar, and routes drawer
 * picks, header taps, the back arrow and sign-in results to other screens. setContentView builds
 * the drawer shell, inflates the subclass layout into its content frame and wires all listeners.
 * Those listeners read the activity given to setActivity, so a subclass should call setActivity
 * before setContentView for back-arrow visibility and header or back taps to work. Account-bound
 * menu items either open their screen at once or start login with a per-feature request code,
 * which onActivityResult maps back to that screen after a successful sign-in. The class also
 * serves as the REST and payment callback target and saves the session context on every stop.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.payment.PaymentOptions;
import com.ralravo.android.application.business.rest.payment.PaymentRestApiClient;
import com.ralravo.android.application.config.Utilities;
import com.ralravo.android.application.config.Utils;
import com.ralravo.android.application.dataservices.SessionContextDataService;
import com.ralravo.android.application.ui.asynctask.AppLauncherTask;
import com.ralravo.android.application.ui.attachments.AttachmentsActivity;
import com.ralravo.android.application.ui.interfaces.PaymentHandler;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.playlist.PlayListActivity;
import com.ralravo.android.application.ui.procedures.ProcedureActivity;
import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
import com.ralravo.android.application.ui.widgets.LoginContext;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.domainmodel.Datum;
import com.ralravo.android.consumeraccount.domainmodel.Prices;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

class BaseNavigationActivity extends AppCompatActivity implements
        ResponseHandler, PaymentHandler {
    public static final String FAV_KEY = "toFav";
    /**
     * Request codes for starting the login screen for a result; all values differ so
     * onActivityResult can tell the callers apart. The attachments menu item uses the QA code 139,
     * while the favorites, playlist and procedures items use 128, 129 and 229.
     */
    public static final Integer SIGNIN_REQUEST_CODE = 123;
    public static final Integer SIGNIN_REQUEST_CODE_BASE = 127;
    public static final Integer PLAYLIST_SIGNIN_REQUEST_CODE_BASE = 129;
    public static final Integer PROCEDURES_SIGNIN_REQUEST_CODE_BASE = 229;
    public static final Integer FAVORITE_SIGNIN_REQUEST_CODE_BASE = 128;
    public static final Integer ATTACHMENT_SIGNIN_REQUEST_CODE_BASE = 130;
    public static final Integer ATTACHMENT_SIGNIN_REQUEST_CODE_BASE_QA = 139;
    protected static final Integer SIGNIN_REQUEST_CODE_TAB = 124;
    protected static final Integer SIGNIN_REQUEST_CODE_LIST = 125;
    protected static final Integer SIGNIN_REQUEST_CODE_CHANNEL = 126;
    protected static final boolean CAN_BE = true;
    protected static final boolean NOT_NOW = false;
    protected DrawerLayout appDrawer;
    protected Context mContext;
    protected Toolbar mToolbar;
    protected ImageView back;
    ImageView goToAccount;
    TextView name;
    TextView signIn;
    TextView hiText;
    private FrameLayout content;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * The concrete subclass instance set through setActivity; it is used as the intent context, as
     * the target of finish(), and in instanceof checks that pick the back-arrow behaviour.
     */
    private Activity act;
    private GlobalSharedPrefs prefs;
    private boolean mToolBarNavigationListenerIsRegistered = false;
    /**
     * Active only between onResume and onPause; it reads the boolean "success" extra of local
     * "message" broadcasts, which defaults to false when absent.
     */
    private BroadcastReceiver bReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            boolean resp = intent.getBooleanExtra("success", false);
            if (resp) {

            }

        }
    };
    private NavigationView nvDrawer;
    /**
     * The REST callbacks below dismiss this dialog only when it is non-null and currently showing.
     */
    private Dialog progressDialog;
    private Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This calls the overridden setContentView before tf and prefs are assigned, so the header
        // gets whatever typeface tf holds at that moment; a subclass that calls setContentView
        // again after super.onCreate rebuilds the whole shell with the font loaded.
        setContentView(R.layout.screen_business_navigation);
        tf = Typeface.createFromAsset(getAssets(), "fonts/Georgia.TTF");
        prefs = new GlobalSharedPrefs(this);
    }

    public void setActivity(Activity act) {
        this.act = act;
    }

    @Override
    public void setContentView(int layoutResID) {

        // -1 is a sentinel: the method returns without building anything, and the activity keeps
        // whatever content view it already had.
        if (layoutResID == -1)
            return;

        // Inflated with no parent because the drawer becomes the root given to
        // super.setContentView at the end; each call therefore builds a fresh shell and replaces
        // the previous one.
        appDrawer = (DrawerLayout) getLayoutInflater().inflate(
                R.layout.screen_business_navigation, null);

        mToolbar = (Toolbar) appDrawer.findViewById(R.id.toolbar);

        nvDrawer = (NavigationView) appDrawer.findViewById(R.id.nvView);
        setupDrawerContent(nvDrawer);

        // The header is inflated into the freshly built NavigationView, so the sign-in, greeting
        // and profile views below always belong to the current shell.
        View headerLayout = nvDrawer.inflateHeaderView(R.layout.nav_header);
        TextView home = (TextView) headerLayout
                .findViewById(R.id.txtHomeNatigator);
        LinearLayout backToHome = (LinearLayout) headerLayout
                .findViewById(R.id.llbackToHome);
        // Concatenating with an empty string turns the CharSequence resource into a plain String,
        // dropping any styling spans it carried.
        home.setText("" + getResources().getText(R.string.app_title));
        home.setTypeface(tf);

        name = (TextView) headerLayout.findViewById(R.id.tvUserFirstName);
        signIn = (TextView) headerLayout.findViewById(R.id.tvSignIn);

        // The underline span covers the full text, from 0 to length 7, so the link-like label
        // looks clickable.
        SpannableString ss = new SpannableString("Sign In");
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
        signIn.setText(ss);
        signIn.setTypeface(tf);
        hiText = (TextView) headerLayout.findViewById(R.id.tvHiText);
        hiText.setTypeface(tf);

        goToAccount = (ImageView) headerLayout
                .findViewById(R.id.ivGoToUserProfile);
        goToAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDrawer.closeDrawers();

                // The profile screen is started with act as context, so setActivity must have run
                // before this tap.
                startActivity(new Intent(act, UserLoginDetailsActivity.class));
            }
        });
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                appDrawer.closeDrawers();
                // Login starts only when the device is registered and a network is available;
                // otherwise the tap just closes the drawer. The result returns with
                // SIGNIN_REQUEST_CODE_BASE, which onActivityResult accepts without starting
                // anything.
                if (ConsumerAccountContext.getInstance().isDeviceRegistered()) {

                    if (AppSettings.getInstance().isNetworkAvailable(
                            BaseNavigationActivity.this)) {
                        Intent intent = new Intent(BaseNavigationActivity.this,
                                Login_New_Activity.class);
                        startActivityForResult(intent, SIGNIN_REQUEST_CODE_BASE);
                    }
                }

            }
        });
        backToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                appDrawer.closeDrawers();

                // When the business list is not the live screen, the home flag is set and the list
                // is restarted only if neither single-business preference is true, and the current
                // activity is finished. When the list is live, subclasses decide through
                // isGridActive and doReset; in this class those hooks return false and do nothing.
                if (!BusinessListActivity.active) {
                    BusinessContext.getInstance().homeButtonClicked = true;
                    if (!prefs
                            .getBooleanData("singleBusinessWIthSingleVpub")
                            && !prefs
                            .getBooleanData("singleBusinessWIthMultiVpub")) {

                        Intent intent = new Intent(act,
                                BusinessListActivity.class);
                        startActivity(intent);
                        act.finish();
                    }
                } else if (BusinessListActivity.active) {
                    if (!isGridActive())
                        doReset();
                }

            }
        });

        setSupportActionBar(mToolbar);
        // The built-in title is hidden because the toolbar holds its own home, hamburger and back
        // views.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // app_title serves as both the open and the close accessibility description.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, appDrawer,
                mToolbar, R.string.app_title, R.string.app_title) {
            // Called when a drawer has settled in a completely closed state.
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

                // The drawer view's window token is used so the soft keyboard from the underlying
                // screen is dismissed when the drawer settles either closed or open.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // Called when a drawer has settled in a completely open state.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
            }

            // Called when a drawer's position changes.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // Runs on every drawer movement, so the header reflects the current login state
                // whenever the drawer is shown. Signed in: greeting, first name and profile icon
                // are visible and sign-in is hidden. Signed out: the reverse.
                if (ConsumerAccountContext.getInstance().isAuthendicated()) {

                    new GlobalSharedPrefs(BaseNavigationActivity.this);
                    name.setVisibility(View.VISIBLE);
                    hiText.setVisibility(View.VISIBLE);
                    goToAccount.setVisibility(View.VISIBLE);
                    signIn.setVisibility(View.GONE);

                    name.setText(ConsumerAccountContext.getInstance()
                            .getFirstName());
                    name.setTypeface(tf);

                } else {
                    name.setVisibility(View.GONE);
                    hiText.setVisibility(View.GONE);
                    goToAccount.setVisibility(View.GONE);
                    signIn.setVisibility(View.VISIBLE);
                }

            }
        };
        // The default toggle icon is turned off; the drawer opens only through the custom
        // hamburger view below or by swiping.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);

        ImageView hamburger = (ImageView) mToolbar.findViewById(R.id.openMenu);
        hamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDrawer.openDrawer(Gravity.LEFT);
            }
        });

        // The back arrow is hidden for BusinessListActivity and JournalActivity and shown
        // otherwise; the null checks only guard visibility, and the listener is attached just
        // after.
        back = (ImageView) mToolbar.findViewById(R.id.backArrow);

        // If first activity -> business list don't show back arrow.
        if (act instanceof BusinessListActivity) {

            if (back != null) {
                back.setVisibility(View.GONE);
            }
        } else if (act instanceof JournalActivity) {
            if (back != null) {
                back.setVisibility(View.GONE);
            }
        } else {
            if (back != null) {
                back.setVisibility(View.VISIBLE);
            }
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back behaviour depends on the activity type. A tab screen opened from vPub
                // finishes in single-business mode; otherwise it restarts the business list in a
                // new cleared task. A tab screen not opened from vPub finishes when canFinish
                // allows, else pops one fragment. Favorites waits until the launcher task stops,
                // login waits until sign-up is inactive, and any other screen simply finishes.
                if (act != null && !(act instanceof BusinessListActivity)) {

                    if (act instanceof BusinessTabActivity) {
                        if (((BusinessTabActivity) act).isFromvPub()) {

                            if (prefs
                                    .getBooleanData("singleBusinessWIthSingleVpub")) {
                                act.finish();

                            } else if (prefs
                                    .getBooleanData("singleBusinessWIthMultiVpub")) {
                                act.finish();

                            } else {
                                Intent intent = new Intent(act,
                                        BusinessListActivity.class);
                                // NEW_TASK together with CLEAR_TASK removes every existing
                                // activity in the task, so the business list becomes the only
                                // screen on the stack.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                act.startActivity(intent);
                                act.finish();
                                // An enter animation of 0 means none; only the slide-out exit
                                // animation plays.
                                overridePendingTransition(0,
                                        R.anim.anim_slide_out_left);

                            }

                        } else {
                            if (canFinish()) {
                                act.finish();
                            } else {
                                // When the subclass refuses to finish, back moves one step through
                                // the fragment back stack instead of closing the screen.
                                getSupportFragmentManager().popBackStack();
                            }
                        }

                    } else if (act instanceof FavoriteActivity) {
                        if (!AppLauncherTask.isRunning) {
                            act.finish();
                        }
                    } else if (act instanceof Login_New_Activity) {
                        if (!LoginContext.getInstance()
                                .isSignUpProcessActive()) {
                            act.finish();
                        }

                    } else {
                        act.finish();

                    }

                }
            }
        });

        // Registering the toggle as drawer listener is what delivers the closed, opened and slide
        // callbacks defined above.
        appDrawer.setDrawerListener(actionBarDrawerToggle);

        content = (FrameLayout) appDrawer.findViewById(R.id.flContent);
        // attachToRoot is true, so the subclass layout is added straight into flContent inside the
        // drawer.
        getLayoutInflater().inflate(layoutResID, content, true);

        // Only now does the drawer shell become the real content view; everything above works on
        // detached views.
        super.setContentView(appDrawer);

    }

    private void setupDrawerContent(NavigationView navigationView) {
        navigationView
                .setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        selectDrawerItem(menuItem);
                        // Returning true marks the tapped item as handled and selected.
                        return true;
                    }
                });
    }

    /**
     * Favorites and attachments need a registered device; when signed in they open if online or
     * show a snackbar if not, and when signed out they show the snackbar offline or start login
     * for a result online. Playlist and procedures open without a network check when signed in.
     * Help and About only need registration. For an unregistered device or an unknown id nothing
     * opens, but the drawer still closes.
     */
    public void selectDrawerItem(MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            case R.id.navFavorites: {
                if (ConsumerAccountContext.getInstance().isDeviceRegistered()) {
                    if (ConsumerAccountContext.getInstance().isAuthendicated()) {
                        if (AppSettings.getInstance().isNetworkAvailable(BaseNavigationActivity.this)) {
                            Intent i = new Intent(act,
                                    FavoriteActivity.class);
                            startActivity(i);
                        } else {
                            // setDuration(3000) overrides LENGTH_LONG, so the snackbar stays for
                            // 3000 ms.
                            Snackbar.make(BaseNavigationActivity.this.findViewById(android.R.id.content), "No network connection", Snackbar.LENGTH_LONG).setDuration(3000).show();
                        }
                    } else {
                        if (!AppSettings.getInstance().isNetworkAvailable(BaseNavigationActivity.this)) {
                            Snackbar.make(BaseNavigationActivity.this.findViewById(android.R.id.content), "No network connection", Snackbar.LENGTH_LONG).setDuration(3000).show();
                        } else {
                            Intent intent = new Intent(BaseNavigationActivity.this,
                                    Login_New_Activity.class);
                            startActivityForResult(intent, FAVORITE_SIGNIN_REQUEST_CODE_BASE);
                        }
                    }

                }
                break;
            }
            case R.id.navTestAttachments: {
                if (ConsumerAccountContext.getInstance().isDeviceRegistered()) {
                    if (ConsumerAccountContext.getInstance().isAuthendicated()) {
                        if (AppSettings.getInstance().isNetworkAvailable(BaseNavigationActivity.this)) {
                            Intent i = new Intent(act,
                                    AttachmentsActivity.class);
                            startActivity(i);
                        } else {
                            Snackbar.make(BaseNavigationActivity.this.findViewById(android.R.id.content), "No network connection", Snackbar.LENGTH_LONG).setDuration(3000).show();
                        }
                    } else {
                        if (!AppSettings.getInstance().isNetworkAvailable(BaseNavigationActivity.this)) {
                            Snackbar.make(BaseNavigationActivity.this.findViewById(android.R.id.content), "No network connection", Snackbar.LENGTH_LONG).setDuration(3000).show();
                        } else {
                            Intent intent = new Intent(BaseNavigationActivity.this,
                                    Login_New_Activity.class);
                            startActivityForResult(intent, ATTACHMENT_SIGNIN_REQUEST_CODE_BASE_QA);
                        }
                    }

                }
                break;
            }
            case R.id.navPlaylist: {
                if (ConsumerAccountContext.getInstance().isDeviceRegistered()) {
                    if (ConsumerAccountContext.getInstance().isAuthendicated()) {
                        Intent i = new Intent(this, PlayListActivity.class);
                        startActivity(i);
                    } else {
                        if (!AppSettings.getInstance().isNetworkAvailable(BaseNavigationActivity.this)) {
                            Snackbar.make(BaseNavigationActivity.this.findViewById(android.R.id.content), "No network connection", Snackbar.LENGTH_LONG).setDuration(3000).show();
                        } else {
                            Intent intent = new Intent(BaseNavigationActivity.this, Login_New_Activity.class);
                            startActivityForResult(intent, PLAYLIST_SIGNIN_REQUEST_CODE_BASE);
                        }
                    }
                }
                break;
            }
            case R.id.navProcedures: {
                if (ConsumerAccountContext.getInstance().isDeviceRegistered()) {
                    if (ConsumerAccountContext.getInstance().isAuthendicated()) {
                        Intent i = new Intent(this, ProcedureActivity.class);
                        startActivity(i);
                    } else {
                        if (!AppSettings.getInstance().isNetworkAvailable(BaseNavigationActivity.this)) {
                            Snackbar.make(findViewById(android.R.id.content), "No network connection", Snackbar.LENGTH_LONG).setDuration(3000).show();
                        } else {
                            Intent intent = new Intent(BaseNavigationActivity.this, Login_New_Activity.class);
                            startActivityForResult(intent, PROCEDURES_SIGNIN_REQUEST_CODE_BASE);
                        }
                    }
                }
                break;
            }
            case R.id.navHelp: {

                if ((ConsumerAccountContext.getInstance().isDeviceRegistered())) {

                    Intent intent = new Intent(act, HelpActivity.class);
                    // Help and About start through act rather than this activity, so act must be
                    // set.
                    act.startActivity(intent);
                }
                break;
            }
            case R.id.navAboutUs: {

                if ((ConsumerAccountContext.getInstance().isDeviceRegistered())) {

                    Intent intent = new Intent(act, AboutActivity.class);
                    act.startActivity(intent);
                }
                break;
            }

        }

        // Close the navigation drawer
        appDrawer.closeDrawers();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The toggle gets the menu item first; only unhandled items reach the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the system back key never closes the screen here.
        // It only cancels the shared launcher task when that task is running, with cancel(true)
        // allowing interruption, and logs the state.
        if (AppLauncherTask.isRunning) {
            Utils.mAppLauncherTask.cancel(true);
            Log.v("mAppLauncherTask", "IS RUNNING");
        } else {
            Log.v("mAppLauncherTask", "NOT RUNNING");

        }
    }

    /**
     * Hook for subclasses; with false here, a home tap on the live business list always reaches
     * doReset.
     */
    boolean isGridActive() {
        return false;
    }

    /**
     * Hook with no body; subclasses override it to reset the business list when home is tapped
     * while it is live.
     */
    void doReset() {
    }

    /**
     * Scans the running-service list with no count limit and compares fully qualified class names,
     * returning true on the first match. On newer Android releases the platform reports only the
     * caller's own services.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(
                    service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration in onResume is paired with removal in onPause, so broadcasts arrive only
        // while the screen is in the foreground and the receiver is never registered twice.
        LocalBroadcastManager.getInstance(this).registerReceiver(bReceiver, new IntentFilter("message"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bReceiver);
    }

    /**
     * The base success handler only dismisses the progress dialog; subclasses override it to use
     * the result.
     */
    @Override
    public void onSuccess(RestApiResult restApiResult, JsonObject obj) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Any transport failure ends with the same generic long toast after the dialog is
        // dismissed.
        Toast.makeText(this, "We are facing some unexpected issues! please re-try after sometimes", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onError(ResponseBody restApiResult, JSONObject body) {
        // Expects a body shaped like {"status":{"responseMessage":"..."}}; if either key is
        // missing the JSONException is printed and no message is shown.
        try {
            String error = body.getJSONObject("status").getString("responseMessage");
            Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).setDuration(3000).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * After login returns RESULT_OK, the feature the user first picked is opened, and
     * authentication is checked again first. Example: tapping Playlist while signed out starts
     * login with 129; login returns RESULT_OK, 129 matches, and PlayListActivity opens. A
     * cancelled login opens nothing, and SIGNIN_REQUEST_CODE_BASE has no follow-up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLAYLIST_SIGNIN_REQUEST_CODE_BASE && resultCode == RESULT_OK) {
            if (ConsumerAccountContext.getInstance().isAuthendicated()) {
                Intent i = new Intent(this, PlayListActivity.class);
                startActivity(i);
            }
        } else if (requestCode == PROCEDURES_SIGNIN_REQUEST_CODE_BASE && resultCode == RESULT_OK) {
            if (ConsumerAccountContext.getInstance().isAuthendicated()) {
                Intent i = new Intent(this, ProcedureActivity.class);
                startActivity(i);
            }
        } else if (requestCode == FAVORITE_SIGNIN_REQUEST_CODE_BASE && resultCode == RESULT_OK) {
            if (ConsumerAccountContext.getInstance().isAuthendicated()) {
                Intent i = new Intent(this, FavoriteActivity.class);
                startActivity(i);
            }
        } else if (requestCode == ATTACHMENT_SIGNIN_REQUEST_CODE_BASE_QA && resultCode == RESULT_OK) {
            if (ConsumerAccountContext.getInstance().isAuthendicated()) {
                Intent i = new Intent(this, AttachmentsActivity.class);
                startActivity(i);
            }
        } else if (requestCode == SIGNIN_REQUEST_CODE_BASE && resultCode == RESULT_OK) {

        }

    }

    /**
     * Hook for the back arrow on tab screens not opened from vPub; returning false makes back pop
     * a fragment instead of finishing.
     */
    protected boolean canFinish() {
        return true;
    }

    @Override
    protected void onStop() {
        // The session singleton is saved on every stop, so its state is persisted each time the
        // screen leaves view, including when the app goes to the background.
        super.onStop();
        SessionContext sessionContext = SessionContext.getInstance();
        SessionContextDataService service = new SessionContextDataService();
        service.save(this, sessionContext);
    }

    /**
     * Pays for the app shown by PrePaymentFragment with the picked method and price; once paid the
     * app opens, otherwise the server's reason is shown and the app stays locked.
     */
    @Override
    public void onStripeClick(final Datum businessData, final Prices prices) {
        // The current app is read once on the main thread so the same object is used both for the
        // payment call and for the launch afterwards.
        final com.ralravo.android.application.business.rest.domainmodel.Application app = Utilities.getInstance().getmCurrentvPub();
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // A null result means the payment call returned normally; each of the three caught
                // exception types is turned into the server's response message, and any other
                // exception is not caught here.
                try {
                    new PaymentRestApiClient().makePayment(LocationSessionUtils.getConsumerLocationInfo(), null,
                            new PaymentOptions(businessData), prices, String.valueOf(app.getId()));
                    return null;
                } catch (RestApiInvocationException e) {
                    return e.getInvocationStatus().getResponseMessage();
                } catch (RestParserException e) {
                    return e.getInvocationStatus().getResponseMessage();
                } catch (RemoteMethodHttpErrorException e) {
                    return e.getResponseMessage();
                }
            }

            @Override
            protected void onPostExecute(String error) {
                // onPostExecute runs on the main thread. On success the top fragment is popped
                // before the app is launched; on failure the message is shown as a long toast and
                // the back stack is left as it is.
                if (error == null) {
                    getSupportFragmentManager().popBackStack();
                    Utils.handlePrevPubLunch(BaseNavigationActivity.this, app, null, true);
                } else {
                    Toast.makeText(BaseNavigationActivity.this, error, Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }
}
