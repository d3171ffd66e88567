/*
 * Shows help HTML for the consumer's location in a web view. When online, it asks the business
 * REST client for the HELP text, with this activity as response handler. onSuccess renders the
 * text and caches it under LAST_SAVED_DATA. With no network, or when the call fails, the cached
 * copy is rendered instead. With nothing to render, the no-result layout shows, and server errors
 * appear as a snackbar.
 */
package com.ralravo.android.application.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.ui.aboutus.AboutUsData;
import com.ralravo.android.application.ui.aboutus.AboutUsResponse;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
import com.ralravo.android.application.ui.widgets.OpenVPubDialog;
import com.ralravo.android.core.util.WebUtils;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class HelpActivity extends BaseNavigationActivity implements
        ResponseHandler {

    /**
     * Preference key of the last help HTML received; it is read back when offline or when the
     * request fails.
     */
    private static final String LAST_SAVED_DATA = "mLastSavedHelpData";
    private WebView webview;
    private Animation fade;
    private LinearLayout noResultLayout;
    private GlobalSharedPrefs prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setActivity(this);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.screen_help);
        // Locked closed, so the navigation drawer cannot be opened on this screen.
        appDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        prefs = new GlobalSharedPrefs(this);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        title.setText("Help");

        ImageView openMenu = (ImageView) mToolbar.findViewById(R.id.openMenu);
        openMenu.setVisibility(View.GONE);

        fade = AnimationUtils.loadAnimation(HelpActivity.this,
                R.anim.fade);

        webview = (WebView) findViewById(R.id.wvHelp);
        noResultLayout = (LinearLayout) findViewById(R.id.llNoResult);

        if (AppSettings.getInstance().isNetworkAvailable(this)) {
            new BusinessRestApiClient()
                    .getAboutUsOrHelp(LocationSessionUtils.getConsumerLocationInfo(),
                            HelpActivity.this, "HELP");
        } else {
            loadData(prefs.getData(LAST_SAVED_DATA));
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                success = true;
                break;
            default:
                success = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }

    @Override
    boolean isGridActive() {
        return false;
    }

    @Override
    void doReset() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Applies the web view settings on every call: JavaScript, DOM storage, wide viewport and no
     * cache. A null value shows the no-result layout and renders nothing.
     */
    private void loadData(String data) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {

            }
        });
        webview.setWebViewClient(new WVClient());

        if (data != null) {
            noResultLayout.setVisibility(View.GONE);

            try {
                // Links in the text are linkified, then the text is put into the htmlWrap template
                // at {{content}} and URL-encoded. URLEncoder turns spaces into '+', which loadData
                // would show as literal pluses, so each '+' becomes %20. For example, "Need help"
                // becomes "Need+help" and then "Need%20help". A real plus was already encoded as
                // %2B, so it survives.
                webview.loadData(
                        URLEncoder.encode(OpenVPubDialog.htmlWrap.replace(
                                "{{content}}",
                                WebUtils.linkifyHtml(data)), "utf-8").replaceAll(
                                "\\+", "%20"), "text/html; charset=utf-8", "UTF-8");

                webview.setAnimation(fade);
            } catch (UnsupportedEncodingException ex) {
                // Only UTF-8 is requested, and every Java platform must support it.
                Log.e("OpenvPub webview", "", ex);
            }

        } else
            noResultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * No link ever loads inside the web view, because returning true stops every navigation. URLs
     * not starting with "mfp" open through an external ACTION_VIEW intent; "mfp" URLs are simply
     * dropped.
     */
    private class WVClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.startsWith("mfp")) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(browserIntent);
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
    public void onWindowFocusChanged(boolean hasFocus) {

        // Pauses the web view when the window loses focus and resumes it when focus returns;
        // onStop pauses it as well.
        if (!hasFocus) {
            webview.onPause();
        } else {

            webview.onResume();

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        webview.onPause();
    }

    @Override
    public void onSuccess(RestApiResult restApiResult, JsonObject obj) {
        // The instanceof check also rules out null.
        if (restApiResult != null && restApiResult instanceof AboutUsResponse) {
            AboutUsData data = ((AboutUsResponse) restApiResult).getData();
            if (data != null) {
                noResultLayout.setVisibility(View.GONE);
                loadData(data.getHelp());
                // The fresh help text replaces the cached one, so the next offline visit shows it.
                prefs.clearData(LAST_SAVED_DATA);
                prefs.setData(LAST_SAVED_DATA, data.getHelp());
            } else
                noResultLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFailure(Call call, Throwable t) {
        loadData(prefs.getData(LAST_SAVED_DATA));
    }

    /**
     * Only responseMessage is shown. responseCode and responseTitle are read but unused, yet a
     * missing key still throws. That exception, or a null body, skips the snackbar and only prints
     * the stack trace.
     */
    @Override
    public void onError(ResponseBody restApiResult, JSONObject body) {
        try {
            JSONObject status = body.getJSONObject("status");
            status.getString("responseCode");
            status.getString("responseTitle");
            String errorMsg = status.getString("responseMessage");
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), errorMsg, Snackbar.LENGTH_LONG)
                    .setDuration(3000);
            snackbar.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
