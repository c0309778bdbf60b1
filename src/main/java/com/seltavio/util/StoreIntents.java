package com.seltavio.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents that open an app's store page: the store app first, the store web page as fallback.
 */
public final class StoreIntents {

    /**
     * Opens the page in the store app; starting it throws ActivityNotFoundException when no store
     * app is installed.
     */
    public static Intent primaryIntent(String packageName) {
        // Callers catch ActivityNotFoundException and start fallbackIntent instead.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }

    /**
     * Opens the page in a browser.
     */
    public static Intent fallbackIntent(String packageName) {
        // Same package name as primaryIntent, so both open the same app's page.
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
    }
}
