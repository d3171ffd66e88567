/*
 * Lets ImageView measure as usual, then copies the measured width into the height.
 */
package com.ralravo.android.core.ui.widgets;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image view as tall as it is wide.
 */
public class SquareImageView extends ImageView {

	public SquareImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Width wins: a 300 by 200 measure becomes 300 by 300, whatever height the parent allowed.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
