/*
 * Builds an untitled popup for one application: title, comma-joined authors, an icon through
 * ImageLoader (the launcher icon when none is set) and the description rendered in a WebView. The
 * favourite button is visible only when authenticated, and its label follows the favourite id set
 * held by BusinessContext. A click launches the app, toggles the favourite locally and sends the
 * new state to the server, or just dismisses.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.config.Utils;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.application.ui.asynccallhandler.UpdatePreferenceAsyncCallHandler;
import com.ralravo.android.application.ui.controller.AboutTitleController;
import com.ralravo.android.application.ui.fragment.AppItemFragment;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.util.WebUtils;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;

import java.net.URLEncoder;

/**
 * Info popup of a vPub: icon, name, authors and description, with Open and, for a signed-in
 * user, add to or remove from favourites. The context must be an Activity.
 */
public class OpenVPubDialog extends Dialog implements View.OnClickListener {
	private static final String LOG_TAG = "OpenVPubDialog";
	/**
	 * Template shared with AboutTitleController; its {{content}} placeholder receives the
	 * linkified description.
	 */
	public static String htmlWrap = AboutTitleController.htmlWrap;

	private final Activity activity;
	private final Application app;
	private final Button favButton;

	public OpenVPubDialog(Context context, Application app) {
		super(context);
		// Throws ClassCastException unless the context is an Activity, which the image loader, app
		// launch and preference handler need.
		this.activity = (Activity) context;
		this.app = app;
		// Must come before setContentView, as a window feature can't be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info_popup);
		((TextView) findViewById(R.id.tvTitleInfoPopup)).setText(app.getName());
		((TextView) findViewById(R.id.tvFirstLastNameInfoPopup)).setText(android.text.TextUtils.join(", ", Utils.getAuthors(app)));
		ImageView image = (ImageView) findViewById(R.id.ivvPubImageInfoPopUp);
		if (app.getIconContent() != null) {
			new ImageLoader(activity).displayImage(image, InitializationApi.getInstance().getContentImageUrlFromToken(
					app.getIconContent().getId()), app.getIconContent().getVersion(), ConsumerAccountContext.getInstance().getSessionToken());
		} else {
			image.setImageResource(R.drawable.ic_launcher);
		}
		// The page is URL-encoded for loadData and the plus signs URLEncoder gives for spaces
		// become %20, which the data URL decodes as spaces; any failure only logs and the
		// description stays blank.
		try {
			((WebView) findViewById(R.id.wvDescription)).loadData(URLEncoder.encode(htmlWrap.replace("{{content}}",
					WebUtils.linkifyHtml(app.getDescription())), "utf-8").replaceAll("\\+", "%20"), "text/html; charset=utf-8", "UTF-8");
		} catch (Exception e) {
			LogManager.error(LOG_TAG, "description", e);
		}
		findViewById(R.id.ivCloseInfoPopUp).setOnClickListener(this);
		findViewById(R.id.buttonOpenvPub).setOnClickListener(this);
		favButton = (Button) findViewById(R.id.buttonAddToFev);
		favButton.setOnClickListener(this);
		// INVISIBLE rather than GONE keeps the button's space in the layout for signed-out users.
		favButton.setVisibility(ConsumerAccountContext.getInstance().isAuthendicated() ? View.VISIBLE : View.INVISIBLE);
		showFavorite();
	}

	private boolean isFavorite() {
		// Favourite ids are held as strings, so the numeric id is converted before the lookup.
		return BusinessContext.getInstance().getFavAppIds().contains(String.valueOf(app.getId()));
	}

	private void showFavorite() {
		favButton.setText(isFavorite() ? "Remove from favorites" : "Add to favorites");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonOpenvPub) {
			dismiss();
			AppItemFragment.launchApp(app, activity);
		} else if (v.getId() == R.id.buttonAddToFev) {
			// The new state is computed before the local set changes.
			boolean favorite = !isFavorite();
			if (favorite) {
				BusinessContext.getInstance().getFavAppIds().add(String.valueOf(app.getId()));
			} else {
				BusinessContext.getInstance().removeAppFromFavorites(String.valueOf(app.getId()));
			}
			// The label follows the local set at once, without waiting for the server.
			showFavorite();
			// Sends the new state with the app's secret and id; a failure only logs and the local
			// change stays.
			try {
				new AppFrameworkRestApiClient().updatePreferenceAsync(new UpdatePreferenceAsyncCallHandler(activity),
						LocationSessionUtils.getConsumerLocationInfo(), favorite, app.getSecret(), String.valueOf(app.getId()));
			} catch (Exception e) {
				LogManager.error(LOG_TAG, "updatePreference", e);
			}
		} else {
			// The close icon and any other view only dismiss.
			dismiss();
		}
	}
}
