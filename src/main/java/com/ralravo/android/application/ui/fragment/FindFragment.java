/*
 * Business search screen: a text field with a clear icon, a search button and a view-all button,
 * each of which stores the query in BusinessContext and requests matching businesses from
 * BusinessRestApiClient through a GetBusinessAsyncCallHandler. Results are read back from
 * BusinessContext's business list, which initView turns into the list and its result count each
 * time the fragment resumes. The query survives a pause in searchValue and a rebuilt view in
 * BusinessContext's search text.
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
import com.ralravo.android.application.business.asynccallhandler.GetBusinessAsyncCallHandler;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.business.rest.domainmodel.Business;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.widgets.BusinessListAdapter;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends Fragment {

    private View rootView;
    private EditText searchText;
    /**
     * The last query; the search and view-all buttons set it, onPause copies the field into it,
     * and onResume puts it back into the field.
     */
    private String searchValue;

    private ListView listView;

    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public FindFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Pan mode moves the window up for the keyboard instead of resizing it, so the layout
        // keeps its height while typing.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        rootView = inflater.inflate(R.layout.screen_fragment_find, null);
        listView = getBusinessListView();
        View viewAll = rootView.findViewById(R.id.viewAll);
        final View searchView = rootView.findViewById(R.id.searchImage);
        searchText = (EditText) rootView.findViewById(R.id.searchAppText);
        // Refills the field with the query last stored by launchBusiness, so the text survives a
        // rebuilt view.
        searchText.setText(BusinessContext.getInstance().getSearchText());

        // The clear icon is the platform presence_offline drawable at full size, and its width is
        // reused by the touch test below.
        final Drawable clearDrawable = searchText.getResources().getDrawable(android.R.drawable.presence_offline);
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());

        final Drawable searchDrawable = searchText.getResources().getDrawable(R.drawable.edittext_search_green);
        // The search icon is drawn 40 pixels smaller in each dimension; for example, a 96x96 icon
        // gets a 56x56 box.
        searchDrawable.setBounds(0, 0, searchDrawable.getIntrinsicWidth() - 40, searchDrawable.getIntrinsicHeight() - 40);

        // The clear icon appears only when the trimmed text is non-empty, so a field of spaces
        // shows no icon.
        searchText.setCompoundDrawables(searchDrawable, null, searchText.getText().toString().trim().isEmpty() ? null : clearDrawable, null);

        // Touching the clear icon at the right edge empties the search field
        searchText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch counts as hitting the clear icon when its x is past width minus right
                // padding minus icon width; with a width of 600, padding of 20 and an icon of 48,
                // any x above 532 clears the field. The test uses geometry only, so it also fires
                // while the icon is hidden.
                if (motionEvent.getX() > searchText.getWidth() - searchText.getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
                    searchText.setText("");
                    searchText.setCompoundDrawables(searchDrawable, null, null, null);
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed after every edit, including the programmatic clears, so the clear
                // icon tracks whether any non-blank text is left.
                searchText.setCompoundDrawables(searchDrawable, null, searchText.getText().toString().trim().isEmpty() ? null : clearDrawable, null);
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text becomes the query, so "  cafe " is searched as "cafe".
                String businessTitle = searchText.getText().toString().trim();
                searchValue = businessTitle;
                launchBusiness();
            }
        });

        viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty query is sent, and clearing the field also hides the clear icon through
                // the text watcher.
                searchText.setText("");
                searchValue = "";
                launchBusiness();
            }
        });


        TextView publicHelpText = (TextView) rootView.findViewById(R.id.publicHelpText);
        Drawable img = publicHelpText.getResources().getDrawable(R.drawable.guide_search);
        // Both help icons are drawn 10 pixels smaller in each dimension than their intrinsic size.
        img.setBounds(0, 0, img.getIntrinsicWidth() - 10, img.getIntrinsicHeight() - 10);
        publicHelpText.setCompoundDrawables(img, null, null, null);

        TextView privateHelpText = (TextView) rootView.findViewById(R.id.privateHelpText);
        Drawable privateImg = privateHelpText.getResources().getDrawable(R.drawable.guide_lock);
        privateImg.setBounds(0, 0, privateImg.getIntrinsicWidth() - 10, privateImg.getIntrinsicHeight() - 10);
        privateHelpText.setCompoundDrawables(privateImg, null, null, null);

        return rootView;
    }

    /**
     * Saves the query, hides the keyboard, sets the default server address if none is configured,
     * then fetches or falls back to offline handling; the result count is shown and the welcome
     * layout hidden either way.
     */
    private void launchBusiness() {
        //again set search text when search is invoked
        BusinessContext.getInstance().setSearchText(searchValue);
        // The search field's window token is used, so no view needs to hold focus.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token identifies the window, so the keyboard is hidden even if no
        // view has focus.
        imm.hideSoftInputFromWindow(searchText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        // Only a missing protocol triggers the defaults, and then app path, protocol and port are
        // all set together from BaseAppInitializer.
        if (InitializationApi.getInstance().getServerUrlProtocol() == null) {
            InitializationApi.getInstance().setServerUrlApp(BaseAppInitializer.SERVER_URL_APP);
            InitializationApi.getInstance().setServerUrlProtocol(BaseAppInitializer.SERVER_URL_PROTOCOL);
            InitializationApi.getInstance().setServerUrlPort(BaseAppInitializer.SERVER_URL_PORT);
        }

        if (CoreSettings.isNetworkAvailable(getActivity())) {
            BusinessRestApiClient businessRestApiClient = new BusinessRestApiClient();
            // The call handler receives this fragment, and the query is sent together with the
            // consumer's location and business id.
            businessRestApiClient.fetchBusinessesAsync(new GetBusinessAsyncCallHandler(getActivity(), this, false, null),
                    LocationSessionUtils.getConsumerLocationInfo(), ConsumerAccountContext.getInstance().getBusinessId(), 0, searchValue, new String[0]);
        } else {
            OffLineUtils.handleOffLine(getActivity());
        }
        // The record view is looked up through the activity here, while initView looks it up in
        // this fragment's root view.
        getActivity().findViewById(R.id.recordView).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.welcomeLayout).setVisibility(View.GONE);

    }


    /**
     * Returns a copy of the business list, or the list itself when it is empty.
     */
    private List<Business> getListWithExtra() {
        List<Business> list = BusinessContext.getInstance().getBusinessList();
        List<Business> feedArrList = list;
        if (list.size() > 0) {
            feedArrList = new ArrayList<>();
            for (Business b : list) {
                feedArrList.add(b);
            }
        }
        return feedArrList;
    }

    private ListView getBusinessListView() {
        return (ListView) rootView.findViewById(R.id.businessListView);
    }

    /**
     * Builds a new adapter over a copy of the business list, keeps the scroll position across the
     * swap, and writes the result count; for example, four businesses give "4 Results Found" and
     * reveal the record view, while zero gives "No Results Found" and leaves visibility as it is.
     */
    private void initView() {
        if (getActivity() != null) {
            BusinessListAdapter listAdapter = new BusinessListAdapter(getActivity(), this, getListWithExtra());

            if (listView == null) {
                listView = getBusinessListView();
            }

            Parcelable state = listView.onSaveInstanceState();
            listView.setAdapter(listAdapter);
            listView.onRestoreInstanceState(state);

            String businessRecord;
            if (BusinessContext.getInstance().getBusinessList().size() == 0) {
                businessRecord = "No Results Found";
            } else {
                businessRecord = BusinessContext.getInstance().getBusinessList().size() + " Results Found";
                rootView.findViewById(R.id.recordView).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.welcomeLayout).setVisibility(View.GONE);

            }
            ((TextView) rootView.findViewById(R.id.recordView)).setText(businessRecord);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt from BusinessContext on every resume, so results that arrived while
        // the fragment was paused are shown on return.
        initView();
        if(searchValue!= null && !searchValue.isEmpty())
            searchText.setText(searchValue);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved untrimmed, so onResume restores the field exactly as the user left it.
        searchValue= searchText.getText().toString();
    }
}
