/*
 * An auto-complete text field that applies app-wide styling from CoreSettings as each constructor
 * finishes. When a font name is set, it loads that font file from the assets "fonts/" folder. When
 * a body text color is configured, it applies that too. Unlike the bold widgets, it leaves the
 * default typeface alone when no font name is set.
 */
package com.ralravo.android.core.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AutoCompleteTextView;

import com.ralravo.android.core.CoreSettings;

public class CustomAutoCompleteEditText extends AutoCompleteTextView {

	public CustomAutoCompleteEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initCustomFont();
	}

	public CustomAutoCompleteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCustomFont();
	}

	public CustomAutoCompleteEditText(Context context) {
		super(context);
		initCustomFont();
	}
	
	private void initCustomFont(){
		 
		String textFace = CoreSettings.getFontName();
        if(textFace != null){
			Typeface tf;
			// A missing or unreadable font asset is logged, and the default typeface is kept.
			try {
				tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + 
				          textFace);
				if(tf != null)
				setTypeface(tf);
			} catch (Exception e) {
				Log.e("Failed to load custom auto complete edit text font", e.toString());
			}        
        	}    
        
        if(CoreSettings.BODY_TEXT_COLOR != null){
        	this.setTextColor(Color.parseColor(CoreSettings.BODY_TEXT_COLOR));
        }
    }
}
