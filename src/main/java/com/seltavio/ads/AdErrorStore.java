/*
 * Records in the "Global" preferences whether ads hit an error, so ad loaders can skip their
 * requests. markAdError stores code 1 with a timestamp. shouldSkipAds reads the stored code once
 * per process into a static cache. It also skips on platforms older than Gingerbread and when
 * Google Play services are not available.
 */
package com.seltavio.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public final class AdErrorStore {
	/**
	 * -1 means the stored code has not been read yet in this process. markAdError does not update
	 * it, so a process that has already cached its code keeps that code.
	 */
	private static int cachedErrorCode = -1;

	public static boolean shouldSkipAds(Context c) {
		if (cachedErrorCode == -1) {
			long errorTime = c.getSharedPreferences("Global", Context.MODE_PRIVATE)
                    .getLong("ad_error_time", 0);
			// a stored ad error is forgotten after one week
			if (System.currentTimeMillis() - errorTime > 1000 * 60 * 60 * 24 * 7) {
				// After a week (604,800,000 ms) the code is reset to 0 with a fresh time, but the
				// cache stays -1, so the next call reads that 0 back.
				SharedPreferences.Editor editor = c.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
				editor.putInt("ad_error_code", 0);
				editor.putLong("ad_error_time", System.currentTimeMillis());
				editor.commit();
			} else
				cachedErrorCode = c.getSharedPreferences("Global", Context.MODE_PRIVATE)
						.getInt("ad_error_code", 0);
		}

		return cachedErrorCode == 1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ||
			GooglePlayServicesUtil.isGooglePlayServicesAvailable(c) != ConnectionResult.SUCCESS;
	}

	public static void markAdError(Context c) {
		SharedPreferences.Editor editor = c.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
		editor.putInt("ad_error_code", 1);
		editor.putLong("ad_error_time", System.currentTimeMillis());
		editor.commit();
	}
}
