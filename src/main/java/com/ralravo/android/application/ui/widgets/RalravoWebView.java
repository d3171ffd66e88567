/*
 * Web view whose client catches every tapped link and, unless the view is marked as in a playlist,
 * opens it in a new RalravoWebActivityBase screen with the url and the view's label. Label and
 * flag are read at tap time, so they may be set after construction.
 */
package com.ralravo.android.application.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralravo.android.application.ui.activity.RalravoWebActivityBase;

/**
 * Web view for HTML snippets of a module. A tapped link opens in the web screen under the view's
 * label; in a playlist links stay closed. Callers may set their own client instead.
 */
public class RalravoWebView extends WebView {
	private String label;
	private boolean fromPlayList;

	public RalravoWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!fromPlayList) {
					Intent intent = new Intent(getContext(), RalravoWebActivityBase.class);
					intent.putExtra(RalravoWebActivityBase.URL, url);
					intent.putExtra(RalravoWebActivityBase.LABEL, label);
					getContext().startActivity(intent);
				}
				// True in both cases, so this view itself never leaves its page.
				return true;
			}
		});
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setFromPlayList(boolean fromPlayList) {
		this.fromPlayList = fromPlayList;
	}

	/**
	 * Goes back in the page history; false when there is nothing to go back to.
	 */
	public boolean onBackPressed() {
		// Lets a host screen spend back presses on page history before closing.
		if (canGoBack()) {
			goBack();
			return true;
		}
		return false;
	}
}
