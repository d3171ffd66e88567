/*
 * Intercepts every link navigation in the view so none loads in place: mailto and tel links become
 * an ACTION_VIEW intent, and everything else opens a RalravoWebActivity with the URL and the label
 * set by setLabel.
 */
package com.ralravo.android.core.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralravo.android.core.ui.RalravoWebActivity;

/**
 * Shows HTML content. A web link clicked in it opens in RalravoWebActivity titled with the
 * label; mailto: and tel: links go to the app that handles them.
 */
public class CustomWebView extends WebView {

	/**
	 * Title passed to the opened web activity; null until setLabel is called, which leaves that
	 * activity with a null title.
	 */
	private String label;

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent;
				if (url.startsWith("mailto:") || url.startsWith("tel:")) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				} else {
					intent = new Intent(getContext(), RalravoWebActivity.class);
					intent.putExtra(RalravoWebActivity.URL, url);
					intent.putExtra(RalravoWebActivity.LABEL, label);
				}
				getContext().startActivity(intent);
				// True cancels loading in this view, so it keeps showing its own content.
				return true;
			}
		});
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
