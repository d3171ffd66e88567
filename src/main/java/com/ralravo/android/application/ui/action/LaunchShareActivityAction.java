/*
 * Starts the RalravoMediaSharing activity directly from the controller's activity, without going
 * through LaunchActivityAction, and passes a share string and an analytics Event as extras.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;

import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.fs.analytics.rest.domainmodel.Event;
import com.ralravo.android.mediasharing.RalravoMediaSharing;

/**
 * Action to launch share
 * 
 * 
 */
public class LaunchShareActivityAction implements IAction {

    private String value;

    private Event event;

    public LaunchShareActivityAction(Event event, String value) {
        this.value = value;
        this.event=event;
    }

    @Override
    public void run(Object sender, IController controller) {

        Intent intent = new Intent(controller.getActivity(),RalravoMediaSharing.class);
        intent.putExtra("shareValue", value);
        // This putExtra overload compiles only because Event is Serializable or Parcelable; the
        // share value is sent as is, even if null.
        intent.putExtra("event",event);
        controller.getActivity().startActivity(intent);
    }
}
