/*
 * Logs AdMob interstitial events and keeps one ad ready. Closing an ad requests the next one, and
 * a failure with code 3 requests again at once.
 */
package com.seltavio.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {
    final InterstitialAdManager owner;

    InterstitialAdListener(InterstitialAdManager manager) {
        owner = manager;
    }

	@Override
	public final void onAdLoaded() {
		Log.e(InterstitialAdManager.TAG, "onAdLoaded");
		super.onAdLoaded();
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		Log.e(InterstitialAdManager.TAG, "onAdFailedToLoad:" + errorCode);
		// Any other error code leaves the manager without a loaded ad until loadInterstitial is
		// called again.
		if (errorCode == 3)
			owner.loadInterstitial();
		super.onAdFailedToLoad(errorCode);
	}

	@Override
	public final void onAdClosed() {
		Log.e(InterstitialAdManager.TAG, "onAdClosed");
		owner.loadInterstitial();
		super.onAdClosed();
	}

	@Override
	public final void onAdOpened() {
		Log.e(InterstitialAdManager.TAG, "onAdOpened");
		super.onAdOpened();
	}
}
