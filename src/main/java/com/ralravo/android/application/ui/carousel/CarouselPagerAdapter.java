/*
 * Drives a looping channel carousel in a ViewPager. getItem and getCount size the pages from
 * ChannelFragment.channelCount and map each page back to a channel index with modulo. As
 * OnPageChangeListener, onPageScrolled rescales the visible page roots between BIG_SCALE and
 * SMALL_SCALE and reports the focused channel to the Transformer. Pages are located through the
 * tags FragmentPagerAdapter gives its fragments, and scroll-state changes turn the host's swipe
 * refresh off while the pager moves.
 */
package com.ralravo.android.application.ui.carousel;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.fragment.ChannelFragment;
import com.ralravo.android.application.ui.interfaces.ChannelClickListener;
import com.ralravo.android.application.ui.interfaces.Transformer;

public class CarouselPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {


    public final static float BIG_SCALE = 0.9f;
    public final static float SMALL_SCALE = 0.6f;
    /**
     * 0.3, the distance a page's scale travels over one full swipe.
     */
    public final static float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;

    private FragmentManager fragmentManager;
    /**
     * Overwritten by getItem just before each page is created; it only ever holds the scale of the
     * latest page.
     */
    private float scale;
    private Context context;

    private ChannelClickListener mChannelClickListener;
    private IRefreshCaller caller;

    private Transformer tf;

    public CarouselPagerAdapter(Context context, FragmentManager fm, Transformer tf, ChannelClickListener mChannelClickListener,IRefreshCaller caller) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        this.tf = tf;
        this.mChannelClickListener = mChannelClickListener;
        this.caller = caller;
    }

    @Override
    public Fragment getItem(int position) {
        // make the first pager bigger than others
        try {
           // Compared before the modulo below, so only the raw pager position equal to
           // CHANNEL_FIRST_PAGE starts big; later pages that wrap onto the same channel start
           // small.
           if (position == ChannelFragment.CHANNEL_FIRST_PAGE) {
               scale = BIG_SCALE;
           } else {
                scale = SMALL_SCALE;
           }

           // Folds the virtual page to a channel index, e.g. 3 channels and page 1234 give 1234 %
           // 3 = 1. A channelCount of 0 throws ArithmeticException, which is caught and leaves the
           // raw position.
           position = position % ChannelFragment.channelCount;
       }catch (Exception e){
           e.printStackTrace();
       }
        return ItemFragment.newInstance(context, position, scale);
    }



    @Override
    public int getCount() {
        int count = 0;
        try {
            // One or two channels give exactly that many pages; otherwise the count is multiplied
            // by 1000, e.g. 4 channels give 4000 pages, which getItem folds back with modulo.
            if(ChannelFragment.channelCount == 2 || ChannelFragment.channelCount == 1 ){

                count = ChannelFragment.channelCount;
            }else {
                count = ChannelFragment.channelCount  * 1000;
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        return count;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


       try{

           // Example: halfway through a swipe (offset 0.5) the current page shrinks to 0.9 - 0.3 *
           // 0.5 = 0.75 and the next grows to 0.6 + 0.3 * 0.5 = 0.75.
           if (positionOffset >= 0f && positionOffset <= 1f) {
               CarouselLinearLayout cur = getRootView(position);

               // the current page shrinks while scrolled, scale->[BIG_SCALE, SMALL_SCALE]
               // positionOffset between 0.0 to 1.0
               cur.setScaleBoth(BIG_SCALE - DIFF_SCALE
                       * positionOffset);


               CarouselLinearLayout next = getRootView(position + 1);

               // The next page may not exist yet; getRootView then returns null and only the
               // current page is rescaled.
               if (getRootView(position + 1) != null) {
                   // the next page grows while scrolled, scale->[SMALL_SCALE, BIG_SCALE]
                   next.setScaleBoth(SMALL_SCALE + DIFF_SCALE * positionOffset);
               }
           }


           // Runs on every scroll callback, not only when a page settles; positions past
           // channelCount are folded first, e.g. position 7 with 3 channels reports channel 1.
           if(position >= ChannelFragment.channelCount ) {
               position = position%ChannelFragment.channelCount;
               tf.onChannelFocused(position);
           }else {
               tf.onChannelFocused(position);
           }



       }catch (Exception e){
           e.printStackTrace();
       }
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // Swipe refresh is on only while the pager is idle and off during dragging or settling.
        if(i == ViewPager.SCROLL_STATE_IDLE){
            caller.enableDisableSwipeRefresh(true);
        }else {
            caller.enableDisableSwipeRefresh(false);
        }
    }


    /**
     * Returns the root_container of the page fragment at this position, or null when the
     * FragmentManager holds no fragment under that tag; the lookup runs twice, once for the check
     * and once for the view.
     */
    private CarouselLinearLayout getRootView(int position) {

        return fragmentManager
                .findFragmentByTag(this.getFragmentTag(position)) != null
                ? (CarouselLinearLayout) fragmentManager
                .findFragmentByTag(this.getFragmentTag(position))
                .getView().findViewById(R.id.root_container)
                : null;
    }

    /**
     * Rebuilds the tag FragmentPagerAdapter gives its fragments, "android:switcher:" + pager view
     * id + ":" + item id; the item id equals the position unless getItemId is overridden, and the
     * view id must be that of the ViewPager using this adapter.
     */
    private String getFragmentTag(int position) {
        return "android:switcher:" + R.id.pagerCouroselChannels + ":"
                + position;
    }


    /**
     * Implemented by the host; receives false when scrolling starts and true when the pager
     * returns to idle.
     */
    public interface IRefreshCaller {
        public void enableDisableSwipeRefresh(boolean enable);
    }

}
