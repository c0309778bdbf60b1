/*
 * Handles Facebook banner results for one BannerAdController. A load cancels the timeout and shows
 * the banner. An error destroys the banner and then either retries once with the fallback
 * placement or falls through to AdMob.
 */
package com.seltavio.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

final class FacebookBannerListener implements AdListener {
    final BannerAdController owner;
    private final boolean reloadOnFail;
    private final boolean showOnFail;

    FacebookBannerListener(BannerAdController owner, boolean reload, boolean show) {
        this.owner = owner;
        reloadOnFail = reload;
        showOnFail = show;
    }

    @Override
    public final void onError(AdError error) {
        Log.e("FanAd", error.getErrorCode() + " " + error.getErrorMessage());
        owner.destroyFanBanner();
        if (reloadOnFail) {
            // The fallback replaces placementId until setPlacementIds is called. The retry passes
            // reload as false, so after checkAd's (false, true) call a second error ends the chain
            // without AdMob.
            owner.placementId = owner.fallbackPlacementId;
            owner.loadFanBanner(showOnFail, false);
        } else {
            if (showOnFail)
                owner.loadAdmobBanner();
        }
    }

    @Override
    public final void onAdClicked() {

    }

    @Override
    public final void onAdLoaded(Ad ad) {
        owner.fanBannerAd.cancelTimeout();
        if (owner.adState != 1)
            owner.destroyAdmobBanner();
        owner.setAdView(owner.fanBannerAd);
    }
}
