/*
 * Base class for typed access to one private SharedPreferences file whose name a subclass
 * supplies. Each getter opens the file and returns the caller's default when the key is absent.
 * Each setter writes one key through a new editor and commits synchronously, so the value is
 * written before the method returns.
 */
package com.ralravo.android.core.settings;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

public abstract class SharedPreferencesWrapperBase {

    /**
     * Called on every access, so it must return the same name each time to keep reads and writes
     * in one file.
     */
    protected abstract String getPreferencesName();

    protected SharedPreferences getStoredConfiguration(ContextWrapper context) {
        return context.getSharedPreferences(getPreferencesName(),
                ContextWrapper.MODE_PRIVATE);
    }

    protected boolean getBoolean(ContextWrapper context, String name,
            boolean defaultValue) {
        SharedPreferences shared = getStoredConfiguration(context);
        // SharedPreferences throws ClassCastException when the key holds another type, for example
        // an int written by setInt and then read here.
        return shared.getBoolean(name, defaultValue);
    }

    protected float getFloat(ContextWrapper context, String name,
            float defaultValue) {
        SharedPreferences shared = getStoredConfiguration(context);
        return shared.getFloat(name, defaultValue);
    }

    protected int getInt(ContextWrapper context, String name, int defaultValue) {
        SharedPreferences shared = getStoredConfiguration(context);
        return shared.getInt(name, defaultValue);
    }

    protected long getLong(ContextWrapper context, String name,
            long defaultValue) {
        SharedPreferences shared = getStoredConfiguration(context);
        return shared.getLong(name, defaultValue);
    }

    protected String getString(ContextWrapper context, String name,
            String defaultValue) {
        SharedPreferences shared = getStoredConfiguration(context);
        return shared.getString(name, defaultValue);
    }

    protected void setBoolean(ContextWrapper context, String name, boolean value) {
        SharedPreferences shared = getStoredConfiguration(context);
        // Each setter uses its own editor, so two setters called in a row are two separate writes.
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(name, value);
        // commit blocks until the write finishes and returns a success flag, which is ignored
        // here; the other setters work the same way.
        editor.commit();
    }

    protected void setFloat(ContextWrapper context, String name, float value) {
        SharedPreferences shared = getStoredConfiguration(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putFloat(name, value);
        editor.commit();
    }

    protected void setInt(ContextWrapper context, String name, int value) {
        SharedPreferences shared = getStoredConfiguration(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    protected void setLong(ContextWrapper context, String name, long value) {
        SharedPreferences shared = getStoredConfiguration(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putLong(name, value);
        editor.commit();
    }

    protected void setString(ContextWrapper context, String name, String value) {
        SharedPreferences shared = getStoredConfiguration(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(name, value);
        editor.commit();
    }
}
