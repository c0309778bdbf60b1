package com.seltavio.util.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Where events and screen views would go to the analytics service. The service is not part of
 * this build, so each one is written to the system log.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void sendEvent(Context context, String category, String action, String label) {
        // Passes a null value, so the log line has no " = " part.
        sendEvent(context, category, action, label, null);
    }

    /** value may be null. */
    public static void sendEvent(Context context, String category, String action, String label, Long value) {
        // Example: ("share", "click", "top", 3L) logs "event share / click / top = 3". With a null
        // value the " = 3" part is left off.
        Log.d(TAG, "event " + category + " / " + action + " / " + label + (value != null ? " = " + value : ""));
    }

    public static void sendScreen(Context context, String screen) {
        Log.d(TAG, "screen " + screen);
    }
}
