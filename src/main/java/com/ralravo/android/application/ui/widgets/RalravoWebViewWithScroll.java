/*
 * Adds nothing to RalravoWebView; the separate type only gives the scrolling layout its own class
 * name.
 */
package com.ralravo.android.application.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RalravoWebView of the scrolling text screen.
 */
public class RalravoWebViewWithScroll extends RalravoWebView {
	public RalravoWebViewWithScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
