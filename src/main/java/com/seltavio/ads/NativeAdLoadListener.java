package com.seltavio.ads;

import android.util.Log;

import com.facebook.ads.a_2;

final class NativeAdLoadListener implements com.facebook.ads.c {
    final NativeAdManager owner;
    private final FacebookNativeAd loader;

    NativeAdLoadListener(NativeAdManager manager, FacebookNativeAd l) {
        owner = manager;
        loader = l;
    }

    @Override
    public final void a(com.facebook.ads.b error) {
        Log.e("NativeAdManager", "load ads faild:" + error.b());
        owner.destroyLoader(loader);
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(a_2 ad) {
        // Ignores callbacks for any other ad than the one this listener was made for.
        if (ad == loader) {
            loader.cancelTimeout();
            Log.e("NativeAdManager", "load ads success:" + loader.e());
            NativeAdHolder holder = new NativeAdHolder(loader);
            holder.setLoadTime(System.currentTimeMillis());
            owner.downloadIcon(holder);
            // Counts as finished on load, before the icon is downloaded.
            owner.onLoadFinished();
        }
    }
}
