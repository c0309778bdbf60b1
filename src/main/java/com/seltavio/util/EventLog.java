package com.seltavio.util;

import android.util.Log;

/**
 * A trail of what the user and the app did, written to the system log.
 */
public final class EventLog {
    private static final String TAG = "EventLog";

    private EventLog() {
    }

    public static void log(String event) {
        // String.valueOf logs a null event as "null".
        Log.i(TAG, String.valueOf(event));
    }
}
