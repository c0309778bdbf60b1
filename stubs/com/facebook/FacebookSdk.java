// Stand-in for the Facebook SDK's FacebookSdk (com.facebook), not its code.
package com.facebook;

/**
 * The app's Facebook settings.
 */
public final class FacebookSdk {
    private FacebookSdk() {
    }

    /**
     * The Facebook application id: the system property com.facebook.sdk.ApplicationId.
     */
    public static String getApplicationId() {
        // The real SDK reads this from the manifest.
        return System.getProperty("com.facebook.sdk.ApplicationId");
    }
}
