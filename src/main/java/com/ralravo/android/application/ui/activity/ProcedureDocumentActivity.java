/*
 * Shows a procedure document whose content comes from its controller, records itself as a
 * "VIEW_ITEM" activity, shows no options menu and ignores swipes. setBackground colors the system
 * action bar parts and the layout's banner, sets the banner text to the controller's document
 * title, then hides the action bar and paints the window white. After a document attachment
 * result, the controller rebuilds the page.
 */
package com.ralravo.android.application.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ui.IInputWidgetConstants;
import com.ralravo.android.application.ui.controller.ProcedureDocumentController;
import com.ralravo.android.core.ui.controller.ControllerBase;
import com.ralravo.android.core.ui.controller.IController;

public class ProcedureDocumentActivity extends RalravoActivityBase {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Marks this screen's activity type as "VIEW_ITEM" through the base class.
		setACTIVITY_TYPE("VIEW_ITEM");
        getIntent();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns false, so no menu item is handled here.
		return false;
	}

	@Override
	public void onSwipe(int direction) {
	}

	@Override
	public void setBackground() {
		View decorView = getWindow().getDecorView();

		IController controller = getController();

		// All styling except the white window needs a ControllerBase controller. With any other
		// controller, only the background changes.
		if (controller instanceof ControllerBase) {

			final int primaryColor = getResources().getColor(R.color.primary_color);

			final int toolbarItemTextColor = getResources().getColor(R.color.toolbar_text_color);

			final ActionBar actionBar = getActionBar();

			View bannerLayout = findViewById(R.id.actionBarParentLayout);
			TextView titleBarView = bannerLayout != null ? (TextView) bannerLayout.findViewById(R.id.titleBarView) : null;

			if (actionBar != null) {

				actionBar.setBackgroundDrawable(new ColorDrawable(primaryColor));

				// Get the ID of the title and of the back button and home button

				int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");

				// Resources.getSystem().getIdentifier returns 0 when the platform has no such id,
				// so the up and home views are looked up only for positive ids.
				int upId = Resources.getSystem().getIdentifier("up", "id", "android");

				int homeId = Resources.getSystem().getIdentifier("home", "id", "android");

				// Obtain the TextView from the ID

				TextView actionBarTitle = (TextView) findViewById(titleId);

				ImageView actionBarUpIndicator = null;
				ImageView actionBarHome = null;

				if (upId > 0) {
					actionBarUpIndicator = (ImageView) findViewById(upId);
				}

				if (homeId > 0) {
					actionBarHome = (ImageView) findViewById(homeId);
				}

				if (actionBarTitle != null) {
					actionBarTitle.setTextColor(toolbarItemTextColor);
					actionBarTitle.setText(R.string.app_name);
				}

				if (actionBarUpIndicator != null) {
					Drawable upArrow = actionBarUpIndicator.getDrawable();
					// MULTIPLY tints the arrow with the toolbar text color. The up arrow is then
					// hidden, while the home icon stays visible.
					upArrow.setColorFilter(new PorterDuffColorFilter(toolbarItemTextColor, PorterDuff.Mode.MULTIPLY));
					actionBarUpIndicator.setVisibility(View.GONE);
				}

				if (actionBarHome != null) {
					Drawable homeArrow = actionBarHome.getDrawable();
					homeArrow.setColorFilter(new PorterDuffColorFilter(toolbarItemTextColor, PorterDuff.Mode.MULTIPLY));
				}
			}

			if (bannerLayout != null) {
				bannerLayout.setBackgroundColor(getResources().getColor(R.color.primary_color));
			}

			if (titleBarView != null) {
				titleBarView.setTextColor(getResources().getColor(R.color.toolbar_text_color));
				// Casts the controller to ProcedureDocumentController to read the title, so this
				// branch expects that controller type.
				titleBarView.setText(((ProcedureDocumentController) getController()).getDocumentTitle());
			}
            
			// The action bar is hidden only after styling, leaving the banner layout as the
			// visible title area.
			if (actionBar != null) {
				actionBar.hide();
			}
		}

		if (decorView != null) {
			decorView.setBackgroundColor(Color.parseColor("#ffffff"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads the document page after an attachment result whatever its result code, as long
		// as the controller is a ProcedureDocumentController.
		if (requestCode == IInputWidgetConstants.RESULT_DOCUMENT_ATTACHMENT && getController() instanceof ProcedureDocumentController) {
			((ProcedureDocumentController) getController()).initializeDocumentPage();
		}
	}
}
