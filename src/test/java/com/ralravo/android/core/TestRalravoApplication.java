/*
 * Switches SoLoader to test mode, then runs the app's normal start-up, which needs that done
 * first.
 */
package com.ralravo.android.core;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this in place of RalravoApplication: Fresco needs SoLoader in test mode on the JVM.
 */
public class TestRalravoApplication extends RalravoApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
