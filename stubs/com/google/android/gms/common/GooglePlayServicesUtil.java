// Stand-in for Google Play services' GooglePlayServicesUtil (com.google.android.gms.common), not its code:
// the stand-in ad service is always there.
package com.google.android.gms.common;

import android.content.Context;

/**
 * Tells whether Play services can be used.
 */
public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
