// Stand-in for AdMob's InterstitialAd (com.google.android.gms.ads; an ad service that is not rebuilt here),
// not its code: a load fills at once unless the system property stubs.ads.fill is "false"; it has no
// screen of its own.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. A load posts onAdLoaded() on the main looper, after which isLoaded() is true
 * until the ad is shown.
 */
public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;
    private final Runnable fillTask = new Runnable() {
        @Override
        public void run() {
            loaded = true;
            if (listener != null)
                listener.onAdLoaded();
        }
    };

    public InterstitialAd(Context context) {
    }

    /**
     * The stand-in serves every unit alike.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads: answers nothing when stubs.ads.fill is "false".
     */
    public void loadAd(AdRequest request) {
        if (!"false".equals(System.getProperty("stubs.ads.fill")))
            mainHandler.post(fillTask);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the ad once: tells the listener onAdOpened().
     */
    public void show() {
        // This shows even when not loaded and never calls onAdClosed(), unlike AdMob.
        loaded = false;
        if (listener != null)
            listener.onAdOpened();
    }
}
