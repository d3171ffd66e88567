/*
 * Preference screen that injects dependencies into itself, then loads its preferences from an XML
 * resource, optionally storing them in a named shared-preferences file. Subclasses can override
 * either getter to choose the file or the resource.
 */
package com.ralravo.android.core.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ralravo.android.core.di.DIProvider;

public class RalravoPreferenceActivity extends PreferenceActivity {
    private static final String LOG_TAG = "BeePrefAct";

    private String sharedPreferencesFileName;
    private int preferencesXmlResourceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before the getters are read, so anything it sets on this object is
        // already in place.
        new DIProvider(this).injectOnto(this);
        super.onCreate(savedInstanceState);
        
        String sharedPreferencesName = getSharedPreferencesFileName();
        // A null or empty name keeps the default shared preferences.
        if (!TextUtils.isEmpty(sharedPreferencesName)) {
        	PreferenceManager prefMgr = getPreferenceManager();
        	prefMgr.setSharedPreferencesName(sharedPreferencesName);
        }
        addPreferencesFromResource(getPreferencesXmlResourceId());
    }

    protected int getPreferencesXmlResourceId() {
        return preferencesXmlResourceId;
    }

    protected String getSharedPreferencesFileName() {
        return sharedPreferencesFileName;
    }
}
