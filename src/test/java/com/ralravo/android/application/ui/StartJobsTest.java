package com.ralravo.android.application.ui;

import android.app.TabActivity;

import com.ralravo.android.Start;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.activity.BusinessListActivity;
import com.ralravo.android.application.ui.activity.BusinessTabActivity;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.activity.ModuleListActivity;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.services.business.api.InitializationApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs J1-J4 walked from the manifest's launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private final Start app = new Start();

    @Test
    public void j1LauncherAppliesServerSettingsAndRegistersTheDevice() throws Exception {
        app.launch();
        assertTrue(app.top() instanceof BusinessListActivity);
        assertEquals("localhost", InitializationApi.getInstance().getServerUrlDomain());
        assertEquals("1.41.00.001", InitializationApi.getInstance().getVersion());
        assertTrue(ConsumerAccountContext.getInstance().isDeviceRegistered());
    }

    @Test
    public void j2OrganisationsOfTheBackendAreListedAndSearched() throws Exception {
        String grid = app.launch();
        assertTrue(grid, grid.contains("Coffee and bakery") && grid.contains("Primary school"));
        String found = app.step("type:Search=Northside");
        assertTrue(found, found.contains("Primary school") && !found.contains("Coffee and bakery"));
    }

    @Test
    public void j3ABusinessShowsItsChannelsAndApps() throws Exception {
        app.launch();
        String channels = app.step("tap:Coffee and bakery");
        assertTrue(app.top() instanceof BusinessTabActivity);
        assertTrue(channels, channels.contains("Harbor Coffee") && channels.contains("Cafe") && channels.contains("Staff"));
        String all = app.step("tap:All apps");
        assertTrue(all, all.contains("Harbor Cafe") && all.contains("Harbor Club") && !all.contains("Harbor Staff"));
    }

    @Test
    public void j4ATabAppOpensItsModuleTabs() throws Exception {
        app.launch();
        app.step("tap:Coffee and bakery");
        String dashboard = app.step("tap:Harbor Cafe");
        assertTrue(app.top() instanceof DashboardActivity);
        int modules = ApplicationContext.getInstance().getUnAuthorizedModules().size();
        assertEquals(Math.min(modules, 5), ((TabActivity) app.top()).getTabWidget().getTabCount());
        assertTrue(dashboard, dashboard.contains("Stores") && dashboard.contains("More"));
        String more = app.step("tap:More");
        assertTrue(more, more.contains("Gallery"));
    }
}
