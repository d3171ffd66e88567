/*
 * Single-method callback interface; implementers define what onBrowseAllvPubs does.
 */
package com.ralravo.android.application.ui.widgets;

public interface ActCommunicator {

    public void onBrowseAllvPubs();

}
