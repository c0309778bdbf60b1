// Stand-in for Facebook Audience Network's settings (an ad service that is not rebuilt here), not its code.
package com.facebook.ads;

/**
 * Ad settings.
 */
public final class AdSettings {
    private AdSettings() {
    }

    /**
     * Marks a device as a test device; the stand-in serves the same ads to every device.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
