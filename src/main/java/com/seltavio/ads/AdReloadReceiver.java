/*
 * Listens for the local native-ad broadcast on behalf of one BannerAdController and asks it to try
 * showing a native ad again.
 */
package com.seltavio.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class AdReloadReceiver extends BroadcastReceiver {
	final BannerAdController owner;

	AdReloadReceiver(BannerAdController owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Log.d("Activity", "received native ad broadcast");
		owner.loadNativeAd();
	}
}
