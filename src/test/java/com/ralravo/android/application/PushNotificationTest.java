package com.ralravo.android.application;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.ralravo.android.StandIn;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.activity.LaunchVPubActivity;
import com.ralravo.android.consumeraccount.rest.api.ConsumerAccountRestApiClient;
import com.ralravo.android.fs.notification.GCMManager;
import com.ralravo.android.fs.notification.NotificationContext;
import com.ralravo.android.services.business.api.InitializationApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /** After the device registers (as Nav_Fragment does), its push token is sent and the device counts as registered. */
    @Test
    public void tokenSentAfterDeviceRegister() throws Exception {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        InitializationApi.getInstance().setServerUrlDomain(app.getString(R.string.server_domain));
        InitializationApi.getInstance().setServerUrlPort(Integer.parseInt(app.getString(R.string.server_port)));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("0", new BaseAppInitializer().deviceRegister(new ConsumerAccountRestApiClient(), screen)
                .getStatus().getResponseCode());
        GCMManager.getInstance().registerDeviceForNotificationIfNeeded(screen, true);
        StandIn.settle();
        assertTrue(NotificationContext.getInstance().isRegisteredForNotification());
    }

    /** A push reaches the service the manifest declares, shows a notification, and Ignore closes it, Show Me opens the app. */
    @Test
    public void pushShownAndShowMeOpensTheApp() throws Exception {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        InitializationApi.getInstance().setServerUrlDomain(app.getString(R.string.server_domain));
        InitializationApi.getInstance().setServerUrlPort(Integer.parseInt(app.getString(R.string.server_port)));
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("title", "Harbor Cafe").putExtra("message", "New menu").putExtra("applicationId", "101")
                .putExtra("businessId", "1").putExtra("type", "CATALOG").putExtra("eventId", "7");
        String service = app.getPackageManager().resolveService(push, 0).serviceInfo.name;
        Robolectric.buildService(Class.forName(service).asSubclass(Service.class), push).create().startCommand(0, 1);

        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        for (int i = 0; i < 200 && notifications.size() == 0; i++) {
            Thread.sleep(10);
        }
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("New menu", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Ignore", shown.actions[1].title);
        shown.actions[1].actionIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, notifications.size());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals("Show Me", shown.actions[0].title);
        shown.actions[0].actionIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchVPubActivity.class.getName(), launch.getComponent().getClassName());
        LaunchVPubActivity screen = Robolectric.buildActivity(LaunchVPubActivity.class, launch).setup().get();
        StandIn.settle();
        Intent dashboard = shadowOf(screen).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("CATALOG", ((com.ralravo.android.fs.notification.domainmodel.Notification)
                dashboard.getSerializableExtra("NOTIFICATION")).getType());
    }
}
