// Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.appevents; an analytics service that is
// not rebuilt here), not its code.
package com.facebook.appevents;

import android.content.Context;

/**
 * App activity for the analytics service; the stand-in records nothing.
 */
public final class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
