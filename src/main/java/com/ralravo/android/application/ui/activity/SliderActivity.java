package com.ralravo.android.application.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralravo.android.application.AppServerConfigEnum;
import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.config.ServerConfigDetails;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.asynccallhandler.UpdatePreferenceAsyncCallHandler;
import com.ralravo.android.application.ui.asynctask.SignoutAsyncTask;
import com.ralravo.android.application.ui.attachments.AttachmentsActivity;
import com.ralravo.android.application.ui.googlelogin.GoogleLoginContext;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.playlist.PlayListActivity;
import com.ralravo.android.application.ui.procedures.ProcedureActivity;
import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.ralravo.android.fs.notification.NotificationUtils;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.utis.ApplicationPreferenceDBUtils;
import com.google.gson.JsonObject;

import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Reports to its caller only through setResult before finish. The result intent carries no extras,
 * so the caller can tell outcomes apart only by the result code.
 */
public class SliderActivity extends RalravoActivityBase implements ResponseHandler {


    /**
     * Result code for a dismissal with no choice made: back press, the closing swipe, or a down or
     * up touch that reaches onTouchEvent.
     */
    public static final int SLIDER_MENU_RESULT_CLOSE = 8787;
    /**
     * Result code set when the refresh row is tapped while online. The menu then finishes without
     * starting any screen itself.
     */
    public static final int SLIDER_MENU_RESULT_REFRESH = 7878;
    /**
     * Set true in onCreate and false in onDestroy, so other code can ask whether the menu is
     * showing without holding a reference to it.
     */
    public  static boolean isOpen = false;
    /**
     * Request code for the login screen opened from the playlist row when no account is signed in.
     * The PLAYLIST extra goes with it.
     */
    public  static final Integer PLAYLIST_SIGNIN_REQUEST_CODE_BASE = 129;
    /**
     * Request code for the login screen opened from the procedures row for a guest. The PROCEDURE
     * extra goes with it.
     */
    public  static final Integer PROCEDURE_SIGNIN_REQUEST_CODE_BASE = 329;

    /**
     * Request code for the login screen opened from the favorites-list row for a guest. The
     * FAVORITE extra goes with it.
     */
    public  static final Integer FAVORITE_SIGNIN_REQUEST_CODE_BASE = 128;

    /**
     * Request code for the login screen opened from the attachments row for a guest. The
     * ATTACHMENT extra goes with it.
     */
    public static final Integer ATTACHMENT_SIGNIN_REQUEST_CODE_BASE = 130;
    public static final Integer ATTACHMENT_SIGNIN_REQUEST_CODE_BASE_QA = 139;

    /**
     * Request code for the login screen opened when a guest confirms adding the launched app to
     * favorites. The addToFavorite extra goes with it.
     */
    public static final Integer ADD_TO_FAVORITE_REQUEST_CODE_BASE = 131;
    public static final Integer PUSH_NOTIFICATION_REQUEST_CODE_BASE = 132;

    /**
     * 1 after a fresh onCreate, 2 after a recreation from saved state. On a fresh start onStart
     * raises 1 to 2 without an animation, so only later starts play slide-in-left. A recreated
     * menu plays it on its very first onStart.
     */
    int onStartCount = 0;
    /**
     * Tint for the "on" state of the favorite and push icons; a null filter marks the "off" state.
     */
    int imageSelectionColor;

    /**
     * Created in onCreate before any listener can run. Read for the single-business flags and
     * purged of playlist keys in onResume.
     */
    private GlobalSharedPrefs prefs;
    /**
     * Everything here runs once per instance: header colors, then each row's listener, then the
     * initial favorite, push and account labels. Any later change to those labels comes only from
     * the dialog handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onStartCount = 1;
        isOpen = true;
        // A null bundle means first creation, so the slide-in-right entry plays here. A recreation
        // sets onStartCount to 2 instead, and onStart plays the transition.
        if(savedInstanceState == null) {
            overridePendingTransition(R.anim.anim_slide_in_right,
                    R.anim.anim_slide_out_right);
        } else {
            onStartCount = 2;
        }
        // Must exist before any listener or onResume uses it; both the home listener and onResume
        // read flags from it.
        prefs = new GlobalSharedPrefs(this);

        // May be null. The null branch below uses the CoreSettings name and top-bar color instead
        // of the application's name and the app_logo_color resource.
        Application application = ApplicationContext.getInstance()
                .getApplication();

        // Parsed once so every "on" icon uses the same tint.
        imageSelectionColor = Color.parseColor("#56BF9A");

        // Both branches paint the same three header views and set white text. They differ only in
        // the title source and the background color source.
        if (application == null) {
            ((TextView) findViewById(R.id.businessName))
                    .setText(CoreSettings.APP_NAME);
            ((TextView) findViewById(R.id.businessName)).setTextColor(Color
                    .WHITE);

            ((TextView) findViewById(R.id.instanceName)).setTextColor(Color
                    .WHITE);

            // Color.parseColor throws IllegalArgumentException if TOP_BAR_BG_COLOR is not a valid
            // color string, which would abort onCreate.
            findViewById(R.id.businessNameLayout).setBackgroundColor(
                    Color.parseColor(CoreSettings.TOP_BAR_BG_COLOR));

            findViewById(R.id.instanceNameLayout).setBackgroundColor(
                    Color.parseColor(CoreSettings.TOP_BAR_BG_COLOR));

            findViewById(R.id.poweredText).setBackgroundColor(
                    Color.parseColor(CoreSettings.TOP_BAR_BG_COLOR));

        } else {
            ((TextView) findViewById(R.id.businessName))
                    .setText(application.getName());
            ((TextView) findViewById(R.id.businessName)).setTextColor(Color
                    .WHITE);

            ((TextView) findViewById(R.id.instanceName)).setTextColor(Color
                    .WHITE);

            // Uses the resource color rather than CoreSettings because an application is loaded.
            findViewById(R.id.businessNameLayout).setBackgroundColor(
                    getResources().getColor(R.color.app_logo_color));

            findViewById(R.id.instanceNameLayout).setBackgroundColor(
                    getResources().getColor(R.color.app_logo_color));

            findViewById(R.id.poweredText).setBackgroundColor(
                    getResources().getColor(R.color.app_logo_color));
        }

        findViewById(R.id.slider_window);


        // Inflates two snippets: the server search row and the sign-in/out row.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Final alias of this activity used inside the anonymous listeners; it points to the same
        // object as SliderActivity.this.
        final SliderActivity sliderActivity = this;
        /*Server Search*/
        LinearLayout searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        // Clears the container so the snippet added below is its only child even if the layout
        // already had views in it.
        searchLayout.removeAllViews();
        // Inflated with a null parent, so the snippet's root layout parameters are not applied
        // until addView places it.
        LinearLayout searchView = (LinearLayout) inflater.inflate(
                R.layout.snippet_server_search_menu, null);


        ((TextView)findViewById(R.id.instanceName)).setText(R.string.app_title);

        // The search hint and title are replaced only when a server domain is known. Otherwise the
        // snippet's own text stays, and instanceName keeps the app_title set just above.
        if (InitializationApi.getInstance().getServerUrlDomain() != null) {
            ((TextView) searchView.findViewById(R.id.search_text))
                    .setText(getResources().getText(R.string.app_search_hint));
            ((TextView) findViewById(R.id.instanceName)).setText(getResources().getText(R.string.app_title));

        }

        // Opens the business list as a fresh task and closes the menu, unless offline.
        searchView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(!AppSettings.getInstance().isNetworkAvailable(SliderActivity
                        .this)){

                    OffLineUtils.showOfflineMessage(SliderActivity.this);
                }
                else {
                    Intent intent = new Intent(sliderActivity,
                            BusinessListActivity.class);
                    // The MULTI_SERVER extra is true only for the MULTIPLE_SERVER configuration
                    // and false for every other value.
                    if (ServerConfigDetails.SERVER_CONFIG == AppServerConfigEnum.MULTIPLE_SERVER) {
                        intent.putExtra("MULTI_SERVER", true);
                    } else {
                        intent.putExtra("MULTI_SERVER", false);
                    }
                    // An empty Selection, unlike the "1" sent by the home row for the tab screen.
                    intent.putExtra("Selection", "");
                    // NEW_TASK together with CLEAR_TASK clears the current task, so the business
                    // list becomes its root.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                            .FLAG_ACTIVITY_CLEAR_TASK);
                    sliderActivity.startActivity(intent);
                    sliderActivity.finish();
                    // Called after finish so the menu's exit uses slide-out-left with no enter
                    // animation.
                    overridePendingTransition(0, R.anim.anim_slide_out_left);
                }

            }
        });


        // In a single-instance session the search row is hidden. Its listener is still set on
        // searchView, but the view is never added, so it cannot be tapped.
        if (SessionContext.getInstance()
                .isSingleVPubInstance()) {
            searchLayout.setVisibility(View.GONE);
        } else
            searchLayout
                    .addView(searchView);


        LinearLayout mediaHome = (LinearLayout)findViewById(R.id
                .businessHomeLayout);

        // Sets BusinessContext.homeButtonClicked before leaving, then starts the home screen that
        // matches the stored business layout.
        mediaHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppSettings.getInstance().isNetworkAvailable(SliderActivity
                        .this)){

                    OffLineUtils.showOfflineMessage(SliderActivity.this);
                }else{
                    BusinessContext.getInstance().homeButtonClicked = true;
                    Intent intent = null;
                    // Flags are checked in order: single-vpub first, then multi-vpub, else the
                    // list. If both flags are true, OpenVpubActivity wins. Only the multi-vpub
                    // case passes Selection "1".
                    if(prefs.getBooleanData("singleBusinessWIthSingleVpub")){
                        intent = new Intent(sliderActivity, OpenVpubActivity
                                .class);
                    }else if(prefs.getBooleanData("singleBusinessWIthMultiVpub")){
                        intent = new Intent(sliderActivity, BusinessTabActivity.class);
                        intent.putExtra("Selection", "1");
                    }else{
                        intent = new Intent(sliderActivity, BusinessListActivity.class);
                    }
                    // Clears the task like the search row, so back from the home screen does not
                    // return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                            .FLAG_ACTIVITY_CLEAR_TASK);
                    sliderActivity.startActivity(intent);
                    sliderActivity.finish();
                    overridePendingTransition(0, R.anim.anim_slide_out_left);
                }

            }
        });

        //refresh
        findViewById(R.id.refreshLayout).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!AppSettings.getInstance().isNetworkAvailable(SliderActivity
                        .this)){

                    OffLineUtils.showOfflineMessage(SliderActivity.this);
                }else {
                    // The result intent is empty. Only the SLIDER_MENU_RESULT_REFRESH code tells
                    // the caller to reload.
                    Intent resultData = new Intent();
                    setResult(SLIDER_MENU_RESULT_REFRESH, resultData);
                    sliderActivity.finish();
                    overridePendingTransition(0, R.anim.anim_slide_out_left);
                }
            }
        });

        //Favorites
        LinearLayout favorites = (LinearLayout)findViewById(R.id
                .favoritesLayout);
        // Signed in and online opens FavoriteActivity. A guest who is online goes to login with
        // FAVORITE and fromSlider set. Both branches check the network first.
        favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ConsumerAccountContext
                        .getInstance().isAuthendicated())
                {
                    if(!AppSettings.getInstance().isNetworkAvailable(SliderActivity
                            .this)){

                        OffLineUtils.showOfflineMessage(SliderActivity.this);
                    }else {
                        Intent i = new Intent(sliderActivity,
                                FavoriteActivity.class);
                        // No overridePendingTransition here, so the platform's default animation
                        // applies.
                        startActivity(i);
                        sliderActivity.finish();
                    }
                }
                else{
                    if(!AppSettings.getInstance().isNetworkAvailable(SliderActivity
                            .this)){

                        OffLineUtils.showOfflineMessage(SliderActivity.this);
                    }else {
                        Intent intent = new Intent(SliderActivity.this,
                                Login_New_Activity.class);
                        intent.putExtra("FAVORITE", true);
                        intent.putExtra("fromSlider", true);
                        // Uses FAVORITE_SIGNIN_REQUEST_CODE_BASE, and the menu finishes right
                        // after launching.
                        startActivityForResult(intent, FAVORITE_SIGNIN_REQUEST_CODE_BASE);
                        sliderActivity.finish();
                    }
                }

            }
        });


        // Final so the dialog listeners below can change the label and icon after the user
        // confirms.
        final TextView favView =  (TextView)findViewById(R.id
                .favView);
        final ImageView favImage = (ImageView)findViewById(R.id.favorite_image);
        // Toggles the launched app in the favorites set through a confirm dialog. The row's
        // current state is decided again on every tap, not taken from its label.
        findViewById(R.id
                .favoriteLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppSettings.getInstance().isNetworkAvailable(SliderActivity
                        .this)){

                    OffLineUtils.showOfflineMessage(SliderActivity.this);
                }
                else {
                    // The app counts as a favorite only when an account is signed in and the
                    // launched app id, as a String, is in getFavAppIds. A guest therefore always
                    // gets the add dialog.
                    if (ConsumerAccountContext.getInstance().isAuthendicated() &&
                            BusinessContext.getInstance().getFavAppIds().contains(String.valueOf(BusinessContext.getInstance().getLaunchedAppId
                                    ()))) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SliderActivity.this);
                        builder.setMessage("Would you like to remove " + BusinessContext.getInstance().getLaunchedAppName() + " from your favorite list?");
                        builder.setTitle("Remove Favorite");
                        // On Remove the label and icon change first. The id then leaves the
                        // in-memory set and goes through removeAppFromFavorites, and finally a
                        // preference update with false is sent.
                        builder.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                favView.setText("Add to favorites");
                                favImage.setImageResource(R.drawable.slider_addfavorite);
                                favImage.setColorFilter(null);
                                favImage.setColorFilter(null);
                                BusinessContext.getInstance().getFavAppIds().remove(String.valueOf(BusinessContext.getInstance().getLaunchedAppId()));
                                BusinessContext.getInstance().removeAppFromFavorites(String.valueOf(BusinessContext.getInstance().getLaunchedAppId()));
                                Long.parseLong(BusinessContext.getInstance().getLaunchedBusinessId());

                                try {
                                    AppFrameworkRestApiClient appClient = new AppFrameworkRestApiClient();
                                    // Any of the three exceptions is only printed. The UI and the
                                    // in-memory set have already changed, so they stay changed
                                    // even if the call cannot start.
                                    appClient.updatePreferenceAsync(new
                                                    UpdatePreferenceAsyncCallHandler(SliderActivity.this),
                                            LocationSessionUtils.getConsumerLocationInfo(), false, SessionContext.getInstance().getAppCode());
                                } catch (RestApiInvocationException e) {
                                    e.printStackTrace();
                                } catch (RestParserException e) {
                                    e.printStackTrace();
                                } catch (RemoteMethodHttpErrorException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SliderActivity.this);
                        builder.setMessage("Would you like to add "+BusinessContext.getInstance().getLaunchedAppName()+" to your favorite list?");
                        builder.setTitle("Add Favorite");
                        // On Add the label, icon and in-memory set change before the sign-in
                        // check. A guest who then goes to login already has the id in
                        // getFavAppIds.
                        builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                favView.setText("Remove from favorites");
                                favImage.setImageResource(R.drawable.ic_add_to_fav_slider);
                                favImage.setColorFilter(imageSelectionColor);
                                BusinessContext.getInstance().getFavAppIds().add(String.valueOf(BusinessContext.getInstance().getLaunchedAppId()));
                                Long.parseLong(BusinessContext.getInstance().getLaunchedBusinessId());
                                // Signed in sends the preference update with true. A guest is
                                // routed to login with addToFavorite instead, because no server
                                // update is made for a guest here.
                                if (ConsumerAccountContext.getInstance().isAuthendicated()) {
                                    try {
                                        AppFrameworkRestApiClient appClient = new AppFrameworkRestApiClient();
                                        appClient.updatePreferenceAsync(new
                                                        UpdatePreferenceAsyncCallHandler(SliderActivity.this),
                                                LocationSessionUtils.getConsumerLocationInfo(), true, SessionContext.getInstance().getAppCode());
                                    } catch (RestApiInvocationException e) {
                                        e.printStackTrace();
                                    } catch (RestParserException e) {
                                        e.printStackTrace();
                                    } catch (RemoteMethodHttpErrorException e) {
                                        e.printStackTrace();
                                    }
                                } else {

                                    // Checked again because the dialog can be answered long after
                                    // the outer network check.
                                    if(!AppSettings.getInstance().isNetworkAvailable(SliderActivity
                                            .this)){

                                        OffLineUtils.showOfflineMessage(SliderActivity.this);
                                    } else {
                                        Intent intent = new Intent(SliderActivity.this, Login_New_Activity.class);
                                        intent.putExtra("addToFavorite", true);
                                        intent.putExtra("fromSlider", true);
                                        // Uses ADD_TO_FAVORITE_REQUEST_CODE_BASE, and the menu
                                        // finishes right after launching login.
                                        startActivityForResult(intent, ADD_TO_FAVORITE_REQUEST_CODE_BASE);
                                        sliderActivity.finish();
                                    }
                                }
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                    // Runs as soon as the dialog is shown. The activity is not finished here, so
                    // the menu stays behind the dialog.
                    overridePendingTransition(0, R.anim.anim_slide_out_left);
                }


            }
        });

        // Uses the same test as the click handler, so the row's initial label and tint match the
        // dialog the first tap will open.
        if (ConsumerAccountContext.getInstance().isAuthendicated() &&
                BusinessContext.getInstance().getFavAppIds().contains(String.valueOf(BusinessContext.getInstance().getLaunchedAppId
                        ()))) {
            favView.setText("Remove from favorites");
            favImage.setImageResource(R.drawable.ic_add_to_fav_slider);
            favImage.setColorFilter(imageSelectionColor);
        } else {
            favView.setText("Add to favorites");
            favImage.setImageResource(R.drawable.slider_addfavorite);
            favImage.setColorFilter(null);
        }

        // Final so the subscription dialog listeners can update them.
        final TextView notifyView =  (TextView)findViewById(R.id
                .notifyView);
        final ImageView notifyImage = (ImageView)findViewById(R.id
                .notification_image);
        // Toggles push subscription for the launched app. The current state comes from
        // ApplicationPreferenceDBUtils on every tap, and a null result counts as not subscribed.
        findViewById(R.id
                .notificationLayout).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(!AppSettings.getInstance().isNetworkAvailable(SliderActivity
                        .this)){

                        OffLineUtils.showOfflineMessage(SliderActivity.this);
                    }
                    else{
                        //is Subscribed
                    Boolean isSubscribed = ApplicationPreferenceDBUtils.isSubscribed(Long.parseLong
                            (BusinessContext.getInstance().getLaunchedAppId()));
                    //if user is subscribed
                    if (isSubscribed != null && isSubscribed) {
                        // Reached only when the stored preference is explicitly true.
                        AlertDialog.Builder builder = new AlertDialog.Builder(SliderActivity.this);

                        // The message uses the current Application's name, or CoreSettings.APP_NAME
                        // when ApplicationContext holds no application.
                        builder.setMessage("Would you like to unsubscribe " + (ApplicationContext.getInstance().getApplication() != null ? ApplicationContext.getInstance().getApplication().getName() : CoreSettings.APP_NAME) +
                                " from receiving push notification?");
                        builder.setTitle("Unsubscribe");
                        // On Yes the row flips to its subscribe state, then the change is made.
                        // When signed in it goes to the server, and the handler is given the new
                        // value false. A guest unsubscribes locally.
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                notifyView.setText("Subscribe push notifications");
                                notifyImage.setImageResource(R.drawable.slider_notify);
                                notifyImage.setColorFilter(null);
                                try {
                                    if (ConsumerAccountContext.getInstance().isAuthendicated()) {
                                        AppFrameworkRestApiClient appClient = new
                                                AppFrameworkRestApiClient();
                                        // The argument order differs from the favorite calls: the
                                        // app code comes before the boolean here.
                                        appClient.updatePreferenceAsync(new
                                                        UpdatePreferenceAsyncCallHandler(SliderActivity.this,
                                                        new Boolean(false)),  LocationSessionUtils
                                                .getConsumerLocationInfo(), SessionContext.getInstance().getAppCode(), false);
                                    } else {
                                        // Guest path: unsubscribes from the app's notifications
                                        // directly, without a server call.
                                        NotificationUtils.unsubscribe(BusinessContext
                                                .getInstance
                                                        ().getLaunchedAppId());
                                        // Writes false to local storage so the next isSubscribed
                                        // lookup, and the row's initial state, read "not
                                        // subscribed". The signed-in branch does not write here;
                                        // it only passes the value to its handler.
                                        ApplicationPreferenceDBUtils.saveSubscribePreference(Long.valueOf(Long.parseLong(BusinessContext
                                                .getInstance().getLaunchedAppId())), Boolean.valueOf(false));
                                    }

                                } catch (RestApiInvocationException e) {
                                    e.printStackTrace();
                                } catch (RestParserException e) {
                                    e.printStackTrace();
                                } catch (RemoteMethodHttpErrorException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SliderActivity.this);


                        // The same name fallback as the unsubscribe message: the application's
                        // name, or CoreSettings.APP_NAME when none is loaded.
                        builder.setMessage("Would you like to subscribe to " + (ApplicationContext.getInstance().getApplication() != null ? ApplicationContext.getInstance().getApplication().getName() : CoreSettings.APP_NAME) +
                                " to receive push notification?");
                        builder.setTitle("Subscribe");
                        // Mirror of the unsubscribe action: the row shows the "on" icon and tint,
                        // then the server or local store receives true.
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                notifyView.setText("Unsubscribe push notifications");
                                notifyImage.setImageResource(R.drawable.ic_subscribe_notification);
                                notifyImage.setColorFilter(imageSelectionColor);
                                try {
                                    if (ConsumerAccountContext.getInstance().isAuthendicated()) {
                                        AppFrameworkRestApiClient appClient = new
                                                AppFrameworkRestApiClient();
                                        appClient.updatePreferenceAsync(new
                                                        UpdatePreferenceAsyncCallHandler(SliderActivity.this,
                                                        new Boolean(true)),  LocationSessionUtils
                                                .getConsumerLocationInfo(), SessionContext.getInstance().getAppCode(), true);
                                    } else {
                                        // Guest path: subscribes directly and records true
                                        // locally, so the next onCreate shows the unsubscribe
                                        // label.
                                        NotificationUtils.subscribe(BusinessContext.getInstance
                                                ().getLaunchedAppId());
                                        ApplicationPreferenceDBUtils.saveSubscribePreference(Long.valueOf(Long.parseLong(BusinessContext
                                                .getInstance().getLaunchedAppId())), Boolean.valueOf(true));
                                    }

                                } catch (RestApiInvocationException e) {
                                    e.printStackTrace();
                                } catch (RestParserException e) {
                                    e.printStackTrace();
                                } catch (RemoteMethodHttpErrorException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                    // Like the favorite row, it plays the slide-out transition without finishing,
                    // so the dialog stays over the menu.
                    overridePendingTransition(0, R.anim.anim_slide_out_left);
                }

            }
        });

        // Long.parseLong throws NumberFormatException if the launched app id is null or not
        // numeric, which would abort onCreate. A null result from the lookup means no stored
        // preference.
        Boolean isSubscribed = ApplicationPreferenceDBUtils.isSubscribed
                    (Long.parseLong(BusinessContext.getInstance().getLaunchedAppId()));

        // Only an explicit true shows the subscribed state; both null and false fall to the
        // subscribe label.
        if(isSubscribed != null && isSubscribed == true){
            notifyView.setText("Unsubscribe push notifications");
            notifyImage.setImageResource(R.drawable.ic_subscribe_notification);
            notifyImage.setColorFilter(imageSelectionColor);

        }
        else{
            notifyView.setText("Subscribe push notifications");
            notifyImage.setImageResource(R.drawable.slider_notify);
            notifyImage.setColorFilter(null);
        }


        //About Title
        findViewById(R.id
                .aboutTitleLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppSettings.getInstance().isNetworkAvailable(SliderActivity
                        .this)){

                    OffLineUtils.showOfflineMessage(SliderActivity.this);
                }else{
                    Intent intent = new Intent(sliderActivity,
                            AboutTitleActivity.class);
                    // CLEAR_TOP brings back an existing AboutTitleActivity, with everything above
                    // it cleared, instead of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    sliderActivity.startActivity(intent);
                    sliderActivity.finish();
                    overridePendingTransition(0, R.anim.anim_slide_out_left);
                }

            }
        });

        //NotificationView

        findViewById(R.id
                .notificationsLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppSettings.getInstance().isNetworkAvailable(SliderActivity
                        .this)){

                    OffLineUtils.showOfflineMessage(SliderActivity.this);
                }
                else {
                    Intent intent = new Intent(sliderActivity,
                            NotificationActivity.class);
                    // Same CLEAR_TOP handling as the about row, applied to the notifications
                    // screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    sliderActivity.startActivity(intent);
                    sliderActivity.finish();
                    overridePendingTransition(0, R.anim.anim_slide_out_left);
                }
            }
        });

        //help
        findViewById(R.id
                .helpLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppSettings.getInstance().isNetworkAvailable(SliderActivity
                        .this)){

                    OffLineUtils.showOfflineMessage(SliderActivity.this);
                }else{
                    // Help starts with no flags and no transition override, unlike the about and
                    // notifications rows.
                    Intent intent = new Intent(sliderActivity, HelpActivity
                            .class);
                    sliderActivity.startActivity(intent);
                    sliderActivity.finish();
                }
            }
        });


        //loginLayout
        LinearLayout accountLayout = (LinearLayout)findViewById(R.id.accountLayout);
        // Cleared so that only one account snippet is ever shown.
        accountLayout.removeAllViews();
        LinearLayout signInView = (LinearLayout) inflater.inflate(
                R.layout.snippet_account_menu, null);
        // The label is chosen once, here. It is not refreshed if the sign-in state changes while
        // the menu is open.
        if (ConsumerAccountContext.getInstance().isAuthendicated()) {
            ((TextView) signInView.findViewById(R.id.signin_text))
                    .setText("Sign Out");
        } else {
            ((TextView) signInView.findViewById(R.id.signin_text))
                    .setText("Sign In");
        }

        accountLayout.addView(signInView);

        // The listener is on the container, not on the inflated snippet, so a tap anywhere in the
        // row triggers it.
        accountLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both restricted-module fields are reset before the network check, so they are
                // cleared even when the tap then only shows the offline message.
                ApplicationContext.getInstance().setNeedToLaunchRestrictedModule(false);
                ApplicationContext.getInstance().setRestrictedModuleToBeLaunched(null);
                if(!AppSettings.getInstance().isNetworkAvailable(SliderActivity
                        .this)){

                    OffLineUtils.showOfflineMessage(SliderActivity.this);
                }else
                {
                    if (ConsumerAccountContext
                            .getInstance().isAuthendicated()) {
                        // Only an application with signin explicitly enabled, non-null and true,
                        // refreshes dashboard data before sign-out and passes true as the task's
                        // third argument. Every other case passes false.
                        if(application != null && application.getSigninEnabled()!=null && application.getSigninEnabled()){
                            final DashboardActivity dashboard = DashboardActivity
                                    .getINSTANCE();

                            // The tab is looked up by name. For example, a dashboard target of 2
                            // gives the id "tab2".
                            RalravoActivityGroup group = (RalravoActivityGroup) dashboard
                                    .getLocalActivityManager()
                                    .getActivity(
                                            "tab" + dashboard.target);

                            dashboard.updateRelevantActivityData(group);
                            dashboard.updateApplicationActivityData();
                            // Resets the dashboard timer to 0 and turns analytics off before the
                            // sign-out task runs.
                            dashboard.startTimeMillis = 0l;
                            dashboard.setNeedAnalytics(false);

                            GoogleLoginContext.getInstance().setSignInSuccess(
                                    false);

                            // The sign-out task runs asynchronously. The menu is not finished
                            // here, but the exit transition below still plays.
                            new SignoutAsyncTask(sliderActivity,
                                    true, true).execute();
                        } else {
                            GoogleLoginContext.getInstance().setSignInSuccess(
                                    false);

                            new SignoutAsyncTask(sliderActivity,
                                    true, false).execute();
                        }
                    } else {
                        // A guest goes to login through a plain startActivity with CLEAR_TOP, so
                        // no request code or result is involved for this row.
                        Intent intent = new Intent(sliderActivity,
                                Login_New_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("fromSlider", true);
                        sliderActivity.startActivity(intent);
                        sliderActivity.finish();
                    }
                    overridePendingTransition(0, R.anim.anim_slide_out_left);
                }
            }
        });

        /*Playlist*/
        LinearLayout playlistLayout = (LinearLayout) findViewById(R.id
                .playListLayout);
        // Signed in opens PlayListActivity with no network check. Only the guest path checks the
        // network before opening login.
        playlistLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConsumerAccountContext.getInstance().isAuthendicated()) {
                    Intent i = new Intent(sliderActivity,
                            PlayListActivity.class);
                    startActivity(i);
                    sliderActivity.finish();
                } else {//end if
                    if(!AppSettings.getInstance().isNetworkAvailable(SliderActivity
                            .this)){

                        OffLineUtils.showOfflineMessage(SliderActivity.this);
                    }else {
                        Intent intent = new Intent(SliderActivity.this,
                                Login_New_Activity.class);
                        intent.putExtra("fromSlider", true);
                        intent.putExtra("PLAYLIST", true);
                        startActivityForResult(intent, PLAYLIST_SIGNIN_REQUEST_CODE_BASE);
                        sliderActivity.finish();
                    }
                }//end else

            }//end OnClick
        });
        /*Attachments*/
        LinearLayout attachmentsLayout = (LinearLayout) findViewById(R.id
                .attachmentsLayout);
        // Unlike playlist and procedures, attachments checks the network in both branches.
        attachmentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConsumerAccountContext.getInstance().isAuthendicated()) {
                    if(!AppSettings.getInstance().isNetworkAvailable(SliderActivity
                            .this)){

                        OffLineUtils.showOfflineMessage(SliderActivity.this);
                    }else {
                        Intent i = new Intent(sliderActivity,
                                AttachmentsActivity.class);
                        startActivity(i);
                        sliderActivity.finish();
                    }
                } else {//end if
                    if(!AppSettings.getInstance().isNetworkAvailable(SliderActivity
                            .this)){

                        OffLineUtils.showOfflineMessage(SliderActivity.this);
                    }else {
                        Intent intent = new Intent(SliderActivity.this,
                                Login_New_Activity.class);
                        intent.putExtra("ATTACHMENT", true);
                        intent.putExtra("fromSlider", true);
                        startActivityForResult(intent, ATTACHMENT_SIGNIN_REQUEST_CODE_BASE);
                        sliderActivity.finish();
                    }
                }//end else
            }//end OnClick
        });


        /*ProcedureS*/
        LinearLayout procLayout = (LinearLayout) findViewById(R.id
                .procedureLayout);
        // Same structure as the playlist row: a signed-in user skips the network check, and a
        // guest goes to login with PROCEDURE set.
        procLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConsumerAccountContext.getInstance().isAuthendicated()) {
                    Intent i = new Intent(sliderActivity,
                            ProcedureActivity.class);
                    startActivity(i);
                    sliderActivity.finish();
                } else {//end if
                    if(!AppSettings.getInstance().isNetworkAvailable(SliderActivity
                            .this)){

                        OffLineUtils.showOfflineMessage(SliderActivity.this);
                    }else {
                        Intent intent = new Intent(SliderActivity.this,
                                Login_New_Activity.class);
                        intent.putExtra("PROCEDURE", true);
                        intent.putExtra("fromSlider", true);
                        startActivityForResult(intent, PROCEDURE_SIGNIN_REQUEST_CODE_BASE);
                        sliderActivity.finish();
                    }
                }//end else

            }//end OnClick
        });
    }

    /**
     * Only direction 3 is handled; any other value is ignored.
     */
    @Override
    public void onSwipe(int direction) {
        switch (direction) {
            // this swipe direction closes the menu
            case 3:  onBackPressed();

                break;

        }//end switch
    }

    /**
     * Uses onStartCount from onCreate. The first start after a fresh creation only advances the
     * counter, and every later start plays the slide-in-left pair.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(onStartCount>1){

            overridePendingTransition(R.anim.anim_slide_in_left,
                    R.anim.anim_slide_out_left);
        }
        else if(onStartCount==1){
            onStartCount++;
        }

    }


    /**
     * Gives the panel a fixed background and sizes it to the display width divided by 1.25, or 80
     * percent, at full height. For example, a 1080-pixel-wide display gives 864 pixels.
     */
    @Override
    public void setBackground() {
        Application application = ApplicationContext.getInstance().getApplication();
        View window = this.findViewById(R.id.slider_window);

        {
            window.setBackgroundColor(Color.parseColor("#404040"));
            ViewGroup.LayoutParams layoutParams = window
                    .getLayoutParams();
            layoutParams.width= (int) (getWindowManager().getDefaultDisplay()
                    .getWidth() / 1.25);
            layoutParams.height= ViewGroup.LayoutParams.MATCH_PARENT;
            window.setLayoutParams(layoutParams);

        }


    }
    /**
     * isOpen is cleared before super.onDestroy, so it is false by the time teardown finishes.
     */
    @Override
    public void onDestroy() {

        isOpen = false;
        super.onDestroy();
    }
    /**
     * Shared close path, also reached from the closing swipe. It sets the close code, finishes and
     * slides out to the left.
     */
    @Override
    public void onBackPressed() {
        Intent resultData = new Intent();
        setResult(SLIDER_MENU_RESULT_CLOSE, resultData);
        finish();
        overridePendingTransition(0, R.anim.anim_slide_out_left);
    }

    @Override
    public void onSuccess(final RestApiResult restApiResult, final JsonObject responseObj) {

    }


    @Override
    public void onFailure(final Call call, final Throwable t) {

    }

    @Override
    public void onError(final ResponseBody responseBody, final JSONObject jsonObject) {

    }

    /**
     * Receives only touches that no child view consumed, such as taps outside the menu rows. Both
     * ACTION_DOWN and ACTION_UP close the menu, so a tap closes it on touch-down. MOVE, CANCEL and
     * OUTSIDE are consumed without closing. Other actions, such as a second pointer, go to the
     * superclass, whose return value is passed back.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The masked action drops the pointer-index bits, so multi-touch variants compare against
        // the plain constants.
        final int action = MotionEventCompat.getActionMasked(event);
        boolean value = true;
        Intent resultData = new Intent();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setResult(SliderActivity.SLIDER_MENU_RESULT_CLOSE, resultData);
                finish();
                overridePendingTransition(0, R.anim.anim_slide_out_left);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                setResult(SliderActivity.SLIDER_MENU_RESULT_CLOSE, resultData);
                finish();
                overridePendingTransition(0, R.anim.anim_slide_out_left);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                break;

            default:
                value = super.onTouchEvent(event);
                break;
        }
        return value;
    }



    /**
     * Runs on every resume, including the first one after onCreate. Playlist entries are purged,
     * then a pending home navigation is carried out if one was requested.
     */
    @Override
    public void onResume() {
        super.onResume();
        Set<String> myStringSet = prefs.getAllKeys();

        for(String keys:myStringSet){
            // Every key with this prefix is deleted, whatever follows the prefix.
            if(keys.startsWith("mPlayListSaveKey")){
                prefs.clearData(keys);
            }
        }
        // The flag is cleared before the launch, so a later resume does not navigate again.
        if(BusinessContext.getInstance().navigateToHome){
            BusinessContext.getInstance().navigateToHome = false;
            Intent intent = null;
            // Only the multi-vpub flag is checked here. A single-business, single-vpub setup ends
            // up on the business list rather than OpenVpubActivity, unlike the home row.
            if(prefs.getBooleanData("singleBusinessWIthMultiVpub")){
                intent = new Intent(this, BusinessTabActivity.class);
                 intent.putExtra("Selection", "1");
            }else{
                intent = new Intent(this, BusinessListActivity.class);

            }
            // CLEAR_TASK removes the existing task, this menu included, so finish is not called
            // separately.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                    .FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(intent);
        }
    }


}
