/*
 * Action that ignores its sender and calls exit on the controller it runs with.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;

public class CloseLoginActivityAction implements IAction {
    @Override
    public void run(Object sender, IController ctx) {
        ctx.exit();
    }
}
