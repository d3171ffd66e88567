/*
 * A bold text view for banner titles, styled from CoreSettings by every constructor. It uses the
 * configured asset font in bold, or the current typeface made bold when no font name is set. It
 * also applies the banner text color when one is configured. setTitle only sets the text.
 */
package com.ralravo.android.core.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.ralravo.android.core.CoreSettings;

public class CustomBannerTextView extends TextView {

	public CustomBannerTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initCustomFont();
	}

	public CustomBannerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCustomFont();
	}

	public CustomBannerTextView(Context context) {
		super(context);
		initCustomFont();
	}
	
	private void initCustomFont(){
		 
		String textFace = CoreSettings.getFontName();
        if(textFace == null){
        	setTypeface(getTypeface(), Typeface.BOLD);
    		
    	}else{
			Typeface tf;
			// If the asset fails to load, the error is logged and the view keeps its default,
			// non-bold typeface.
			try {
				tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + 
				          textFace);
				if(tf != null)
					setTypeface(tf, Typeface.BOLD);
			} catch (Exception e) {
				Log.e("Failed to load custom Text View Font", e.toString());
			}        
        	}    
        
        if(CoreSettings.BANNER_TEXT_COLOR != null){
        	this.setTextColor(Color.parseColor(CoreSettings.BANNER_TEXT_COLOR));
        }
    }
	
	public void setTitle(String title){
		setText(title);
	}
   }
