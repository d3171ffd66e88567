/*
 * Progress bar forced into indeterminate mode, so it spins without a value; its one constructor is
 * the one layout inflation calls.
 */
package com.ralravo.android.application.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning wheel shown while a list loads.
 */
public class CircularProgressWheel extends ProgressBar {
	public CircularProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}
}
