package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ralravo.android.StandIn;
import com.ralravo.android.Start;
import com.ralravo.android.application.BaseAppInitializer;
import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.application.ui.controller.CatalogDetailsController;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.model.Catalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Catalog, product and business-unit modules opened as their tab group starts them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogModulesTest {

    /** Fetches an app's definition as AppLauncherTask does. */
    static void openApp(String code) throws Exception {
        StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        InitializationApi.getInstance().setServerUrlDomain(app.getString(R.string.server_domain));
        InitializationApi.getInstance().setServerUrlPort(Integer.getInteger("backend.port", Integer.parseInt(app.getString(R.string.server_port))));
        assertTrue(new BaseAppInitializer().fetchAppConfig(new AppFrameworkRestApiClient(), app, code));
        CoreContext.getInstance().setLaunchedApplicationId(String.valueOf(ApplicationContext.getInstance().getApplication().getId()));
    }

    static <T extends Activity> T screen(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        StandIn.settle();
        return activity;
    }

    static String texts(View view) {
        StringBuilder shown = new StringBuilder();
        if (view instanceof TextView && view.isShown()) shown.append('[').append(((TextView) view).getText()).append(']');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            shown.append(texts(((ViewGroup) view).getChildAt(i)));
        return shown.toString();
    }

    /** Taps the row showing the text; returns the screen it starts. */
    static Intent tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        StandIn.settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void menuTabOfTheCafeAppRunsFromTheLauncher() throws Exception {
        Start start = new Start();
        start.launch();
        start.step("tap:Coffee and bakery");
        String menu = start.step("tap:Harbor Cafe");
        assertTrue(menu, menu.contains("Drinks") && menu.contains("Daily special"));
        start.step("tap:Daily special");
        assertTrue(start.top() instanceof CatalogDetailsActivity);
    }

    @Test
    public void classesTabOfTheSchoolAppRunsFromTheLauncher() throws Exception {
        Start start = new Start();
        start.launch();
        start.step("tap:Primary school");
        start.step("tap:Northside Parents");
        String classes = start.step("tap:Classes");
        assertTrue(classes, classes.contains("Maths") && classes.contains("Art"));
        start.step("tap:Art");
        assertTrue(start.top() instanceof BusinessUnitDetailsActivity);
    }

    @Test
    public void menuListsCatalogsOpensOneAndPagesOnIdsAbove127() throws Exception {
        openApp("HARBOR");
        CatalogsActivity menu = screen(CatalogsActivity.class, new Intent().putExtra("MODULE_ID", "1011"));
        String shown = texts(menu.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[Drinks]") && shown.contains("[Food]") && shown.contains("[Daily special]"));

        SubCatalogListActivity drinks = screen(SubCatalogListActivity.class, tap(menu, "Drinks"));
        shown = texts(drinks.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[Latte]") && shown.contains("[Green tea]") && !shown.contains("[Croissant]"));

        Intent details = tap(menu, "Daily special");
        CatalogDetailsActivity item = screen(CatalogDetailsActivity.class, details);
        ViewPager pager = (ViewPager) item.findViewById(R.id.catalogViewPager);
        assertEquals(3, pager.getAdapter().getCount()); // Daily special, then Green tea and Latte by name
        assertTrue(texts(pager), texts(pager).contains("[$3.00]"));

        // A next page starts with the window's last item (id 401, a Long above the cached range): it is appended.
        Catalog last = new Catalog(), next = new Catalog();
        last.setId(Long.valueOf(401));
        last.setPrevious("402");
        next.setId(Long.valueOf(499));
        ((CatalogDetailsController) item.getController()).setCatalogs(new ArrayList<>(Arrays.asList(last, next)));
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void productCategoriesOpenTheirProducts() throws Exception {
        openApp("NORTHSIDE");
        ProductCategoryActivity categories = screen(ProductCategoryActivity.class, new Intent()); // as ProductsTabGroupActivity starts it
        assertTrue(texts(categories.getWindow().getDecorView()).contains("[Shirts][Bags]"));

        ProductsActivity shirts = screen(ProductsActivity.class, tap(categories, "Shirts"));
        String shown = texts(shirts.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Polo shirt") && shown.contains("Sweatshirt") && !shown.contains("Book bag"));
    }

    @Test
    public void businessUnitsListAndOpenOne() throws Exception {
        openApp("NORTHSIDE");
        BusinessUnitsActivity units = screen(BusinessUnitsActivity.class, new Intent().putExtra("MODULE_ID", "2012"));
        String shown = texts(units.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[Maths]") && shown.contains("[Art]"));

        BusinessUnitDetailsActivity art = screen(BusinessUnitDetailsActivity.class, tap(units, "Art"));
        assertTrue(texts(art.getWindow().getDecorView()), texts(art.getWindow().getDecorView()).contains("Period 2"));
    }
}
