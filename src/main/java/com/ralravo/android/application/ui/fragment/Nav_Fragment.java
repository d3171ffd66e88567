/*
 * Shows the businesses held by BusinessContext in a grid. A tap stores the chosen business in the
 * shared contexts and starts BusinessTabActivity. Swipe-to-refresh and the offline snackbar's
 * RETRY both call reloadContents. That method first registers the device in an AsyncTask behind a
 * progress dialog if needed, or applies the business secret key, then clears isBusinessLoaded and
 * asks the host activity to reload through BusinessRefreshHandler. The host must implement that
 * interface, because onAttach casts to it. isGridItemClicked blocks a second launch until onResume
 * clears it.
 */
package com.ralravo.android.application.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.BaseAppInitializer;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.business.rest.domainmodel.Business;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.activity.BusinessListActivity;
import com.ralravo.android.application.ui.activity.BusinessTabActivity;
import com.ralravo.android.application.ui.asynctask.BusinessLauncherTask;
import com.ralravo.android.application.ui.interfaces.BusinessRefreshHandler;
import com.ralravo.android.application.ui.widgets.VPubGridAdapter;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.rest.ConsumerSessionResult;
import com.ralravo.android.consumeraccount.rest.api.ConsumerAccountRestApiClient;
import com.ralravo.android.contacts.ContactsContext;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.fs.notification.GCMManager;
import com.ralravo.android.location.LocationContext;
import com.ralravo.android.location.LocationSessionUtils;

import java.util.ArrayList;

public class Nav_Fragment extends Fragment implements AdapterView.OnItemClickListener, BusinessLauncherTask.BusinessAsyncResponse {

    public static final String SELECTED_BUSINESS_KEY = "selectedBusiness";
    /**
     * Cast from BusinessContext.getBusinessList(), so that list must be an ArrayList or the cast
     * throws ClassCastException.
     */
    private ArrayList<Business> businessDetails;
    private VPubGridAdapter adapter;
    private GridView gv;
    /**
     * Set in onAttach and used where getActivity() may already be null.
     */
    private Activity activity;
    /**
     * Set on a grid tap and read by launchFinish to fetch the browse-all list for that business.
     */
    private Business selectedBusiness = null;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BusinessRefreshHandler mBusinessRefreshHandler;
    private Dialog progressDialog;
    private boolean isGridItemClicked = false;
    /**
     * Kept in a field so the indefinite snackbar's own action can dismiss it.
     */
    private Snackbar snackbar;

    public Nav_Fragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_nav_fragment, null);

        businessDetails = (ArrayList<Business>)BusinessContext.getInstance().getBusinessList();

        // Trims spare capacity when there are items; a null or empty list is passed to the adapter
        // as it is.
        if (businessDetails != null && businessDetails.size() > 0)
            businessDetails.trimToSize();

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);

        gv = (GridView) view.findViewById(R.id.gridVPubs);
        // activity is already set here, since onAttach runs before onCreateView.
        adapter = new VPubGridAdapter(activity, businessDetails);
        gv.setAdapter(adapter);
        Animation fadeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade);
        gv.startAnimation(fadeAnimation);
        gv.setOnItemClickListener(this);

        if (!AppSettings.getInstance().isNetworkAvailable(getActivity())) {

            snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                    "No network connection", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // The action view listener is replaced once shown so the snackbar stays until the network is back
            snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                @Override
                public void onShown(Snackbar transientBottomBar) {
                    super.onShown(transientBottomBar);
                    transientBottomBar.getView().findViewById(R.id.snackbar_action).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // If the network is still down, the tap does nothing and the
                            // indefinite snackbar stays up.
                            if (AppSettings.getInstance().isNetworkAvailable(getActivity())) {
                                reloadContents();
                                snackbar.dismiss();
                            }
                        }
                    });
                }
            });
            // The snackbar appears only when the device is offline and there are no businesses;
            // with a cached list the grid shows it without a warning.
            if (businessDetails == null || businessDetails.size() <= 0) {
                snackbar.show();
                snackbar.setActionTextColor(Color.GREEN);
            }
        }
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!AppSettings.getInstance().isNetworkAvailable(getActivity())) {
                    // setDuration(3000) overrides LENGTH_LONG, so this snackbar lasts three
                    // seconds.
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                            "No network connection", Snackbar.LENGTH_LONG).setDuration(3000)
                            .setAction("RETRY", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (AppSettings.getInstance().isNetworkAvailable(getActivity())) {
                                        reloadContents();
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                            });

                    snackbar.show();
                    snackbar.setActionTextColor(Color.GREEN);
                } else {
                    reloadContents();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // The spinner is cleared at once on every path, whether or not a reload is still
                // running.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    /**
     * Two paths end the same way: an unregistered device registers first and triggers the refresh
     * from onPostExecute; a registered device may switch to single-business mode and then triggers
     * the refresh at once.
     */
    private void reloadContents() {
        BusinessListActivity.allowSearch = false;
        if (!ConsumerAccountContext.getInstance().isDeviceRegistered()) {

            AsyncTask<Void, Void, ConsumerSessionResult> registerTask =
                    new AsyncTask<Void, Void, ConsumerSessionResult>(){
                        // Created in onPreExecute on the UI thread and used in doInBackground.
                        BaseAppInitializer initializer;

                        @Override
                        protected void onPreExecute() {
                            initializer = new BaseAppInitializer();

                            // A full-screen translucent progress dialog, dismissed in
                            // onPostExecute, or in onDetach when the fragment goes first.
                            progressDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
                            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            progressDialog.setContentView(R.layout.custom_progress_dialog);
                            progressDialog.show();
                        }

                        @Override
                        protected ConsumerSessionResult doInBackground(Void... voids) {

                            // The activity from onAttach: getActivity() is null once the fragment
                            // is detached (rotation, Back) while the registration runs.
                            ConsumerSessionResult sessionResult = initializer.deviceRegister(new ConsumerAccountRestApiClient(),
                                    activity);
                            return sessionResult;
                        }

                        @Override
                        protected void onPostExecute(ConsumerSessionResult sessionResult) {

                            Log.e("Result", "" + sessionResult);

                            // Response code "0" is taken as a successful registration; only then
                            // is the device registered for push notifications.
                            if (sessionResult!= null && sessionResult.getStatus().getResponseCode().equals("0")) {
                                GCMManager.getInstance().registerDeviceForNotificationIfNeeded(activity, true);

                                SessionContext.getInstance().setSubscribedForPush(true);
                                SessionContext.getInstance().setDeviceRegisteredForNotification(true);

                            }else {
                                SessionContext.getInstance().setSubscribedForPush(true);
                                SessionContext.getInstance().setDeviceRegisteredForNotification(true);
                            }
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Clearing the loaded flag makes the host reload the list when
                            // onRefresh runs.
                            BusinessContext.getInstance().isBusinessLoaded = false;
                            mBusinessRefreshHandler.onRefresh(Nav_Fragment.this);
                        }
                    };
            registerTask.execute();


        } else {
            // The same resource FragmentTabActivity reads; an empty value skips single-business
            // mode.
            String business_secret_key = getActivity().getResources().getString(R.string.business_secret_key);

            if (business_secret_key != null && !business_secret_key.isEmpty()) {
                SessionContext.getInstance().setSingleBusinessInstance(true);

                // If business secret key is Not null, then set as session token.
                BaseAppInitializer.SESSION_TOKEN = business_secret_key;
                // SESSION_TOKEN is set on the line before, so it is already in place when
                // initSecretKey runs.
                new BaseAppInitializer().initSecretKey();

                // Reset search state
                LocationContext.getInstance().setSearchText("");
                ApplicationContext.getInstance().setFeatureSearchText("");
                ApplicationContext.getInstance().getFeatureSearchList().clear();

                // Clears contacts and location state along with the search text, so the reloaded
                // business starts without old selections.
                ContactsContext.getInstance().reset();
                LocationContext.getInstance().reset();

            }
            BusinessContext.getInstance().isBusinessLoaded = false;
            mBusinessRefreshHandler.onRefresh(Nav_Fragment.this);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Offline taps only show a three-second snackbar; nothing is launched or recorded.
        if (!AppSettings.getInstance().isNetworkAvailable(activity)) {
            Snackbar.make(activity.findViewById(android.R.id.content),
                    "No network connection", Snackbar.LENGTH_LONG).setDuration(3000).show();
        } else {
            // Ignores further taps once a launch has started, so a double tap cannot open two
            // activities; onResume clears the flag.
            if (!isGridItemClicked) {
                isGridItemClicked = true;
                selectedBusiness = (Business) adapterView.getItemAtPosition(i);

                launchBusiness((Business) adapterView.getItemAtPosition(i), activity);
            }
        }
    }


    /**
     * Clears the previous business's channels, browse list, app id and stored application id. It
     * then stores the new business's id (in both BusinessContext and ChannelContext), label,
     * sign-in lock and procedure flag, and only after that starts BusinessTabActivity, so the new
     * screen reads the new values.
     */
    private void launchBusiness(Business business, Activity act) {
        ChannelContext.getInstance().setChannels(null);

        BusinessContext.getInstance().setBrowseAllvPubsList(null);

        // The id is stored as text; for example, id 42 becomes "42".
        BusinessContext.getInstance().setLaunchedBusinessId(String.valueOf(business.getId()));
        ChannelContext.getInstance().setLaunchedBusinessId(String.valueOf(business.getId()));

        BusinessContext.getInstance().setLaunchedBusinessName(String.valueOf(business.getLabel()));

        BusinessContext.getInstance().setLockedOrganization(business.getSigninEnabled());

        BusinessContext.getInstance().setLaunchedAppId(null);

        CoreContext.getInstance().clearApplicationIdFromDB();

        BusinessContext.getInstance().procedureEnabled = business.isProcedureEnabled();
        Log.e("BusinessListGrid", "onSuccess: " + BusinessContext.getInstance().procedureEnabled);
        startActivity(new Intent(activity, BusinessTabActivity.class));
    }


    /**
     * Reads selectedBusiness, so it needs an earlier grid tap; it opens the app list and then
     * requests the browse-all list for that business.
     */
    @Override
    public void launchFinish() {
        launchAppListPage();

        // Browse all vpubs should be initiated
        new BusinessRestApiClient()
                .fetchBrowseAllVpubs(LocationSessionUtils.getConsumerLocationInfo(), null,
                        null, selectedBusiness.getId());

    }

    private void launchAppListPage() {
        Intent intent = new Intent(activity, BusinessTabActivity.class);
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached so code running after detach, such as the AsyncTask callbacks, still has a
        // Context.
        activity = (Activity) context;
        // Throws ClassCastException if the host activity does not implement
        // BusinessRefreshHandler.
        mBusinessRefreshHandler = (BusinessRefreshHandler) context;
    }

    /**
     * A progress dialog still shown when the fragment goes away is dismissed with it, before its
     * activity's window is gone.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the launched activity makes the grid tappable again.
        isGridItemClicked = false;
    }

    private void disableScreen() {
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches until enableScreen clears it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void enableScreen() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
