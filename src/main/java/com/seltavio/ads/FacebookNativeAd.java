/*
 * Facebook native ad with the same 15-second timeout as the banner. loadAd posts a task that
 * reports NO_FILL to the listener, and the load listener cancels it on success.
 */
package com.seltavio.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FacebookNativeAd extends com.facebook.ads.NativeAd {
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	com.facebook.ads.AdListener listener;
	private Runnable timeoutTask;

	public FacebookNativeAd(Context c, String id) {
		super(c, id);
	}

	@Override
	public final void setAdListener(com.facebook.ads.AdListener adListener) {
		listener = adListener;
        // The task is created only when none exists, so repeated listener changes reuse one task.
        // After cancelTimeout clears it, the next call creates a new one.
        if (timeoutTask == null)
            timeoutTask = new NativeTimeoutTask(this);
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
