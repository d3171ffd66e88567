/*
 * LinearLayout that holds one Input model; both constructors store the model first and then call
 * init with the context.
 */
package com.ralravo.android.application.gaf.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sybetix.android.database.model.Input;

public class RalravoInputWidgetLayout extends LinearLayout{

	private Input inputModel;
	
	public RalravoInputWidgetLayout(Context context, Input inputModel) {
		super(context);
		this.inputModel = inputModel;
		
		init(context);
		
	}

	
	
	/**
	 * The layout inflater only uses the two-argument constructor, so this three-argument form is
	 * for code that also supplies the Input.
	 */
	public RalravoInputWidgetLayout(Context context, AttributeSet attrs, Input inputModel) {
		super(context, attrs);
		this.inputModel = inputModel;
		init(context);
	}
	
	 private void init( Context context)
	    {
	        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        
	    }

}
