/*
 * Drives screens through Robolectric: the web activity's development-settings item opens the
 * preference screen, whose usegps checkbox writes the developmentconfig preferences, and its home
 * item finishes the activity; the manifest's manage-space screen must be ClearDataActivity.
 */
package com.ralravo.android.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;

import com.ralravo.android.application.ui.activity.ClearDataActivity;
import com.ralravo.android.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DevelopmentPreferencesTest {

    @Test
    public void devSettingsItemOpensThePreferencesInsteadOfClosingTheScreen() {
        RalravoWebActivity screen = Robolectric.buildActivity(RalravoWebActivity.class).setup().get();
        // True means the item was handled, and isFinishing stays false, so unlike home below this
        // item does not close the screen.
        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(R.id.developmentSettingsMenuItem)));
        assertFalse(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // not return it again.
        assertEquals(RalravoDevelopmentPreferenceActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<RalravoDevelopmentPreferenceActivity> prefs =
                Robolectric.buildActivity(RalravoDevelopmentPreferenceActivity.class, next).setup();
        CheckBoxPreference useGps = (CheckBoxPreference) prefs.get().findPreference("usegps");
        useGps.setChecked(false);
        // The default of true makes this pass only if unchecking really stored false under usegps.
        assertEquals(false, prefs.get().getSharedPreferences("developmentconfig", 0).getBoolean("usegps", true));

        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(screen.isFinishing());
    }

    /** The system's Manage space button opens the app's ClearDataActivity, which closes and keeps the data. */
    @Test
    public void manageSpaceOpensClearDataWhichClosesAtOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // manageSpaceActivityName comes from the manifest's application entry, so this fails if
        // that attribute is dropped or renamed.
        String screen = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0).manageSpaceActivityName;
        assertEquals(ClearDataActivity.class.getName(), screen);
        Intent manage = new Intent().setClassName(app, screen);
        // setup runs create through resume; the activity must already be finishing by then.
        assertTrue(Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), manage).setup().get().isFinishing());
    }
}
