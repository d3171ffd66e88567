/*
 * Feeds a ViewPager with one image page per IconContent, loading each through a single shared
 * ImageLoader. The image comes from the media URL InitializationApi builds for the content's id,
 * together with its version and the consumer session token. Tapping a page opens
 * RalravoWebActivityBase on that same URL with the token. Each page's root view serves as its own
 * key object, which isViewFromObject and destroyItem rely on. The constructor's context must be an
 * Activity.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.channel.rest.IconContent;
import com.ralravo.android.application.ui.activity.RalravoWebActivityBase;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.services.business.api.InitializationApi;

import java.util.List;

public class PlayListDetailsImageAdapter extends PagerAdapter {

    // Context used to inflate the pages and load their images.
    private Context context;
    private List<IconContent> contents;
    private ImageLoader imageLoader;

    public PlayListDetailsImageAdapter(Context context, List<IconContent> contents) {
        this.context = context;
        this.contents = contents;
        imageLoader = new ImageLoader((Activity) context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so with no data the pager never asks getItem for a
        // position.
        return (contents != null) ? contents.size() : 0;
    }

    private List<IconContent> getData() {
        return contents;
    }

    public Object getItem(int position) {
        return getData().get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        // The container's context is cast too, so the pager must sit in an Activity; it is
        // captured for the click handler.
        final Activity activity = (Activity) view.getContext();
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mView = inflater.inflate(R.layout.snippet_atom_imagepager, null);

        final ImageView imageView = (ImageView) mView.findViewById(R.id.image_atom);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        final IconContent listItem = (IconContent) this.getItem(position);
        if (listItem != null) {
            imageLoader.displayImage(imageView, InitializationApi.getInstance().getMediaImageUrlFromToken(listItem.getId().intValue()), listItem.getVersion().intValue(), ConsumerAccountContext.getInstance().getSessionToken());
        }

        // Add the newly created View to the ViewPager
        view.addView(mView, 0);

        mView.findViewById(R.id.scrollable_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the item again by the captured position when clicked, and does nothing
                // for a null entry or a null URL.
                IconContent mIconContent = (IconContent) PlayListDetailsImageAdapter.this.getItem(position);
                if (mIconContent == null) {
                    return;
                }
                String url = InitializationApi.getInstance().getMediaImageUrlFromToken(mIconContent.getId().intValue());
                if (url != null) {
                    Intent intent = new Intent(activity, RalravoWebActivityBase.class);
                    intent.putExtra(RalravoWebActivityBase.URL, url);
                    intent.putExtra(RalravoWebActivityBase.TOKEN, ConsumerAccountContext.getInstance().getSessionToken());
                    activity.startActivity(intent);
                }
            }
        });
        // The page view itself is returned as the key for this position.
        return mView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view as its key.
        return view.equals(object);
    }

    /**
     * Removes the page view that instantiateItem added, treating the key object as that view.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    private Activity getContext(Activity activity) {
        // The method getParent() Return the parent activity if this view is embedded in a parent activity
        return (activity.getParent() != null) ? activity.getParent() : activity;
    }
}
