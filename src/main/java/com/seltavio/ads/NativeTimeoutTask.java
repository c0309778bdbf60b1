/*
 * Runs 15 seconds after a native ad's loadAd unless cancelled, and reports NO_FILL to that ad's
 * current listener.
 */
package com.seltavio.ads;

final class NativeTimeoutTask implements Runnable {
    final FacebookNativeAd owner;

    NativeTimeoutTask(FacebookNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.listener != null)
            owner.listener.onError(com.facebook.ads.AdError.NO_FILL);
    }
}
