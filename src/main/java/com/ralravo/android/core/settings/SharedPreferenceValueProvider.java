/*
 * Reads one key from a named private SharedPreferences file and counts as usable only while that
 * file contains the key. The file is looked up again on every call, so changes written elsewhere
 * are seen at once.
 */
package com.ralravo.android.core.settings;

import android.content.ContextWrapper;

public class SharedPreferenceValueProvider implements ISettingsValueProvider {

    private ContextWrapper context;
    private String fileName;
    private String key;

    public SharedPreferenceValueProvider(ContextWrapper context,
            String fileName, String key) {
        this.context = context;
        this.fileName = fileName;
        this.key = key;
    }

    @Override
    public Object getValue() {
        // getAll returns the stored object itself, so the value keeps its stored type (Boolean,
        // Integer, String and so on) for the wrapper's casts.
        return context.getSharedPreferences(fileName, ContextWrapper.MODE_PRIVATE).getAll().get(key);
    }

    @Override
    public boolean canUse() {
        return context.getSharedPreferences(fileName, ContextWrapper.MODE_PRIVATE).contains(key);
    }

    protected String getFileName() {
        return fileName;
    }

    protected ContextWrapper getContext() {
        return context;
    }

    protected String getKey() {
        return key;
    }

}
