/*
 * Shows a playlist's items in a ViewPager that can be swiped, opening at the item chosen on
 * another screen. Both the item list and the chosen item are read from the PlayListContext
 * singleton, so they must be set before this screen starts. On each page change, the WebViews the
 * adapter keeps by position are resumed and reloaded for the current page and paused for all the
 * others.
 */
package com.ralravo.android.application.ui.playlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemObject;
import com.ralravo.android.application.ui.widgets.PlayListItemViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayListDetailsActivity extends AppCompatActivity {
    protected String startTime;
    /**
     * Set to the wall-clock time in onCreate. The public getter and setter let other code read or
     * replace it.
     */
    long startTimeMillis = 0;
    private ViewPager viewPager;
    private PlayListItemViewPagerAdapter viewPageAdapter;
    private PlayListItemObject playItem;
    private int currentItem = 0;
    private List<PlayListItemObject> playItems = new ArrayList<PlayListItemObject>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_playlistitem_details);
        startTimeMillis = System.currentTimeMillis();
        initialize();
    }


    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public void setStartTimeMillis(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    private void initialize() {
        TextView tv = (TextView) findViewById(R.id.abs_title);
        tv.setText("" + getResources().getText(R.string.app_title));
        ImageView close = (ImageView) findViewById(R.id.ivClose);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PlayListDetailsActivity.this.finish();
            }
        });

        // This is the shared list itself, and the pager adapter below is built from it.
        playItems = PlayListContext.getInstance().getPlayItems();
        playItem = getSelectedPlayItem();
        if (playItem != null) {

        }
        // The index of the chosen item decides which page the pager opens on.
        currentItem = getIndex();
        updateViewPager();
    }

    /**
     * Compares ids with compareTo and returns the first position that matches, or 0 when none
     * does. For example, ids 7, 9, 12 with 9 chosen give 1.
     */
    private int getIndex() {
        for (int i = 0; i < playItems.size(); i++) {
            if (playItem.getId().compareTo(playItems.get(i).getId()) == 0) {
                return i;
            }
        }
        return 0;
    }

    private PlayListItemObject getSelectedPlayItem() {
        return PlayListContext.getInstance().getSelectedPlaylistItem();
    }

    private void updateViewPager() {
        viewPager = (ViewPager) findViewById(R.id.catalogViewPager);
        viewPageAdapter = new PlayListItemViewPagerAdapter(this, playItems);
        viewPager.setAdapter(viewPageAdapter);
        viewPager
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int position) {

                    }

                    @Override
                    public void onPageScrolled(int position,
                                               float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Tracks the page now shown, and skips the WebView handling when the
                        // adapter gives no item for that position.
                        playItem = (PlayListItemObject) viewPageAdapter
                                .getItem(position);
                        if (playItem != null) {
                            currentItem = position;
                            if (viewPageAdapter.getWebList() != null && viewPageAdapter.getWebList().size() > 0) {
                                HashMap<String, WebView> list = viewPageAdapter.getWebList();
                                Log.e("list.size()", list.size() + "");
                                // The keys are page positions stored as strings. For example,
                                // selecting page 2 resumes and reloads the WebView under "2" and
                                // pauses those under "0" and "1". Integer.parseInt throws if a key
                                // is not numeric.
                                for (String key : list.keySet()) {
                                    if (Integer.parseInt(key) == position) {
                                        list.get(key).onResume();
                                        list.get(key).reload();
                                    } else {
                                        list.get(key).onPause();
                                        Log.e("Key", "onPaused: " + key + " current position " + position);
                                    }
                                }
                            }
                        }
                    }
                });
        // Runs after the adapter and listener are in place, so the pager starts on the chosen
        // item's index.
        viewPager.setCurrentItem(currentItem);
    }

}
