// Stand-in for AdMob's AdListener (com.google.android.gms.ads; an ad service that is not rebuilt here), not its code.
package com.google.android.gms.ads;

/**
 * Told about an ad; each callback does nothing until overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
