/*
 * Callback reporting a search update with a single empty-or-not flag.
 */
package com.ralravo.android.application.ui.interfaces;

public interface SearchUpdateListerner {

    void onSearchUpdate(boolean isEmpty);

}
