/*
 * Shows every location group with an on/off switch and saves the switched-on groups as the
 * location filter. initialize resolves the theme colours and wires the close and apply buttons.
 * rebindFieldsToUI then builds one row per group from LocationContext, tags each row with its
 * LocationGroup and pre-checks the switch when the group's id is already selected. Apply walks
 * those rows back, stores the checked groups in LocationContext, returns an OK result and
 * finishes. Close returns a cancel result without touching the selection. initialize must run
 * before rebindFieldsToUI, because the rows need the inflater and body text colour it sets.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.activity.LocationGroupFilterActivity;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.location.LocationContext;
import com.sybetix.android.database.model.LocationGroup;

import java.util.ArrayList;
import java.util.List;

public class LocationGroupFilterController extends RalravoControllerBase {

	private LayoutInflater inflater;
	/**
	 * Assigned only in rebindFieldsToUI; the apply handler reads it, so it is null until the rows
	 * have been built.
	 */
	private LinearLayout groupLayout;
	/**
	 * The four colour strings are handed to Color.parseColor, so each must be in a form it
	 * accepts, such as "#RRGGBB"; otherwise it throws IllegalArgumentException.
	 */
	private String topbarBodyColor;
	private String topbarTextColor;
	private String buttonColor;
	private String bodyTextColor;
	
	@Override
	protected IModel createModel() {
		return SessionContext.getInstance();
	}

	@Override
	public void initialize(Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);
		inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With no application loaded, the CoreSettings defaults are used; otherwise all four
		// colours come from the application's global style.
		if(ApplicationContext.getInstance().getApplication()==null){
			topbarBodyColor = CoreSettings.TOP_BAR_BG_COLOR;
			topbarTextColor = CoreSettings.TOP_BAR_TEXT_COLOR;
			bodyTextColor = CoreSettings.BODY_TEXT_COLOR;
			buttonColor = CoreSettings.BUTTON_BG_COLOR;

	    }else{
	    	topbarBodyColor = ApplicationContext.getInstance().getApplication().getGlobalStyle().getTopBarBackgroundColor();
	    	topbarTextColor = ApplicationContext.getInstance().getApplication().getGlobalStyle().getTopBarTextColor();
	    	buttonColor = ApplicationContext.getInstance().getApplication().getGlobalStyle().getButtonBackgroundColor();
	    	bodyTextColor = ApplicationContext.getInstance().getApplication().getGlobalStyle().getBodyTextColor();
	    }
		// Final copy so the anonymous click listeners below can refer to the activity.
		final Activity activity1 = activity;
		TextView closeTextview = (TextView)activity.findViewById(R.id.closeButton);
		closeTextview.setTextColor(Color.parseColor(buttonColor));
		closeTextview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent();
				// The empty intent carries no data; the caller only sees the cancel code, and the
				// stored selection stays as it was.
				activity1.setResult(LocationGroupFilterActivity.LOCATION_FILTER_RESULT_CANCEL, intent);
				getActivity().finish();
			}
		});
		TextView applyTextview = (TextView)activity.findViewById(R.id.applyButton);
		applyTextview.setTextColor(Color.parseColor(buttonColor));
		applyTextview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int count = groupLayout.getChildCount();
				List<LocationGroup> groups = new ArrayList<LocationGroup>();
				// Only RelativeLayout children count, which are the rows inflated in
				// rebindFieldsToUI; each row's tag is its LocationGroup. Example: three rows
				// switched on, off, on give a list of the first and third groups, in display
				// order.
				for(int i=0; i<count; i++) {
					View child = groupLayout.getChildAt(i);
					if(child instanceof RelativeLayout) {
						Switch swt = (Switch)child.findViewById(R.id.lgSwitch);
						if(swt.isChecked()) {
							LocationGroup lg = (LocationGroup)child.getTag();
							groups.add(lg);
						}
					}
				}
				// Replaces the whole selection; if every switch is off, an empty list is stored.
				LocationContext.getInstance().setSelectedLGs(groups);
				Intent intent = new Intent();
				activity1.setResult(LocationGroupFilterActivity.LOCATION_FILTER_RESULT_OK, intent);
				getActivity().finish();
			}
		});
		TextView locationFilterTitle = (TextView)activity.findViewById(R.id.LocationFilterTitle);
		locationFilterTitle.setText("Filter Locations");
		locationFilterTitle.setTextColor(Color.parseColor(topbarTextColor));
		RelativeLayout locationFilterHeaderBackground = (RelativeLayout)activity.findViewById(R.id.LocationFilterHeaderLayout);
		locationFilterHeaderBackground.setBackgroundColor(Color.parseColor(topbarBodyColor));
	}

	@Override
	public Object getModule() {
		// No module is tied to this screen.
		return null;
	}

	@Override
	public void fetchData() {
	}
	
	@Override
	public void engage() {
		super.engage();
	}

	/**
	 * Linear scan of the selected ids; a null array counts as nothing selected, so the result is
	 * false.
	 */
	private boolean isSelectedGroup(long id) {
		boolean status = false;
		long[] ids = LocationContext.getInstance().getSelectedGroupIds();
		if(ids!=null) {
			for(int i=0; i<ids.length; i++) {
				if(id==ids[i]) {
					return true;
				}
			}	
		}			
		return status;
	}
	
	@Override
	public void rebindFieldsToUI() {
		super.rebindFieldsToUI();
		Activity activity = this.getActivity();
		groupLayout = (LinearLayout)activity.findViewById(R.id.locationGroupLayout);
		// Clearing first keeps repeated rebinds from stacking duplicate rows.
		groupLayout.removeAllViews();
		List<LocationGroup> lGroups = LocationContext.getInstance().getLocationGroups();
		for(LocationGroup lg : lGroups) {
			RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.snippet_lg_row, null);
			TextView textView = (TextView)view.findViewById(R.id.lgName);
			textView.setText(lg.getName());
			Switch swt = (Switch)view.findViewById(R.id.lgSwitch);
			// The switch starts in the state the stored selection gives it, so pressing apply
			// without changes keeps the same groups.
			swt.setChecked(isSelectedGroup(lg.getId()));
			View view1 = view.findViewById(R.id.lgView);
			view1.setBackgroundColor(Color.parseColor(bodyTextColor));
			// The apply handler reads this tag to recover the group behind a checked switch.
			view.setTag(lg);
			groupLayout.addView(view);
		}
	}

	@Override
	public void handlePermission(int requestCode, String permissions[],
			int[] grantResults) {

	}


}
