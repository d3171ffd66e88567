/*
 * Starts CreateAccountActivity with two boolean extras, forRestricted and fromSlider, and sends
 * both on every launch.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;

import com.ralravo.android.application.ui.activity.CreateAccountActivity;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;

public class LaunchCreateAccountAction extends LaunchActivityAction {

    private boolean forRestrictedModule;

    private boolean fromSliderMenu;

    /**
     * With this constructor both flags keep their default false, and the extras are still written,
     * as false.
     */
    public LaunchCreateAccountAction() {
        super(CreateAccountActivity.class, false);
    }

    public LaunchCreateAccountAction(boolean forRestrictedModule,
                                     boolean fromSliderMenu) {
        super(CreateAccountActivity.class, false);
        this.forRestrictedModule = forRestrictedModule;
        this.fromSliderMenu = fromSliderMenu;
    }

    @Override
    public void onPreStartActivity(final Intent intent) {

        // These are the same keys LaunchLoginActivityAction writes, so both screens receive the
        // flags under the same names.
        intent.putExtra("forRestricted", forRestrictedModule);

        intent.putExtra("fromSlider", fromSliderMenu);
    }
}
