/*
 * Collects providers in call order and turns them into a multicast chain wrapped for typed reads.
 * The order of the add calls sets priority, so a default added last acts only when every earlier
 * source is unusable.
 */
package com.ralravo.android.core.settings;

import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class SettingsValueProviderBuilder {
    private ContextWrapper context;
    private List<ISettingsValueProvider> list;

    public SettingsValueProviderBuilder(ContextWrapper context) {
        this.context = context;
        this.list = new ArrayList<ISettingsValueProvider>();
    }

    public SettingsValueProviderBuilder addSharedPreference(
            String preferenceFileName, String key) {
        return add(new SharedPreferenceValueProvider(context,
                preferenceFileName, key));
    }

    public SettingsValueProviderBuilder addDevelopmentSharedPreference(
            String key) {
        return add(new DevelopmentSharedPreferenceValueProvider(context, key));
    }

    public SettingsValueProviderBuilder addDefaultValue(Object defaultValue) {
        return add(new DefaultValueProvider(defaultValue));
    }

    public SettingsValueProviderBuilder add(ISettingsValueProvider provider) {
        list.add(provider);
        return this;
    }

    public SettingsValueProviderWrapper create() {
        ISettingsValueProvider provider = new MulticastValueProvider(list);
        // Clearing does not affect the created chain because MulticastValueProvider copied the
        // list, and the builder can then start a new chain with the same context.
        list.clear();
        return new SettingsValueProviderWrapper(provider);
    }
}
