package com.ralravo.android.application;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.ralravo.android.Start;
import com.ralravo.android.application.ui.activity.BusinessUnitDetailsActivity;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.fs.notification.NotificationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * The launcher registers the push token; a push for a class of the school app reaches the service the
     * manifest declares and is shown; Ignore closes it, Show Me opens the app on the classes tab and the class.
     */
    @Test
    public void pushShownAndShowMeOpensTheNotifiedItem() throws Exception {
        Start host = new Start();
        host.launch();
        assertTrue(NotificationContext.getInstance().isRegisteredForNotification());
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification shown = push(app, notifications);
        assertEquals("Art moved to room 12", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Ignore", shown.actions[1].title);
        shown.actions[1].actionIntent.send();
        host.follow();
        assertEquals(0, notifications.size());
        assertNull(shadowOf(app).getNextStartedActivity());

        shown = push(app, notifications);
        assertEquals("Show Me", shown.actions[0].title);
        shown.actions[0].actionIntent.send();
        String screen = host.follow();
        assertTrue(screen, host.top() instanceof BusinessUnitDetailsActivity && screen.contains("Period 2"));
        assertEquals(1, DashboardActivity.getINSTANCE().getTabHost().getCurrentTab());
    }

    private static Notification push(Application app, ShadowNotificationManager notifications) throws Exception {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("title", "Northside Parents").putExtra("message", "Art moved to room 12")
                .putExtra("applicationId", "201").putExtra("businessId", "2").putExtra("type", "2012")
                .putExtra("eventId", "512");
        String service = app.getPackageManager().resolveService(push, 0).serviceInfo.name;
        Robolectric.buildService(Class.forName(service).asSubclass(Service.class), push).create().startCommand(0, 1);
        for (int i = 0; i < 200 && notifications.size() == 0; i++) {
            Thread.sleep(10);
        }
        return notifications.getAllNotifications().get(0);
    }
}
