package com.seltavio.util;

import android.content.Context;
import android.util.Log;

/**
 * Reports an error that was caught; it goes to the log.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    /**
     * Logs the error, saying whether it was fatal.
     */
    public static void report(Context context, Throwable error, boolean fatal) {
        // The message and the stack trace go to the log at error level.
        Log.e(TAG, fatal ? "fatal error" : "non-fatal error", error);
    }
}
