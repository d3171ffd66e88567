/*
 * Holds channel state shared across the app through the CHANNEL_CONTEXT instance returned by
 * getInstance: the loaded channel list, the selected channel, two display flags and a launched
 * business ID. The ID getter falls back to BusinessContext whenever no ID has been set here, so a
 * value stored in this class takes priority over the business one.
 */
package com.ralravo.android.application.channel;

import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.channel.rest.Channel;

import java.util.List;

public class ChannelContext
{
    /**
     * The instance getInstance returns; because the constructor is public, callers can still
     * create separate instances whose state is not shared with this one.
     */
    public static final ChannelContext CHANNEL_CONTEXT = new ChannelContext();

    private List<Channel> mChannels = null;
    private Channel selectedChannel = null;
    private boolean isChannelHidden ;
    private boolean isFromChannelSummary ;
    private String launchedBusinessId ;

    public ChannelContext()
    {
    }

    public static ChannelContext getInstance()
    {
        return CHANNEL_CONTEXT;
    }

    public List<Channel> getChannels()
    {
        return mChannels;
    }

    public void setChannels(List<Channel> mChannels)
    {
        this.mChannels = mChannels;
    }

    public Channel getSelectedChannel()
    {
        return selectedChannel;
    }

    public void setSelectedChannel(Channel selectedChannel)
    {
        this.selectedChannel = selectedChannel;
    }

    public boolean isChannelHidden() {
        return isChannelHidden;
    }

    public void setChannelHidden(boolean channelHidden) {
        isChannelHidden = channelHidden;
    }

    public boolean isFromChannelSummary() {
        return isFromChannelSummary;
    }

    public void setFromChannelSummary(boolean fromChannelSummary) {
        isFromChannelSummary = fromChannelSummary;
    }

    public String getLaunchedBusinessId() {
        // Example: after setLaunchedBusinessId("b1") this returns "b1"; while the field is null,
        // either initially or after setLaunchedBusinessId(null), it returns whatever
        // BusinessContext reports at the time of the call.
        if(launchedBusinessId != null) {
            return launchedBusinessId;
        } else{
            return BusinessContext.getInstance().getLaunchedBusinessId();
        }
    }

    public void setLaunchedBusinessId(String launchedBusinessId) {
        this.launchedBusinessId = launchedBusinessId;
    }
}
