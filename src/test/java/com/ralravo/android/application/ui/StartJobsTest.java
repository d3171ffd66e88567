/*
 * Runs jobs J1–J4 plus sign-out, offline start and passkey walks, each from app.launch() on this
 * class's Start. The tests check either the text a step returns, the type of app.top(), or
 * process-wide singletons read after the walk. CoreContext's authenticated flag survives between
 * tests, so signedOut() clears it before each one. signIn() authenticates without the sign-in
 * screens, using the current app.top() as the handler's activity, so it depends on the screen
 * already reached.
 */
package com.ralravo.android.application.ui;

import android.app.TabActivity;

import com.ralravo.android.StandIn;
import com.ralravo.android.Start;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.asynccallhandler.SignInAsyncCallHandler;
import com.ralravo.android.application.ui.activity.BusinessListActivity;
import com.ralravo.android.application.ui.activity.BusinessTabActivity;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.activity.ModuleListActivity;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.consumeraccount.rest.api.ConsumerAccountRestApiClient;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs J1-J4 walked from the manifest's launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private final Start app = new Start();

    @Before
    public void signedOut() {
        CoreContext.getInstance().setAuthendicated(false); // the process-wide flag outlives each test's app
    }

    @Test
    public void j1LauncherAppliesServerSettingsAndRegistersTheDevice() throws Exception {
        app.launch();
        assertTrue(app.top() instanceof BusinessListActivity);
        // The domain and version come from InitializationApi after launch, and the device must
        // already be registered by the time launch returns.
        assertEquals("localhost", InitializationApi.getInstance().getServerUrlDomain());
        assertEquals("1.41.00.001", InitializationApi.getInstance().getVersion());
        assertTrue(ConsumerAccountContext.getInstance().isDeviceRegistered());
    }

    @Test
    public void j2OrganisationsOfTheBackendAreListedAndSearched() throws Exception {
        // launch returns the first screen's text, so the organisation grid is checked without a
        // step.
        String grid = app.launch();
        assertTrue(grid, grid.contains("Coffee and bakery") && grid.contains("Primary school"));
        // A search that matches nothing must hide both organisations, and Northside must then
        // leave only Primary school.
        String none = app.step("type:Search=zzzz");
        assertFalse(none, none.contains("Coffee and bakery") || none.contains("Primary school"));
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
        // Harbor Staff must be missing from All apps; it is reached only through the Staff
        // channel, where aLockedAppOpensWithItsPasskeyOnly unlocks it.
        assertTrue(all, all.contains("Harbor Cafe") && all.contains("Harbor Club") && !all.contains("Harbor Staff"));
    }

    @Test
    public void j4ATabAppOpensItsModuleTabs() throws Exception {
        app.launch();
        app.step("tap:Coffee and bakery");
        String dashboard = app.step("tap:Harbor Cafe");
        assertTrue(app.top() instanceof DashboardActivity);
        // The expected tab count is capped at 5. With 7 unauthorized modules 5 tabs are expected,
        // and with 3 modules 3 tabs. The rest are reached through More, which must list Gallery.
        int modules = ApplicationContext.getInstance().getUnAuthorizedModules().size();
        assertEquals(Math.min(modules, 5), ((TabActivity) app.top()).getTabWidget().getTabCount());
        assertTrue(dashboard, dashboard.contains("Stores") && dashboard.contains("More"));
        String more = app.step("tap:More");
        assertTrue(more, more.contains("Gallery"));
    }

    @Test
    public void j4AListAppOpensItsModuleList() throws Exception {
        app.launch();
        app.step("tap:Coffee and bakery");
        // List, then Staff, comes before Harbor Rooms, the same path the sign-out test and
        // ContentModulesTest take to the list app.
        app.step("tap:List");
        app.step("tap:Staff");
        String list = app.step("tap:Harbor Rooms");
        assertTrue(list, app.top() instanceof ModuleListActivity);
        assertTrue(list, list.contains("Rooms") && list.contains("Handbook"));
        // swipe:right opens the side menu, which must offer Refresh. After the refresh the same
        // activity must still list Handbook.
        assertTrue(app.step("swipe:right").contains("Refresh"));
        String refreshed = app.step("tap:Refresh");
        assertTrue(refreshed, app.top() instanceof ModuleListActivity && refreshed.contains("Handbook"));
    }

    @Test
    public void signOutFromAnAppReturnsToTheOrganisations() throws Exception {
        app.launch();
        app.step("tap:Coffee and bakery");
        app.step("tap:List");
        app.step("tap:Staff");
        app.step("tap:Harbor Rooms");
        // Signing in makes the side menu offer Sign Out. Signing out must land on
        // BusinessListActivity and clear ConsumerAccountContext's flag, which is the one checked
        // here rather than CoreContext's.
        signIn();
        assertTrue(app.step("swipe:right").contains("Sign Out"));
        String home = app.step("tap:Sign Out");
        assertTrue(home, app.top() instanceof BusinessListActivity && home.contains("Coffee and bakery"));
        assertFalse(ConsumerAccountContext.getInstance().isAuthendicated());
    }

    @Test
    public void offlineTheLauncherOpensTheStoredApp() throws Exception {
        app.launch();
        app.step("tap:Coffee and bakery");
        app.step("tap:Harbor Cafe");
        // Harbor Cafe is opened once before going back, so there is a stored app. With the network
        // off, the launch step must reopen its DashboardActivity with Stores instead of the
        // organisation list.
        app.step("back");
        app.step("network:off");
        String stored = app.step("launch");
        assertTrue(stored, app.top() instanceof DashboardActivity && stored.contains("Stores"));
    }

    @Test
    public void aLockedAppOpensWithItsPasskeyOnly() throws Exception {
        app.launch();
        signIn();
        app.step("tap:Coffee and bakery");
        app.step("tap:List");
        app.step("tap:Staff");
        // Signed in, the locked app answers with a dialog. A wrong passkey keeps
        // BusinessTabActivity on top with Code mismatched, and the right one opens the dashboard
        // with Shifts.
        assertTrue(app.step("tap:Harbor Staff").contains("[dialog]"));
        app.step("type:Passkey=WRONG-KEY");
        String wrong = app.step("tap:Unlock and add to fav");
        assertTrue(wrong, wrong.contains("Code mismatched") && app.top() instanceof BusinessTabActivity);
        app.step("type:Passkey=STAFF-KEY");
        String opened = app.step("tap:Unlock and add to fav");
        assertTrue(opened, app.top() instanceof DashboardActivity && opened.contains("Shifts"));
    }

    /** Signs in through the app's own client (the sign-in screens are another job's). */
    private void signIn() throws Exception {
        // The handler gets the current top activity and null, and its callback sets
        // ConsumerAccountContext's flag. The request sends the stored consumer location with the
        // test account. StandIn.settle() runs before the caller's next step.
        new ConsumerAccountRestApiClient().signInAsync(new SignInAsyncCallHandler(app.top(), null,
                () -> ConsumerAccountContext.getInstance().setAuthendicated(true)),
                LocationSessionUtils.getConsumerLocationInfo(), "ann@example.com", "annpass1");
        StandIn.settle();
    }
}
