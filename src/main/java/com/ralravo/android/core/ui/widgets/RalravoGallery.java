/*
 * A Gallery subclass whose constructors only forward to the matching Gallery constructors, so it
 * behaves as a plain Gallery.
 */
package com.ralravo.android.core.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class RalravoGallery extends Gallery {

	@SuppressWarnings("unused")
	private static final String LOG_TAG = "PageListView";

	public RalravoGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RalravoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RalravoGallery(Context context) {
		super(context);
	}

}
