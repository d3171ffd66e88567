/*
 * Shows the apps of one channel, chosen by the CHANNEL_ID intent extra, as a tappable list and
 * launches the tapped app. onCreate builds the views and, for a signed-in user, asks for
 * favorites; onResume asks for the channel while none is loaded. Both replies arrive in onSuccess
 * because the activity passes itself as the response handler. A ChannelResponse fills mChannel and
 * builds the list through doListStuffs and initialize, while an ApplicationsResponse only stores
 * favorites. A null result, a transport failure or a server error closes the screen.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.application.channel.rest.ApplicationsResponse;
import com.ralravo.android.application.channel.rest.Channel;
import com.ralravo.android.application.channel.rest.ChannelResponse;
import com.ralravo.android.application.config.Utilities;
import com.ralravo.android.application.config.Utils;
import com.ralravo.android.application.ui.fragment.AppItemFragment;
import com.ralravo.android.application.ui.googlelogin.GoogleLoginContext;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.widgets.AppSearchAdapter;
import com.ralravo.android.application.ui.widgets.CircularProgressWheel;
import com.ralravo.android.application.ui.widgets.OpenVPubDialog;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.domainmodel.Subscription;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.fs.notification.NotificationUtils;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.utis.ApplicationPreferenceDBUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class ChannelDetailsActivity extends BaseNavigationActivity implements ResponseHandler {

    private LinearLayout noVpubsLayout;
    private ListView allItems;
    private Animation fade;
    /**
     * Backing data for the adapter. It starts as the empty list made in onCreate and is replaced
     * by the channel's own application list once a channel loads, so a reply without a channel
     * shows the empty state.
     */
    private ArrayList<Application> list;
    private CircularProgressWheel vPubLoadingProgress;
    private TextView noText;
    private OpenVPubDialog dialog;
    private AppSearchAdapter adapter;
    /**
     * Autoboxed from getLongExtra, so it is never null here; a missing extra gives 0, which
     * onResume treats as nothing to fetch.
     */
    private Long channelId;
    /**
     * Stays null until a ChannelResponse carries a channel; once it is set, onResume stops
     * requesting the channel again.
     */
    private Channel mChannel;
    private Activity act;
    private boolean dataReceived = false;
    private boolean onFeatureClick = false;
    private boolean isListItemClicked = false;
    /**
     * Assigned only in doListStuffs, so onResume's title refresh runs only after a channel has
     * been shown; onCreate writes the title through its own local variable.
     */
    private TextView toolbarTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setActivity(ChannelDetailsActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_business_details);

        // The navigation drawer is locked shut, so it cannot be opened on this screen.
        appDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);

        // Locked organizations show a lock glyph before the title for guests
        if (!CoreContext.getInstance().isAuthendicated() && BusinessContext.getInstance().isLockedOrganization()) {
            String str = "&#128274;" + getTitle();
            toolbarTitle.setText(Html.fromHtml(str));
        } else {
            toolbarTitle.setText(getTitle());
        }

        list = new ArrayList<Application>();

        ImageView mOpenMenu = (ImageView) mToolbar.findViewById(R.id.openMenu);
        // INVISIBLE hides the menu button but keeps its layout space.
        mOpenMenu.setVisibility(View.INVISIBLE);

        noVpubsLayout = (LinearLayout) findViewById(R.id.llNoResult);

        vPubLoadingProgress = (CircularProgressWheel) findViewById(R.id.progress_wheel);
        // The wheel stays visible until initialize hides it after a channel reply.
        vPubLoadingProgress.setVisibility(View.VISIBLE);
        noText = (TextView) findViewById(R.id.novPubsTxt);

        channelId = getIntent().getLongExtra("CHANNEL_ID", 0);

        act = ChannelDetailsActivity.this;
        // Favorites are requested only for a signed-in user; onSuccess stores the reply in
        // BusinessContext.
        if (CoreContext.getInstance().isAuthendicated()) {
            updateFavoriteDetails();
        }
    }

    /**
     * Requests favorites for the consumer's location, with this activity as the handler. The reply
     * is handled in onSuccess, where an ApplicationsResponse becomes the favorites list, or in
     * onFailure or onError, which close the screen.
     */
    private void updateFavoriteDetails() {
        BusinessRestApiClient apiClient = new BusinessRestApiClient();
        apiClient.fetchFavorites(LocationSessionUtils.getConsumerLocationInfo(), this, 0L);
    }

    /**
     * This screen never shows a grid.
     */
    @Override
    boolean isGridActive() {
        return false;
    }

    /**
     * Nothing on this screen needs resetting, so the hook is left empty.
     */
    @Override
    void doReset() {
    }

    /**
     * Finishes directly rather than running the superclass back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the double-tap guard, so an item can be tapped again after returning from a
        // launched app.
        isListItemClicked = false;
        // Requests the channel on every resume until one has loaded. With CHANNEL_ID missing (0),
        // nothing is requested and the progress wheel stays visible.
        if (mChannel == null && channelId != null && channelId != 0) {
            BusinessRestApiClient apiClient = new BusinessRestApiClient();
            apiClient.fetchChannelById(LocationSessionUtils.getConsumerLocationInfo(), this, 0L, this.channelId);
        }
        if (toolbarTitle != null) {
            // Uses the channel name once loaded, otherwise the activity title, with the same guest
            // lock prefix as onCreate.
            CharSequence title = mChannel != null ? mChannel.getName() : getTitle();
            if (!CoreContext.getInstance().isAuthendicated() && BusinessContext.getInstance().isLockedOrganization()) {
                String str = "&#128274;" + title;
                toolbarTitle.setText(Html.fromHtml(str));
            } else {
                toolbarTitle.setText(title);
            }
        }
    }

    /**
     * Called only when mChannel is set. It shows the channel name, keeps the toolbar title view
     * for later resumes and takes the channel's apps as the list data before building the list.
     */
    private void doListStuffs() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(mChannel.getName());
        // The cast needs getApplications to return an ArrayList; any other List type throws
        // ClassCastException here.
        this.list = (ArrayList<Application>) mChannel.getApplications();

        initialize();
    }

    /**
     * Binds list to a new AppSearchAdapter, installs the click handler, then swaps the progress
     * wheel for either the list or the empty-state layout. It runs from doListStuffs with the
     * channel's apps, or straight from onSuccess with the empty list when the reply had no
     * channel.
     */
    private void initialize() {
        fade = AnimationUtils.loadAnimation(this, R.anim.fade);

        allItems = (ListView) findViewById(R.id.lvChannelItems);
        adapter = new AppSearchAdapter(this, list, null);
        allItems.setAdapter(adapter);

        allItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Guards against double taps. The flag is cleared when the sign-in dialog is
                // dismissed or when the screen resumes.
                if (!isListItemClicked) {
                    isListItemClicked = true;
                    Application clickedApp = (Application) parent.getItemAtPosition(position);
                    // Sign-in is needed only when getSigninEnabled is exactly true, and a null
                    // flag counts as not needed. A guest tapping such an app gets the sign-in
                    // dialog; anyone else launches it at once.
                    if (clickedApp.getSigninEnabled() != null && clickedApp.getSigninEnabled() && !ConsumerAccountContext.getInstance().isAuthendicated()) {
                        dialog = new OpenVPubDialog(ChannelDetailsActivity.this, clickedApp);
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                isListItemClicked = false;
                            }
                        });
                    } else {
                        // After a launch the guard stays set until onResume clears it.
                        AppItemFragment.launchApp(clickedApp, ChannelDetailsActivity.this);
                    }
                }
            }
        });
        vPubLoadingProgress.setVisibility(View.GONE);
        // Example: a channel with 3 apps shows the list, while a channel with 0 apps, or no
        // channel at all, shows llNoResult.
        if (list.size() > 0) {
            allItems.setVisibility(View.VISIBLE);
            noVpubsLayout.setVisibility(View.GONE);
        } else {
            noVpubsLayout.setVisibility(View.VISIBLE);
            allItems.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the replies to both requests this screen makes, told apart by the concrete
     * RestApiResult type; a result of neither type does nothing after the superclass call.
     */
    @Override
    public void onSuccess(RestApiResult restApiResult, JsonObject obj) {
        super.onSuccess(restApiResult, obj);
        if (restApiResult != null) {
            if (restApiResult instanceof ChannelResponse) {
                ChannelResponse response = (ChannelResponse) restApiResult;
                mChannel = response.getChannel();
                // The result is published to ChannelContext even when it is null.
                ChannelContext.getInstance().setSelectedChannel(mChannel);
                // For a guest, each app that does not require sign-in is subscribed for
                // notifications the first time it is seen. isSubscribed returns null when no
                // preference is stored, and saving true makes later loads skip that app. Example:
                // app 42 with no stored preference is subscribed under "42" and recorded as true.
                if (!ConsumerAccountContext.getInstance().isAuthendicated() && mChannel != null) {
                    List<Application> apps = mChannel.getApplications();
                    for (Application app : apps) {
                        if (!Boolean.TRUE.equals(app.getSigninEnabled())) {
                            if (ApplicationPreferenceDBUtils.isSubscribed(app.getId()) == null) {
                                NotificationUtils.subscribe(String.valueOf(app.getId()));
                                ApplicationPreferenceDBUtils.saveSubscribePreference(app.getId(), true);
                            } else if (ApplicationPreferenceDBUtils.isSubscribed(app.getId())) {

                            }
                        }
                    }
                }
                // The list can only be built once the channel is known. Without a channel the
                // empty state is shown.
                if (mChannel != null) {
                    doListStuffs();
                } else {
                    initialize();
                }
            }
            if (restApiResult instanceof ApplicationsResponse) {
                // A favorites reply only updates BusinessContext and leaves the channel list
                // untouched.
                BusinessContext.getInstance().setAppFavoritesList(((ApplicationsResponse) restApiResult).getvPubs());
            }
        } else {
            // A null result is handled like a network failure: the screen shows a toast and
            // closes.
            Toast.makeText(ChannelDetailsActivity.this, "Seems like some network issues are there. please try after sometimes", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Either request can end here, so a failed favorites fetch also closes the screen even when
     * the channel loaded.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        Toast.makeText(ChannelDetailsActivity.this, "Seems like some network issues are there. please try after sometimes", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Shows status.responseMessage from the error body in a snackbar. responseCode and
     * responseTitle are read and discarded, but if any key is missing the exception is caught and
     * no snackbar appears. The screen finishes in every case.
     */
    @Override
    public void onError(ResponseBody restApiResult, JSONObject body) {
        try {
            JSONObject status = body.getJSONObject("status");
            status.getString("responseCode");
            status.getString("responseTitle");
            String errorMsg = status.getString("responseMessage");
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), errorMsg, Snackbar.LENGTH_LONG).setDuration(3000);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After an OK sign-in result, and only when GoogleLoginContext reports success, launching
        // resumes for the app Utilities holds as current. The consumer's subscriptions are passed
        // along, or null when no consumer is loaded.
        if (requestCode == SIGNIN_REQUEST_CODE && resultCode == RESULT_OK) {
            List<Subscription> subscriptions = null;
            if (GoogleLoginContext.getInstance().isSignInSuccess()) {
                if (ConsumerAccountContext.getInstance().getConsumer() != null) {
                    subscriptions = ConsumerAccountContext.getInstance().getConsumer().getSubscription();
                }
                Application app = Utilities.getInstance().getmCurrentvPub();
                Utils.handlePrevPubLunch(this, app, subscriptions, false);
            }
        }
    }
}
