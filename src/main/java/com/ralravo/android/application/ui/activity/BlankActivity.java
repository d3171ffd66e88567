/*
 * Colours the action bar title, its up icon and a banner using colour strings from the current
 * application's global style. The activity itself adds nothing on creation, and all of the work
 * happens in setBackground.
 */
package com.ralravo.android.application.ui.activity;

import android.app.ActionBar;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.controller.RalravoControllerBase;
import com.ralravo.android.core.ui.controller.IController;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.GlobalStyle;

public class BlankActivity extends RalravoActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Colours the action bar and banner from the global style, only when the controller is a
	 * RalravoControllerBase.
	 */
	@Override
	public void setBackground() {
		Application application = ApplicationContext.getInstance()
				.getApplication();
		// Without a loaded application, nothing is restyled.
		if (application != null) {
			String navigationMode = ApplicationContext.getInstance()
					.getApplication().getNavigationType();
			
			IController controller = this.getController();
			if (controller instanceof RalravoControllerBase) {
				GlobalStyle style = ApplicationContext.getInstance()
						.getApplication().getGlobalStyle();
				String actionBarBgColor = style.getTopBarBackgroundColor();
				String actionBarTxtColor = style.getTopBarTextColor();
				String bannerBgColor = style.getBannerBackgroundColor();
				String bannerTxtColor = style.getBannerTextColor();
				ActionBar actionBar = ((RalravoControllerBase) controller)
						.getActionBar();
				View bannerLayout = ((RalravoControllerBase) controller)
						.getBannerLayout();
				TextView bannerTitleView = ((RalravoControllerBase) controller)
						.getBannerTitleView();
				if (actionBar != null) {
					if (actionBarBgColor != null) {
						// Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB, so
						// "#FF0000" gives opaque red.
						actionBar.setBackgroundDrawable(new ColorDrawable(Color
								.parseColor(actionBarBgColor)));
					}
					// Looks up the platform's internal ids for the action bar title and up icon by
					// name. getIdentifier returns 0 when a name is not found, which is why the up
					// icon lookup is guarded by imageId > 0.
					int textId = Resources.getSystem().getIdentifier(
							"action_bar_title", "id", "android");
					int imageId = Resources.getSystem().getIdentifier("up",
							"id", "android");
					TextView titleView = null;
					ImageView backView = null;
					// If this activity has no action bar of its own and navigation is tabbed, both
					// views are searched for in the activity returned by
					// DashboardActivity.getINSTANCE() instead of in this one.
					if ((this.getActionBar() == null)
							&& navigationMode.equalsIgnoreCase("TAB")) {
						titleView = ((TextView) DashboardActivity
								.getINSTANCE().findViewById(textId));
						if (imageId > 0)
							backView = ((ImageView) DashboardActivity
									.getINSTANCE().findViewById(imageId));
					} else {
						titleView = ((TextView) this.findViewById(textId));
						if (imageId > 0)
							backView = ((ImageView) this.findViewById(imageId));
					}
					if (titleView != null){
						titleView.setTextColor(Color.parseColor(actionBarTxtColor));}
					if (backView != null){
						// MULTIPLY multiplies the icon's pixels by the title text colour, which
						// tints the up arrow to match the title.
						backView.getDrawable().setColorFilter(
								new PorterDuffColorFilter(Color
										.parseColor(actionBarTxtColor),
										PorterDuff.Mode.MULTIPLY)); 
					}

				}
				// The banner colours are applied whether or not an action bar was found.
				if (bannerLayout != null)
					bannerLayout.setBackgroundColor(Color
							.parseColor(bannerBgColor));
				if (bannerTitleView != null)
					bannerTitleView.setTextColor(Color
							.parseColor(bannerTxtColor));
			}

		}
	}
}
