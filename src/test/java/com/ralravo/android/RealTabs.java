/*
 * Robolectric shadows that are declared but implement nothing, so the framework's own code runs
 * for tab hosts, tab specs, tab activities and activity groups. The one exception is the sandbox
 * check. These classes have no effect unless Robolectric's configuration lists them.
 */
package com.ralravo.android;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.widget.TabHost;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test support (robolectric.properties): Android's own TabHost, TabActivity and ActivityGroup in place of
 * Robolectric's default shadows, so tab groups start their activities as on a device.
 */
public final class RealTabs {

    private RealTabs() {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    /** LocalActivityManager starts tab activities through ActivityThread, which asks this with no context here. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class Sandbox {
        /**
         * Always false: no intent counts as a sandbox activity intent, so tab activities always
         * start as ordinary activities.
         */
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    @Implements(TabActivity.class)
    public static class Tabs extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class Group extends ShadowActivity {
    }
}
