// Stand-in for the Google Maps v1 add-on's OverlayItem (not on Maven Central): a marked point with a title and snippet.
package com.google.android.maps;

/**
 * No getPoint here, unlike the add-on's OverlayItem.
 */
public class OverlayItem {
	protected final GeoPoint mPoint;
	protected final String mTitle;
	protected final String mSnippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		mPoint = point;
		mTitle = title;
		mSnippet = snippet;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}
}
