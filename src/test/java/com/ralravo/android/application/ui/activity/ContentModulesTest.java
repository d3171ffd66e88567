package com.ralravo.android.application.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.ralravo.android.StandIn;
import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.model.Element;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;

import static com.ralravo.android.application.ui.activity.CatalogModulesTest.openApp;
import static com.ralravo.android.application.ui.activity.CatalogModulesTest.screen;
import static com.ralravo.android.application.ui.activity.CatalogModulesTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, web, slider, social, blank and notification screens, opened as their tab group or menu starts them. */
@RunWith(RobolectricTestRunner.class)
public class ContentModulesTest {

    @Test
    public void homeShowsItsNavigationGridAndOpensAModule() throws Exception {
        openApp("HARBORSTAFF");
        Intent intent = new Intent().putExtra("MODULE_ID", "1033") // as HomeTabGroupActivity builds it
                .putExtra("page", (Serializable) ApplicationContext.getInstance().getModuleFromId("1033").getPages().get(0));
        HomeActivity home = screen(HomeActivity.class, intent);
        ViewGroup grid = (ViewGroup) home.findViewById(R.id.navigation_layout);
        assertEquals(2, grid.getChildCount());

        grid.getChildAt(0).performClick();
        StandIn.settle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CatalogsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(texts(screen(CatalogsActivity.class, next).getWindow().getDecorView()).contains("[Monday]"));
    }

    @Test
    public void webRssAndIcalModulesLoadTheirEndpoint() throws Exception {
        openApp("NORTHSIDE");
        String url = InitializationApi.getInstance().getWebUrlFromToken("https://localhost:8443/school.ics");
        WebContentActivity web = screen(WebContentActivity.class, new Intent().putExtra("URL", url).putExtra("MODULE_ID", "2017"));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.htmlView)).getLastLoadedUrl());
    }

    @Test
    public void imageSliderAndSocialMediaShowTheirElements() throws Exception {
        openApp("HARBOR");
        ImageSliderActivity slider = screen(ImageSliderActivity.class, new Intent().putExtra("MODULE_ID", "1015"));
        assertEquals(2, ((ViewPager) slider.findViewById(R.id.content_slider)).getAdapter().getCount());

        SocialMediaActivity social = screen(SocialMediaActivity.class, new Intent().putExtra("MODULE_ID", "1018"));
        GridView grid = (GridView) social.findViewById(R.id.socialmedia_grid);
        assertEquals("Photos", ((Element) grid.getAdapter().getItem(0)).getLabel());
        assertEquals("News", ((Element) grid.getAdapter().getItem(1)).getLabel());
    }

    @Test
    public void unauthorisedModuleShowsBlankScreen() throws Exception {
        CoreContext.getInstance().setAuthendicated(false); // signed out
        openApp("HARBORCLUB");
        assertTrue(ApplicationContext.getInstance().isUnAuthorizedModule("1022")); // GenericTabGroupActivity then starts BlankActivity
        assertFalse(ApplicationContext.getInstance().isUnAuthorizedModule("1021"));
        assertFalse(screen(BlankActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void subModuleListShowsTheEnabledChildren() throws Exception {
        openApp("HARBORCLUB");
        SubModuleListActivity more = screen(SubModuleListActivity.class, new Intent().putExtra("MODULE_ID", "1024")); // as LaunchSubModuleActivityAction
        String shown = texts(more.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[About]") && shown.contains("[Events]") && !shown.contains("Hidden"));
    }

    @Test
    public void notificationsListTheBusinessNotifications() throws Exception {
        openApp("HARBOR");
        CoreContext.getInstance().setLaunchedBusinessId("1"); // the coffee business, launched
        NotificationActivity list = screen(NotificationActivity.class, new Intent());
        ListView view = (ListView) list.findViewById(R.id.notificationListView);
        assertEquals(2, view.getAdapter().getCount());
        assertTrue(texts(view), texts(view).contains("[Opening hours]") && texts(view).contains("[Pastry class]"));
    }
}
