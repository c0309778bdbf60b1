package com.seltavio.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FacebookBannerAd extends com.facebook.ads.f {
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	com.facebook.ads.c listener;
	private Runnable timeoutTask;

	public FacebookBannerAd(Context c, String id, com.facebook.ads.e adSize) {
		super(c, id, adSize);
	}

	@Override
	public final void a(com.facebook.ads.c adListener) {
		listener = adListener;
        // A new timeout task is made on each listener set, replacing any earlier one.
        timeoutTask = new BannerTimeoutTask(this);
		super.a(adListener);
	}

	@Override
	public final void a() {
		super.a();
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
