/*
 * Receives IconLoadTask results on the handler's thread. Message 0 carries a holder whose icon
 * loaded; the holder joins NativeAdManager's request list, and a local broadcast then tells
 * registered banner controllers to try again.
 */
package com.seltavio.ads;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

final class NativeAdHandler extends Handler {
    final NativeAdManager owner;

    NativeAdHandler(NativeAdManager owner) {
        this.owner = owner;
    }

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					Log.d(NativeAdManager.class.getSimpleName(), "native ads icon load success");
					NativeAdHolder adHolder = (NativeAdHolder) msg.obj;
					NativeAdManager.getInstance().addRequestAd(adHolder);
					// The context is only set by nextAd; until nextAd has run, ads are stored
					// without a broadcast.
					if (owner.context != null) {
						Log.d(NativeAdManager.class.getSimpleName(), "send native ad loaded broadcast");
						LocalBroadcastManager.getInstance(owner.context)
								.sendBroadcast(new Intent("com.seltavio.facebook.nativead"));
					}
				}
				break;

			default:
				break;
		}
	}
}
