package com.seltavio.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FacebookNativeAd extends com.facebook.ads.l {
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	com.facebook.ads.c listener;
	private Runnable timeoutTask;

	public FacebookNativeAd(Context c, String id) {
		super(c, id);
	}

	@Override
	public final void a(com.facebook.ads.c adListener) {
		listener = adListener;
        // Unlike the banner, the task is created only once per instance.
        if (timeoutTask == null)
            timeoutTask = new NativeTimeoutTask(this);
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
