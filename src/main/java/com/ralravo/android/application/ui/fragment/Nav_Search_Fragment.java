/*
 * Shows a list of businesses and opens the one the user taps. The list comes either from the
 * search results in BusinessContext, which also clears the one-shot search flag, or from the
 * general business list. The host must be a BusinessListActivity that also implements
 * BusinessRefreshHandler: it pushes new search data in through a listener and carries out
 * pull-to-refresh for this fragment. A tap copies the chosen business into BusinessContext and
 * ChannelContext and starts BusinessTabActivity. launchFinish fetches data and then calls
 * launchAppListPage, whose channel fetch reports back to this fragment's onSuccess, onFailure or
 * onError. The flags poolToRefresh and isListItemClicked block repeated refreshes and taps until
 * onPause or onResume clears them.
 */
package com.ralravo.android.application.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.business.rest.domainmodel.Business;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.application.channel.rest.ChannelsResponse;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.activity.BusinessListActivity;
import com.ralravo.android.application.ui.activity.BusinessTabActivity;
import com.ralravo.android.application.ui.asynctask.BusinessLauncherTask;
import com.ralravo.android.application.ui.interfaces.BusinessRefreshHandler;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.widgets.VPubSearchListAdapter;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class Nav_Search_Fragment extends Fragment implements AdapterView.OnItemClickListener, BusinessLauncherTask.BusinessAsyncResponse, ResponseHandler {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private VPubSearchListAdapter adapter;
    private ListView lv;
    /**
     * List shown when the view is created; the adapter is built on it only if it is non-empty.
     */
    private ArrayList<Business> businessDetails;
    private Dialog progressDialog;
    private Activity activity;
    /**
     * True once a pull-to-refresh has been handed to the host; it blocks further refreshes until
     * onPause resets it.
     */
    private boolean poolToRefresh;
    private BusinessRefreshHandler mBusinessRefreshHandler;
    /**
     * Business from the latest accepted tap; launchFinish, launchAppListPage and onSuccess read
     * its id and name.
     */
    private Business selectedBusiness = null;
    private LinearLayout noResultLayout;
    /**
     * Set by the first accepted tap and cleared in onResume, so further taps are ignored until the
     * fragment resumes.
     */
    private boolean isListItemClicked = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.screen_nav_search, null);
        // The search flag is reset after one use, so the next view creation falls back to the full
        // business list.
        if (BusinessContext.getInstance().businessSearch) {
            // The cast assumes the stored list is an ArrayList; any other List type raises
            // ClassCastException here.
            businessDetails = (ArrayList<Business>) BusinessContext.getInstance().getSearchBusinessList();
            BusinessContext.getInstance().businessSearch = false;
        } else {
            businessDetails = (ArrayList<Business>) BusinessContext.getInstance().getBusinessList();
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.activity_main_swipe_refresh_layout);

        lv = (ListView) v.findViewById(R.id.listVPubSearch);
        noResultLayout = (LinearLayout) v.findViewById(R.id.llNoResultBusiness);
        // A null or empty list shows the no-result layout and leaves adapter null, a state that
        // refresh below depends on.
        if (businessDetails != null && businessDetails.size() > 0) {
            noResultLayout.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            // activity is set in onAttach, which runs before onCreateView.
            adapter = new VPubSearchListAdapter(activity, businessDetails);
            lv.setAdapter(adapter);
            Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.fade);
            lv.startAnimation(animation1);
        } else {
            noResultLayout.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        }
        lv.setOnItemClickListener(this);
        ((BusinessListActivity) activity).setSearchListener(new BusinessListActivity.HandleSearch() {
            @Override
            public void onTextChange(String text) {
            }

            @Override
            public void refresh(ArrayList<Business> data) {
                // If the screen started empty, adapter is null, so the first non-empty data builds
                // the adapter and swaps in the list. Empty data with no adapter leaves the
                // no-result layout in place. Once an adapter exists, every list is passed to it,
                // empty ones included, and visibility is left unchanged.
                if (adapter == null && data.size() > 0) {
                    adapter = new VPubSearchListAdapter(activity, data);
                    lv.setAdapter(adapter);
                    noResultLayout.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                } else if (adapter != null) {
                    adapter.refresh(data);
                }
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Swipe-to-refresh is enabled only while row 0 is the first visible row, so
                // scrolling back up through the list does not start a refresh.
                if (firstVisibleItem == 0)
                    mSwipeRefreshLayout.setEnabled(true);
                else
                    mSwipeRefreshLayout.setEnabled(false);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network, the spinner stops at once and the snackbar stays for 3000 ms,
                // because setDuration overrides LENGTH_LONG.
                if (!AppSettings.getInstance().isNetworkAvailable(getActivity())) {
                    Snackbar snackbar = Snackbar
                            .make(getActivity().findViewById(android.R.id.content), "Network not available", Snackbar.LENGTH_LONG).setDuration(3000);
                    mSwipeRefreshLayout.setRefreshing(false);
                    snackbar.show();

                } else {
                    if (!poolToRefresh) {
                        // The whole window stops taking touches until enableScreen runs in
                        // onPause.
                        disableScreen();
                        poolToRefresh = true;
                        // Business data is marked as not loaded before the host is asked to reload
                        // it.
                        BusinessContext.getInstance().isBusinessLoaded = false;
                        mBusinessRefreshHandler.onRefresh(Nav_Search_Fragment.this);
                        // The swipe indicator is stopped right away; the host carries out the
                        // reload itself.
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                }
            }
        });
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the guard and restoring touch here means leaving mid-refresh does not leave the
        // window untouchable or further refreshes blocked.
        poolToRefresh = false;
        mSwipeRefreshLayout.setRefreshing(false);
        enableScreen();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        if (!AppSettings.getInstance().isNetworkAvailable(activity)) {
            Snackbar.make(activity.findViewById(android.R.id.content), "No network connection", Snackbar.LENGTH_LONG).setDuration(3000).show();
        } else {

            if (!isListItemClicked) {
                isListItemClicked = true;
                // The same adapter item is read twice: once to launch it and once to keep it for
                // the later network callbacks.
                launchBusiness((Business) parent.getItemAtPosition(i), activity);
                selectedBusiness = (Business) parent.getItemAtPosition(i);
            }

        }
    }

    private void launchBusiness(Business business, Activity act) {
        // Cached channels and the browse list are cleared before the new business is recorded. The
        // id goes to both contexts as a string.
        ChannelContext.getInstance().setChannels(null);
        BusinessContext.getInstance().setBrowseAllvPubsList(null);
        BusinessContext.getInstance().setLaunchedBusinessId(String.valueOf(business.getId()));
        ChannelContext.getInstance().setLaunchedBusinessId(String.valueOf(business.getId()));
        BusinessContext.getInstance().setLaunchedBusinessName(String.valueOf(business.getLabel()));
        // The lock state, procedure setting and a null app id all come from or reset for this
        // business, so nothing from a previously launched app remains.
        BusinessContext.getInstance().setLockedOrganization(business.getSigninEnabled());
        BusinessContext.getInstance().setLaunchedAppId(null);
        BusinessContext.getInstance().procedureEnabled = business.isProcedureEnabled();
        Log.e("BusinessListSearch", "onSuccess: " + BusinessContext.getInstance().procedureEnabled);
        // The stored application id is also removed from the database, along with the in-memory
        // reset above.
        CoreContext.getInstance().clearApplicationIdFromDB();
        startActivity(new Intent(activity, BusinessTabActivity.class));
    }


    /**
     * Callback from BusinessLauncherTask; it needs selectedBusiness to have been set by a tap.
     */
    @Override
    public void launchFinish() {
        if (!AppSettings.getInstance().isNetworkAvailable(activity)) {
            Snackbar.make(activity.findViewById(android.R.id.content), "No network connection", Snackbar.LENGTH_LONG).setDuration(3000).show();
        } else {
            BusinessRestApiClient bizClient = new BusinessRestApiClient();
            // Starts the browse fetch for the selected business, then goes straight on to the
            // channel fetch.
            bizClient.fetchBrowseAllVpubs(LocationSessionUtils.getConsumerLocationInfo(), null, null, selectedBusiness.getId());
            launchAppListPage();
        }
    }

    private void launchAppListPage() {
        if (!AppSettings.getInstance().isNetworkAvailable(activity)) {
            OffLineUtils.handleOffLine(activity);
        } else {
            // A full-screen translucent dialog with a custom layout acts as the progress
            // indicator. onSuccess, onFailure and onStop dismiss it.
            progressDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.show();
            BusinessRestApiClient bizClient = new BusinessRestApiClient();
            // Passing this as the ResponseHandler routes the result to onSuccess, onFailure or
            // onError.
            bizClient.fetchChannels(LocationSessionUtils.getConsumerLocationInfo(), null, this, selectedBusiness.getId());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for calls that do not use getActivity(). The cast below throws
        // ClassCastException if the host does not implement BusinessRefreshHandler.
        activity = (Activity) context;
        mBusinessRefreshHandler = (BusinessRefreshHandler) context;
    }

    @Override
    public void onSuccess(RestApiResult restApiResult, JsonObject obj) {
        // A null result shows a toast. A non-null result that is not a ChannelsResponse only leads
        // to the dialog being dismissed.
        if (restApiResult != null) {

            if (restApiResult instanceof ChannelsResponse) {
                ChannelContext.getInstance().setChannels(((ChannelsResponse) restApiResult).getData());
                Intent i = new Intent(activity, BusinessTabActivity.class);
                // The business name travels to BusinessTabActivity under the extra key
                // "selectedBusiness".
                i.putExtra("selectedBusiness", selectedBusiness.getName());
                startActivity(i);
            }
        } else {

            Toast.makeText(getActivity(), "We are facing some unexpected issues! plz try after sometimes", Toast.LENGTH_LONG).show();
        }
        // Runs on every path, so the progress dialog closes whatever the result.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }


    @Override
    public void onFailure(Call call, Throwable t) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        Toast.makeText(activity, "Error occurred. Please retry after sometimes!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(ResponseBody restApiResult, JSONObject body) {
        try {
            // Expects a "status" object holding responseCode, responseTitle and responseMessage,
            // and shows only the message. A missing key throws JSONException, which is caught and
            // printed, and then no snackbar appears.
            JSONObject jsonObj = body.getJSONObject("status");
            String responseCode = jsonObj.getString("responseCode");
            String title = jsonObj.getString("responseTitle");
            String errorMsg = jsonObj.getString("responseMessage");
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(android.R.id.content), errorMsg, Snackbar.LENGTH_LONG).setDuration(3000);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing on stop keeps the dialog from outliving the visible screen.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms list taps when the user comes back to this screen.
        isListItemClicked = false;
    }


    private void disableScreen() {
        // FLAG_NOT_TOUCHABLE makes the window ignore all touch input until the flag is cleared.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void enableScreen() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
