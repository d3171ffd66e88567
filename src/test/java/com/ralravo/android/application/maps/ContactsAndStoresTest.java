/*
 * Robolectric tests that go from the launcher into a tab app's Contacts and Stores screens and
 * check searching, listing, detail screens and the intents they start. Each test reaches its
 * screen through tab, which sets a GPS fix, taps through the launcher with Start, then takes the
 * activity shown by the dashboard's current tab group. Screens the app only starts by intent are
 * built from the captured intent with open. Dialog answers and the filter's result are fed back by
 * hand.
 */
package com.ralravo.android.application.maps;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralravo.android.StandIn;
import com.ralravo.android.Start;
import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.activity.ContactDetailsActivity;
import com.ralravo.android.application.ui.activity.ContactsSearchActivity;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.activity.LocationGroupFilterActivity;
import com.ralravo.android.application.ui.activity.StoreDetailsActivity;
import com.ralravo.android.application.ui.activity.StoreFinderActivity;
import com.ralravo.android.location.LocationContext;
import com.sybetix.android.database.model.BusinessLocationData;
import com.sybetix.android.database.utis.ContactDBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsAndStoresTest {

    /**
     * JUnit makes a new test object for each test, so each test drives its own Start.
     */
    private final Start app = new Start();

    /** The app from its launcher: business Harbor Coffee, its TAB app Harbor Cafe, then the given tab's screen. */
    private <T extends Activity> T tab(String label, Class<T> type) throws Exception {
        // The fix is set before launch so the screens have it from their first load.
        Location fix = new Location("gps");
        fix.setLatitude(40.7033);
        fix.setLongitude(-74.017);
        LocationContext.getInstance().getLocationManager().setCurrentLocation(fix);
        app.launch();
        app.step("tap:Coffee and bakery");
        app.step("tap:Harbor Cafe");
        app.step("tap:" + label);
        // The dashboard's current activity is the tab's group, and its local activity manager
        // holds the shown screen. The cast throws ClassCastException if the tab shows another
        // screen type.
        Activity group = ((DashboardActivity) app.top()).getCurrentActivity();
        return type.cast(((ActivityGroup) group).getLocalActivityManager().getCurrentActivity());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume before StandIn.settle is
        // called.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        StandIn.settle();
        return activity;
    }

    @Test
    public void contactsAreSearchedListedAndOpened() throws Exception {
        ContactsSearchActivity search = tab("Contacts", ContactsSearchActivity.class);
        ListView list = search.findViewById(R.id.contactSearchListView);
        // Both contacts are listed before any search.
        assertEquals(2, list.getAdapter().getCount());
        // Dana works at the pier and in midtown, Sam at the pier: each keeps their own
        assertEquals(2, ContactDBUtils.getLocationsForContact(601).size());
        assertEquals(1, ContactDBUtils.getLocationsForContact(602).size());

        // Typing narrows the same adapter, so the count read from list afterwards drops to 1.
        String sam = app.step("type:Search contacts=Sam");
        assertTrue(sam, sam.contains("Sam Hale") && !sam.contains("Dana Cole"));
        assertEquals(1, list.getAdapter().getCount());

        // Clicking the built row starts the details screen; its intent is captured instead of
        // launched, then built with open.
        list.getAdapter().getView(0, null, list).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        ContactDetailsActivity details = open(ContactDetailsActivity.class, next);
        assertEquals("sam@example.com", ((TextView) details.findViewById(R.id.contact_email)).getText().toString());
        details.findViewById(R.id.phoneContainer).performClick();
        // Confirming the call dialog is what produces the tel: intent checked below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        assertEquals("tel:555-0102", shadowOf(details).getNextStartedActivity().getData().toString());
        details.findViewById(R.id.emailContainer).performClick();
        // The email tap starts a chooser, and the mailto intent travels as its EXTRA_INTENT.
        Intent mail = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:sam@example.com", mail.getData().toString());
    }

    @Test
    public void storesAreSearchedListedMappedFilteredByGroupAndOpened() throws Exception {
        StoreFinderActivity finder = tab("Stores", StoreFinderActivity.class);
        ListView list = finder.findViewById(R.id.storesListView);
        assertEquals(3, list.getAdapter().getCount());
        // The list opens with all three stores, with Harbor Pier first.
        assertEquals("Harbor Pier", ((BusinessLocationData) list.getAdapter().getItem(0)).getName());
        String midtown = app.step("type:Search by address or name=Midtown");
        assertTrue(midtown, midtown.contains("Harbor Midtown") && !midtown.contains("Harbor Kiosk"));
        assertEquals(1, list.getAdapter().getCount());
        // Clearing the field brings back all three stores.
        app.step("type:Search by address or name=");
        assertEquals(3, list.getAdapter().getCount());
        // A keyboard whose action key is Go hands the field no key event.
        ((EditText) finder.findViewById(R.id.searchLocationText)).onEditorAction(EditorInfo.IME_ACTION_GO);
        // follow returns the screen after the editor action, which still lists every store.
        String go = app.follow();
        assertTrue(go, go.contains("Harbor Pier") && go.contains("Harbor Midtown"));
        assertEquals(3, list.getAdapter().getCount());
        ViewFlipper modes = finder.findViewById(R.id.viewFlipper);
        // The flipper shows child 1 for the map and child 0 for the list.
        finder.findViewById(R.id.mapBtn).performClick();
        assertEquals(1, modes.getDisplayedChild());
        finder.findViewById(R.id.listBtn).performClick();
        assertEquals(0, modes.getDisplayedChild());

        finder.findViewById(R.id.filterImage).performClick();
        Intent started = shadowOf(finder).getNextStartedActivity();
        // The filter screen is built from the intent the filter image started, and it offers two
        // location groups.
        LocationGroupFilterActivity filter = open(LocationGroupFilterActivity.class, started);
        LinearLayout groups = filter.findViewById(R.id.locationGroupLayout);
        assertEquals(2, groups.getChildCount());
        ((Switch) groups.getChildAt(1).findViewById(R.id.lgSwitch)).setChecked(true);
        filter.findViewById(R.id.applyButton).performClick();
        assertEquals(LocationGroupFilterActivity.LOCATION_FILTER_RESULT_OK, shadowOf(filter).getResultCode());
        // The result is delivered to the tab group shown by the dashboard, with the filter's own
        // request intent, code and data.
        shadowOf(((DashboardActivity) app.top()).getCurrentActivity()).receiveResult(started, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        StandIn.settle();
        // After the filter only one store is left, and its details are checked next.
        assertEquals(1, list.getAdapter().getCount());

        list.getAdapter().getView(0, null, list).performClick();
        StoreDetailsActivity details = open(StoreDetailsActivity.class, shadowOf(finder).getNextStartedActivity());
        assertEquals("5 Fulton St, Brooklyn, NY 11216", ((TextView) details.findViewById(R.id.storeAddressTextView)).getText().toString());
        assertEquals("Harbor Kiosk Brooklyn", ((TextView) details.findViewById(R.id.titleBarView)).getText().toString());
        assertEquals("kiosk@example.com", ((TextView) details.findViewById(R.id.location_email)).getText().toString());
    }
}
