package com.ralravo.android.application.maps;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralravo.android.StandIn;
import com.ralravo.android.application.BaseAppInitializer;
import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.application.ui.activity.ContactDetailsActivity;
import com.ralravo.android.application.ui.activity.ContactsSearchActivity;
import com.ralravo.android.location.LocationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Before
    public void openHarbor() throws Exception {
        StandIn.start();
        new BaseAppInitializer().initServerConfig();
        assertTrue(new BaseAppInitializer().fetchAppConfig(new AppFrameworkRestApiClient(), RuntimeEnvironment.getApplication(), "HARBOR"));
        Location fix = new Location("gps");
        fix.setLatitude(40.7033);
        fix.setLongitude(-74.017);
        LocationContext.getInstance().getLocationManager().setCurrentLocation(fix);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        StandIn.settle();
        return activity;
    }

    @Test
    public void contactsAreSearchedListedAndOpened() {
        ContactsSearchActivity search = open(ContactsSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactsSearchActivity.class).putExtra("MODULE_ID", "1013"));
        ListView list = search.findViewById(R.id.contactSearchListView);
        assertEquals(2, list.getAdapter().getCount());

        EditText text = search.findViewById(R.id.searchText);
        text.setText("baker");
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StandIn.settle();
        assertEquals(1, list.getAdapter().getCount());

        list.getAdapter().getView(0, null, list).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        ContactDetailsActivity details = open(ContactDetailsActivity.class, next);
        assertEquals("sam@example.com", ((TextView) details.findViewById(R.id.contact_email)).getText().toString());
        details.findViewById(R.id.phoneContainer).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        assertEquals("tel:555-0102", shadowOf(details).getNextStartedActivity().getData().toString());
        details.findViewById(R.id.emailContainer).performClick();
        Intent mail = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:sam@example.com", mail.getData().toString());
    }
}
