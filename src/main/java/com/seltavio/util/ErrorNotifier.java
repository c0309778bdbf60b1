package com.seltavio.util;

import android.content.Context;
import android.widget.Toast;

import com.photobeautifying.bigheadsticker.R;

/**
 * Tells the user that the photo could not be opened, with the code of what failed.
 */
public final class ErrorNotifier {

    private ErrorNotifier() {
    }

    /** Shows a long toast; call it on the UI thread. */
    public static void show(Context context, int code) {
        // Without a context no toast is shown.
        if (context == null) {
            return;
        }
        // The application context lets the toast outlive the screen that closes after it.
        Context app = context.getApplicationContext();
        // photo_open_failed takes the code as its format argument.
        Toast.makeText(app, app.getString(R.string.photo_open_failed, code), Toast.LENGTH_LONG).show();
    }
}
