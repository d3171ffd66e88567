package com.ralravo.android;

import android.os.Looper;

import org.robolectric.Shadows;

import stubs.backend.BackendStandIn;

/**
 * Test support: starts the backend stand-in once for the test JVM, and runs the main looper until the
 * app's background calls (AsyncTask and OkHttp threads) have finished and their results are handled.
 */
public final class StandIn {

    private static BackendStandIn server;

    private StandIn() {
    }

    public static synchronized BackendStandIn start() throws Exception {
        if (server == null) {
            System.setProperty("java.vm.name", "Dalvik"); // Retrofit then answers on the main looper, as on a device
            server = BackendStandIn.start(Integer.getInteger("backend.port", 8443));
        }
        return server;
    }

    public static void settle() {
        for (int quiet = 0, round = 0; quiet < 3 && round < 400; round++) {
            boolean busy = !Shadows.shadowOf(Looper.getMainLooper()).isIdle() || backgroundBusy();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static boolean backgroundBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if ((name.startsWith("AsyncTask") || name.startsWith("OkHttp http"))
                    && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }
}
