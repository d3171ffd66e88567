/*
 * Builds a tab screen in which each tab hosts an activity group for one module, and records how
 * long the app and each tab's current screen were in use. onResume stamps the session start once.
 * It rebuilds the tabs through initializeMainPage while refreshMode is set, and one resume is
 * skipped after setSliderClose(true). onStop writes the shown screen's time and the app's time,
 * then zeroes startTimeMillis. The tab listener, onStop and the click handlers all find a group by
 * the id "tab" + index that initializeMainPage gives each tab. target holds the index of the tab
 * last shown, and the static INSTANCE exposes the live activity.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.config.ModuleActivityConfig;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.AnalyticsConstants;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.ralravo.android.fs.notification.domainmodel.Notification;
import com.ralravo.android.location.GeofenceContext;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ActivityData;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.Module;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Main screen of a TAB-navigation app: one tab per enabled module (its group class from
 * ModuleActivityConfig, else GenericTabGroupActivity); past five modules the fifth tab is "More".
 * Tab "tab" + n hosts the group of tab n; tapping the open tab again reorders its group.
 */
public class DashboardActivity extends TabActivity implements AnalyticsConstants {

	public static final int TAB_STOREFINDER = 1;
	/**
	 * With more modules than this, only MAX_TABS - 1 get tabs and the last slot becomes More. For
	 * example, 7 modules give 4 module tabs plus More, while 5 modules give 5 tabs and no More.
	 */
	private static final int MAX_TABS = 5;
	private static final String PACKAGE = "com.ralravo.android.application.ui.activity.";
	private static final String GENERIC_GROUP = PACKAGE + "GenericTabGroupActivity";
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
	 * newer instance created before an older one is destroyed stays reachable.
	 */
	private static DashboardActivity INSTANCE;

	/**
	 * Index of the tab whose group is reported on the next tab change or stop. The listener
	 * reports before it updates this, so the tab being left is measured, not the new one.
	 */
	public int target;
	/**
	 * Zero means no session is open. onResume sets it only from zero, and onStop clears it after
	 * writing the app record.
	 */
	public long startTimeMillis;
	/**
	 * Session start as a UTC timestamp string from gmtTime, written with the app record.
	 */
	private String startTime;
	/**
	 * Starts true so the first resume builds the tabs. initializeMainPage clears it.
	 */
	private boolean refreshMode = true;
	/**
	 * When set, the next onResume skips the rebuild and clears the flag.
	 */
	private boolean sliderClose;
	/**
	 * When false, onStop writes nothing and keeps startTimeMillis, so the session carries on
	 * across the stop.
	 */
	private boolean needAnalytics = true;
	/**
	 * Modules the tabs were last built from. initiateRestrictedModule matches tab indexes against
	 * this list, so it must stay in step with the tabs.
	 */
	private List<Module> modules;

	public static DashboardActivity getINSTANCE() {
		return INSTANCE;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		INSTANCE = this;
		GeofenceContext.getInstance().setContext(this);
		setContentView(R.layout.screen_dashboard);
		getTabHost().setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// On the first change target is still 0, so tab 0's group is reported as left.
				updateRelevantActivityData(group(target));
				target = getTabHost().getCurrentTab();
				// The options menu is rebuilt for the newly shown tab.
				invalidateOptionsMenu();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stamps only when no session is open, so a resume after a stop with needAnalytics off
		// keeps the earlier start.
		if (startTimeMillis == 0) {
			startTimeMillis = System.currentTimeMillis();
			startTime = gmtTime();
		}
		if (sliderClose) {
			sliderClose = false;
		} else if (refreshMode) {
			initializeMainPage();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (needAnalytics) {
			updateRelevantActivityData(group(target));
			updateApplicationActivityData();
			// Zeroing makes the next onResume open a fresh session.
			startTimeMillis = 0;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (INSTANCE == this)
			INSTANCE = null;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// GeofenceContext asks for the location permission on this activity; the removal it put
		// off runs once the permission is granted.
		if (requestCode == GeofenceContext.REQUEST_PERMISSIONS_REQUEST_CODE && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
			GeofenceContext.getInstance().performPendingGeofenceTask();
	}

	/**
	 * (Re)builds the tabs from the application's modules; signed-out users get the modules their
	 * access allows (as the More list does). A push's NOTIFICATION (type = module id) goes, once, to
	 * its module's tab, which is then shown, or to the module's own screen group when it has no tab.
	 */
	public void initializeMainPage() {
		// Cleared before the null check, so a missing application is not retried on later resumes
		// until setRefreshMode(true).
		refreshMode = false;
		Application application = ApplicationContext.getInstance().getApplication();
		if (application == null)
			return;
		setTitle(application.getName());
		modules = ConsumerAccountContext.getInstance().isAuthendicated()
				? ApplicationContext.getInstance().getEnabledModules()
				: ApplicationContext.getInstance().getUnAuthorizedModules();
		TabHost tabHost = getTabHost();
		// The current tab is reset before the tabs and their hosted activities are dropped, so
		// every rebuild starts from an empty host.
		tabHost.setCurrentTab(0);
		tabHost.clearAllTabs();
		getLocalActivityManager().removeAllActivities();
		Notification notification = (Notification) getIntent().getSerializableExtra("NOTIFICATION");
		// Removing the extra makes the notification route only once; a rebuild from the same
		// intent finds none.
		getIntent().removeExtra("NOTIFICATION");
		int notified = -1;
		int count = modules.size() > MAX_TABS ? MAX_TABS - 1 : modules.size();
		for (int i = 0; i < count; i++) {
			Module module = modules.get(i);
			// The module's name picks its group class; names without an entry get the generic
			// group by class name.
			Class<?> group = ModuleActivityConfig.getModuleActivityGroupClassMap().get(module.getName());
			Intent intent = group != null ? new Intent(this, group)
					: new Intent().setClassName(this, GENERIC_GROUP);
			intent.putExtra("MODULE_ID", module.getId());
			intent.putExtra("MODULE", module);
			// Only modules with their own tab are matched here; a module under More is handled
			// after the loop.
			if (notification != null && module.getId().equals(notification.getType())) {
				intent.putExtra("NOTIFICATION", notification);
				notified = i;
			}
			tabHost.addTab(tabHost.newTabSpec("tab" + i).setIndicator(label(module)).setContent(intent));
		}
		if (count < modules.size()) {
			// More takes the id "tab" + count, so group(count) finds it; with 7 modules that is
			// tab4.
			tabHost.addTab(tabHost.newTabSpec("tab" + count).setIndicator("More")
					.setContent(new Intent().setClassName(this, PACKAGE + "MoreTabGroupActivity")));
		}
		for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
			final int index = i;
			tabHost.getTabWidget().getChildTabViewAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the tab already shown asks its group to reorder, when it is a
					// RalravoActivityGroup; any other tap just switches tabs.
					if (getTabHost().getCurrentTab() == index && group(index) != null)
						group(index).onReOrder();
					else
						getTabHost().setCurrentTab(index);
				}
			});
		}
		// target is reset before switching, so opening the notified tab makes the listener report
		// tab 0's group as left.
		target = 0;
		tabHost.setCurrentTab(Math.max(notified, 0));
		// Runs when the notified module has no tab of its own but still exists in the application.
		if (notified < 0 && notification != null && ApplicationContext.getInstance().getModuleFromId(notification.getType()) != null)
			startActivity(new Intent().setClassName(this, GENERIC_GROUP).putExtra("MODULE_ID", notification.getType())
					.putExtra("NOTIFICATION", notification));
	}

	/**
	 * Opens a module that waited for sign-in: its tab when it has one, else its own screen group.
	 */
	public void initiateRestrictedModule(Module module) {
		// The pending launch flags are cleared first, even when module is null.
		ApplicationContext.getInstance().setNeedToLaunchRestrictedModule(false);
		ApplicationContext.getInstance().setRestrictedModuleToBeLaunched(null);
		if (module == null)
			return;
		int index = -1;
		// Only positions that are both module indexes and existing tabs are searched; on duplicate
		// ids the last match wins.
		for (int i = 0; modules != null && i < modules.size() && i < getTabWidget().getTabCount(); i++) {
			if (modules.get(i).getId().equals(module.getId()))
				index = i;
		}
		if (index >= 0) {
			getTabHost().setCurrentTab(index);
			if (group(index) != null)
				group(index).onReOrder();
		} else {
			startActivity(new Intent().setClassName(this, GENERIC_GROUP).putExtra("MODULE_ID", module.getId()));
		}
	}

	public void setRefreshMode(boolean refreshMode) {
		this.refreshMode = refreshMode;
	}

	public void setSliderClose(boolean sliderClose) {
		this.sliderClose = sliderClose;
	}

	public void setNeedAnalytics(boolean needAnalytics) {
		this.needAnalytics = needAnalytics;
	}

	/**
	 * Records the time spent on the screen shown in the given tab group.
	 */
	public void updateRelevantActivityData(RalravoActivityGroup group) {
		// Nothing is written when the group is null, its current screen is not a RalravoActivity,
		// or that screen has no controller.
		Activity current = group != null ? group.getCurrentActivity() : null;
		if (current instanceof RalravoActivity && ((RalravoActivity) current).getController() != null) {
			RalravoActivity act = (RalravoActivity) current;
			// Whole seconds since the screen's own start, so 12,900 ms gives 12.
			act.setDuration((System.currentTimeMillis() - act.getStartTimeMillis()) / 1000);
			act.getController().updateActivityData();
		}
	}

	/**
	 * Records the time spent in the app (VIEW_APPLICATION).
	 */
	public void updateApplicationActivityData() {
		// Without an open session there is no start to measure from, so no record is written.
		if (startTimeMillis == 0)
			return;
		ActivityData activityData = new ActivityData();
		activityData.setName(VIEW_APPLICATION);
		activityData.setStartTime(startTime);
		// Whole seconds since onResume's stamp, cut down the same way as for a screen.
		activityData.setDuration((System.currentTimeMillis() - startTimeMillis) / 1000);
		activityData.setBusinessId(CoreContext.getInstance().getLaunchedBusinessId());
		activityData.setApplicationId(CoreContext.getInstance().getLaunchedApplicationId());
		activityData.setIsAuthenticated(ConsumerAccountContext.getInstance().isAuthendicated());
		DatabaseContext.getInstance().getDaoSession().getActivityDataDao().insert(activityData);
	}

	private RalravoActivityGroup group(int index) {
		// Looks up the hosted activity by the id built in initializeMainPage. Returns null for a
		// missing tab or for a host of another type, as before any build.
		Activity activity = getLocalActivityManager().getActivity("tab" + index);
		return activity instanceof RalravoActivityGroup ? (RalravoActivityGroup) activity : null;
	}

	private static String label(Module module) {
		// Prefers the navigation label and falls back to the module title when there is no
		// navigation or label.
		return module.getNavigation() != null && module.getNavigation().getLabel() != null
				? module.getNavigation().getLabel() : module.getTitle();
	}

	private static String gmtTime() {
		// Locale.US keeps ASCII digits, and the literal Z matches the UTC zone set on the next
		// line.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}
}
