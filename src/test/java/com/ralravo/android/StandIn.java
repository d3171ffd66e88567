/*
 * Tests share one backend through start(). After each step they call settle(), which alternately
 * drains the main looper and checks the app's pool threads. It returns once several rounds in a
 * row found nothing to do.
 */
package com.ralravo.android;

import android.os.Looper;

import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Map;

import stubs.backend.BackendStandIn;

/**
 * Test support: starts the backend stand-in once for the test JVM, and runs the main looper until the
 * app's background calls (AsyncTask and OkHttp threads) have finished and their results are handled.
 */
public final class StandIn {

    /**
     * Shared by every test in the JVM; start() is synchronized, so only one backend is ever
     * started.
     */
    private static BackendStandIn server;

    private StandIn() {
    }

    public static synchronized BackendStandIn start() throws Exception {
        if (server == null) {
            // The port comes from the system property backend.port, default 8443.
            server = BackendStandIn.start(Integer.getInteger("backend.port", 8443));
        }
        return server;
    }

    public static void settle() {
        // Ends after three quiet rounds in a row, or after 400 rounds (at least about 10 s of
        // sleeps). A single busy round resets the count to 0.
        for (int quiet = 0, round = 0; quiet < 3 && round < 400; round++) {
            // Busyness is read before idling. A round that still had queued work, or a running
            // pool thread, therefore never counts as quiet.
            boolean busy = !Shadows.shadowOf(Looper.getMainLooper()).isIdle() || backgroundBusy();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting without an error.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static boolean backgroundBusy() {
        // A pool thread is idle only while it waits for its next task; one waiting on anything else
        // (Robolectric's SQLite thread, a lock) is still at work.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            String name = thread.getKey().getName();
            // Only threads whose names start with these prefixes are checked; every other thread
            // is ignored.
            if ((name.startsWith("AsyncTask") || name.startsWith("OkHttp http"))
                    && !Arrays.toString(thread.getValue()).contains("ThreadPoolExecutor.getTask")) {
                return true;
            }
        }
        return false;
    }
}
