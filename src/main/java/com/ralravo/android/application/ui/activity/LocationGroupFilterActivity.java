/*
 * Filter screen that hides the action bar and ignores swipes. Back always returns
 * LOCATION_FILTER_RESULT_CANCEL (999) with an empty result intent, then finishes.
 */
package com.ralravo.android.application.ui.activity;

import android.content.Intent;
import android.os.Bundle;

public class LocationGroupFilterActivity extends RalravoActivityBase {
    /**
     * The caller tells the outcomes apart by these result codes: 99 for OK and 999 for cancel.
     */
    public static final int LOCATION_FILTER_RESULT_OK = 99;
    public static final int LOCATION_FILTER_RESULT_CANCEL = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().hide();
    }

    @Override
    public void onSwipe(int retCode) {
    }

    @Override
    public void onBackPressed() {
        Intent resultData = new Intent();
        setResult(LOCATION_FILTER_RESULT_CANCEL, resultData);
        finish();
    }
}
