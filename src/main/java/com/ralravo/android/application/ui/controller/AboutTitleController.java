/*
 * Shows an "About this Title" screen with the current application's name, version, icon and an
 * HTML description rendered in a WebView. initialize picks the HTML wrapper and title color,
 * either from the loaded application's global style or from CoreSettings defaults. Then
 * rebindFieldsToUI looks up the views and fills them, so initialize must run before it for the
 * wrapper to be set. Links tapped in the description are handed to other apps rather than loaded
 * in place.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.config.Utilities;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.widgets.ImageLoader;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.util.WebUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.ImageContent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AboutTitleController extends RalravoControllerBase {

	public static String htmlWrap = "\n<!doctype html>\n<html lang=\"en\">\n    <head>\n        <meta charset=\"utf-8\">\n        <meta name=\"viewport\" content=\"width=device-width, minimum-scale=1, maximum-scale=1\">\n        <style>\n            html, body {}\n\n            p {\n                /* reduce the top margin so newlines in RTE don't appear double spaced. */\n                margin: 0;\n                padding: 0;\n            }\n\n            a, a:visited, h1, h2, h3, h4, h5, h6, table, p, td {}\n\n            a {}\n\n            * {}\n\n            /* don't let table be wider than 100% ... even with fixed pixel width */\n            table {\n                /* RTE seems to set fixed pixel width for tables... force them back to auto\n                //width: auto !important;\n                // NOTE : width auto doesn't work to constrain it below max.  Max-width not supported on tables.\n                // So, we will force all tables to be 100%  That seems to be the best solution and users wouldn't want it to be wider\n                */\n                width: 100% !important;\n\n                /* // THIS WON'T WORK. SMALL TABLES GET CRUSHED TOGETHER WHILE LARGE TABLES WORK Try to get tables that are too wide to include a scroll bar horizontally\n                // http://stackoverflow.com/questions/14834198/table-scroll-with-html-and-css*/\n                /*display: block;\n                overflow-x: auto;*/\n            }\n\n            /* never allow images to be wider than screen. */\n            img {\n                max-width: 100%;\n                height: auto;\n            }\n\n            iframe {\n                max-width: 100% !important;\n            }\n        </style>\n    </head>\n    <body>\n        {{content}}\n    </body>\n</html>";

	private TextView title;
	private TextView version;
	private WebView desc;
	private ImageView icon;
	private IController controller;
	private String titleColor;
	private String htmlWrapper;

	@Override
	protected IModel createModel() {
		return (super.createModel());
	}

	@Override
	public void initialize(Activity activity, Bundle instanceState) {
		super.initialize(activity, instanceState);
		controller = this;

		// No application is loaded yet, so fall back to the CoreSettings defaults. This keeps
		// htmlWrapper and titleColor set either way.
		if (ApplicationContext.getInstance().getApplication() == null) {
			titleColor = CoreSettings.TOP_BAR_BG_COLOR;
			htmlWrapper = CoreSettings.HTML_WRAPPER;

		} else {
			Application app = ApplicationContext.getInstance().getApplication();
			titleColor = app.getGlobalStyle().getTopBarBackgroundColor();
			htmlWrapper = app.getGlobalStyle().getHtmlWrapper();
		}

	}

	@Override
	public void engage() {
		super.engage();
		// actionBar1 can be null, so the title is set only when a bar exists.
		if (actionBar1 != null)
			actionBar1.setTitle("About this Title");
	}

	@Override
	public void rebindFieldsToUI() {
		super.rebindFieldsToUI();
		initializeNotifications();
	}

	/**
	 * Despite its name, this binds every view on the screen and fills it from ApplicationContext
	 * and the current pub held by Utilities.
	 */
	private void initializeNotifications() {
		icon = (ImageView) getActivity().findViewById(R.id.ivvPubImage);

		title = (TextView) getActivity().findViewById(R.id.tvVpubName);

		version = (TextView) getActivity().findViewById(R.id.tvVpubVersion);
		desc = (WebView) getActivity().findViewById(R.id.wvDescription);
		Application mApp = ApplicationContext.getInstance().getApplication();
		// A missing application yields an empty description, so the WebView still loads an (empty)
		// page.
		String description = mApp != null ? mApp.getDescription() : "";
		ImageContent imageContent = null;
		// The icon content is optional; if there is no current pub, the launcher icon is used
		// further down.
		if (Utilities.getInstance().getmCurrentvPub() != null) {
			imageContent = Utilities.getInstance().getmCurrentvPub().getIconContent();
		}

		// Name and version are left as laid out when there is no application.
		if (mApp != null) {
			title.setText(mApp.getName());

			version.setText(mApp.getVersion());
		}

		desc.setWebViewClient(new WVClient());
		desc.setWebChromeClient(new WebChromeClient() {
		    @Override
		    public void onProgressChanged(WebView view, int progress) {
		    }
		});

		// A null wrapper means the description is loaded bare, without the wrapper's page and
		// style markup.
		if (htmlWrapper != null) {
			try {
				String encoding = "utf-8";
				// The wrapper's {{content}} placeholder is replaced by the description with its
				// links turned into anchors.
				String html = htmlWrapper.replace("{{content}}", WebUtils.linkifyHtml(description));
				// URL-encode for loadData, using %20 instead of '+' for spaces
				String text = URLEncoder.encode(html, encoding);
				// loadData without base64 reads the data as percent-encoded, and URLEncoder writes
				// spaces as '+', which would show literally. For example, "a b" becomes "a+b" and
				// then "a%20b". A real '+' in the HTML was already encoded as %2B, so this only
				// touches spaces.
				text = text.replaceAll("\\+", "%20");
				desc.loadData(text, "text/html; charset=utf-8", "UTF-8");
			} catch (UnsupportedEncodingException uee) {
				Log.e("webview", "", uee);
			}
		} else {
			// This branch passes the linkified description to loadData without percent-encoding.
			desc.loadData(WebUtils.linkifyHtml(description).toString(), "text/html; charset=utf-8", "UTF-8");
		}
		// The image is fetched by its content id through a token URL, using the item's version and
		// the consumer session token.
		if (imageContent != null) {
			long id = imageContent.getId();
			int version = imageContent.getVersion();
			ImageLoader imgLoader = new ImageLoader(getActivity());
			imgLoader.displayImage(getActivity(), icon,
					InitializationApi.getInstance().getContentImageUrlFromToken(id), version,
					ConsumerAccountContext.getInstance().getSessionToken());
		} else {
			// The launcher drawable is the fallback whenever the current pub has no icon content.
			icon.setImageResource(R.drawable.ic_launcher);
		}

	}

	@Override
	public void disengage() {
		super.disengage();
	}

	@Override
	public void fetchData() {

	}

	private class WVClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			 // Any URL not starting with "mfp" is opened by whatever app handles ACTION_VIEW for
			 // it. "mfp" URLs are neither opened nor loaded.
			 if (!url.startsWith("mfp")) {
	                Intent intent = new Intent(Intent.ACTION_VIEW);    
	                intent.setData(Uri.parse(url));
	                getActivity().startActivity(intent);
	            }
			// Always returning true means the WebView never navigates away from the description
			// page itself.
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
	public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {
		
	}
}
