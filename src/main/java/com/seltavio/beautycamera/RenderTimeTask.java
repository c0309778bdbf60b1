/*
 * Benchmarks rendering, reports the time to analytics, stores it as TestTime and then passes
 * control to RenderTimeResultTask on the UI thread.
 */
package com.seltavio.beautycamera;

import android.os.Build;
import android.util.Log;

import com.seltavio.beautycamera.developer.DeviceInfo;
import com.seltavio.beautycamera.image.RenderBenchmark;
import com.seltavio.beautycamera.settings.SettingsStore;
import com.seltavio.util.analytics.Analytics;

final class RenderTimeTask implements Runnable {
	final BeautyCameraActivity activity;

	RenderTimeTask(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	public void run() {
		long time = RenderBenchmark.measure(this.activity);
		// The time is bucketed three ways: 2350 ms gives 3000, 2400 and 2300. The first two round
		// up to the next step, even on exact multiples, and the last rounds down.
		Analytics.sendEvent(this.activity,
				String.valueOf(((time / 1000L) + 1L) * 1000L),
				String.valueOf(((time / 200L) + 1L) * 200L),
				String.valueOf((time / 100L) * 100L));
		// Devices slower than 3000 ms also report the device description and the SDK level.
		if (time > 3000L) {
			Analytics.sendEvent(this.activity,
					"SlowDevices", DeviceInfo.describe(),
					String.valueOf(Build.VERSION.SDK_INT));
		}
		SettingsStore.putLong(this.activity, "TestTime", time);
		Log.e("BC", "TEST RENDER TIME:" + time);
		this.activity.runOnUiThread(new RenderTimeResultTask(this));
	}
}
