/*
 * Adds plain widgets for a Widget's inputs to a container in list order: a CheckBox for CHECKBOX
 * and a CustomButton for SUBMIT_BUTTON, each matched ignoring case and labelled with the input's
 * label. Inputs of other types add nothing, and no listeners are set.
 */
package com.ralravo.android.application.gaf.ui;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ralravo.android.core.ui.widgets.CustomButton;
import com.sybetix.android.database.model.Widget;
import com.sybetix.android.database.model.WidgetInput;

import java.util.List;

public class PageWidgetBuilder {
	
	public final static  String CHECKBOX = "CHECKBOX";
	public final static  String SUBMIT = "SUBMIT";

	public void buildPageWidget(LinearLayout pageContainer,Widget widget,
			Activity mContext){
		List<WidgetInput> inputs=widget.getInputs();
		for (WidgetInput input : inputs) {
			// Each view gets its own wrap-content params object.
			android.widget.LinearLayout.LayoutParams lparams= new android.widget.LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			// Every input type must be non-null.
			if(input.getType().equalsIgnoreCase(CHECKBOX)){
				CheckBox che=new CheckBox(mContext);
				che.setLayoutParams(lparams);
				che.setText(input.getLabel());
				pageContainer.addView(che);
				
			}else if(input.getType().equalsIgnoreCase("SUBMIT_BUTTON")){
				CustomButton btn=new CustomButton(mContext);
				btn.setLayoutParams(lparams);
				btn.setText(input.getLabel());
				pageContainer.addView(btn);
			}
		}
	}
	

}
