/*
 * Renders one carousel page for a channel. newInstance stores the page position and starting scale
 * as fragment arguments, and onCreateView reads them back. It looks the channel up in
 * ChannelContext's list, shows its name and icon, and applies the scale to the root
 * CarouselLinearLayout. Tapping the icon selects that channel in ChannelContext and, when the
 * channel has applications, notifies the host through ChannelClickListener. The host context must
 * implement that listener, since onAttach casts it.
 */
package com.ralravo.android.application.ui.carousel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.application.channel.rest.Channel;
import com.ralravo.android.application.ui.interfaces.ChannelClickListener;
import com.ralravo.android.application.ui.widgets.ImageLoader;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.services.business.api.InitializationApi;

import java.util.List;

public class ItemFragment extends Fragment {

    private static final String POSITON = "position";
    private static final String SCALE = "scale";
    private static final String DRAWABLE_RESOURE = "resource";
    private static final String CHANNEL_CLICK = "onChannelClick";
    private static final String CHANNEL_FLAG = "isChannel";

    private ChannelClickListener onChannelClick;
    private boolean isChannelClicked = false;
    private List<Channel> apps = null;

    private int screenWidth;
    private int screenHeight;
    /**
     * Time of the last accepted icon tap on the elapsedRealtime clock; it starts at 0, so the
     * first tap passes once the device has been up over a second.
     */
    private long mLastClickTimeListViewItem;


    /**
     * Fragment.instantiate with an argument bundle lets position and scale be read back from the
     * arguments when the system recreates the fragment.
     */
    public static Fragment newInstance(Context context, int pos,
                                       float scale) {
        Bundle b = new Bundle();
        b.putInt(POSITON, pos);
        b.putFloat(SCALE, scale);

        return Fragment.instantiate(context, ItemFragment.class.getName(),
                b);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after onAttach, so getActivity() is available to read the display metrics.
        getWidthAndHeight();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no parent container the fragment supplies no view.
        if (container == null) {
            return null;
        }
        final int postion = this.getArguments().getInt(POSITON);
        final float scale = this.getArguments().getFloat(SCALE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                screenWidth/2, screenHeight/2);

       final LinearLayout l = (LinearLayout) inflater.inflate(
                R.layout.fragment_image, container, false);

        final TextView channelName = (TextView) l.findViewById(R.id.text);
        final CarouselLinearLayout root =  (CarouselLinearLayout) l
                .findViewById(R.id.root_container);
        final ImageView pagerImg = (ImageView) l
                .findViewById(R.id.pagerImg);

        Channel ch = null;
        apps = ChannelContext.getInstance().getChannels();
        // The position is expected already folded by the adapter into the list's range; ch stays
        // null for a missing or empty list, and name, icon and click handling are then skipped.
        if (apps != null && apps.size() > 0) {
            ch = apps.get(postion);
        }
        // instanceof is false for null, so this also covers the empty-list case.
        if (ch instanceof Channel) {
            final Channel app = ch;
            channelName.setText(app.getName());
            if (app.getIconContent() != null) {
                String mUrl = "";
                // The image URL is derived from the icon content id; the content version and
                // session token are passed to ImageLoader along with it.
                long businessContentId = app.getIconContent().getId().intValue();
                int imgVersion = app.getIconContent().getVersion();
                ImageLoader imageLoader = new ImageLoader(getActivity());
                mUrl = InitializationApi.getInstance().getBusinessContentImageURLFromToken(businessContentId);
                String mCwt =ConsumerAccountContext.getInstance().getSessionToken();
                imageLoader.displayImage(getActivity(), pagerImg, mUrl, imgVersion, mCwt);
            } else {
                // Channels without icon content show the launcher icon.
                pagerImg.setImageResource(R.drawable.ic_launcher);
            }
            pagerImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ignore repeated clicks within one second
                    if (SystemClock.elapsedRealtime() - mLastClickTimeListViewItem < 1000){
                       return;
                    }
                    // Stamped before the channel is selected, so any tap within 1000 ms of this
                    // one is dropped even when no notification follows.
                    mLastClickTimeListViewItem = SystemClock.elapsedRealtime();
                    ChannelContext.getInstance().setSelectedChannel(app);
                    // The channel is selected even without applications, but the host is notified
                    // only when it has at least one.
                    if(app.getApplications() != null && app.getApplications().size() > 0) {
                        onChannelClick.onChannelClick();
                    }

                }
            });
        }
        // Applies the starting scale from the arguments, BIG_SCALE or SMALL_SCALE as chosen by the
        // adapter, before any scroll callback rescales it.
        root.setScaleBoth(scale);

        return l;
    }

    private void getWidthAndHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Fills screenWidth and screenHeight with the display size in pixels.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ChannelClickListener throws ClassCastException here.
        onChannelClick = (ChannelClickListener) context;
    }
}
