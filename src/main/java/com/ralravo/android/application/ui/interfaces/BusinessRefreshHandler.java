/*
 * Callback that hands the implementer the fragment whose content should refresh.
 */
package com.ralravo.android.application.ui.interfaces;

import android.support.v4.app.Fragment;

public interface BusinessRefreshHandler {
    void onRefresh(Fragment fragment);
}
