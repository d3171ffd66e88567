/*
 * Chains providers in priority order: the first one whose canUse is true supplies the value, and
 * the chain is usable when any member is.
 */
package com.ralravo.android.core.settings;

import java.util.ArrayList;
import java.util.List;

public class MulticastValueProvider implements ISettingsValueProvider {

    private List<ISettingsValueProvider> providers;

    public MulticastValueProvider(List<ISettingsValueProvider> providers) {
        // Copies the caller's list, so later changes to it, such as the builder's clear, leave
        // this chain unchanged.
        this.providers = new ArrayList<ISettingsValueProvider>();
        for (ISettingsValueProvider provider : providers) {
            this.providers.add(provider);
        }
    }

    @Override
    public Object getValue() {
        // Stays null when no provider is usable; for example, with [development preference,
        // default] and no development flag set, the default's value is returned.
        Object value = null;
        for (ISettingsValueProvider provider : providers) {
            if (provider.canUse()) {
                value = provider.getValue();
                break;
            }
        }
        return value;
    }

    @Override
    public boolean canUse() {
        boolean canUse = false;
        for (ISettingsValueProvider provider : providers) {
            if (provider.canUse()) {
                canUse = true;
                break;
            }
        }
        return canUse;
    }

}
