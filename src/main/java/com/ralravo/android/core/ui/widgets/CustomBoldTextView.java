/*
 * A text view styled from CoreSettings when constructed. It uses a named font from the assets
 * "fonts/" folder in bold, or else the current typeface bolded. It also applies the body text
 * color if one is set.
 */
package com.ralravo.android.core.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.ralravo.android.core.CoreSettings;

public class CustomBoldTextView extends TextView {

	public CustomBoldTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initCustomFont();
	}

	public CustomBoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCustomFont();
	}

	public CustomBoldTextView(Context context) {
		super(context);
		initCustomFont();
	}
	
	private void initCustomFont(){
		 
		String textFace = CoreSettings.getFontName();
        if(textFace == null){
        	setTypeface(getTypeface(), Typeface.BOLD);
    		
    	}else{
			Typeface tf;
			try {
				tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + 
				          textFace);
				if(tf != null)
					setTypeface(tf, Typeface.BOLD);
			} catch (Exception e) {
				Log.e("Failed to load custom Text View Font", e.toString());
			}        
        	}    
        
        // Color is applied separately from the font, so it still takes effect when the font asset
        // fails to load.
        if(CoreSettings.BODY_TEXT_COLOR != null){
        	this.setTextColor(Color.parseColor(CoreSettings.BODY_TEXT_COLOR));
        }
    }
   }
