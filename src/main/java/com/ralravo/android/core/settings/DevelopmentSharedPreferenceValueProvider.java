/*
 * Reads one key from the "developmentconfig" preferences file, but only on a development device
 * and only while that same file stores "usedevelopmentsettings" as true.
 */
package com.ralravo.android.core.settings;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.ralravo.android.core.development.DevelopmentUtils;

public class DevelopmentSharedPreferenceValueProvider extends SharedPreferenceValueProvider {

    public DevelopmentSharedPreferenceValueProvider(ContextWrapper context,
            String key) {
        super(context, "developmentconfig", key);
    }

    @Override
    public boolean canUse() {
        // The static device check runs first, so the preference file is never opened on other
        // devices.
        return DevelopmentUtils.IS_DEVELOPMENT_DEVICE && getUseDevelopmentSettings() && super.canUse();
    }

    protected boolean getUseDevelopmentSettings() {
        SharedPreferences devPreferences = getContext().getSharedPreferences(
                getFileName(), ContextWrapper.MODE_PRIVATE);
        // A missing flag yields false, so development values stay off until the flag is stored as
        // true.
        return devPreferences.contains("usedevelopmentsettings") && devPreferences.getBoolean("usedevelopmentsettings",
                false);
    }

}
