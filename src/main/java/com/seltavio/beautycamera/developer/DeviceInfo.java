package com.seltavio.beautycamera.developer;

import android.os.Build;

/**
 * Names the device for reports and the developer console.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The maker and model, e.g. "Google Pixel 8". */
    public static String describe() {
        // The two fields are joined with one space, and neither is changed.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
