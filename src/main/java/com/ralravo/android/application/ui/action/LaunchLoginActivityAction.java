/*
 * Starts LoginActivity with an int mode under loginkey plus the forRestricted and fromSlider
 * flags. The three constructors set progressively more of these values. onPreStartActivity writes
 * all three extras on every launch, so any flag a constructor omits arrives as false.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;

import com.ralravo.android.application.ui.activity.LoginActivity;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;

/**
 * Activity launch action
 * 
 * 
 */
public class LaunchLoginActivityAction extends LaunchActivityAction {

    private int mode;

    private boolean forRestrictedModule;

    private boolean fromSliderMenu;

    public LaunchLoginActivityAction(int mode) {
        super(LoginActivity.class, false);
        this.mode = mode;
    }

    public LaunchLoginActivityAction(int mode, boolean forRestrictedModule) {
        super(LoginActivity.class, false);
        this.mode = mode;
        this.forRestrictedModule = forRestrictedModule;
    }

    public LaunchLoginActivityAction(int mode, boolean forRestrictedModule, boolean fromSliderMenu) {
        super(LoginActivity.class, false);
        this.mode = mode;
        this.forRestrictedModule = forRestrictedModule;
        this.fromSliderMenu = fromSliderMenu;
    }

    @Override
    public void onPreStartActivity(final Intent intent) {
        // The mode int is forwarded as given, with no range check.
        intent.putExtra("loginkey", this.mode);

        // These keys match LaunchCreateAccountAction, so the flags travel under one set of names.
        intent.putExtra("forRestricted", this.forRestrictedModule);

        intent.putExtra("fromSlider", this.fromSliderMenu);
    }
}
