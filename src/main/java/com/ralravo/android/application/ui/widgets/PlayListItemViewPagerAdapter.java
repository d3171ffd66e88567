/*
 * Builds one ViewPager page per playlist item, showing the item's catalog title, an auto-scrolling
 * image carousel, an HTML description in a web view and a module title. instantiateItem fills each
 * page from the catalog data and, when images exist, starts a Timer that advances the inner
 * carousel. destroyItem cancels that Timer through the scrollTimers map, which both places key by
 * the carousel pager. Description web views are kept by page position in a map that callers read
 * through getWebList. The timer task casts the constructor's context to Activity, so it must be an
 * Activity.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.playlist.CatalogItemObject;
import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemObject;
import com.ralravo.android.core.util.WebUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayListItemViewPagerAdapter extends PagerAdapter {
    private Context context;
    private int imageColorHolder;
    private List<PlayListItemObject> playItems;
    private Activity activity;
    private LinearLayout layoutHolder;
    /**
     * Description web views keyed by the page position as a string; instantiateItem fills it and
     * getWebList hands it out.
     */
    private HashMap<String, WebView> hashMap;
    /**
     * One running Timer per carousel ViewPager, keyed by the catalog_image view, so destroyItem
     * finds the same entry that initilizeAutoScrolling stored.
     */
    private HashMap<View, Timer> scrollTimers = new HashMap<>();

    public PlayListItemViewPagerAdapter(Context context, List<PlayListItemObject> playItems) {
        this.context = context;
        this.playItems = playItems;
        this.hashMap = new HashMap<>();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
        // The page's catalog_image view is the carousel pager used as the key when scrolling
        // started, so its Timer is removed and cancelled here; pages without images have no entry
        // and get null.
        Timer scrollTimer = scrollTimers.remove(((View) object).findViewById(R.id.catalog_image));
        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return playItems.size();
    }

    private List<PlayListItemObject> getData() {
        return playItems;
    }

    /**
     * Replaces the list without notifying the ViewPager; getCount and getItem read the new list at
     * once.
     */
    public void setPlayItems(List<PlayListItemObject> playItems) {
        this.playItems = playItems;
    }

    public Object getItem(int index) {
        return getData().get(index);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // The container's context is stored in activity, while inflation and the timer task use
        // the constructor's context.
        activity = ((Activity) view.getContext());
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the view is added to the container at the end, once all fields
        // are filled.
        View mView = inflater.inflate(R.layout.snippet_playitem_viewpager, null);
        mView.setClickable(true);

        PlayListItemObject item = (PlayListItemObject) getItem(position);
        CatalogItemObject catalog = item.getData();
        TextView notAvailableTxt = (TextView) mView.findViewById(R.id.catalog_removedTxt);
        // A null catalog means the item's data is gone: the content layout is hidden and only the
        // removed-text view stays visible.
        if (catalog != null) {
            notAvailableTxt.setVisibility(View.GONE);
            mView.findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
            TextView titleView = (TextView) mView.findViewById(R.id.catalog_title);
            titleView.setText(catalog.getTitle());

            if (catalog.getContents().size() > 0) {
                ViewPager viewPager = (ViewPager) mView.findViewById(R.id.catalog_image);
                // 150 dp goes through convertDpToPx, so the carousel keeps a minimum height before
                // its images load.
                viewPager.setMinimumHeight(convertDpToPx(150));
                viewPager.setAdapter(new PlayListDetailsImageAdapter(context, catalog.getContents()));
                // Advances the carousel every 3600 ms, wrapping from the last image back to the
                // first.
                initilizeAutoScrolling(viewPager, catalog.getContents().size(), 3600);
            } else {
                mView.findViewById(R.id.imageLayout).setVisibility(View.GONE);
            }

            if (catalog.getDescription() != null && !catalog.getDescription().equals("")) {
                RalravoWebView descView = (RalravoWebView) mView.findViewById(R.id.catalog_description);
                descView.setFromPlayList(true);
                descView.setLabel(catalog.getTitle());
                // Stored before loading, so callers of getWebList can reach this page's web view
                // while the page exists.
                hashMap.put(String.valueOf(position), descView);
                descView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning true stops the web view from following any link itself; only
                        // mailto: and tel: links go to an external activity, and other links do
                        // nothing.
                        if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            context.startActivity(intent);
                        }
                        return true;
                    }
                });
                try {
                    // The linkified description replaces the {{content}} placeholder in htmlWrap,
                    // and the whole page is percent-encoded for loadData; the plus signs
                    // URLEncoder gives for spaces become %20 so they are not shown as literal plus
                    // signs.
                    descView.loadData(URLEncoder.encode(htmlWrap.replace("{{content}}",
                            WebUtils.linkifyHtml(catalog.getDescription())), "utf-8").replaceAll("\\+", "%20"),
                            "text/html; charset=utf-8", "UTF-8");
                } catch (UnsupportedEncodingException uee) {
                    // UTF-8 is always supported, so this branch only logs, and the web view then
                    // stays empty.
                    Log.e("webview", "", uee);
                }
            }else{
                mView.findViewById(R.id.catalog_description).setVisibility(View.GONE);
            }

            TextView moduleTitleText = (TextView) mView.findViewById(R.id.moduleTitle);
            if (catalog.getModuleName() != null) {
                moduleTitleText.setVisibility(View.VISIBLE);
                moduleTitleText.setText(catalog.getModuleName());
            } else {
                moduleTitleText.setVisibility(View.GONE);
            }
        } else {
            mView.findViewById(R.id.contentLayout).setVisibility(View.GONE);
        }
        // Index 0 puts the page at the front of the container's children; the returned view is
        // also the key that isViewFromObject compares against.
        view.addView(mView, 0);
        return mView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so equality of view and key
        // is the test.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so pages are rebuilt from playItems after a restore.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    /**
     * Replaces any Timer already stored for this pager, then schedules a task that moves the pager
     * one page forward every time ms after a first delay of time ms. The move runs on the UI
     * thread because the ViewPager must be changed there. Example with size 3: item 0 goes to 1,
     * then 2, then back to 0.
     */
    public void initilizeAutoScrolling(final ViewPager pager, final int size, int time) {
        Timer scrollTimer = scrollTimers.remove(pager);
        // When no Timer was stored for this pager, the call on null throws, and the empty catch
        // lets the method go on to create the first Timer.
        try {
            scrollTimer.cancel();
            scrollTimer.purge();
        } catch (Exception e) {

        }
        scrollTimer = new Timer();
        scrollTimers.put(pager, scrollTimer);
        final long DELAY_TIME = time;
        final Runnable timerTask = new Runnable() {
            public void run() {
                // From the last page it wraps to the first instead of stepping past the end.
                if (pager.getCurrentItem() == size - 1) {
                    pager.setCurrentItem(0);
                } else {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
            }
        };

        final Timer timer = scrollTimer;
        TimerTask scrollerSchedule = new TimerTask() {
            @Override
            public void run() {
                // Checked on the timer thread before each step, so the Timer stops itself once the
                // activity is closing rather than posting work to a closed screen.
                if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                    // The screen is closing, so the timer thread ends here.
                    timer.cancel();
                    return;
                }
                ((Activity) context).runOnUiThread(timerTask);
            }
        };
        // The first run and each later run are DELAY_TIME apart, so the first image stays shown
        // for one full period.
        scrollTimer.schedule(scrollerSchedule, DELAY_TIME, DELAY_TIME);
    }

    /**
     * Scales by the system display's horizontal physical dpi over the 160 dpi baseline; for
     * example, an xdpi of 320 turns 150 dp into round(150 * 2.0) = 300 px.
     */
    private int convertDpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * HTML page template for the description; instantiateItem replaces its single {{content}}
     * placeholder. The styles keep the background transparent, force tables to full width and keep
     * images and iframes within the screen width.
     */
    String htmlWrap = "\n" +
            "<!doctype html>\n" +
            "<html lang=\"en\">\n" +
            "    <head>\n" +
            "        <meta charset=\"utf-8\">\n" +
            "        <meta name=\"viewport\" content=\"width=device-width, minimum-scale=1, maximum-scale=1\">\n" +
            "        <style>\n" +
            "            html, body {\n" +
            "                color: #1b1b1b;\n" +
            "                /* Don't set body background : for background images per-module the clients need to do this */\n" +
            "                background-color: transparent;\n" +
            "                /*background-color: #ffffff ;*/\n" +
            "            }\n" +
            "\n" +
            "            p {\n" +
            "                /* reduce the top margin so newlines in RTE don't appear double spaced. */\n" +
            "                margin: 0;\n" +
            "                padding: 0;\n" +
            "            }\n" +
            "\n" +
            "            a, a:visited, h1, h2, h3, h4, h5, h6, table, p, td {\n" +
            "                color: #1b1b1b;\n" +
            "                background-color: transparent;\n" +
            "            }\n" +
            "\n" +
            "            a {\n" +
            "                text-decoration: underline;\n" +
            "            }\n" +
            "\n" +
            "            * {\n" +
            "                border-color: #1b1b1b;\n" +
            "            }\n" +
            "\n" +
            "            /* don't let table be wider than 100% ... even with fixed pixel width */\n" +
            "            table {\n" +
            "                /* RTE seems to set fixed pixel width for tables... force them back to auto\n" +
            "                //width: auto !important;\n" +
            "                // NOTE : width auto doesn't work to constrain it below max.  Max-width not supported on tables.\n" +
            "                // So, we will force all tables to be 100%  That seems to be the best solution and users wouldn't want it to be wider\n" +
            "                */\n" +
            "                width: 100% !important;\n" +
            "\n" +
            "                /* // THIS WON'T WORK. SMALL TABLES GET CRUSHED TOGETHER WHILE LARGE TABLES WORK Try to get tables that are too wide to include a scroll bar horizontally\n" +
            "                // http://stackoverflow.com/questions/14834198/table-scroll-with-html-and-css*/\n" +
            "                /*display: block;\n" +
            "                overflow-x: auto;*/\n" +
            "            }\n" +
            "\n" +
            "            /* never allow images to be wider than screen. */\n" +
            "            img {\n" +
            "                max-width: 100%;\n" +
            "                height: auto;\n" +
            "            }\n" +
            "\n" +
            "            iframe {\n" +
            "                max-width: 100% !important;\n" +
            "            }\n" +
            "        </style>\n" +
            "    </head>\n" +
            "    <body>\n" +
            "        {{content}}\n" +
            "    </body>\n" +
            "</html>";

    /**
     * Returns the field itself, not a copy, so changes made by callers affect the adapter's
     * entries.
     */
    public HashMap<String, WebView> getWebList() {
        return hashMap;
    }
}
