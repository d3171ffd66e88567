/*
 * Opens the hosting activity's managed dialog whose id was given at construction, through
 * Activity.showDialog.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;

public class ShowTimePickerActivityAction implements IAction {
	
	private int target;
	
	public ShowTimePickerActivityAction(int target) {
		this.target = target;
	}
	
	public void run(Object sender, IController controller) {
		
		controller.getActivity().showDialog(this.target);
	}

}
