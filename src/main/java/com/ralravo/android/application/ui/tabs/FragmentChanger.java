/*
 * Callback a host implements to receive a fragment chosen from a list.
 */
package com.ralravo.android.application.ui.tabs;

import android.support.v4.app.Fragment;

public interface FragmentChanger {

    void onListFragmentClick(Fragment fragment);

}
