/*
 * Shows a business's channels in a carousel, with the applications of the focused channel in a
 * horizontal list below it. getData either builds the screen from channels already cached in
 * ChannelContext or requests them with fetchChannels, passing this fragment as the response
 * handler. onSuccess stores the returned channels and calls handleInitialization, which sets up
 * the carousel and its start page. onChannelFocused then swaps the application list for a given
 * channel position. The business id comes from ChannelContext, with the "launchedBusinessId"
 * shared preference as fallback. Pull-to-refresh clears the cached channels and requests them
 * again.
 */
package com.ralravo.android.application.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.application.channel.rest.ApplicationsResponse;
import com.ralravo.android.application.channel.rest.ChannelsResponse;
import android.support.v7.widget.DividerItemDecoration;
import com.ralravo.android.application.horizontal.HorizontalRecyclerViewAdapter;
import com.ralravo.android.application.ui.activity.BusinessTabActivity;
import com.ralravo.android.application.ui.carousel.CarouselPagerAdapter;
import com.ralravo.android.application.ui.interfaces.ChannelClickListener;
import com.ralravo.android.application.ui.interfaces.ChannelInterchangeListener;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.interfaces.Transformer;
import com.ralravo.android.application.ui.widgets.CircularProgressWheel;
import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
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

public class ChannelFragment extends Fragment implements View.OnClickListener, Transformer, ResponseHandler, CarouselPagerAdapter.IRefreshCaller {
    /**
     * Used to compute the carousel's start page: with three or more channels it is channelCount *
     * LOOPS / 2, so 4 channels start at page 2000.
     */
    public static final int LOOPS = 1000;
    /**
     * Static, so the value set by the most recent handleInitialization is shared by every instance
     * and by any code that reads it.
     */
    public static int CHANNEL_FIRST_PAGE = 0;
    /**
     * Static. It is only updated when ChannelContext holds channels; otherwise it keeps the count
     * from an earlier initialization.
     */
    public static int channelCount = 0;

    private Context context;
    private Animation fade;
    private RelativeLayout noChannel;
    private TextView novPubs;
    private LinearLayout parentLayout;
    private View parentView;
    private ChannelClickListener mChannelClickListener;
    private ChannelInterchangeListener mChannelInterchangeListener;
    private ViewPager couresalvPubContents;
    private boolean isvPubClicked = false;
    private CircularProgressWheel progressWheel;

    private RecyclerView mRecyclerView;
    public CarouselPagerAdapter courasalAdapter;
    /**
     * Position last handled by onChannelFocused. Starting at -1 makes sure the first call builds
     * the list, since positions are never negative.
     */
    int currentPos = -1;
    RecyclerView.ItemDecoration itemDecoration = null;
    /**
     * Lets onChannelFocused add the divider decoration to the recycler view only once, even though
     * handleInitialization creates a new decoration each time.
     */
    private boolean isDecorated = false;
    private GlobalSharedPrefs prefs;

    private SwipeRefreshLayout mPullToRefresh;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement both ChannelClickListener and ChannelInterchangeListener; if it
        // does not, these casts throw ClassCastException when the fragment attaches.
        mChannelClickListener = (ChannelClickListener) context;
        mChannelInterchangeListener = (ChannelInterchangeListener) context;
        // The host is told on each attach, before any view of this fragment exists.
        mChannelInterchangeListener.onGridLoad();
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.screen_channel_list, null);
        // Kept because onSuccess arrives after onCreateView has returned and needs the root view
        // to run handleInitialization.
        this.parentView = v;

        progressWheel = (CircularProgressWheel) v.findViewById(R.id.progress_wheel);
        fade = AnimationUtils.loadAnimation(context, R.anim.fade);
        this.prefs = new GlobalSharedPrefs(getActivity());
        // The wheel stays visible until handleInitialization or one of the error paths hides it.
        progressWheel.setVisibility(View.VISIBLE);
        mPullToRefresh = (SwipeRefreshLayout) v.findViewById(R.id.channelPullToRefresh);
        mPullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Check connectivity
                if (!AppSettings.getInstance().isNetworkAvailable(getActivity())) {

                    Snackbar snackbar = Snackbar
                            .make(getActivity().findViewById(android.R.id.content), "No Connection", Snackbar.LENGTH_LONG)
                            .setDuration(3000)
                            .setAction("RETRY", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (AppSettings.getInstance().isNetworkAvailable(getActivity())) {
                                        progressWheel.setVisibility(View.VISIBLE);
                                        long businessId;
                                        // Cached channels are cleared before the new request is
                                        // made, so getData on a view created meanwhile fetches
                                        // again instead of showing the old list.
                                        ChannelContext.getInstance().setChannels(null);
                                        if (ChannelContext.getInstance().getLaunchedBusinessId() != null) {
                                            // The id is stored as a string. Long.parseLong throws
                                            // NumberFormatException if it is not numeric, and the
                                            // preference fallback is parsed in the same way.
                                            businessId = Long.parseLong(ChannelContext.getInstance().getLaunchedBusinessId());
                                            new BusinessRestApiClient().fetchChannels(LocationSessionUtils.getConsumerLocationInfo(), null, ChannelFragment.this, businessId);
                                        } else {
                                            businessId = Long.parseLong(prefs.getData("launchedBusinessId"));
                                            new BusinessRestApiClient().fetchChannels(LocationSessionUtils.getConsumerLocationInfo(), null, ChannelFragment.this, businessId);
                                        }
                                    }
                                }
                            });

                    // Changing action text color
                    mPullToRefresh.setRefreshing(false);
                    snackbar.setActionTextColor(Color.GREEN);
                    snackbar.show();
                } else {
                    long businessId;
                    // Online refresh: clears the cache and fetches. The reply comes back through
                    // onSuccess, onFailure or onError, and each of them stops the refresh spinner.
                    ChannelContext.getInstance().setChannels(null);
                    if (ChannelContext.getInstance().getLaunchedBusinessId() != null) {
                        businessId = Long.parseLong(ChannelContext.getInstance().getLaunchedBusinessId());
                        new BusinessRestApiClient().fetchChannels(LocationSessionUtils.getConsumerLocationInfo(), null, ChannelFragment.this, businessId);
                    } else {
                        businessId = Long.parseLong(prefs.getData("launchedBusinessId"));
                        new BusinessRestApiClient().fetchChannels(LocationSessionUtils.getConsumerLocationInfo(), null, ChannelFragment.this, businessId);
                    }
                }
            }
        });

        getData(v);
        return v;
    }

    private void getData(View v) {

        // For a hidden channel nothing is fetched or built, and only a snackbar is shown.
        if (ChannelContext.getInstance().isChannelHidden()) {

            progressWheel.setVisibility(View.GONE);
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(android.R.id.content), "No content to display", Snackbar.LENGTH_LONG)
                    .setDuration(3000);
            mPullToRefresh.setRefreshing(false);
            snackbar.show();
        } else {

            // Channels already cached are reused without a network call.
            if (ChannelContext.getInstance().getChannels() != null) {
                handleInitialization(v);
            } else {

                if (!AppSettings.getInstance().isNetworkAvailable(getActivity())) {

                    Snackbar snackbar = Snackbar
                            .make(getActivity().findViewById(android.R.id.content), "No Connection", Snackbar.LENGTH_LONG)
                            .setDuration(3000)
                            .setAction("RETRY", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (AppSettings.getInstance().isNetworkAvailable(getActivity())) {
                                        progressWheel.setVisibility(View.VISIBLE);
                                        long businessId;
                                        ChannelContext.getInstance().setChannels(null);
                                        if (ChannelContext.getInstance().getLaunchedBusinessId() != null) {
                                            businessId = Long.parseLong(ChannelContext.getInstance().getLaunchedBusinessId());
                                            new BusinessRestApiClient().fetchChannels(LocationSessionUtils.getConsumerLocationInfo(), null, ChannelFragment.this, businessId);
                                        } else {
                                            businessId = Long.parseLong(prefs.getData("launchedBusinessId"));
                                            new BusinessRestApiClient().fetchChannels(LocationSessionUtils.getConsumerLocationInfo(), null, ChannelFragment.this, businessId);
                                        }
                                    }
                                }
                    });

                    // Changing action text color
                    progressWheel.setVisibility(View.GONE);
                    snackbar.setActionTextColor(Color.GREEN);
                    snackbar.show();
                }else {
                    // Here the cache is already null, so the fetch goes ahead without clearing
                    // anything first.
                    long businessId;
                    if (ChannelContext.getInstance().getLaunchedBusinessId() != null) {
                        businessId = Long.parseLong(ChannelContext.getInstance().getLaunchedBusinessId());
                        new BusinessRestApiClient().fetchChannels(LocationSessionUtils.getConsumerLocationInfo(), null, this, businessId);
                    } else {
                        businessId = Long.parseLong(prefs.getData("launchedBusinessId"));
                        new BusinessRestApiClient().fetchChannels(LocationSessionUtils.getConsumerLocationInfo(), null, this, businessId);
                    }
                }
            }
        }
    }

    private void handleInitialization(View v) {

        // channelCount is taken from ChannelContext, so callers must store the channels there
        // before calling this.
        if (ChannelContext.getInstance().getChannels() != null) {
            channelCount = ChannelContext.getInstance().getChannels().size();
        }
        // Start page: 1 or 2 channels start at page 0. 3 channels give 3 * 1000 / 2 = 1500, and 5
        // give 2500. With 0 channels the else branch also gives 0.
        if (channelCount == 1 || channelCount == 2)
            CHANNEL_FIRST_PAGE = 0;
        else
            CHANNEL_FIRST_PAGE = channelCount * LOOPS / 2;

        itemDecoration = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
        noChannel = (RelativeLayout) v.findViewById(R.id.noChannelLayout);
        novPubs = (TextView) v.findViewById(R.id.novPubText);
        // The host is told whether any channels exist, and the no-channel layout is shown only
        // when there are none.
        if (channelCount > 0) {
            mChannelInterchangeListener.isChannels();
            noChannel.setVisibility(View.GONE);
        } else {
            noChannel.setVisibility(View.VISIBLE);
            mChannelInterchangeListener.noChannels();
        }
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rvVPubs);

        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        couresalvPubContents = (ViewPager) v.findViewById(R.id.pagerCouroselChannels);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Integer arithmetic gives half the screen width, rounded down to a multiple of 2. For
        // 1080 px this is 1080 / 4 = 270, times 2 = 540. The negative page margin of -540 lets
        // neighbouring pages overlap into view.
        int pageMargin = metrics.widthPixels / 4 * 2;
        couresalvPubContents.setPageMargin(-pageMargin);
        // The pages are hosted by the child fragment manager. The adapter is also registered below
        // as the page-change listener.
        courasalAdapter = new CarouselPagerAdapter(context, getChildFragmentManager(), ChannelFragment.this, mChannelClickListener, ChannelFragment.this);
        couresalvPubContents.setAdapter(courasalAdapter);
        courasalAdapter.notifyDataSetChanged();
        couresalvPubContents.addOnPageChangeListener(courasalAdapter);
        // The start page is set after the adapter is attached, so the computed index is applied to
        // the new adapter.
        couresalvPubContents.setCurrentItem(CHANNEL_FIRST_PAGE);
        // Keeps three pages on each side of the current one alive instead of recreating them while
        // swiping.
        couresalvPubContents.setOffscreenPageLimit(3);
        progressWheel.setVisibility(View.GONE);
        parentLayout = (LinearLayout) v.findViewById(R.id.llParent);
        // Both the cached path and the fetched path end here, so the content is revealed with a
        // fade and the refresh spinner is stopped in one place.
        parentLayout.setVisibility(View.VISIBLE);
        parentLayout.startAnimation(fade);
        mPullToRefresh.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onViewClick() {

    }

    /**
     * Channels are read from ChannelContext by position, so the position must be within the cached
     * list. The no-apps text is looked up in handleInitialization, which must therefore have run
     * first.
     */
    @Override
    public void onChannelFocused(int position) {

        // Repeated calls with the same position do nothing, so the list is rebuilt only when focus
        // moves to a different channel.
        if (currentPos != position) {
            // A null or empty application list shows the no-apps text with a fade. The adapter is
            // still replaced below, so the old channel's apps disappear.
            if (ChannelContext.getInstance().getChannels().get(position).getApplications() != null && ChannelContext.getInstance().getChannels().get(position).getApplications().size() > 0)
                novPubs.setVisibility(View.GONE);
            else {
                novPubs.setVisibility(View.VISIBLE);
                novPubs.startAnimation(fade);
            }
            RecyclerView.Adapter mAdapter = new HorizontalRecyclerViewAdapter(context, (ArrayList) ChannelContext.getInstance().getChannels().get(position).getApplications());
            mRecyclerView.setAdapter(mAdapter);

            if (!isDecorated) {
                mRecyclerView.addItemDecoration(itemDecoration);
                isDecorated = true;
            }
            mRecyclerView.startAnimation(fade);

            currentPos = position;
        }
    }

    @Override
    public void onSuccess(RestApiResult restApiResult, JsonObject obj) {

        if (restApiResult != null) {
            if (restApiResult instanceof ChannelsResponse) {

                if (progressWheel != null)
                    progressWheel.setVisibility(View.GONE);
                if (((ChannelsResponse) restApiResult).getData() != null && ((ChannelsResponse) restApiResult).getData().size() > 0) {

                    // When online, and the organization is not locked and the business is not yet
                    // subscribed, a second request fetches all applications. Its reply comes back
                    // to this same method as an ApplicationsResponse.
                    if (AppSettings.getInstance().isNetworkAvailable(getActivity())) {
                        // The id from ChannelContext is preferred, with the stored
                        // "launchedBusinessId" preference as fallback, as in the fetch paths.
                        String launchedId = ChannelContext.getInstance().getLaunchedBusinessId();
                        long businessId = Long.parseLong(launchedId != null ? launchedId : prefs.getData("launchedBusinessId"));
                        if (!BusinessContext.getInstance().isLockedOrganization() && !ApplicationPreferenceDBUtils.isSubscribedBusiness(businessId)
                                ) {
                            new BusinessRestApiClient().fetchBrowseAllVpubs(LocationSessionUtils.getConsumerLocationInfo(), null, this, businessId);
                        }
                    }
                    // Channels are stored before handleInitialization because it reads them from
                    // ChannelContext rather than from the response.
                    ChannelContext.getInstance().setChannelHidden(false);
                    ChannelContext.getInstance().setChannels(((ChannelsResponse) restApiResult).getData());

                    if (((ChannelsResponse) restApiResult).getBusiness() != null) {
                        if (getActivity() instanceof BusinessTabActivity) {
                            ((BusinessTabActivity) getActivity()).setBusiessName(((ChannelsResponse) restApiResult).getBusiness().getName());
                        }
                    }
                    Activity activity = this.getActivity();
                    // The reply can arrive after the fragment has been detached. In that case the
                    // data is still cached, but the view is not built.
                    if (activity != null && isAdded()) {
                        handleInitialization(parentView);
                    }
                } else {
                    // An empty or missing channel list only shows a snackbar and stops the
                    // spinner; handleInitialization is not run.
                    Snackbar snackbar = Snackbar
                            .make(((Activity) context).findViewById(android.R.id.content), "No content to display", Snackbar.LENGTH_LONG)
                            .setDuration(3000);
                    mPullToRefresh.setRefreshing(false);
                    snackbar.show();
                }
            } else if (restApiResult instanceof ApplicationsResponse) {

                ApplicationsResponse response = (ApplicationsResponse) restApiResult;
                if (response.getvPubs() != null && response.getvPubs().size() > 0) {
                    List<Application> apps = response.getvPubs();

                    // First pass: each app for which isSubscribed returns null is unsubscribed
                    // from notifications. Apps with a true or false value are left alone.
                    for (Application app : apps) {
                        if (ApplicationPreferenceDBUtils.isSubscribed(app.getId()) == null) {
                            NotificationUtils.unsubscribe(String.valueOf(app.getId()));
                        }
                        else if (ApplicationPreferenceDBUtils.isSubscribed(app.getId())) {
                        }
                    }

                    // Second pass over the same apps: since the first pass saved nothing, the same
                    // null apps are now subscribed with subscribeOnly. A true preference is saved
                    // for each of them under the business id, resolved as in the fetch paths.
                    for (Application app : apps) {
                        if (ApplicationPreferenceDBUtils.isSubscribed(app.getId()) == null) {
                            NotificationUtils.subscribeOnly(String.valueOf(app.getId()));
                            ApplicationPreferenceDBUtils.saveSubscribePreference(app.getId(), Long.parseLong(ChannelContext.getInstance().getLaunchedBusinessId() != null ? ChannelContext.getInstance().getLaunchedBusinessId() : prefs.getData("launchedBusinessId")), true);
                        }
                        else if (ApplicationPreferenceDBUtils.isSubscribed(app.getId())) {
                        }

                    }
                 }
            }
        } else {
            // A null result shows the generic error and clears both spinners.
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(android.R.id.content), "We are facing some unexpected errors! please re-try after sometimes", Snackbar.LENGTH_LONG)
                    .setDuration(3000);
            mPullToRefresh.setRefreshing(false);
            snackbar.show();
            if (progressWheel != null)
                progressWheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Transport failures show the same generic error as a null result. Nothing is retried
        // automatically.
        Snackbar snackbar = Snackbar
                .make(getActivity().findViewById(android.R.id.content), "We are facing some unexpected errors! please re-try after sometimes", Snackbar.LENGTH_LONG)
                .setDuration(3000);
        mPullToRefresh.setRefreshing(false);
        snackbar.show();
        if (progressWheel != null)
            progressWheel.setVisibility(View.GONE);
    }

    @Override
    public void onError(ResponseBody restApiResult, JSONObject error) {

        // The error body must contain status.responseTitle, status.responseMessage and
        // status.responseCode. If any of them is missing, a JSONException is swallowed below, no
        // dialog appears and the activity stays open.
        try {
            if (progressWheel != null)
                progressWheel.setVisibility(View.GONE);
            JSONObject status = error.getJSONObject("status");
            String errorCode = status.getString("responseCode");
            String errorTitle = status.getString("responseTitle");
            String errorMsg = status.getString("responseMessage");

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(errorTitle);
            alertDialogBuilder.setMessage(errorMsg)
                    .setCancelable(false);

            // The dialog cannot be cancelled by the user. After 1500 ms it is dismissed and the
            // host activity is finished.
            final AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            // Show the message briefly, then close the activity
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    alertDialog.dismiss();
                    getActivity().finish();
                }
            }, 1500);
        } catch (Exception exe) {

        }
    }

    @Override
    public void enableDisableSwipeRefresh(boolean enable) {
        if (mPullToRefresh != null) {
            mPullToRefresh.setEnabled(enable);
        }
    }
}
