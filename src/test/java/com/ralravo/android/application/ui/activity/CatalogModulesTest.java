/*
 * Walks the catalog, school-day, shop and classes jobs, each starting from open(). open() clears
 * the signed-in flag and SessionContext's cached classes and lunch menus, launches, taps a path
 * and returns the last step's text. Assertions use that text, the class of app.top(), or
 * ContentModulesTest.shown() to see through tab groups. The menu test also hands
 * CatalogDetailsController a next page to check that pages join on the window's last id. The
 * school-day walk signs in through the screens and is run again under a French default locale,
 * which is restored afterwards.
 */
package com.ralravo.android.application.ui.activity;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralravo.android.Start;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.ui.controller.CatalogDetailsController;
import com.ralravo.android.core.CoreContext;
import com.sybetix.android.database.model.Catalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import static com.ralravo.android.application.ui.activity.ContentModulesTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Catalog, product and business-unit modules walked from the launcher against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogModulesTest {

    private final Start app = new Start();

    private String open(String... taps) throws Exception {
        CoreContext.getInstance().setAuthendicated(false); // signed out
        SessionContext.getInstance().setClasses(null); // and nothing fetched yet, as on a new start
        SessionContext.getInstance().setLunchMenus(null);
        String shown = app.launch();
        // Each tap replaces shown, so the caller gets only the last screen's text; with no taps it
        // gets the launch text.
        for (String tap : taps) shown = app.step("tap:" + tap);
        return shown;
    }

    @Test
    public void j7MenuTabListsOpensSubCatalogsAndDetailsPagingOnIdsAbove127() throws Exception {
        String menu = open("Coffee and bakery", "Harbor Cafe");
        assertTrue(menu, menu.contains("Drinks") && menu.contains("Food") && menu.contains("Daily special"));
        String drinks = app.step("tap:Drinks");
        // shown(app) is used because the sub-catalog list can sit inside a tab group. Croissant
        // must be absent, showing only the Drinks items are listed.
        assertTrue(drinks, shown(app) instanceof SubCatalogListActivity && drinks.contains("Latte") && drinks.contains("Green tea") && !drinks.contains("Croissant"));
        app.step("back");
        String special = app.step("tap:Daily special");
        CatalogDetailsActivity item = (CatalogDetailsActivity) app.top();
        ViewPager pager = (ViewPager) item.findViewById(R.id.catalogViewPager);
        assertEquals(3, pager.getAdapter().getCount()); // Daily special, then Green tea and Latte by name
        assertTrue(special, special.contains("$3.00"));
        // The description is loaded as URL-encoded data, so it is decoded as UTF-8 before
        // searching. A leftover %s would mean the template was not filled in.
        String description = java.net.URLDecoder.decode(shadowOf((WebView) pager.findViewById(R.id.catalog_description)).getLastLoadData().data, "UTF-8");
        assertTrue(description, description.contains("Changes every day") && !description.contains("%s")); // the style's wrapper around it

        // A next page starts with the window's last item (id 401, a Long above the cached range): it is appended.
        Catalog last = new Catalog(), next = new Catalog();
        // last repeats the window's last id, 401, and next is new. The count must go from 3 to 4,
        // not 5, so only next is appended. Ids are boxed Longs above 127, which Java does not
        // cache, so matching them by reference would fail where equals succeeds.
        last.setId(Long.valueOf(401));
        last.setPrevious("402");
        next.setId(Long.valueOf(499));
        ((CatalogDetailsController) item.getController()).setCatalogs(new ArrayList<>(Arrays.asList(last, next)));
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void j7SchoolDayListsClassesOnTheirDaysAndOpensLunchMenuCardAndHomework() throws Exception {
        open("Primary school", "Northside Parents");
        app.step("swipe:right"); // classes come to their signed-in parents
        app.step("tap:Sign In");
        app.step("type:E-mail=ann@example.com");
        app.step("type:Password=annpass1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the button's 2 s guard
        app.step("tap:Log in");
        app.step("tap:More");
        app.step("tap:School day");
        String lunch = app.step("tap:Lunch menu");
        assertTrue(lunch, app.top() instanceof LunchMenuActivity && lunch.contains("Pasta bake") && lunch.contains("Tomato soup"));
        app.step("tap:Pasta bake");
        assertTrue(app.top() instanceof CatalogDetailsActivity);
        app.step("back");
        app.step("back");
        String day = app.step("tap:Today");
        Set<Boolean> seen = new HashSet<>(); // days with Maths and without, whatever day the test runs
        // Walks forward at most 7 days and stops once both a Maths day and a non-Maths day have
        // been seen. Each day is asserted along the way. For example, starting on a Monday gives
        // false, then Tuesday gives true, and the loop ends after two days.
        for (int next = 0; next < 7 && seen.size() < 2; next++) {
            if (next > 0) day = app.step("tap:Next");
            seen.add(periodDayShown(day));
        }
        assertEquals(2, seen.size());
        // Previous is checked the same way; which kind of day it lands on does not matter here.
        periodDayShown(app.step("tap:Previous"));
        app.step("back");
        // Lunch card is opened after leaving Today, and its screen must show Your Card.
        assertTrue(app.step("tap:Lunch card").contains("Your Card"));
        app.step("back");
        app.step("back");
        // The two backs return to where Homework is offered; it must list both assignments in
        // HomeWorkActivity.
        String homework = app.step("tap:Homework");
        assertTrue(homework, app.top() instanceof HomeWorkActivity && homework.contains("Fractions worksheet") && homework.contains("Leaf painting"));
    }

    @Test
    public void j7SchoolDayListsTheSameOnADeviceWithAFrenchLocale() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE); // the dates the lists filter on are formatted and parsed back
        // finally restores the previous default so later tests in the same JVM keep their locale
        // even if the walk fails.
        try {
            j7SchoolDayListsClassesOnTheirDaysAndOpensLunchMenuCardAndHomework();
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Asserts Today's day shown: Art daily, Maths on its recurrence's Tuesdays and Thursdays (the stand-in's data). */
    private boolean periodDayShown(String day) {
        // The Tue or Thu prefix of the date text decides whether Maths must be listed. The
        // returned flag lets the caller collect which kinds of day it has seen.
        String date = ((TextView) app.top().findViewById(R.id.todaysDateTextView)).getText().toString();
        boolean itsDay = date.startsWith("Tue") || date.startsWith("Thu");
        // A toast on a day change fails the check, as does a day without Art.
        assertTrue(day, app.top() instanceof TodayActivity && day.contains("Art") && !day.contains("[toast]"));
        assertEquals(day, itsDay, day.contains("Maths"));
        return itsDay;
    }

    @Test
    public void j8ShopTabOpensCategoriesProductsAndDetails() throws Exception {
        // Shop, Shirts and Bags are reached inside Northside Shop, found under All apps of Primary
        // school.
        open("Primary school", "All apps", "Northside Shop");
        String shop = app.step("tap:Shop");
        assertTrue(shop, shop.contains("Shirts") && shop.contains("Bags"));
        String shirts = app.step("tap:Shirts");
        // Book bag must be absent from both screens, so Shirts lists only its own products and PE
        // kit lists only its parts, with the $8.00 price.
        assertTrue(shirts, app.top() instanceof ProductsActivity && shirts.contains("Polo shirt") && shirts.contains("Sweatshirt") && !shirts.contains("Book bag"));
        app.step("back");
        app.step("tap:Bags");
        String kit = app.step("tap:PE kit");
        assertTrue(kit, app.top() instanceof ProductDetailsActivity && kit.contains("PE shorts") && kit.contains("PE shirt") && kit.contains("$8.00") && !kit.contains("Book bag"));
    }

    @Test
    public void j9ClassesTabListsUnitsAndOpensOne() throws Exception {
        open("Primary school", "Northside Parents");
        // Classes lists Maths and Art as business units; opening Art must show its Period 2 in
        // BusinessUnitDetailsActivity.
        String classes = app.step("tap:Classes");
        assertTrue(classes, classes.contains("Maths") && classes.contains("Art"));
        String art = app.step("tap:Art");
        assertTrue(art, app.top() instanceof BusinessUnitDetailsActivity && art.contains("Period 2"));
    }
}
