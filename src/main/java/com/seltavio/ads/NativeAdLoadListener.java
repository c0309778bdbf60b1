/*
 * Handles the result of one native ad request. An error, including the 15-second timeout, destroys
 * the loader. A load wraps the loader in a timestamped holder and starts the icon download.
 */
package com.seltavio.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

final class NativeAdLoadListener implements AdListener {
    final NativeAdManager owner;
    private final FacebookNativeAd loader;

    NativeAdLoadListener(NativeAdManager manager, FacebookNativeAd loader) {
        owner = manager;
        this.loader = loader;
    }

    @Override
    public final void onError(AdError error) {
        Log.e("NativeAdManager", "load ads faild:" + error.getErrorMessage());
        owner.destroyLoader(loader);
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // Only the loader this listener was created for is handled.
        if (ad == loader) {
            loader.cancelTimeout();
            Log.e("NativeAdManager", "load ads success:" + loader.getAdTitle());
            NativeAdHolder holder = new NativeAdHolder(loader);
            holder.setLoadTime(System.currentTimeMillis());
            // The request counts as finished here, before the icon arrives; the holder joins the
            // pool only when NativeAdHandler gets message 0.
            owner.downloadIcon(holder);
            owner.onLoadFinished();
        }
    }
}
