/*
 * Button that sets its typeface, in every constructor, to Helvetica.ttf from the app's
 * assets/fonts folder.
 */
package com.ralravo.android.application.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

public class ActionBarButton extends Button {

	public ActionBarButton(Context context) {
		super(context);
		this.initCustomFont();
	}

	public ActionBarButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initCustomFont();
	}

	public ActionBarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initCustomFont();
	}
	
	/**
	 * A failure while loading the asset is caught and logged, so the button keeps its default
	 * typeface and is still built.
	 */
	private void initCustomFont() {
		try {
			Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Helvetica.ttf");
			
			//loading font from /assets/fonts folder
			if (tf != null) {
				this.setTypeface(tf);
			}
			
		} catch (Exception e) {
			Log.e("Failed to load custom Button Font", e.toString());
		}
	}

}
