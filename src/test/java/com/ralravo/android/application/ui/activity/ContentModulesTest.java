/*
 * Walks the home grid, list-app, slider, social, blank, web-launch and notification screens, each
 * from open(). open() clears the signed-in flag, launches and taps a path. shown() is shared with
 * CatalogModulesTest: it steps down through ActivityGroup children to the activity actually
 * displayed, so tab apps are checked by that activity and not by their host. Web screens are
 * checked through the WebView shadow's last URL or data, and one test fetches that URL itself to
 * read what the backend served.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.ralravo.android.Start;
import com.ralravo.android.application.R;
import com.ralravo.android.core.CoreContext;
import com.sybetix.android.database.model.Element;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, web, HTML, slider, social, sub-module, blank and notification screens, walked from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ContentModulesTest {

    private final Start app = new Start();

    /** The screen shown: the top activity, or the current child of its tab groups. */
    static Activity shown(Start app) {
        Activity shown = app.top();
        // A loop rather than one step, because a tab group's current child can itself be a group.
        // It stops at the first activity that is not a group or has no current child.
        while (shown instanceof ActivityGroup && ((ActivityGroup) shown).getCurrentActivity() != null)
            shown = ((ActivityGroup) shown).getCurrentActivity();
        return shown;
    }

    private void open(String... taps) throws Exception {
        CoreContext.getInstance().setAuthendicated(false); // signed out
        app.launch();
        for (String tap : taps) app.step("tap:" + tap);
    }

    @Test
    public void j5HomeTabShowsItsNavigationGridAndOpensAModule() throws Exception {
        open("Primary school", "All apps", "Northside Shop");
        app.step("swipe:right"); // across the grid: it opens the side menu and taps no image
        String back = app.step("back");
        assertTrue(back, app.top() instanceof DashboardActivity);
        HomeActivity home = (HomeActivity) shown(app);
        // The home grid must hold exactly 2 entries, and image:1 must open the shop catalog with
        // both Polo shirt and PE kit.
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.navigation_layout)).getChildCount());
        String shop = app.step("image:1");
        assertTrue(shop, app.top() instanceof CatalogsActivity && shop.contains("Polo shirt") && shop.contains("PE kit"));
    }

    @Test
    public void j6ListAppOpensHtmlChildModulesAndWebContent() throws Exception {
        open("Coffee and bakery", "List", "Staff", "Harbor Rooms");
        String rooms = app.step("tap:Rooms");
        assertTrue(rooms, app.top() instanceof CatalogsActivity && rooms.contains("Room A") && rooms.contains("Room B"));
        app.step("back");
        app.step("tap:Handbook"); // the web view shows what the stand-in serves at the address the endpoint resolves to
        String url = shadowOf((WebView) app.top().findViewById(R.id.htmlView)).getLastLoadedUrl();
        // Fetches the URL directly. The \A delimiter makes the Scanner read the whole stream as
        // one token, so the feed can be searched for both titles.
        String feed = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(feed, feed.contains("<title>Uniform</title>") && feed.contains("<title>Breaks</title>"));
        app.step("back");
        app.step("tap:House rules");
        WebView html = (WebView) app.top().findViewById(R.id.htmlView);
        // Data loaded into the web view is URL-encoded, so it is decoded before the text check.
        assertTrue(java.net.URLDecoder.decode(shadowOf(html).getLastLoadData().data, "UTF-8").contains("Leave rooms tidy"));
        app.step("back");
        String more = app.step("tap:More");
        // The More list must hold Floor plan and Bookings but not Old plan.
        assertTrue(more, app.top() instanceof ModuleActivity && more.contains("Floor plan") && more.contains("Bookings") && !more.contains("Old plan"));
        app.step("tap:Bookings");
        // Bookings loads its full https address straight into the web view.
        assertEquals("https://localhost:8443/consumer/rooms/bookings.ics", shadowOf((WebView) app.top().findViewById(R.id.htmlView)).getLastLoadedUrl());
        app.step("back");
        // Floor plan only has to open some RalravoWebActivityBase.
        assertTrue(app.step("tap:Floor plan"), app.top() instanceof RalravoWebActivityBase);
    }

    @Test
    public void j6ImageSliderAndSocialMediaShowTheirElements() throws Exception {
        open("Coffee and bakery", "Harbor Cafe", "More");
        String gallery = app.step("tap:Gallery");
        assertTrue(gallery, gallery.contains("Latte") && gallery.contains("Bakery"));
        assertEquals(2, ((ViewPager) app.top().findViewById(R.id.content_slider)).getAdapter().getCount());
        app.step("back");
        app.step("tap:Social");
        GridView grid = (GridView) app.top().findViewById(R.id.socialmedia_grid);
        assertEquals("Photos", ((Element) grid.getAdapter().getItem(0)).getLabel());
        assertEquals("News", ((Element) grid.getAdapter().getItem(1)).getLabel());
    }

    @Test
    public void j6TabsShowBlankForSignInOnlyAndLaunchWebPages() throws Exception {
        open("Primary school", "All apps", "Northside Shop", "Orders");
        // Orders is sign-in only, so while signed out its tab shows BlankActivity; shown(app)
        // finds it inside the tab group.
        assertTrue(shown(app) instanceof BlankActivity);
        app.step("tap:Size guide");
        assertTrue(shown(app) instanceof WebViewLaunchActivity);
        app.step("tap:Open");
        // Open starts a web activity whose intent carries the page address under
        // RalravoWebActivityBase.URL.
        assertEquals("https://localhost:8443/consumer/shop/sizes", app.top().getIntent().getStringExtra(RalravoWebActivityBase.URL));
    }

    @Test
    public void j15SideMenuListsTheBusinessNotifications() throws Exception {
        open("Coffee and bakery", "Harbor Cafe");
        // The side menu opened by swipe:right offers Notifications, which lists the business's
        // notifications.
        app.step("swipe:right");
        String list = app.step("tap:Notifications");
        assertTrue(list, app.top() instanceof NotificationActivity && list.contains("Opening hours") && list.contains("Pastry class"));
    }
}
