/*
 * Click callback that is Parcelable, so it can be stored in a Bundle.
 */
package com.ralravo.android.application.ui.interfaces;

import android.os.Parcelable;

public interface ChannelClickListener extends Parcelable {

    void onChannelClick();

}
