/*
 * Four callbacks: list loaded, grid loaded, channels present, no channels.
 */
package com.ralravo.android.application.ui.interfaces;

public interface ChannelInterchangeListener {

    void onListLoad();

    void onGridLoad();

    void isChannels();

    void noChannels();
}
