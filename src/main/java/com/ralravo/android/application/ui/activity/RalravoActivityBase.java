/*
 * Every touch passes through a gesture filter before normal dispatch, and a swipe in direction 4
 * (right) starts the slider for a result under request code 0. That same request code also carries
 * scan results, so onActivityResult tells the cases apart by result code and the SCAN_RESULT
 * extra. The three visit recorders share one insert path, which stamps the time, the launched app
 * and business, the module, the sign-in state, and optional sub-module and item ids.
 */
package com.ralravo.android.application.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.ui.asynctask.AppRefreshTask;
import com.ralravo.android.application.ui.controller.RalravoControllerBase;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.ui.RalravoActivity;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ActivityData;
import com.sybetix.android.database.model.Module;

/**
 * Base of the module screens: a right swipe opens the slider menu, the slider's results refresh
 * or reload the screen, a scanned code is offered to it (handleActivityResult), and module,
 * sub-module and item visits are recorded for analytics.
 */
public class RalravoActivityBase extends RalravoActivity implements
		SimpleGestureFilter.SimpleGestureListener {

	private SimpleGestureFilter detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.detector = new SimpleGestureFilter(this, this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The filter runs first, and on a swipe it turns the event into a cancel, so the views
		// below receive a cancel instead of a tap.
		this.detector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onSwipe(int direction) {
		if (direction == 4) {
			Intent intent = new Intent(this, SliderActivity.class);
			// Inside a tab group the parent starts the slider, so the result goes to the group's
			// onActivityResult rather than here.
			if (getParent() != null) {
				getParent().startActivityForResult(intent, 0);
			} else {
				startActivityForResult(intent, 0);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is shared by the slider and a scan, so the result code and the
		// SCAN_RESULT extra decide which case applies, and anything else goes to the base.
		if (requestCode == 0 && resultCode == SliderActivity.SLIDER_MENU_RESULT_CLOSE) {
			setNeedRefresh(false);
		} else if (requestCode == 0 && resultCode == SliderActivity.SLIDER_MENU_RESULT_REFRESH) {
			// Not rebound on resume: the refresh rewrites the shown modules meanwhile and rebinds once they are stored
			setNeedRefresh(false);
			new AppRefreshTask(this).execute();
		} else if (requestCode == 0 && resultCode == RESULT_OK && data != null && data.getStringExtra("SCAN_RESULT") != null) {
			// A scan started outside a tab group: its code in a dialog whose Update hands it on, as the groups do
			final String contents = data.getStringExtra("SCAN_RESULT"), format = data.getStringExtra("SCAN_RESULT_FORMAT");
			new AlertDialog.Builder(this).setMessage(contents).setNegativeButton("Cancel", null)
					.setPositiveButton("Update", (dialog, which) -> handleActivityResult(contents, format)).show();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void updateModuleVisitActivityData() {
		insertVisit(VISIT_MODULE, 0, 0);
	}

	public void updateSubModuleVisitActivityData() {
		// A controller that is not a RalravoControllerBase yields 0, so the visit is stored
		// without a sub-module.
		long subModuleId = getController() instanceof RalravoControllerBase
				? ((RalravoControllerBase) getController()).getSubModuleId() : 0;
		insertVisit(VISIT_SUB_MODULE, subModuleId, 0);
	}

	public void updateItemVisitActivityData(long id) {
		insertVisit(VISIT_ITEM, 0, id);
	}

	/**
	 * A zero subModuleId or itemId means none and leaves that field unset. For example,
	 * updateItemVisitActivityData(42) records item 42 with no sub-module, and an id of 0 is never
	 * stored.
	 */
	private void insertVisit(String name, long subModuleId, long itemId) {
		ActivityData activityData = new ActivityData();
		activityData.setName(name);
		activityData.setStartTime(getGMTTime());
		activityData.setApplicationId(BusinessContext.getInstance().getLaunchedAppId());
		activityData.setBusinessId(BusinessContext.getInstance().getLaunchedBusinessId());
		if (getController() != null && getController().getModule() != null)
			activityData.setModuleId(((Module) getController().getModule()).getId());
		if (subModuleId != 0)
			activityData.setSubModuleId(subModuleId);
		if (itemId != 0)
			activityData.setItemId(itemId);
		activityData.setIsAuthenticated(ConsumerAccountContext.getInstance().isAuthendicated());
		DatabaseContext.getInstance().getDaoSession().getActivityDataDao().insert(activityData);
	}
}
