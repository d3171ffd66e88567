/*
 * Callbacks for a channel id taking focus and a view click.
 */
package com.ralravo.android.application.ui.interfaces;

public interface Transformer {

    public void onChannelFocused(int channelId);

    public void onViewClick();
}
