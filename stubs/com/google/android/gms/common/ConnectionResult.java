// Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common), not its code.
package com.google.android.gms.common;

/**
 * Result codes of the Play services check.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
