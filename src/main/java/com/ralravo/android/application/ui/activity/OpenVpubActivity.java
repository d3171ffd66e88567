/*
 * Shows the details of the application held as the current vPub in Utilities: its name, joined
 * author names, an HTML description in a WebView, its icon, an Open button and a favorites toggle.
 * onCreate stamps a start time and builds the screen. onResume opens a timed stretch, and onStop
 * or onDestroy closes it. Whichever of those two runs while the start time is nonzero writes one
 * ActivityData row and clears the start. Favorite changes update the shared BusinessContext lists
 * at once and send the new state to the server asynchronously. A back press shows a toast, and a
 * second press within two seconds also starts the home screen.
 */
package com.ralravo.android.application.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.config.Utilities;
import com.ralravo.android.application.config.Utils;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.application.ui.asynccallhandler.UpdatePreferenceAsyncCallHandler;
import com.ralravo.android.application.ui.fragment.AppItemFragment;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.widgets.ImageLoader;
import com.ralravo.android.application.ui.widgets.OpenVPubDialog;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.domainmodel.Subscription;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.util.DateFormatUtils;
import com.ralravo.android.core.util.WebUtils;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ActivityData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class OpenVpubActivity extends BaseNavigationActivity implements View.OnClickListener, ResponseHandler {

	private ImageView image;

	private ImageView close;

	private Button openvPub;

	private Button doFavStuffs;

	private TextView title;

	private TextView toolbarTitle;

	private WebView desc;

	private TextView name;

	/**
	 * The application shown on this screen. It is read once from Utilities in onCreate, and every
	 * handler and the activity record use this reference.
	 */
	private Application mApp;

	private Handler mHandler = new Handler();

	/**
	 * True for two seconds after a first back press. onBackPressed reads it to decide whether this
	 * press starts the home screen.
	 */
	private boolean doubleBackToExitPressedOnce;

	/**
	 * Posted with a 2000 ms delay by onBackPressed to close the double-press window. It is removed
	 * in onDestroy so it does not run after the activity is gone.
	 */
	private final Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			doubleBackToExitPressedOnce = false;
		}
	};
	
	/**
	 * Name written into each ActivityData row this activity records.
	 */
	protected String ACTIVITY_TYPE = "ACCESS_APPLICATION";
	
	/**
	 * Start of the current timed stretch in epoch milliseconds. A value of 0 means no stretch is
	 * open; onStop, onDestroy and onResume test this so a stretch is neither recorded twice nor
	 * restarted while running.
	 */
	protected long startTimeMillis = 0;
	
	/**
	 * Length of the last closed stretch in whole seconds. It is set just before
	 * updateApplicationActivityData reads it.
	 */
	protected long duration;
	
	/**
	 * GMT start time as a string from DateFormatUtils, stored with the row. It is reset together
	 * with startTimeMillis.
	 */
	protected String startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setActivity(this);
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.info_popup);
		
		startTimeMillis = System.currentTimeMillis();
		startTime = DateFormatUtils.getInstance().getGMTTime();

		// mApp must be set before initStuffs, which dereferences it for the name, description, id
		// and icon.
		mApp = Utilities.getInstance().getmCurrentvPub();
		initStuffs();
	}

	private void initStuffs() {
		Toolbar actionBar = (Toolbar) findViewById(R.id.toolbar);
		ImageView btHome = (ImageView) actionBar.findViewById(R.id.backArrow);
		btHome.setVisibility(View.GONE);
		toolbarTitle = (TextView) actionBar.findViewById(R.id.toolbar_title);
		toolbarTitle.setSingleLine(true);
		toolbarTitle.setSelected(true);
		String titleLocked = BusinessContext.getInstance().getLaunchedBusinessName();
		// For a guest in a locked organization, the title gets an HTML character reference prefix
		// that Html.fromHtml parses. The launched business name is used when it has non-blank
		// text; otherwise the activity title is used, so a name of "  " falls back to getTitle().
		if (!CoreContext.getInstance().isAuthendicated() && BusinessContext.getInstance().isLockedOrganization()) {
			toolbarTitle.setText(titleLocked != null && titleLocked.trim().length() > 0 ? Html.fromHtml("&#128274;" + titleLocked)
					: Html.fromHtml("&#128274;" + getTitle()));
		} else {
			toolbarTitle.setText(titleLocked != null && titleLocked.trim().length() > 0 ? titleLocked : getTitle());
		}

		image = (ImageView) findViewById(R.id.ivvPubImageInfoPopUp);
		close = (ImageView) findViewById(R.id.ivCloseInfoPopUp);
		close.setVisibility(View.INVISIBLE);
		openvPub = (Button) findViewById(R.id.buttonOpenvPub);
		doFavStuffs = (Button) findViewById(R.id.buttonAddToFev);
		title = (TextView) findViewById(R.id.tvTitleInfoPopup);
		name = (TextView) findViewById(R.id.tvFirstLastNameInfoPopup);
		desc = (WebView) findViewById(R.id.wvDescription);

		title.setText(mApp.getName());
		openvPub.setText("Open  " + "\t\t\t");
		ArrayList<String> authorNames = com.ralravo.android.application.config.Utils.getAuthors(mApp);
		// Several authors are joined one at a time, and a separator is added only when the label
		// already has text. Starting from an empty label, ["A", "B", "C"] gives "A", then "A, B",
		// then "A, B, C". With no authors the label is cleared.
		if (authorNames != null && authorNames.size() > 0) {
			if (authorNames.size() == 1) {
				name.setText(authorNames.get(0));
			} else {
				for (String nm : authorNames) {
					name.setText(name.getText().length() > 0 ? name.getText().toString() + ", " + nm : nm);
				}
			}
		} else {
			name.setText("");
		}
		// JavaScript, DOM storage and plugins are enabled for the description page, and wide
		// viewport with overview mode scales it to the view width.
		desc.getSettings().setJavaScriptEnabled(true);
		desc.getSettings().setUseWideViewPort(true);
		desc.getSettings().setDomStorageEnabled(true);
		desc.getSettings().setLoadWithOverviewMode(true);
		desc.getSettings().setPluginState(WebSettings.PluginState.ON);
		desc.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// With no cache, every load renders the description again from the data passed in.
		desc.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		desc.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}

		});
		desc.setWebViewClient(new WVClient());
		try {
			// The description is linkified and put into the OpenVPubDialog.htmlWrap template at
			// {{content}}, then URL-encoded for loadData. URLEncoder turns spaces into "+", so
			// each "+" becomes "%20" to decode as a space. A real "+" in the text is already
			// encoded as %2B and is left alone. An encoding failure is only logged, and nothing is
			// loaded.
			desc.loadData(URLEncoder.encode(OpenVPubDialog.htmlWrap.replace("{{content}}",
					WebUtils.linkifyHtml(mApp.getDescription())), "utf-8").replaceAll("\\+", "%20"), "text/html; charset=utf-8",
					"UTF-8");
		} catch (UnsupportedEncodingException ex) {
			Log.e("OpenvPub webview", "", ex);
		}

		// The button label and icon start from whether this app's id, as a string, is in the
		// shared favorite id set. onClick changes the same set.
		if (BusinessContext.getInstance().getFavAppIds().contains(String.valueOf(mApp.getId()))) {
			doFavStuffs.setText("Remove from favorites");
			doFavStuffs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fev_selected, 0, 0, 0);
		} else {
			doFavStuffs.setText("Add to favorites");
			doFavStuffs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fev_non_selected, 0, 0, 0);
		}

		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// With icon content, the image URL is built from the content id, and the version and
		// session token are passed to ImageLoader. Without icon content, the launcher icon is
		// shown.
		if (mApp.getIconContent() != null) {
			long iconUri = mApp.getIconContent().getId();
			int updateCount = mApp.getIconContent().getVersion();
			ImageLoader imageLoader = new ImageLoader(OpenVpubActivity.this);

			imageLoader.displayImage(OpenVpubActivity.this, image, InitializationApi.getInstance().getContentImageUrlFromToken(
					iconUri), updateCount, ConsumerAccountContext.getInstance().getSessionToken());
		} else
			image.setImageResource(R.drawable.ic_launcher);

		openvPub.setOnClickListener(OpenVpubActivity.this);

		// Guests get no click listener and an invisible button that still takes up space. onResume
		// re-checks visibility, but the listener is attached only here.
		if (ConsumerAccountContext.getInstance().isAuthendicated()) {
			doFavStuffs.setOnClickListener(this);
		} else {
			doFavStuffs.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Pauses the description WebView while the window lacks focus, such as behind the
		// remove-favorite dialog, and resumes it when focus returns.
		if (!hasFocus) {
			desc.onPause();
		} else
			desc.onResume();
	}

	private class WVClient extends WebViewClient {

		/**
		 * Returning true for every URL keeps the description WebView from navigating itself. Links
		 * not starting with "mfp" open through an ACTION_VIEW intent; "mfp" links get no action
		 * here.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!url.startsWith("mfp")) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		desc.onPause();
		// Closes the open stretch, with integer division dropping the remainder: 65,400 ms elapsed
		// gives 65 s. Zeroing startTimeMillis stops onDestroy from writing a second row and lets
		// onResume start a new stretch.
		if(startTimeMillis>0){
			long endTimeMillis = System.currentTimeMillis();
			duration =(endTimeMillis-startTimeMillis)/1000;
			startTimeMillis = 0;
			updateApplicationActivityData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Favorites button visibility follows the sign-in state each time the screen returns.
		if (ConsumerAccountContext.getInstance().isAuthendicated()) {
			doFavStuffs.setVisibility(View.VISIBLE);
		} else {
			doFavStuffs.setVisibility(View.INVISIBLE);
		}
		// Restarts timing only after onStop has closed a stretch. On first start, the stamp from
		// onCreate is still open and is kept.
		if(startTimeMillis==0){
			startTimeMillis = System.currentTimeMillis();
			startTime = DateFormatUtils.getInstance().getGMTTime();
			duration = 0;
		}
		// Rebuilds the toolbar title from the activity title alone, with the same lock-prefix rule
		// for guests in a locked organization.
		if(toolbarTitle!=null){
			if (!CoreContext.getInstance().isAuthendicated() && BusinessContext.getInstance().isLockedOrganization()) {
				String title="&#128274;"+getTitle();
				toolbarTitle.setText(Html.fromHtml(title));
			} else {
				toolbarTitle.setText(getTitle());
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonOpenvPub) {

			// Without a network, a dialog is shown and the app is not launched.
			if (!AppSettings.getInstance().isNetworkAvailable(this)) {
				UIUtils.NetworkMessageDialog(this, R.string.noNetworkTitleText, R.string.noNetworkMessageText).show();
				return;
			} else {
				// For guests, the favorite-selected flag is cleared before the app is launched
				// through AppItemFragment.launchApp.
				if (!ConsumerAccountContext.getInstance().isAuthendicated()) {
					Utilities.getInstance().setFavSelected(false);
				}
				AppItemFragment.launchApp(mApp, this);
			}

		} else if (v.getId() == R.id.buttonAddToFev) {
			// Adding needs no confirmation. The label, icon, id set and favorites list change
			// right away, then updatePreferenceAsync sends true with the app secret and id. If
			// creating or starting the call throws one of the caught exceptions, the stack trace
			// is printed and the local change stays.
			if (!BusinessContext.getInstance().getFavAppIds().contains(String.valueOf(mApp.getId()))) {
				doFavStuffs.setText("Remove from favorites");
				doFavStuffs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fev_selected, 0, 0, 0);
				BusinessContext.getInstance().getFavAppIds().add(String.valueOf(mApp.getId()));
				BusinessContext.getInstance().getAppFavoritesList().add(mApp);
				AppFrameworkRestApiClient appFrameworkRestApiClient;
				try {
					appFrameworkRestApiClient = new AppFrameworkRestApiClient();
					appFrameworkRestApiClient.updatePreferenceAsync(new UpdatePreferenceAsyncCallHandler(this),
							LocationSessionUtils.getConsumerLocationInfo(), true,
							mApp.getSecret(), String.valueOf(mApp.getId()));
				} catch (RestApiInvocationException e) {
					e.printStackTrace();
				} catch (RestParserException e) {
					e.printStackTrace();
				} catch (RemoteMethodHttpErrorException e) {
					e.printStackTrace();
				}
			} else {
				// Removing asks first. Only Remove drops the id from the set, removes the app
				// through BusinessContext and sends false; Cancel just closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Would you like to remove " + mApp.getName() + " from your favorite list?");
				builder.setTitle("Remove Favorite");

				builder.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						doFavStuffs.setText("Add to favorites");
						doFavStuffs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fev_non_selected, 0, 0, 0);
						BusinessContext.getInstance().getFavAppIds().remove(String.valueOf(mApp.getId()));
						BusinessContext.getInstance().removeAppFromFavorites(String.valueOf(mApp.getId()));
						AppFrameworkRestApiClient appFrameworkRestApiClient;
						try {
							appFrameworkRestApiClient = new AppFrameworkRestApiClient();
							appFrameworkRestApiClient.updatePreferenceAsync(new UpdatePreferenceAsyncCallHandler(
									OpenVpubActivity.this), LocationSessionUtils.getConsumerLocationInfo(), false,
									mApp.getSecret(), String.valueOf(mApp.getId()));
						} catch (RestApiInvocationException e) {
							e.printStackTrace();
						} catch (RestParserException e) {
							e.printStackTrace();
						} catch (RemoteMethodHttpErrorException e) {
							e.printStackTrace();
						}
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

				AlertDialog dialog = builder.create();
				dialog.show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Each press reaches the superclass first. A second press inside the window starts the
		// home screen in a new task. Otherwise the flag is set, a toast is shown, and mRunnable
		// clears the flag after 2000 ms.
		if (doubleBackToExitPressedOnce) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(home);
		} else {
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();

			mHandler.postDelayed(mRunnable, 2000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Records the stretch here only when onStop has not already done so.
		if(startTimeMillis>0){
			long endTimeMillis = System.currentTimeMillis();
			duration = (endTimeMillis-startTimeMillis)/1000;
			startTimeMillis = 0;
			updateApplicationActivityData();
		}
		try {
			// Removes a pending flag reset so it cannot run on a destroyed activity; any exception
			// from this is ignored.
			if (mHandler != null) {
				mHandler.removeCallbacks(mRunnable);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For the four sign-in base codes with RESULT_OK, the result is passed to the superclass
		// once more.
		if (requestCode == SIGNIN_REQUEST_CODE_BASE && resultCode == RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == PLAYLIST_SIGNIN_REQUEST_CODE_BASE && resultCode == RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == FAVORITE_SIGNIN_REQUEST_CODE_BASE && resultCode == RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == ATTACHMENT_SIGNIN_REQUEST_CODE_BASE && resultCode == RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == SIGNIN_REQUEST_CODE && resultCode == RESULT_OK) {
			// After a plain sign-in succeeds, the current vPub is read again from Utilities. It is
			// handed to Utils.handlePrevPubLunch along with the consumer's subscriptions, or null
			// when there is no consumer.
			List<Subscription> sList = null;
			if (ConsumerAccountContext.getInstance().getConsumer() != null) {
				sList = ConsumerAccountContext.getInstance().getConsumer().getSubscription();
			}
			Application app = Utilities.getInstance().getmCurrentvPub();
			Utils.handlePrevPubLunch(this, app, sList, false);
		}
	}
	
	/**
	 * Builds one ActivityData row from ACTIVITY_TYPE, startTime, duration, the launched business
	 * id, this app's id and the sign-in state. It inserts the row through the DAO session on the
	 * calling thread, so callers set duration first.
	 */
	private void updateApplicationActivityData(){
		ActivityData activityData = new ActivityData();
		activityData.setName(ACTIVITY_TYPE);
		activityData.setStartTime(startTime);
		activityData.setDuration(duration);
		//Current launched business
		activityData.setBusinessId(BusinessContext.getInstance().getLaunchedBusinessId());
		activityData.setApplicationId(String.valueOf(mApp.getId()));
		activityData.setIsAuthenticated(ConsumerAccountContext.getInstance().isAuthendicated());
		DatabaseContext.getInstance().getDaoSession().getActivityDataDao().insert(activityData);
	
	}

}
