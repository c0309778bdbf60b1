/*
 * Runs 15 seconds after a banner's loadAd unless cancelled, and reports NO_FILL to that banner's
 * current listener.
 */
package com.seltavio.ads;

final class BannerTimeoutTask implements Runnable {
    final FacebookBannerAd owner;

    BannerTimeoutTask(FacebookBannerAd owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.listener != null)
            owner.listener.onError(com.facebook.ads.AdError.NO_FILL);
    }
}
