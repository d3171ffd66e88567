/*
 * A test that drives the app through Start with push steps and checks the resulting notifications
 * and screens. The same push is sent twice, and then again, changed, after back has closed the
 * app. In that last case Show Me must still open the item.
 */
package com.ralravo.android.application;

import android.app.NotificationManager;
import android.content.Context;

import com.ralravo.android.Start;
import com.ralravo.android.application.ui.activity.BusinessListActivity;
import com.ralravo.android.application.ui.activity.BusinessUnitDetailsActivity;
import com.ralravo.android.application.ui.activity.CatalogDetailsActivity;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.fs.notification.NotificationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * One push as a Start step, with comma-separated key=value pairs for title, message,
     * applicationId, businessId, type and eventId.
     */
    private static final String PUSH = "push:title=Northside Parents,message=Art moved to room 12,applicationId=201,"
            + "businessId=2,type=2012,eventId=512";

    /**
     * The launcher registers the push token; a push for a class of the school app reaches the service the
     * manifest declares and is shown; Ignore closes it, Show Me opens the app on the classes tab and the class,
     * or (the sweatshirt, $20) an item of the uniform shop module, which has no tab.
     */
    @Test
    public void pushShownAndShowMeOpensTheNotifiedItem() throws Exception {
        Start host = new Start();
        host.launch();
        assertTrue(NotificationContext.getInstance().isRegisteredForNotification());
        String shown = host.step(PUSH);
        // The line comes from Start.push, with the action titles in the notification's order.
        assertTrue(shown, shown.startsWith("== notification: Northside Parents: Art moved to room 12 [Show Me] [Ignore]"));
        host.step("notification:Ignore");
        // Ignore leaves no notification posted.
        assertEquals(0, shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertTrue(host.top() instanceof BusinessListActivity);

        host.step(PUSH);
        String screen = host.step("notification:Show Me");
        assertTrue(screen, host.top() instanceof BusinessUnitDetailsActivity && screen.contains("Period 2"));
        // The tab host's current tab index is 1.
        assertEquals(1, DashboardActivity.getINSTANCE().getTabHost().getCurrentTab());

        // Once the app is closed, a module with no tab of its own (under More) opens in its own screen group.
        host.step("back");
        assertTrue(host.step("back").contains("(the app has closed)"));
        // Only type and eventId change; the rest of the push stays the same.
        host.step(PUSH.replace("type=2012,eventId=512", "type=2018,eventId=432"));
        screen = host.step("notification:Show Me");
        assertTrue(screen, host.top() instanceof CatalogDetailsActivity && screen.contains("$20.00"));
    }
}
