/*
 * Store finder screen that delegates data loading to the StoreFinderController supplied by the
 * base class. It keeps a list-or-map mode, a flip flag and a fixed distance of 100 for other code
 * to read. On creation it records a module visit unless the intent marks it as recreated. The
 * refresh menu item calls fetchData. Results for request code 0 refetch all data, clear the reload
 * or refresh flags, or start an AppRefreshTask. Window focus changes are forwarded to the
 * controller.
 */
package com.ralravo.android.application.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.asynctask.AppRefreshTask;
import com.ralravo.android.application.ui.controller.StoreFinderController;
import com.ralravo.android.core.CoreSettings;

public class StoreFinderActivity extends RalravoActivityBase {
	public static final int LIST_MODE = 1;
	public static final int MAP_MODE = 2;
	private int distance = 100;
	private int mode = LIST_MODE;
	private boolean flipRequired;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setACTIVITY_TYPE("VIEW_MODULE");
		Intent intent = getIntent();
		// With no extras, or with IS_RECREATED missing or false (Bundle.getBoolean defaults to
		// false), the launch counts as a new visit. Only an explicit true skips
		// updateModuleVisitActivityData.
		if (intent != null && intent.getExtras() != null) {
			boolean isRecreated = intent.getExtras().getBoolean("IS_RECREATED");
			if (!isRecreated) {
				updateModuleVisitActivityData();
			}
		} else {
			updateModuleVisitActivityData();
		}
	}

	public void handleActivityResult() {
		StoreFinderController controller = (StoreFinderController) getController();
		controller.fetchAllData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.store_menu, menu);
		// The color source is chosen in order: the loaded application's global top-bar text color,
		// then CoreSettings.TOP_BAR_TEXT_COLOR if set, then this literal. Color.parseColor throws
		// IllegalArgumentException on a malformed string.
		int menuColor = 0xFFFFFF;
		if (ApplicationContext.getInstance().getApplication() != null) {
			menuColor = Color.parseColor(ApplicationContext.getInstance()
					.getApplication().getGlobalStyle().getTopBarTextColor());
		} else {
			if (CoreSettings.TOP_BAR_TEXT_COLOR != null) {
				menuColor = Color.parseColor(CoreSettings.TOP_BAR_TEXT_COLOR);
			}
		}

		// Tints only the first item of store_menu, which must have an icon. MULTIPLY scales each
		// of the icon's channels by the chosen color.
		menu.getItem(0)
				.getIcon()
				.setColorFilter(
						new PorterDuffColorFilter(menuColor, PorterDuff.Mode.MULTIPLY));

		return super.onCreateOptionsMenu(menu);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public boolean isFlipRequired() {
		return flipRequired;
	}

	public void setFlipRequired(boolean flipRequired) {
		this.flipRequired = flipRequired;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.store_refreshmenu:
			StoreFinderController controller = (StoreFinderController) getController();
			controller.fetchData();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public int getDistance() {
		return distance;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 is handled. Filter OK triggers a full refetch, filter cancel stops a
		// reload, slider close stops a refresh, and slider refresh stops a reload and then reloads
		// the app through AppRefreshTask.
		if (requestCode == 0) {
			if (resultCode == LocationGroupFilterActivity.LOCATION_FILTER_RESULT_OK) {
				handleActivityResult();
			} else if (resultCode == LocationGroupFilterActivity.LOCATION_FILTER_RESULT_CANCEL) {
				this.setNeedReloading(false);
			} else if (resultCode == SliderActivity.SLIDER_MENU_RESULT_CLOSE) {
				this.setNeedRefresh(false);
			} else if (resultCode == SliderActivity.SLIDER_MENU_RESULT_REFRESH) {
				this.setNeedReloading(false);
				new AppRefreshTask(this).execute();
			}
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The cast requires the base class to have supplied a StoreFinderController; otherwise
		// focus changes throw ClassCastException.
		StoreFinderController controller = (StoreFinderController) getController();
		controller.onWindowFocusChanged(hasFocus);
	}

}
