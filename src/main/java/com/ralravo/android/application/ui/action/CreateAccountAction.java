/*
 * Opens CreateAccountActivity through a fresh LaunchActivityAction, either from a controller or
 * straight from an Activity.
 */
package com.ralravo.android.application.ui.action;

import android.app.Activity;

import com.ralravo.android.application.ui.activity.CreateAccountActivity;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.ralravo.android.core.ui.controller.IController;

public class CreateAccountAction implements IAction {


    @Override
    public void run(Object sender, IController ctx) {

        new LaunchActivityAction(CreateAccountActivity.class,false).run(this,ctx);
    }

    /**
     * Overload for callers holding an Activity rather than a controller; it passes this action,
     * not the caller's sender, on as sender.
     */
    public void run(Object sender, Activity ctx) {
        new LaunchActivityAction(CreateAccountActivity.class,false).run(this,ctx);
    }

}
