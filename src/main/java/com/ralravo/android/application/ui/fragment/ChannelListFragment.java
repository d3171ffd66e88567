/*
 * Shows a business's channels as an expandable list, each channel a group whose children are apps,
 * and launches an app when a child is tapped. onCreateView wires the list, the adapter and
 * pull-to-refresh, then calls getData, which asks BusinessRestApiClient for the channels of the
 * launched business id held in ChannelContext. The reply comes back through the ResponseHandler
 * callbacks: onSuccess stores the channels in the ChannelContext singleton and redraws the list,
 * while onFailure and onError report the problem. onAttach must run before those callbacks,
 * because they and the click handler use the context it stores.
 */
package com.ralravo.android.application.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.application.channel.rest.Channel;
import com.ralravo.android.application.channel.rest.ChannelsResponse;
import com.ralravo.android.application.ui.interfaces.ChannelInterchangeListener;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.widgets.ChannelListAdapter;
import com.ralravo.android.application.ui.widgets.OpenVPubDialog;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Passes itself as the ResponseHandler on every fetch, so one of onSuccess, onFailure or onError
 * receives each reply.
 */
public class ChannelListFragment extends Fragment implements ResponseHandler {


    /**
     * Taken from the host in onAttach by a cast, so a host that does not implement
     * ChannelInterchangeListener fails there with a ClassCastException.
     */
    private ChannelInterchangeListener mChannelInterchangeListener;

    private ExpandableListView channelList;
    private SwipeRefreshLayout mPullToRefresh;
    private ChannelListAdapter channelListAdapter;
    private Context context;
    /**
     * Set on the first child tap and cleared only when that tap's dialog closes or its direct
     * launch returns, so quick repeated taps cannot open two dialogs or launch twice.
     */
    private boolean isListItemClicked = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null parent the root view is inflated without a container's layout params.
        View view = inflater.inflate(R.layout.channel_list, null);
        channelList = (ExpandableListView) view.findViewById(R.id.expandableListView);

        // This enables to show only one group a time in expanded view
        channelList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Holds the index of the group expanded last; -1 means none has been expanded yet.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int i) {
                // For example, expanding group 2 and then group 5 collapses group 2 and records 5;
                // expanding the recorded group again skips the collapse.
                if (i != previousGroup)
                    channelList.collapseGroup(previousGroup);
                previousGroup = i;
            }
        });

        channelList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // This flag blocks further child taps while a launch or sign-in dialog is in
                // progress. Here it is cleared when the dialog is dismissed or after a direct launch.
                if (!isListItemClicked) {
                    isListItemClicked = true;

                    // Group and child positions index straight into ChannelContext's channel list,
                    // so that list must still match what the adapter is drawing.
                    Channel parentChannel = ChannelContext.getInstance().getChannels().get(groupPosition);
                    Application clickedApp = parentChannel.getChildItem(childPosition);
                    // A null sign-in flag counts as false, so the sign-in dialog appears only for
                    // apps that explicitly require sign-in while the consumer is not
                    // authenticated.
                    if ((clickedApp.getSigninEnabled() != null && clickedApp.getSigninEnabled()) && !ConsumerAccountContext.getInstance().isAuthendicated())  {

                        final OpenVPubDialog mDialog = new OpenVPubDialog(context, clickedApp);
                        mDialog.show();
                        // The flag is cleared on any dismissal, whether the dialog is closed or
                        // completes.
                        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                isListItemClicked = false;
                            }
                        });

                    } else {
                        // The context stored in onAttach is the host activity, so this cast relies
                        // on the fragment being attached.
                        AppItemFragment.launchApp(clickedApp, (Activity) context);
                        isListItemClicked = false;
                    }

                }
                // The tap is always reported as handled, including taps ignored because a launch
                // is already in progress.
                return true;
            }
        });

        channelListAdapter = new ChannelListAdapter(getActivity());
        channelList.setAdapter(channelListAdapter);

        mPullToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        // Now define what happens when they refresh
        mPullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe runs the same path as the first load, and the spinner it starts is
                // stopped by refreshList or by the offline branch.
                getData();
            }
        });

        getData();

        return view;
    }

    /**
     * This is responsible for loading data.
     */

    private void getData() {
        // When offline, the spinner is stopped and a three-second snackbar offers RETRY; RETRY
        // checks the network again and fetches directly, without restarting the spinner.
        if (!AppSettings.getInstance().isNetworkAvailable(getActivity())) {
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "No Connection", Snackbar.LENGTH_LONG).setDuration(3 * 1000)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (AppSettings.getInstance().isNetworkAvailable(getActivity())) {
                                // The launched business id must be a decimal string, because
                                // Long.parseLong throws NumberFormatException for null or
                                // non-numeric text.
                                long businessId = Long.parseLong(ChannelContext.getInstance().getLaunchedBusinessId());
                                BusinessRestApiClient businessRestApiClient = new BusinessRestApiClient();
                                businessRestApiClient.fetchChannels(LocationSessionUtils.getConsumerLocationInfo(), null, ChannelListFragment.this, businessId);
                            }
                        }
                    });
            mPullToRefresh.setRefreshing(false);
            snackbar.setActionTextColor(Color.GREEN);
            snackbar.show();

        } else {
            long businessId = Long.parseLong(ChannelContext.getInstance().getLaunchedBusinessId());
            BusinessRestApiClient businessRestApiClient = new BusinessRestApiClient();
            businessRestApiClient.fetchChannels(LocationSessionUtils.getConsumerLocationInfo(), null, this, businessId);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, dialogs and the app launch, all of which may run after onCreateView has
        // returned.
        this.context = context;
        mChannelInterchangeListener = (ChannelInterchangeListener) context;
        // The host is notified on each attach, before any view or data exists.
        mChannelInterchangeListener.onListLoad();
    }

    /**
     * Only a ChannelsResponse is handled; other non-null result types are ignored, and a null
     * result only shows a toast.
     */
    @Override
    public void onSuccess(RestApiResult restApiResult, JsonObject o) {

        if (restApiResult != null) {
            if (restApiResult instanceof ChannelsResponse) {

                if (((ChannelsResponse) restApiResult).getData() != null &&
                        ((ChannelsResponse) restApiResult).getData().size() > 0) {
                }
                // The stored channels are replaced wholesale by the response data, which may be
                // null or empty.
                ChannelContext.getInstance().setChannels(null);
                ChannelContext.getInstance().setChannels(((ChannelsResponse) restApiResult).getData());
                // Only refresh when the fragment is actually attached to the host activity.
                Activity mHostActivity = getActivity();
                // A reply can arrive after the fragment has left its activity, and refreshList
                // touches views, so the redraw happens only while the fragment is attached.
                if (mHostActivity != null && isAdded()) {
                    refreshList();
                }
            }
        } else {
            Toast.makeText(context, "We are facing some unexpected issues! please re-try after sometimes", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Toast.makeText(context, "We are facing some unexpected issues! please re-try after sometimes", Toast.LENGTH_LONG).show();
    }

    /**
     * Stops the spinner, makes the adapter redraw, and opens the only group when exactly one
     * channel exists; for example, one channel expands group 0, and the expand listener then tries
     * to collapse its initial -1.
     */
    private synchronized void refreshList() {
        mPullToRefresh.setRefreshing(false);
        channelListAdapter.notifyDataSetChanged();
        if (ChannelContext.getInstance().getChannels() != null && ChannelContext.getInstance().getChannels().size() == 1)
            channelList.expandGroup(0);
    }

    /**
     * Reads status.responseMessage from the error JSON and shows it in a dialog that cannot be
     * cancelled; after 1500 ms the dialog is closed and the host activity is finished. If the
     * status object or one of its keys is missing, the JSONException is swallowed and no dialog
     * appears.
     */
    @Override
    public void onError(ResponseBody responseBody, JSONObject error) {

        try {

            JSONObject status = error.getJSONObject("status");

            String responseCode = status.getString("responseCode");
            String responseTitle = status.getString("responseTitle");
            final String responseMessage = status.getString("responseMessage");

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle("Error");
            alertDialogBuilder
                    .setMessage(responseMessage)
                    .setCancelable(false);

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

            final AlertDialog finalAlertDialog = alertDialog;

            // A Handler built with no arguments posts to the calling thread's Looper, so onError
            // has to be called on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    finalAlertDialog.dismiss();
                    getActivity().finish();
                }
            }, 1500);


        } catch (Exception e) {
        }
    }
}
