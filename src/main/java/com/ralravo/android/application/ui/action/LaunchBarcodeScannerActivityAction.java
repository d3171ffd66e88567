/*
 * Opens BarcodeScannerActivity for a result with request code 0. When the controller's activity
 * has a parent, the parent starts the scanner and so receives the result instead of the child.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;

import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.fs.barcode.BarcodeScannerActivity;

public class LaunchBarcodeScannerActivityAction  implements IAction {
	
	@Override
	/**
	 * Opens the barcode scanner for a result
	 */
	public void run(Object sender, IController controller) {

		Intent barcodeIntent = new Intent(controller.getActivity(), BarcodeScannerActivity.class);

		// The result comes back to whichever activity called startActivityForResult, so the
		// parent's onActivityResult must handle request code 0 when a parent exists.
		if (controller.getActivity().getParent() != null)
			controller.getActivity().getParent().startActivityForResult(barcodeIntent, 0);
		else
			controller.getActivity().startActivityForResult(barcodeIntent, 0);
        

    }
}
