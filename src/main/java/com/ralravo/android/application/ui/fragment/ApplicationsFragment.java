/*
 * Shows the applications held in BusinessContext's application list, with a search box whose icon
 * button starts a server search. A search goes out through GetApplicationAsyncCallHandler, with
 * this fragment as the target. onResume rebuilds the list and its "N Results Found" label from the
 * cached list. The query is kept in searchValue across pause and resume, and also in
 * BusinessContext when submitted. A clear icon appears at the right of the box while it holds
 * text.
 */
package com.ralravo.android.application.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralravo.android.application.BaseAppInitializer;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.asynccallhandler.GetApplicationAsyncCallHandler;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.widgets.ApplicationListAdapter;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;

import java.util.ArrayList;
import java.util.List;

public class ApplicationsFragment extends Fragment {
    public ApplicationsFragment() {
    }

    private View rootView;
    private ListView listView;
    private EditText searchText;
    /**
     * Last submitted or paused query; onResume writes it back into the box when it is non-empty.
     */
    private String searchValue;




    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode moves the window so the keyboard covers less of the box, rather than resizing
        // the layout.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.screen_fragment_applist, null);
        listView = getAppListView();
        View searchView = rootView.findViewById(R.id.searchImage);
        searchText = (EditText)rootView.findViewById(R.id.searchAppText);
        searchText.setText(BusinessContext.getInstance().getSearchText());
        // x is the clear icon at its own size. y is the search icon shrunk by 40 px in each
        // direction, so a 100x100 drawable is drawn at 60x60.
        final Drawable x = searchText.getResources().getDrawable(android.R.drawable.presence_offline);
        x.setBounds(0, 0, x.getIntrinsicWidth(), x.getIntrinsicHeight());
        final Drawable y = searchText.getResources().getDrawable(R.drawable.edittext_search_green);
        y.setBounds(0, 0,y.getIntrinsicWidth()-40, y.getIntrinsicHeight()-40);

        // The clear icon shows only when the trimmed text is non-empty, so text of only spaces
        // shows none.
        searchText.setCompoundDrawables(y, null, (searchText.getText().toString().trim().isEmpty())?null:x, null);

        searchText.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // A touch right of width minus right padding minus icon width counts as a tap on
                // the clear icon, whatever the motion action. With width 600, padding 20 and icon
                // 48, that is any x above 532. Returning false lets the EditText still handle the
                // touch.
                if (event.getX() > searchText.getWidth() - searchText
                        .getPaddingRight() - x.getIntrinsicWidth()) {
                    searchText.setText("");
                    searchText.setCompoundDrawables(y, null, null, null);

                }
                return false;
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Keeps the clear icon in step after every edit, including the programmatic clear.
                searchText.setCompoundDrawables(y, null, (searchText.getText().toString().trim().isEmpty())?null:x, null);
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text becomes the query; an empty string is still sent.
                String value = searchText.getText().toString().trim();
                searchValue = value;
                launchApp();
            }
        });


        return rootView;
    }

    /**
     * Stores the query, hides the keyboard, fills in default server settings if unset, and
     * searches when online. It passes a null callback, so results reach the app through the
     * handler and this fragment. When offline, OffLineUtils handles it.
     */
    private void launchApp() {

        BusinessContext.getInstance().setSearchText(searchValue);
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (InitializationApi.getInstance().getServerUrlProtocol() == null) {
            InitializationApi.getInstance().setServerUrlApp(BaseAppInitializer.SERVER_URL_APP);
            InitializationApi.getInstance().setServerUrlProtocol(BaseAppInitializer.SERVER_URL_PROTOCOL);
            InitializationApi.getInstance().setServerUrlPort(BaseAppInitializer.SERVER_URL_PORT);
        }
        if(CoreSettings.isNetworkAvailable(getActivity())) {

            new BusinessRestApiClient().fetchApplicationsAsync(
                    new GetApplicationAsyncCallHandler(getActivity(), this, false,null),
                    LocationSessionUtils.getConsumerLocationInfo(), ConsumerAccountContext.getInstance().getBusinessId(), searchValue);


        }else{
            OffLineUtils.handleOffLine(getActivity());

        }

    }

    /**
     * Returns a new list with the same entries when the cached list is non-empty, and the cached
     * empty list itself otherwise. A null cached list throws.
     */
    private List<Application> getListWithExtra() {
        List<Application> applications = BusinessContext.getInstance().getAppList();
        List<Application> applicationsWithExtraRow = applications;
        if (applications.size() > 0) {
            applicationsWithExtraRow = new ArrayList<>();
            for (Application app : applications) {
                applicationsWithExtraRow.add(app);
            }
        }
        return applicationsWithExtraRow;

    }
    private ListView getAppListView() {
        return (ListView) rootView.findViewById(R.id.appListView);
    }
    private void initView() {
        if(getActivity()!=null) {
            ApplicationListAdapter listAdapter = new ApplicationListAdapter(getActivity(), this, getListWithExtra());
            // Looks the ListView up again if it was not yet set.
            if (listView == null){
                listView = getAppListView();
            }
            // Saves the scroll position before swapping the adapter and restores it after, so
            // rebuilding on resume keeps the user's place.
            Parcelable state = listView.onSaveInstanceState();
            listView.setAdapter(listAdapter);
            listView.onRestoreInstanceState(state);
            // Label from the cached size, for example 0 gives "No Results Found" and 3 gives "3
            // Results Found".
            String recrodCount = ((BusinessContext.getInstance().getAppList().size() == 0) ? "No Results Found" : BusinessContext.getInstance().getAppList().size() + " Results Found");
            ((TextView) rootView.findViewById(R.id.appRecordView)).setText(recrodCount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
        if(searchValue !=null && !searchValue.isEmpty()) {

            searchText.setText(searchValue);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps whatever is typed, untrimmed and possibly unsubmitted, so onResume can put it
        // back.
        searchValue = searchText.getText().toString();

    }


}
