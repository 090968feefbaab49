package com.tj.sporthealthfinal;

import android.content.Context;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.tj.sporthealthfinal.utils.TJVolleyHelper;

import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for runs and tests: one server a JVM, and the app's server settings pointed at it
 * before any app class reads them.
 */
public final class Backend {

    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            server = BackendServer.start(0);
            String address = "http://127.0.0.1:" + server.port();
            System.setProperty("sporthealth.service", address);
            System.setProperty("sporthealth.video_service", address);
            System.setProperty("sporthealth.docs_service", address);
        }
        return server;
    }

    /** Runs the main looper (and its clock) until the condition holds, while replies come from the server. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pause(10);
        }
        throw new AssertionError("Timed out waiting for the app");
    }

    /** Runs the main looper until the app's request queue has delivered every reply. */
    public static void awaitReplies(Context context) {
        RequestQueue queue = TJVolleyHelper.instance().getRequestQueue(context);
        await(() -> ReflectionHelpers.<Set<?>>getField(queue, "mCurrentRequests").isEmpty());
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
