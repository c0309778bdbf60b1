package com.seltavio.ads;

final class BannerTimeoutTask implements Runnable {
    final FacebookBannerAd owner;

    BannerTimeoutTask(FacebookBannerAd a) {
        owner = a;
    }

    @Override
    public final void run() {
        if (owner.listener != null)
            owner.listener.a(com.facebook.ads.b.a);
    }
}
