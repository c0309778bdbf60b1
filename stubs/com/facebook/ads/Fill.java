// Part of the stand-in for Facebook Audience Network (an ad service that is not rebuilt here), not its code.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Answers an ad's load: posts the listener's onAdLoaded(ad) on the main looper, or nothing when the system
 * property stubs.ads.fill is "false".
 */
final class Fill implements Runnable {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Ad ad;
    AdListener listener;

    Fill(Ad ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        if (listener != null)
            listener.onAdLoaded(ad);
    }

    void load() {
        if (!"false".equals(System.getProperty("stubs.ads.fill")))
            mainHandler.post(this);
    }

    /**
     * Drops a pending answer.
     */
    void cancel() {
        mainHandler.removeCallbacks(this);
    }
}
