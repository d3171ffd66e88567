/*
 * Shows HTML text passed in the intent inside a RalravoWebViewWithScroll under the layout's own
 * title bar. Both the Done button and back turn off the dashboard's refresh mode and then finish.
 * The IS_FROM_PLAYLIST extra chooses between global-style colours with the style's HTML wrapper
 * and fixed resource colours with no wrapper, and it also turns setBackground into a no-op.
 * onSetContentView builds the page by linkifying the TEXT extra, optionally inserting it into the
 * wrapper, and loading it URL-encoded. onResume and onPause forward the lifecycle to the web view.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.widgets.RalravoWebViewWithScroll;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.util.WebUtils;
import com.sybetix.android.database.model.Application;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RalravoWebActivityWithScroll extends RalravoActivityBase {
	/**
	 * These are the intent extra keys read by the getters below: TEXT holds the HTML body and
	 * LABEL holds the title.
	 */
	public static String TEXT = "TEXT";
	public static String TOKEN = "token";
	public static String LABEL = "label";
	public static String IS_FROM_PLAYLIST = "IS_FROM_PLAYLIST";

	protected String getLabel() {
		return getIntent().getStringExtra(LABEL);
	}

	protected String getText() {
		return getIntent().getStringExtra(TEXT);
	}

	protected String getToken() {
		return getIntent().getStringExtra(TOKEN);
	}

	/**
	 * Defaults to false when the extra is absent, so a page is only treated as a playlist page if
	 * the caller sets this extra.
	 */
	protected boolean isFromPlayList() {
		return getIntent().getBooleanExtra(IS_FROM_PLAYLIST, false);
	}

	@Override
	protected int getWebViewId() {
		return R.id.webView;
	}

	private RelativeLayout actionBar;
	private TextView titleView;

	protected boolean useDefaultWebLayout() {
		return true;
	}

	private Dialog progressBar = null;

	@Override
	public int getLayoutResourceId() {
		return R.layout.webscrolllayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The framework action bar is hidden because the layout supplies its own title bar,
		// actionBarParentLayout.
		if (getActionBar() != null) {
			getActionBar().hide();
		}
		actionBar = (RelativeLayout) this
				.findViewById(R.id.actionBarParentLayout);
		titleView = (TextView) this.findViewById(R.id.titleView);

		if (actionBar != null) {
			if (!isFromPlayList()) {
				// Non-playlist pages take the bar background and the banner text colour from
				// CoreSettings, and fall back to toolbar_text_color when no text colour is set.
				String backColor = CoreSettings.TOP_BAR_BG_COLOR;
				String textColor = CoreSettings.BANNER_TEXT_COLOR;
				if (backColor != null)
					actionBar.setBackgroundDrawable(new ColorDrawable(Color
							.parseColor(backColor)));
				if (titleView != null) {
					if (textColor != null)
						titleView.setTextColor(Color.parseColor(textColor));
					else
						titleView.setTextColor(getResources().getColor(
								R.color.toolbar_text_color));
				}
			} else {
				// Playlist pages ignore the global style and use fixed resource colours.
				actionBar.setBackgroundDrawable(getDrawable(R.color.primary_color));
				if (titleView != null) {
					titleView.setTextColor(getResources().getColor(
							R.color.toolbar_text_color));
				}
			}
		}
		String label = getLabel();
		if (titleView != null && label != null)
			titleView.setText(label);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The web view resume and the title refresh both happen only when the custom title bar was
		// found in onCreate.
		if (actionBar != null) {
			WebView webview = (WebView) this.findViewById(getWebViewId());
			webview.onResume();
			String label = getLabel();
			if (label != null)
				titleView.setText(label);
		}
		// Called on every resume, but the override below skips it for playlist pages.
		setBackground();

	}

	@Override
	public void onPause() {
		super.onPause();
		WebView webview = (WebView) this.findViewById(getWebViewId());
		// Pauses the web view together with the activity; onResume undoes this.
		webview.onPause();
	}

	@Override
	protected void onSetContentView(Bundle savedInstanceState) {
		super.onSetContentView(savedInstanceState);
		RalravoWebViewWithScroll webview = (RalravoWebViewWithScroll) this
				.findViewById(getWebViewId());
		// The playlist flag is passed to the web view before any content loads.
		webview.setFromPlayList(isFromPlayList());
		if (isFromPlayList()) {
			// For playlist pages no link ever loads inside the web view. Only mailto: and tel:
			// links are handed to the system through ACTION_VIEW.
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (url.startsWith("mailto:") || url.startsWith("tel:")) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						startActivity(intent);
					}
					return true;
				}
			});
		}
		Map<String, String> headers = new HashMap<String, String>();
		String token = this.getToken();
		if (token != null) {
			headers.put(TOKEN, token);
		}
		String htmlWrapper = null;
		// Only non-playlist pages use the style's HTML wrapper. Raising maximum-scale from 1 to 2
		// in its text lets the page zoom to twice its size.
		if (!isFromPlayList()) {
			Application application = ApplicationContext.getInstance()
					.getApplication();
			htmlWrapper = application.getGlobalStyle().getHtmlWrapper();
			htmlWrapper = htmlWrapper.replace("maximum-scale=1",
					"maximum-scale=2");
		}
		if (htmlWrapper != null) {
			try {
				// The text is linkified, substituted for {{content}} and then URL-encoded.
				// URLEncoder turns spaces into '+', so each '+' is rewritten to %20: for example,
				// "a b" encodes to "a+b" and loads as "a%20b". A literal plus in the text was
				// already encoded as %2B, so it is not affected.
				webview.loadData(
						URLEncoder.encode((htmlWrapper.replace("{{content}}",
								WebUtils.linkifyHtml(this.getText()))), "utf-8")
								.replaceAll("\\+", "%20"),
						"text/html; charset=utf-8", "UTF-8");
			} catch (UnsupportedEncodingException uee) {
				// Java always supports UTF-8, so this catch only logs.
				Log.e("webview", "", uee);
			}
		} else {
			// Without a wrapper, the linkified HTML is URL-encoded the same way.
			try {
				// Playlist pages reach this branch because their wrapper stays null; the text is
				// encoded the same way, with no wrapper.
				webview.loadData(
						URLEncoder.encode(WebUtils.linkifyHtml(this.getText()).toString(), "utf-8")
								.replaceAll("\\+", "%20"),
						"text/html; charset=utf-8", "UTF-8");
			} catch (UnsupportedEncodingException uee) {
				Log.e("webview", "", uee);
			}
		}

		// The Done button comes from the core library's resources. It is transparent in both
		// modes, and only its text colour differs between them.
		Button done = (Button) this
				.findViewById(com.ralravo.android.core.R.id.doneButton);
		if (!isFromPlayList()) {
			done.setBackgroundColor(Color.TRANSPARENT);
			if (CoreSettings.BANNER_TEXT_COLOR != null)
				done.setTextColor(Color.parseColor(CoreSettings.BANNER_TEXT_COLOR));
			else
				done.setTextColor(getResources().getColor(
						R.color.toolbar_text_color));
		} else {
			done.setBackgroundColor(Color.TRANSPARENT);
			done.setTextColor(getResources().getColor(
					R.color.toolbar_text_color));
		}
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When a dashboard instance exists, its refresh mode is turned off before this
				// page finishes.
				if (DashboardActivity.getINSTANCE() != null)
					DashboardActivity.getINSTANCE().setRefreshMode(false);
				finish();
			}
		});
	}

	@Override
	public void setBackground() {
		// Playlist pages keep the colours set in onCreate instead of the base class styling.
		if (!isFromPlayList())
			super.setBackground();
	}

	@Override
	public void onBackPressed() {
		// Back does not call the superclass; it applies the same refresh-mode reset as Done and
		// then finishes.
		if (DashboardActivity.getINSTANCE() != null)
			DashboardActivity.getINSTANCE().setRefreshMode(false);
		finish();
	}

	/**
	 * These are the same numbers that RalravoWebActivityBase checks before forwarding a result to
	 * its superclass.
	 */
	public static final int INPUT_FILE_REQUEST_CODE = 54321;
	public final static int FILECHOOSER_RESULTCODE = 12345;
	public ValueCallback<Uri> mUploadMessage;
	public ValueCallback<Uri[]> mFilePathCallback;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

}
