/*
 * Facebook banner view with a load timeout. loadAd posts a task to the main thread that reports
 * NO_FILL to the listener after 15 seconds, and cancelTimeout removes it. Every success path must
 * therefore cancel the timeout, or the error path runs anyway.
 */
package com.seltavio.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FacebookBannerAd extends com.facebook.ads.AdView {
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	com.facebook.ads.AdListener listener;
	private Runnable timeoutTask;

	public FacebookBannerAd(Context c, String id, com.facebook.ads.AdSize adSize) {
		super(c, id, adSize);
	}

	@Override
	public final void setAdListener(com.facebook.ads.AdListener adListener) {
		listener = adListener;
        timeoutTask = new BannerTimeoutTask(this);
		super.setAdListener(adListener);
	}

	@Override
	public final void loadAd() {
		super.loadAd();
		// reports an error if the ad has not loaded within 15 seconds
        mainHandler.postDelayed(timeoutTask, 15000);
	}

	public final void cancelTimeout() {
		if (timeoutTask != null) {
			mainHandler.removeCallbacks(timeoutTask);
			timeoutTask = null;
		}
	}
}
