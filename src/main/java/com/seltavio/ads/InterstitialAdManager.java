/*
 * Owns one AdMob interstitial built on the application context. loadInterstitial requests an ad
 * unless AdErrorStore says to skip. showInterstitial shows the ad only once it has loaded, and
 * otherwise returns false so the caller can go on without it.
 */
package com.seltavio.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {
	static final String TAG = InterstitialAdManager.class.getSimpleName();
	private Context appContext;
	private InterstitialAd interstitialAd;

	public InterstitialAdManager(Context context) {
		appContext = context.getApplicationContext();
	}

	public final void loadInterstitial() {
		if (!AdErrorStore.shouldSkipAds(appContext)) {
			try {
                // Built once and reused for every later request, including the ones the listener
                // makes after a close or a failure.
                if (interstitialAd == null) {
                    interstitialAd = new InterstitialAd(appContext);
                    interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
                    interstitialAd.setAdListener(new InterstitialAdListener(this));
                }
				AdRequest adRequest = (new AdRequest.Builder()).build();
				interstitialAd.loadAd(adRequest);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
	}

	public final boolean showInterstitial() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
			return true;
		} else
			return false;
	}
}
