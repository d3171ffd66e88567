/*
 * A TextView that, on construction, applies a typeface from the app's font assets and the body
 * text color whenever CoreSettings supplies them.
 */
package com.ralravo.android.core.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.ralravo.android.core.CoreSettings;

public class CustomNormalTextView extends TextView {

	public CustomNormalTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCustomFont();
	}

	public CustomNormalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCustomFont();
	}

	public CustomNormalTextView(Context context) {
		super(context);
		initCustomFont();
	}
	
	private void initCustomFont()
	{
		if (CoreSettings.getFontName() != null)
		{
			try 
			{
				// Loads fonts/<name> from the assets; any failure to load is logged and the view
				// keeps its default typeface.
				Typeface t = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + CoreSettings.getFontName());
				
				if (t != null)
					this.setTypeface(t);
			}
			catch (Exception ex)
			{
				Log.e("Failed to load custom Text View Font", ex.toString());
			}
		}
		
		// This runs outside the try, so a color string that parseColor cannot read throws out of
		// the constructor.
		if (CoreSettings.BODY_TEXT_COLOR != null)
			setTextColor(Color.parseColor(CoreSettings.BODY_TEXT_COLOR));
	}

}
