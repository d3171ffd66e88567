/*
 * LinearLayout that holds the input list passed to either constructor; init fills it by inflating
 * the input_page layout from the gaf R class.
 */
package com.ralravo.android.application.gaf.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ralravo.android.application.gaf.R;
import com.sybetix.android.database.model.Input;

import java.util.List;

public class RalravoInputFormLayout extends LinearLayout{
	private List<Input> inputs;
	
	public RalravoInputFormLayout(Context context, List<Input> inputs) {
		super(context);
		this.inputs = inputs;
	}

	public RalravoInputFormLayout(Context context, AttributeSet attrs, List<Input> inputs) {
		super(context, attrs);
		this.inputs = inputs;
		
	}

    private void init( Context context)
    {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With this as root, the inflated views are attached as children of this layout.
            inflater.inflate(R.layout.input_page, this);
    }
}
