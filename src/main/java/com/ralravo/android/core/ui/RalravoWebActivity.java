/*
 * Hosts a JavaScript-enabled WebView that onCreate sets up from the intent extras;
 * onShowFileChooser, onActivityResult and onBackPressed all work on that WebView and on the
 * pending file callback. The file chooser keeps at most one pending callback in mFilePathCallback:
 * a new request cancels the old one with null, and the result handler delivers the chosen files
 * and clears it.
 */
package com.ralravo.android.core.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralravo.android.core.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the web page of the URL extra, sending the TOKEN extra (when given) as the "token" header,
 * with the LABEL extra as title. Back goes back in the page history first. A page's file input
 * opens a chooser whose result comes back with request code FILECHOOSER_RESULTCODE.
 */
public class RalravoWebActivity extends RalravoActivity {
	/**
	 * Intent extra keys; TOKEN also serves as the name of the request header.
	 */
	public static String URL = "Url";
	public static String TOKEN = "token";
	public static String LABEL = "label";

	public final static int FILECHOOSER_RESULTCODE = 12345;
	/**
	 * Pending file-chooser callback of the page; null when no chooser is open.
	 */
	private ValueCallback<Uri[]> mFilePathCallback;

	@Override
	public int getLayoutResourceId() {
		return R.layout.ralravo_web_activity;
	}

	@Override
	protected int getWebViewId() {
		return R.id.webView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		setTitle(getIntent().getStringExtra(LABEL));

		WebView webView = (WebView) findViewById(getWebViewId());
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				// The page expects an answer for every chooser it opened, so an earlier unanswered
				// one is cancelled with null before being replaced.
				if (mFilePathCallback != null) {
					mFilePathCallback.onReceiveValue(null);
				}
				mFilePathCallback = filePathCallback;
				startActivityForResult(fileChooserParams.createIntent(), FILECHOOSER_RESULTCODE);
				// Returning true tells the WebView the callback will be answered later.
				return true;
			}
		});

		Map<String, String> headers = new HashMap<String, String>();
		String token = getIntent().getStringExtra(TOKEN);
		if (token != null) {
			headers.put(TOKEN, token);
		}
		String url = getIntent().getStringExtra(URL);
		// With no URL extra nothing is loaded and the page stays blank.
		if (url != null) {
			webView.loadUrl(url, headers);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FILECHOOSER_RESULTCODE && mFilePathCallback != null) {
			// parseResult gives null for a cancelled chooser, which the page reads as no file
			// chosen.
			mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
			mFilePathCallback = null;
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		WebView webView = (WebView) findViewById(getWebViewId());
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
