/*
 * Shows the user's favorite apps from the favorites list cached in BusinessContext, and on resume
 * refreshes that list from the REST favorites endpoint when the device is online and the user is
 * authenticated. initView builds a new adapter from the cached list, switches between the list and
 * the empty layout, and saves the favorites' ids through ConsumerAccountContext. A tap launches
 * the app at once if its business is the one already launched; otherwise it starts a
 * BusinessLauncherTask, and the task's launchFinish callback passes on the app remembered in
 * mCurrentAPp. The adapter calls back through IAdapterCaller into doUpdateScreen and
 * doRefreshScreen.
 */
package com.ralravo.android.application.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.channel.rest.ApplicationsResponse;
import com.ralravo.android.application.config.Utilities;
import com.ralravo.android.application.config.Utils;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.asynctask.BusinessLauncherTask;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.widgets.CircularProgressWheel;
import com.ralravo.android.application.ui.widgets.FavoritiesAdapter;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.contacts.ContactsContext;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.location.LocationContext;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * This fragment represents the favorites screen and shows the user's favorite apps.
 */

public class FavoritesFragment extends Fragment implements AdapterView.OnItemClickListener, ResponseHandler,
        BusinessLauncherTask.BusinessAsyncResponse, FavoritiesAdapter.IAdapterCaller {

    private FavoritiesAdapter listAdapter;
    private ListView listView;

    private View rootView;

    /**
     * Set in onAttach and used for toasts and for saving favorite ids, so the callbacks must run
     * after attach.
     */
    private Context context;

    /**
     * Loaded in onCreateView and applied to the list only when there are favorites to show.
     */
    private Animation fade;

    /**
     * Shown by getFavData only while no favorites are cached, and hidden by initView and by both
     * failure paths.
     */
    private CircularProgressWheel progressBar;

    /**
     * Attaches an empty arguments bundle, so getArguments() is non-null but holds no keys.
     */
    public static FavoritesFragment newInstance() {
        FavoritesFragment fragment = new FavoritesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A public no-argument constructor lets the framework recreate the fragment after a
     * configuration change.
     */
    public FavoritesFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.screen_fragment_favorites, null);
        progressBar = (CircularProgressWheel) rootView.findViewById(R.id.progress_wheel);
        fade = AnimationUtils.loadAnimation(getActivity(), R.anim.fade);
        // Renders whatever list is already cached before any network call, so favorites from an
        // earlier session show at once.
        initView();
        return rootView;
    }

    /**
     * The spinner covers only the empty-cache case; with cached favorites the refresh happens
     * silently behind the current list, and the reply arrives in onSuccess.
     */
    private void getFavData() {
        if (BusinessContext.getInstance().getAppFavoritesList() != null && BusinessContext.getInstance().getAppFavoritesList().size() > 0) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (AppSettings.getInstance().isNetworkAvailable(getActivity())) {
            BusinessRestApiClient restApiClient = new BusinessRestApiClient();
            restApiClient.fetchFavorites(LocationSessionUtils.getConsumerLocationInfo(), this, 0L);
        }
    }

    /**
     * Looks the view up on each call, so initView stores the result in listView.
     */
    private ListView getAppListView() {
        return (ListView) rootView.findViewById(R.id.appListView);
    }

    private void initView() {
        if (getActivity() != null) {
            // The cast requires the stored list to be an ArrayList. A null list is shown as empty
            // and is not persisted.
            ArrayList<Application> userFavoriteList = (ArrayList<Application>) BusinessContext.getInstance().getAppFavoritesList();
            // Only a list that really came from BusinessContext is saved at the end; a missing
            // list is shown as empty without overwriting the saved ids.
            boolean hasCachedList = userFavoriteList != null;
            if (!hasCachedList) {
                userFavoriteList = new ArrayList<>();
            }
            listAdapter = new FavoritiesAdapter(getActivity(), userFavoriteList, this);

            if (listView == null) {
                listView = getAppListView();
            }
            listView.setOnItemClickListener(this);

            // Saving the list's state before swapping adapters and restoring it afterwards keeps
            // the scroll position when initView rebuilds the list after a refresh.
            Parcelable state = listView.onSaveInstanceState();
            listView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
            listView.onRestoreInstanceState(state);
            // For example, three favorites show the list with the fade animation; zero favorites
            // show noFavoritesLayout and hide both noFavoritesFoundLayout and the list.
            if (userFavoriteList.size() > 0) {
                rootView.findViewById(R.id.noFavoritesLayout).setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.setAnimation(fade);
            } else {
                rootView.findViewById(R.id.noFavoritesLayout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.noFavoritesFoundLayout).setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
            // Hidden after every rebuild, whether or not the list is empty.
            progressBar.setVisibility(View.GONE);
            // Ids are stored as decimal strings, so an app id of 42 becomes "42".
            List<String> favIds = new ArrayList<>();
            for (Application app : userFavoriteList) {
                favIds.add(String.valueOf(app.getId()));
            }
            if (hasCachedList) {
                ConsumerAccountContext.getInstance().setFavAppIds(favIds);
                ConsumerAccountContext.getInstance().saveFavoriteApps(context);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs only when the device is online and CoreContext reports an authenticated
        // user; otherwise the cached list from onCreateView stays on screen.
        if (AppSettings.getInstance().isNetworkAvailable(getActivity())) {
            if (CoreContext.getInstance().isAuthendicated())
                getFavData();
        }
    }

    /**
     * The app of the business launch in progress; launchFinish reads it when the
     * BusinessLauncherTask reports back.
     */
    private Application mCurrentAPp = null;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // When online, the favorite-selected flag is set first; the app then launches directly if
        // the business already launched matches, compared as strings, for example "7" against
        // business id 7, and otherwise its business is launched first.
        if (AppSettings.getInstance().isNetworkAvailable(getActivity())) {
            Application app = (Application) adapterView.getItemAtPosition(i);
            Utilities.getInstance().setFavSelected(true);
            if (BusinessContext.getInstance().getLaunchedBusinessId() != null && BusinessContext.getInstance().getLaunchedBusinessId().equals(String.valueOf(app.getBusinessId()))) {
                AppItemFragment.launchApp(app, getActivity());
            } else {
                launchBusiness(app, getActivity());
            }
        } else {
            Toast.makeText(getActivity(), R.string.noNetworkMessageText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Public so other code can start the same business launch for an app.
     */
    public void launchBusiness(Application application, Activity act) {

        // While a launch is already running the request is ignored, and mCurrentAPp keeps the
        // app of the running launch.
        if (!BusinessLauncherTask.isRunning) {
            mCurrentAPp = application;
            // Clears location, feature and contact search state from the previous business before
            // the new one is launched.
            LocationContext.getInstance().setSearchText("");
            ApplicationContext.getInstance().setFeatureSearchText("");
            // The feature search list must already exist, because it is cleared in place.
            ApplicationContext.getInstance().getFeatureSearchList().clear();
            ContactsContext.getInstance().reset();
            LocationContext.getInstance().reset();
            SessionContext.getInstance().setAppCode(application.getSecret());
            BusinessContext.getInstance().setLaunchedAppId(String.valueOf(application.getId()));
            BusinessContext.getInstance().setLaunchedAppName(String.valueOf(application.getName()));
            // The launched app id and name are set before the task starts; the procedure flag, the
            // locked-organization flag and the launched business id are set only after execute
            // returns, and then the app id and name are written again.
            new BusinessLauncherTask(act, FavoritesFragment.this).execute();
            BusinessContext.getInstance().procedureEnabled = application.getProcedureEnabled();
            BusinessContext.getInstance().setLockedOrganization(application.getSigninEnabled());
            BusinessContext.getInstance().setLaunchedBusinessId(String.valueOf(application.getBusinessId()));
            BusinessContext.getInstance().setLaunchedAppId(String.valueOf(application.getId()));
            BusinessContext.getInstance().setLaunchedAppName(String.valueOf(application.getName()));
        }
    }

    @Override
    public void launchFinish() {
        // Passes the remembered app, an empty list and false, so the app chosen in launchBusiness
        // is the one handled once the business has loaded.
        Utils.handlePrevPubLunch(getActivity(), mCurrentAPp, new ArrayList<Application>(), false);
    }

    /**
     * An ApplicationsResponse replaces the cached favorites and rebuilds the screen; other
     * non-null result types are ignored.
     */
    @Override
    public void onSuccess(RestApiResult restApiResult, JsonObject o) {

        if (restApiResult != null) {
            if (restApiResult instanceof ApplicationsResponse) {

                // initView casts this list to ArrayList, so the response must supply an ArrayList
                // or null.
                BusinessContext.getInstance().setAppFavoritesList(((ApplicationsResponse) restApiResult).getvPubs());
                initView();
            }
        } else {
            Toast.makeText(context, "We are facing some unexpected issues! please re-try after sometimes", Toast.LENGTH_LONG).show();
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        Toast.makeText(context, "We are facing some unexpected issues! please re-try after sometimes", Toast.LENGTH_LONG).show();
    }

    /**
     * Shows status.responseMessage from the error JSON in a three-second snackbar; a missing key,
     * or a fragment no longer in an activity, ends in the catch, which only prints the stack
     * trace.
     */
    @Override
    public void onError(ResponseBody restApiResult, JSONObject o) {
        try {
            JSONObject status = o.getJSONObject("status");

            String responseCode = status.getString("responseCode");
            String responseTitle = status.getString("responseTitle");
            String responseMessage = status.getString("responseMessage");
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), responseMessage, Snackbar.LENGTH_LONG).setDuration(3 * 1000);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only switches to the empty layout when the cached list has run out; it never shows the list
     * again, and the cached list must be non-null here.
     */
    @Override
    public void doUpdateScreen() {
        if (BusinessContext.getInstance().getAppFavoritesList().size() <= 0) {
            rootView.findViewById(R.id.noFavoritesLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.noFavoritesFoundLayout).setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the adapter from the current cached list without restoring the scroll position,
     * then lets doUpdateScreen switch to the empty layout if needed.
     */
    @Override
    public void doRefreshScreen() {
        ArrayList<Application> userFavoritesList = (ArrayList<Application>) BusinessContext.getInstance().getAppFavoritesList();
        listAdapter = new FavoritiesAdapter(getActivity(), userFavoritesList, this);
        listView.setAdapter(listAdapter);
        doUpdateScreen();
    }
}
