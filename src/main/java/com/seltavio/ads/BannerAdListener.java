/*
 * Reacts to AdMob banner events for one BannerAdController. A loaded banner is put into the
 * container; under show type 1 it first tears down the Facebook banner, the native ad and the
 * reload receiver.
 */
package com.seltavio.ads;

import com.google.android.gms.ads.AdListener;

final class BannerAdListener extends AdListener {
    final BannerAdController owner;
    private final boolean reloadOnFail;

    BannerAdListener(BannerAdController owner) {
        this.owner = owner;
        reloadOnFail = false;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (reloadOnFail)
            owner.loadFanBanner(false, true);
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        if (owner.adState == 1) {
            owner.destroyFanBanner();
            owner.releaseNativeAd();
            owner.unregisterNativeReceiver();
        }
        owner.setAdView(owner.adView);
    }
}
