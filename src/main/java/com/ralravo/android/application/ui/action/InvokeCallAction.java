/*
 * Shows a confirmation dialog that displays the stored phone number. Choosing Call opens the
 * dialer with that number, while Cancel only closes the dialog. The dialog and the dial intent
 * both use the parent of the controller's activity when one exists, and fall back to the activity
 * itself otherwise.
 */
package com.ralravo.android.application.ui.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;

public class InvokeCallAction implements IAction{
	/** The phone number to dial. */
	private String phoneNumber;
	
	/**
	 * Instantiates this action, setting the phone number to the passed in phone number.
	 * @param phoneNo is the phone number offered for dialing once the user confirms. 
	 */
	public InvokeCallAction(String phoneNo) {
		
		phoneNumber = phoneNo;
	}

	public void run(Object sender, IController controller) 
	{
		Activity activity = controller.getActivity();
		// An embedded activity builds the dialog on its parent's context; a top-level activity
		// builds it directly.
		if (activity.getParent() != null)
			activity = activity.getParent();
		// Setting cancelable lets the back key dismiss the dialog without dialing.
		new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_dialer).setTitle("Phone").setMessage(phoneNumber).setCancelable(true)
	     .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
	             {
	                 // The body is empty because the builder already dismisses the dialog after a
	                 // button press; Cancel needs no further step.
	                 public void onClick(DialogInterface dialog, int id) 
	                 {
	                }
	             })
	     .setPositiveButton("Call", new DialogInterface.OnClickListener()
	     {
	         public void onClick(DialogInterface dialog, int which) 
	         {
	 			try{
	 				// ACTION_DIAL opens the dialer with the number filled in and does not place
	 				// the call itself.
	 				Intent callIntent = new Intent(Intent.ACTION_DIAL);
	 	 			// The number is prefixed as given; for example, 5551234 becomes tel:5551234.
	 	 			callIntent.setData(Uri.parse("tel:"+phoneNumber));
	 	 			
	 	 			// The controller's activity is read again at click time, and the parent is
	 	 			// preferred when present, the same choice made for the dialog's host.
	 	 			if (controller.getActivity().getParent() != null)
	 	 				controller.getActivity().getParent().startActivity(callIntent);
	 	 			else
	 	 				controller.getActivity().startActivity(callIntent);
					
				}
	 			catch (ActivityNotFoundException activityException) {
			    	   // If no app can handle the dial intent, the error is logged and the user
			    	   // gets no message.
			    	   Log.e("InvokeCallAction", "Call failed", activityException);
			    	} 
	         }
	     }).create().show();
		
	}
}
