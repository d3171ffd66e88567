package com.ralravo.android.core.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Adds no behaviour to ImageView; as a separate type it can be named on its own in layouts and
 * styles.
 */
public class SmallImageView extends ImageView {

	public SmallImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SmallImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmallImageView(Context context) {
		super(context);
	}
}
