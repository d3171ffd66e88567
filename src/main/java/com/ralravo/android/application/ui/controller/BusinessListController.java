/*
 * Drives a business search screen: a help bar with icons, a search field with a clear icon, and a
 * list of businesses held in BusinessContext. initialize loads session data when no endpoints are
 * known, wires the icons and the search field, and makes the search button store the trimmed
 * query, hide the keyboard, fill default server URL settings if none are set, and show the record
 * view. rebindFieldsToUI rebuilds the list adapter from BusinessContext, keeps the scroll position
 * and writes the result count. disengage captures the typed text and saves SessionContext, while
 * engage repeats the session load check.
 */
package com.ralravo.android.application.ui.controller;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralravo.android.application.AppServerConfigEnum;
import com.ralravo.android.application.BaseAppInitializer;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.domainmodel.Business;
import com.ralravo.android.application.config.LocalConfigDetails;
import com.ralravo.android.application.config.ServerConfigDetails;
import com.ralravo.android.application.dataservices.SessionContextDataService;
import com.ralravo.android.application.gaf.config.ModuleActivityConfig;
import com.ralravo.android.application.ui.activity.InfoActivity;
import com.ralravo.android.application.ui.activity.ServerSelectionActivity;
import com.ralravo.android.application.ui.widgets.BusinessListAdapter;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.controller.ControllerBase;
import com.ralravo.android.services.business.api.InitializationApi;

import java.util.ArrayList;
import java.util.List;

public class BusinessListController extends ControllerBase {
	
	/**
	 * Looked up lazily on the first rebind and reused after that.
	 */
	private ListView listView;
	private EditText searchText;
	/**
	 * Holds the last searched or captured text; it is set on a search click and in disengage, and
	 * rebind writes it back to the field only when it is non-empty.
	 */
	private String searchValue;
	private TextView helpView;
	
	@Override
	protected IModel createModel() {
		
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initialize(final Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);
		// An empty endpoint map is taken as the sign that session data has not been loaded yet, so
		// the load and both module maps are set only then.
		if(ServerConfigDetails.btnEndPointsMap.size() == 0) {
			new SessionContextDataService().load(activity, SessionContext.getInstance());
			ModuleActivityConfig.setModuleActivityClassMap(LocalConfigDetails.moduleActivityConfigDetails);
			ModuleActivityConfig.setModuleActivityGroupClassMap(LocalConfigDetails.moduleActivityGroupConfigDetails);
		}
		// The activity may have no action bar, so it is hidden only when present.
		ActionBar actionBar = activity.getActionBar();
		if(actionBar != null) {
			actionBar.hide();
		}
		helpView = (TextView) getActivity().findViewById(R.id.helpView);
		final Drawable info= getActivity().getResources().getDrawable(android.R.drawable.ic_menu_info_details);
		info.setBounds(0,0,info.getIntrinsicWidth(),info.getIntrinsicHeight());

		final Drawable settings= getActivity().getResources().getDrawable(android.R.drawable.ic_menu_preferences);
		// These bounds run from 50 to the intrinsic width plus 20, so the drawn width is the
		// intrinsic width minus 30; the left-icon touch test below uses this width.
		settings.setBounds(50,0,settings.getIntrinsicWidth()+20,settings.getIntrinsicHeight());

		// The settings icon appears on the left only in multi-server mode, while the info icon is
		// always on the right.
		if(ServerConfigDetails.SERVER_CONFIG == AppServerConfigEnum.MULTIPLE_SERVER) {
			helpView.setCompoundDrawables(settings,null,info,null);
		} else {
			helpView.setCompoundDrawables(null,null,info,null);
		}

		// Touches on the right icon open the info screen, on the left icon the server selection
		helpView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The right-icon hit area starts at the width minus the right padding minus the
				// icon width; for example, with width 400, padding 10 and icon 48, any x above 342
				// opens the info screen.
				if(event.getX()>helpView.getWidth()-helpView.getPaddingRight()-info.getIntrinsicWidth()){
					Intent intent = new Intent(getActivity(), InfoActivity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				} else if(ServerConfigDetails.SERVER_CONFIG == AppServerConfigEnum.MULTIPLE_SERVER &&
							event.getRawX()<=50+settings.getBounds().width()){
					Intent intent = new Intent(getActivity(), ServerSelectionActivity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				}
				// Returning false leaves the event to the view's normal touch handling.
				return false;
			}
		});

		ImageView logoView = (ImageView) getActivity().findViewById(R.id.appLogo);
		BitmapDrawable bd = new BitmapDrawable(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.actionbar_background));
		logoView.setBackgroundDrawable(bd);
		
		View view = getActivity().findViewById(R.id.searchImage);
		searchText = (EditText) getActivity().findViewById(R.id.searchAppText);
		searchText.setText(BusinessContext.getInstance().getSearchText());
		// The clear icon is shown only while the trimmed text is non-empty, both here and after
		// each edit.
		final Drawable x= searchText.getResources().getDrawable(android.R.drawable.presence_offline);
		x.setBounds(0,0,x.getIntrinsicWidth(),x.getIntrinsicHeight());
		searchText.setCompoundDrawables(null,null,searchText.getText().toString().trim().isEmpty() ? null:x,null);
		
		// Touching the clear icon empties the search field
		searchText.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        // This is the same right-edge hit test as on the help bar; setting the text to
		        // empty also triggers afterTextChanged, which keeps the icon hidden.
		        if(event.getX()>searchText.getWidth()-searchText.getPaddingRight()-x.getIntrinsicWidth()){
		        	searchText.setText("");
		        	searchText.setCompoundDrawables(null,null,null,null);
		        }       
		        return false;
		    }
		});	
		
		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				searchText.setCompoundDrawables(null,null,searchText.getText().toString().trim().isEmpty() ? null:x,null);
			}
		});
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The trimmed query goes both to searchValue and to BusinessContext, so initialize
				// can put it back into the field when the screen is built again.
				String bizName = searchText.getText().toString().trim();
				searchValue = bizName;
				BusinessContext.getInstance().setSearchText(searchValue);
				InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// Default server URL parts from BaseAppInitializer are filled in only while no
				// protocol is set, so any settings already chosen are kept.
				if(InitializationApi.getInstance().getServerUrlProtocol() == null) {
					InitializationApi.getInstance().setServerUrlApp(BaseAppInitializer.SERVER_URL_APP);
					InitializationApi.getInstance().setServerUrlProtocol(BaseAppInitializer.SERVER_URL_PROTOCOL);
					InitializationApi.getInstance().setServerUrlPort(BaseAppInitializer.SERVER_URL_PORT);
				}
				// The click itself loads no results here; it only reveals the record view.
				getActivity().findViewById(R.id.recordView).setVisibility(View.VISIBLE);
			}
		});
	}
	
	@Override
	public void fetchData(){
		
	}

	@Override
	public void fetchAllData() {
		
	}
	
	@Override
	public void handlePermission(int requestCode, String[] permissions,
			int[] grantResults) {
	
	}
	
	@Override
	public Object getModule() {
		return null;
	}
	
	private ListView getAppListView(){
		// This looks the view up on each call; rebindFieldsToUI caches the result in listView.
		return (ListView) getActivity().findViewById(R.id.appListView);
	}
	
	
	@Override
	public void rebindFieldsToUI() {
		super.rebindFieldsToUI();
		// A null or empty searchValue leaves whatever text is already in the field.
		if(!(searchValue == null || searchValue.isEmpty())) {
			searchText.setText(searchValue);
		}
		BusinessListAdapter businessListAdapter = new BusinessListAdapter(this,getListWithExtra());
		if(listView == null) {
			listView = getAppListView();
		}
		// The scroll state is saved before the adapter is replaced and restored afterwards, so a
		// rebind does not jump back to the top.
		Parcelable state = listView.onSaveInstanceState();
		listView.setAdapter(businessListAdapter);
		listView.onRestoreInstanceState(state);
		String str;
		// The count comes from the BusinessContext list, not from the padded adapter list; for
		// example, 3 businesses show "3 Schools Found" while the adapter gets 4 rows. Only the
		// non-empty branch makes recordView visible.
		if(BusinessContext.getInstance().getBusinessList().size() == 0) {
			str = "No Results Found";
		} else {
			str = BusinessContext.getInstance().getBusinessList().size() + " Schools Found";
			getActivity().findViewById(R.id.recordView).setVisibility(View.VISIBLE);
		}
		((TextView) getActivity().findViewById(R.id.recordView)).setText(str);
	}	
	
	// Copies the business list and appends an empty entry when the list is not empty
	private List<Business> getListWithExtra() {
		// For example, 3 businesses give a new list of 4 entries; an empty list is returned as the
		// same instance, with no blank entry added.
		List<Business> businessList = BusinessContext.getInstance().getBusinessList();
		List<Business> businesses;
		if(businessList.size() > 0) {
			businesses = new ArrayList<Business>();
			for (Business business : businessList) {
				businesses.add(business);
			}
			businesses.add(new Business());
		} else {
			businesses = businessList;
		}
		
		 return businesses;
	
	}
	
	@Override
	public void engage() {
		super.engage();
		// The same load check as in initialize runs each time the screen is engaged.
		if(ServerConfigDetails.btnEndPointsMap.size() == 0) {
			new SessionContextDataService().load(getActivity(), SessionContext.getInstance());
			ModuleActivityConfig.setModuleActivityClassMap(LocalConfigDetails.moduleActivityConfigDetails);
			ModuleActivityConfig.setModuleActivityGroupClassMap(LocalConfigDetails.moduleActivityGroupConfigDetails);
		}
	}
	
	@Override
	public void disengage() {
		super.disengage();
		// The text is captured untrimmed here, and then SessionContext is persisted.
		searchValue = searchText.getText().toString();
		new SessionContextDataService().save(getActivity(), SessionContext.getInstance());
	}
}
