/*
 * A button styled from CoreSettings when constructed. Its text is bold, in the configured asset
 * font or the default face. The button text color and background color are then applied, each only
 * when set. Because each setting is applied on its own, a missing color leaves that platform
 * default in place.
 */
package com.ralravo.android.core.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import com.ralravo.android.core.CoreSettings;

public class CustomButton extends Button {

	public CustomButton(Context context) {
		super(context);
		initCustomFont();
	}
	
	public CustomButton (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCustomFont();
		
	}
	
	public CustomButton (Context context, AttributeSet attrs) {
		super(context, attrs);
		initCustomFont();
	}
	
	private void initCustomFont(){
		String textFace = CoreSettings.getFontName();
        if(textFace==null){
        	setTypeface(getTypeface(), Typeface.BOLD);
    		
    	}else{
			Typeface tf;
			try {
				tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + 
				          textFace);
				if(tf != null)
				setTypeface(tf, Typeface.BOLD);
			} catch (Exception e) {
				Log.e("Failed to load Font", e.toString());
			}        
        	}    
        if(CoreSettings.BUTTON_TEXT_COLOR != null){
           
        	
        	this.setTextColor(Color.parseColor(CoreSettings.BUTTON_TEXT_COLOR));
        }
        if(CoreSettings.BUTTON_BG_COLOR != null){
            
        	// setBackgroundColor replaces the button's background drawable with a plain color
        	// fill.
        	this.setBackgroundColor(Color.parseColor(CoreSettings.BUTTON_BG_COLOR));
        }    	 
		}

 }
