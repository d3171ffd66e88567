/*
 * Loads the launched business's "browse all" application list from the REST client and shows it in
 * a filterable list with a search box. onCreateView starts the first fetch, with this fragment as
 * the response handler. A successful response stores the list in BusinessContext and calls
 * initialize, which builds the adapter, listeners and visibility; a passkey-matched response
 * instead launches its first application directly. Pull-to-refresh and the keyboard action send
 * the fetch again. The typed query is saved in GlobalSharedPrefs so a recreated view reopens with
 * the same filter. The static launchApp runs a separate application search through
 * GetApplicationAsyncCallHandler.
 */
package com.ralravo.android.application.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.BaseAppInitializer;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.asynccallhandler.GetApplicationAsyncCallHandler;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.application.channel.rest.ApplicationsResponse;
import com.ralravo.android.application.config.Utilities;
import com.ralravo.android.application.config.Utils;
import com.ralravo.android.application.dataservices.ViewCallback;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.activity.BusinessListActivity;
import com.ralravo.android.application.ui.activity.ChannelDetailsActivity;
import com.ralravo.android.application.ui.activity.Login_New_Activity;
import com.ralravo.android.application.ui.asynctask.BusinessLauncherTask;
import com.ralravo.android.application.ui.asynctask.JournalLauncherTask;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.interfaces.SearchUpdateListerner;
import com.ralravo.android.application.ui.widgets.AppSearchAdapter;
import com.ralravo.android.application.ui.widgets.CircularProgressWheel;
import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
import com.ralravo.android.application.ui.widgets.OpenVPubDialog;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.location.LocationContext;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class AppSearchFragment extends Fragment implements ViewCallback, ResponseHandler, SearchUpdateListerner {

    /**
     * Preference key for the search text; initialize reads it back and every keystroke rewrites
     * it, so the query outlives the view.
     */
    public static final String SEARCH_TEXT = "mSearchText";
    private ListView searchContents;
    private Activity activity;
    private EditText search;
    private View parentView;
    private AppSearchAdapter adapter;
    private CircularProgressWheel progressBar;
    private OpenVPubDialog dialog;
    private Animation fade;
    private GlobalSharedPrefs prefs;
    private LinearLayout noResultLayout;
    private SwipeRefreshLayout mPullToRefresh;
    /**
     * Set on the first item tap and cleared when the sign-in dialog is dismissed or the screen
     * resumes, so further taps are ignored while one is being handled.
     */
    private boolean isListItemClicked = false;

    /**
     * Only inflates the layout, wires pull-to-refresh and starts the fetch. The list, search box,
     * adapter and no-result view are looked up in initialize after the first successful response,
     * so those fields stay null until then.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.screen_app_search, null);
        parentView = v;
        progressBar = (CircularProgressWheel) v.findViewById(R.id.progress_wheel);
        fade = AnimationUtils.loadAnimation(getActivity(), R.anim.fade);
        prefs = new GlobalSharedPrefs(getActivity());
        mPullToRefresh = (SwipeRefreshLayout) v.findViewById(R.id.appSearchPullToRefresh);

        mPullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline: show a snackbar with RETRY and stop the spinner at once, because no
                // request is started that would stop it later.
                if (!AppSettings.getInstance().isNetworkAvailable(getActivity())) {
                    Snackbar snackbar = Snackbar
                            .make(getActivity().findViewById(android.R.id.content), "No Connection", Snackbar.LENGTH_LONG)
                            .setDuration(3000)
                            .setAction("RETRY", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Retry fetches only if the network is back; otherwise the tap
                                    // does nothing.
                                    if (AppSettings.getInstance().isNetworkAvailable(getActivity())) {
                                        // Long.parseLong throws NumberFormatException if the
                                        // launched business id is null or not numeric.
                                        long businessId = Long.parseLong(ChannelContext.getInstance().getLaunchedBusinessId());
                                        new BusinessRestApiClient().fetchBrowseAllVpubs(LocationSessionUtils.getConsumerLocationInfo(), null,
                                                AppSearchFragment.this, businessId);

                                    }
                                }
                            });
                    mPullToRefresh.setRefreshing(false);
                    snackbar.setActionTextColor(Color.GREEN);
                    snackbar.show();
                } else {
                    long businessId = Long.parseLong(ChannelContext.getInstance().getLaunchedBusinessId());
                    // A null query asks for the unfiltered list; onSuccess, onFailure and onError
                    // each stop the refresh spinner.
                    new BusinessRestApiClient().fetchBrowseAllVpubs(LocationSessionUtils.getConsumerLocationInfo(), null,
                            AppSearchFragment.this, businessId);
                }
            }
        });
        getData(v);
        return v;
    }


    /**
     * Initial unfiltered fetch; the result comes back through onSuccess and is drawn by
     * initialize.
     */
    private void getData(View v) {
        long businessId = Long.parseLong(ChannelContext.getInstance().getLaunchedBusinessId());
        new BusinessRestApiClient().fetchBrowseAllVpubs(LocationSessionUtils.getConsumerLocationInfo(), null,
                this, businessId);

    }

    private void initialize(final View v) {
        // The adapter takes an ArrayList, so the cached list must be one or this cast throws
        // ClassCastException.
        List<Application> applications = BusinessContext.getInstance().getBrowseAllvPubsList();
        search = (EditText) v.findViewById(R.id.etAppsearchText);
        search.setText(prefs.getData(SEARCH_TEXT) != null ? prefs.getData(SEARCH_TEXT) : "");
        noResultLayout = (LinearLayout) v.findViewById(R.id.llNoResult);
        searchContents = (ListView) v.findViewById(R.id.lvAppSearch);
        adapter = new AppSearchAdapter(activity,
                (ArrayList<Application>) applications, AppSearchFragment.this);
        searchContents.setAdapter(adapter);
        // Applies the restored query at once, so the list opens already narrowed.
        adapter.getFilter().filter(search.getText().toString());
        searchContents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(!isListItemClicked) {
                    isListItemClicked = true;
                    Application app = (Application) adapterView.getItemAtPosition(position);
                    // A null sign-in flag counts as no sign-in. Only an app that needs sign-in,
                    // with no authenticated consumer, gets the dialog. On the direct-launch path
                    // the guard stays set until onResume.
                    if (app.getSigninEnabled() != null && app.getSigninEnabled() && !ConsumerAccountContext.getInstance().isAuthendicated()) {
                        dialog = new OpenVPubDialog(activity, app);
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                isListItemClicked = false;
                            }
                        });
                    } else {
                        AppItemFragment.launchApp(app, activity);
                    }
                }
            }
        });

        searchContents.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Refresh is enabled only while the first row is visible, so a downward swipe
                // lower in the list scrolls instead of refreshing.
                if (firstVisibleItem == 0)
                    mPullToRefresh.setEnabled(true);
                else
                    mPullToRefresh.setEnabled(false);
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saved on every change, not only on submit, so a half-typed query is restored
                // too.
                prefs.setData(SEARCH_TEXT, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                long businessId = Long.parseLong(ChannelContext.getInstance().getLaunchedBusinessId());
                new BusinessRestApiClient().fetchBrowseAllVpubs(LocationSessionUtils.getConsumerLocationInfo(), search.getText().toString().toUpperCase(),
                        AppSearchFragment.this, businessId);
                return false;
            }
        });
        // Visibility follows the cached list: rows with a fade-in when it is non-empty, the
        // no-result view otherwise. The progress wheel is hidden either way.
        if (BusinessContext.getInstance().getBrowseAllvPubsList() != null && BusinessContext.getInstance().getBrowseAllvPubsList().size() > 0) {
            searchContents.setVisibility(View.VISIBLE);
            searchContents.startAnimation(fade);
            noResultLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            noResultLayout.setVisibility(View.VISIBLE);
            searchContents.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the query in BusinessContext and hides the keyboard if a view has focus. It fills in
     * default server settings when needed, then searches applications for the consumer's business.
     * The response goes to GetApplicationAsyncCallHandler with the given fragment and callback.
     * When offline, it hands off to OffLineUtils and sends no request.
     */
    public static void launchApp(String searchValue, Activity activity, Fragment frag,ViewCallback callback) {

        BusinessContext.getInstance().setSearchText(searchValue);
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // A null protocol is taken to mean the server address was never set; app, protocol and
        // port are then all set together from BaseAppInitializer.
        if (InitializationApi.getInstance().getServerUrlProtocol() == null) {
            InitializationApi.getInstance().setServerUrlApp(BaseAppInitializer.SERVER_URL_APP);
            InitializationApi.getInstance().setServerUrlProtocol(BaseAppInitializer.SERVER_URL_PROTOCOL);
            InitializationApi.getInstance().setServerUrlPort(BaseAppInitializer.SERVER_URL_PORT);
        }
        if (CoreSettings.isNetworkAvailable(activity)) {

            new BusinessRestApiClient().fetchApplicationsAsync(
                    new GetApplicationAsyncCallHandler(activity, frag,false,callback),
                    LocationSessionUtils.getConsumerLocationInfo(), ConsumerAccountContext.getInstance().getBusinessId(), searchValue);


        } else {
            OffLineUtils.handleOffLine(activity);

        }

    }

    /**
     * Checks the application list, not the browse-all list. A non-empty result shows the rows and
     * clears the adapter filter, so every entry is shown. It needs initialize to have run, because
     * it uses searchContents, adapter and noResultLayout.
     */
    @Override
    public void onDataReceive(Fragment frag) {
        if (BusinessContext.getInstance().getAppList() != null && BusinessContext.getInstance().getAppList().size() > 0) {
            searchContents.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
            adapter.getFilter().filter("");

        } else {
            noResultLayout.setVisibility(View.VISIBLE);
            searchContents.setVisibility(View.GONE);

        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; the adapter, dialog and launch calls all use this
        // reference.
        activity = (Activity) context;
    }

    @Override
    public void onSuccess(RestApiResult restApiResult, JsonObject obj) {
        if (restApiResult != null) {
            if (restApiResult instanceof ApplicationsResponse) {
                if (((ApplicationsResponse) restApiResult).isPasskeyMatched()) {
                    // A passkey match launches the first entry directly and expects the response
                    // to hold at least one application.
                    Application app = ((ApplicationsResponse) restApiResult).getvPubs().get(0);
                    AppItemFragment.launchApp(app, activity);
                } else {
                    // Replaces the cached list, then rebuilds the adapter and view state from it.
                    BusinessContext.getInstance().setBrowseAllvPubsList(null);
                    BusinessContext.getInstance().setBrowseAllvPubsList(((ApplicationsResponse) restApiResult).getvPubs());
                    initialize(parentView);
                }
            }
        } else {
            // A null result is treated like a failure: show a toast and hide the wheel.
            Toast.makeText(activity, "We are facing some unexpected issues! please re-try after sometimes", Toast.LENGTH_LONG).show();
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        // The spinner is stopped whatever the outcome, so a pull-to-refresh never stays stuck.
        if(mPullToRefresh != null && mPullToRefresh.isRefreshing()){
            mPullToRefresh.setRefreshing(false);
        }

    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        Toast.makeText(activity, "We are facing some unexpected issues! please re-try after sometimes", Toast.LENGTH_LONG).show();

        if(mPullToRefresh != null && mPullToRefresh.isRefreshing()){
            mPullToRefresh.setRefreshing(false);
        }

    }

    /**
     * Stops the indicators, then reads status.responseMessage from the error body and shows it in
     * a snackbar. responseCode and responseTitle are read but not shown. A null body or a missing
     * key is caught and only printed, so nothing is shown to the user.
     */
    @Override
    public void onError(ResponseBody responseBody, JSONObject errorObj) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if(mPullToRefresh != null && mPullToRefresh.isRefreshing()){
            mPullToRefresh.setRefreshing(false);
        }
        try {
            JSONObject status = errorObj.getJSONObject("status");
            String responseCode = status.getString("responseCode");
            String responseTitle = status.getString("responseTitle");
            String responseMessage = status.getString("responseMessage");
            Snackbar snackbar = Snackbar
                    .make((getActivity().findViewById(android.R.id.content)),
                            responseMessage, Snackbar.LENGTH_LONG)
                    .setDuration(3000);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens ChannelDetailsActivity with the id under the "CHANNEL_ID" extra.
     */
    private void launchChannel(long id) {
        Intent intet = new Intent(getActivity(), ChannelDetailsActivity.class);
        intet.putExtra("CHANNEL_ID", id);
        getActivity().startActivity(intet);
    }

    @Override
    public void onSearchUpdate(boolean isNoResultsFound) {
        if (isNoResultsFound)
            noResultLayout.setVisibility(View.VISIBLE);
        else
            noResultLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the tap guard when the screen comes back, for example after a launched app
        // returns.
        isListItemClicked = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes an open sign-in dialog when the fragment stops; its dismiss listener then clears
        // the tap guard.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Callback for BusinessLauncherTask that launches one application once the business launch
     * finishes.
     */
    class AppLaunchAsyncResponse implements BusinessLauncherTask.BusinessAsyncResponse {

        private Application app;

        public AppLaunchAsyncResponse(Application app) {
            this.app = app;
        }

        @Override
        public void launchFinish() {
            // Records the app's secret, type, id and name in the session and business contexts
            // before branching on the type.
            SessionContext.getInstance().setAppCode(app.getSecret());
            SessionContext.getInstance().setAppType(app.getAppType());
            BusinessContext.getInstance().setLaunchedAppId(String.valueOf(app.getId()));
            BusinessContext.getInstance().setLaunchedAppName(app.getName());
            // VJOURNAL with an authenticated consumer starts JournalLauncherTask. Without one,
            // only a BusinessListActivity host stores the app and opens the login screen with
            // request code 786; any other host does nothing.
            if (app.getAppType().equals("VJOURNAL")) {
                if (ConsumerAccountContext.getInstance().isAuthendicated()) {
                    SessionContext.getInstance().setAppCode(app.getSecret());
                    CoreSettings.APP_NAME = app.getName();
                    LocationContext.getInstance().reset();
                    BusinessContext.getInstance().setLaunchedAppId(String.valueOf(app.getId()));
                    BusinessContext.getInstance().setLaunchedAppName(String.valueOf(app.getName()));
                    JournalLauncherTask journalLauncher = new JournalLauncherTask(activity, app);
                    journalLauncher.execute();
                } else if (activity instanceof BusinessListActivity) {
                    Utilities.getInstance().setmCurrentvPub(app);
                    activity.startActivityForResult(new Intent(activity, Login_New_Activity.class), 786);
                }
            } else {
                // Subscriptions stay null when no consumer is loaded and are passed on as null.
                List subscriptions = null;
                if (ConsumerAccountContext.getInstance().getConsumer() != null)
                    subscriptions = ConsumerAccountContext.getInstance().getConsumer().getSubscription();

                Utils.handlePrevPubLunch(getActivity(), app, subscriptions, false);
            }

        }

    }
}
