/*
 * Swaps between the page layout and a full-screen video container when the WebView asks to show or
 * hide a custom view. videoView and videoViewCallback hold the one view being shown;
 * onShowCustomView sets them and onHideCustomView clears them, and both notify the optional
 * fullscreen callback after the layouts are switched.
 */
package com.ralravo.android.core.ui.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays a web page's video full screen: the page's custom view is shown in videoLayout in place
 * of nonVideoLayout, with loadingView while the video loads, and the callback is told when full
 * screen starts and ends.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

	public interface ToggledFullscreenCallback {
		void toggledFullscreen(boolean fullscreen);
	}

	private final View nonVideoLayout;
	private final ViewGroup videoLayout;
	private final View loadingView;
	private final WebView webView;
	/**
	 * The custom view being shown, or null; non-null means full screen is on.
	 */
	private View videoView;
	private CustomViewCallback videoViewCallback;
	private ToggledFullscreenCallback toggledFullscreenCallback;

	public VideoEnabledWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, WebView webView) {
		this.nonVideoLayout = nonVideoLayout;
		this.videoLayout = videoLayout;
		this.loadingView = loadingView;
		this.webView = webView;
	}

	public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
		this.toggledFullscreenCallback = callback;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// Only one custom view at a time: a second request is refused by telling its callback it
		// is already hidden.
		if (videoView != null) {
			callback.onCustomViewHidden();
			return;
		}
		videoView = view;
		videoViewCallback = callback;
		// INVISIBLE rather than GONE keeps the page layout's space in its parent while the video
		// plays.
		nonVideoLayout.setVisibility(View.INVISIBLE);
		videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		videoLayout.setVisibility(View.VISIBLE);
		if (toggledFullscreenCallback != null) {
			toggledFullscreenCallback.toggledFullscreen(true);
		}
	}

	@Override
	public void onHideCustomView() {
		// A hide with nothing shown is ignored, so a second call does nothing.
		if (videoView == null) {
			return;
		}
		videoLayout.removeView(videoView);
		videoLayout.setVisibility(View.INVISIBLE);
		nonVideoLayout.setVisibility(View.VISIBLE);
		videoView = null;
		// The WebView's callback is told only after the view is removed and the layouts are
		// restored, and is then dropped so it is not used twice.
		videoViewCallback.onCustomViewHidden();
		videoViewCallback = null;
		webView.requestFocus();
		if (toggledFullscreenCallback != null) {
			toggledFullscreenCallback.toggledFullscreen(false);
		}
	}

	@Override
	public View getVideoLoadingProgressView() {
		// Without a loading view the platform default is used; otherwise the given view is made
		// visible each time it is requested.
		if (loadingView == null) {
			return super.getVideoLoadingProgressView();
		}
		loadingView.setVisibility(View.VISIBLE);
		return loadingView;
	}
}
