/*
 * Feeds an expandable list from the ChannelContext singleton: each channel is a group and its
 * applications are the children. Nothing is cached, so every count and item is read again from the
 * singleton's current channel list. Group rows show the channel name and a child count. Child rows
 * show the application's name, summary and icon (loaded through ImageLoader with the session
 * token), or a "no items" label when the child is missing.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.application.channel.rest.Channel;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.services.business.api.InitializationApi;

public class ChannelListAdapter extends BaseExpandableListAdapter {

    /**
     * Must be an Activity, because ImageLoader's constructor and displayImage both cast it.
     */
    private Context context;
    private ImageLoader imageLoader;

    public ChannelListAdapter(Context context) {
        this.context = context;
        imageLoader = new ImageLoader((Activity) context);
    }

    @Override
    public int getGroupCount() {
        // A null channel list counts as zero groups; the other methods read the list without a
        // null check.
        return (ChannelContext.getInstance().getChannels() != null) ?  ChannelContext.getInstance().getChannels().size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the channel itself, not from its applications list, so a channel
        // can report children for which getChild returns null; those rows show the "no items"
        // label.
        return ChannelContext.getInstance().getChannels().get(groupPosition).getChildrenCount();
    }

    @Override
    public Channel getGroup(int groupPosition) {
        return ChannelContext.getInstance().getChannels().get(groupPosition);
    }

    @Override
    public Application getChild(int groupPosition, int childPosition) {
        // Returns null when the channel's applications list is null or empty, whatever
        // childPosition is.
        return (ChannelContext.getInstance().getChannels().get(groupPosition).getApplications() != null) && (ChannelContext.getInstance().getChannels().get(groupPosition).getApplications().size() > 0) ? ChannelContext.getInstance().getChannels().get(groupPosition).getApplications().get(childPosition) : null;
    }

    /**
     * Ids are just positions, which matches hasStableIds returning false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,View view, ViewGroup parent) {
        String listTitle = getGroup(groupPosition).getName();
        // A recycled view is reused; a new one is inflated only when none is given.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.channel_list_group, null);
        }
        TextView listTitleTextView = (TextView) view
                .findViewById(R.id.channelListChannelTitle);
        TextView count = (TextView) view
                .findViewById(R.id.vPubCounts);

        listTitleTextView.setTypeface(null, Typeface.BOLD);
        listTitleTextView.setText(listTitle);
        // Three children show "3 Item(s)"; zero shows "No Items".
        count.setText((getChildrenCount(groupPosition) != 0) ? getChildrenCount(groupPosition) + " Item(s)" : "No Items");

        return view;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        final Application mVpub = getChild(groupPosition, childPosition);
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.channel_list_item, null);
        }

        // Set the data
        TextView vPubName = (TextView) view
                .findViewById(R.id.channelListvPubName);
        TextView vPubSummary = (TextView) view
                .findViewById(R.id.channelListSummary);
        ImageView imageView = (ImageView) view
                .findViewById(R.id.channelListvPubIcon);
        TextView noVpubs = (TextView) view
        		.findViewById(R.id.noVpubs);
        
        // A null child, or one without a name, shows only the "no items" label.
        if (mVpub != null && mVpub.getName() != null) {
	        noVpubs.setVisibility(View.GONE);
	        vPubName.setText(mVpub.getName());
	
	        if (mVpub.getDescriptionSummary() != null)
	            vPubSummary.setText(mVpub.getDescriptionSummary());
	
	        if (mVpub.getIconContent() != null) {
	
	            // The icon's id is turned into a business-content image URL and sent with its
	            // version and the session token.
	            long imageId = mVpub.getIconContent().getId();
	            int version = mVpub.getIconContent().getVersion();
	
	            imageLoader.displayImage(
	                    (Activity) context,
	                    imageView,
	                    InitializationApi.getInstance()
	                            .getBusinessContentImageURLFromToken(imageId),
	                    version,
	                    ConsumerAccountContext.getInstance().getSessionToken());
	        }
        } else
        	noVpubs.setVisibility(View.VISIBLE);
        
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

}
