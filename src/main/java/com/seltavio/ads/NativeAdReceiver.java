/*
 * Receives the local broadcast that RecommendAdController registers while it holds fewer than
 * three native ads, and asks it to show the next one.
 */
package com.seltavio.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class NativeAdReceiver extends BroadcastReceiver {
    final RecommendAdController owner;

    NativeAdReceiver(RecommendAdController owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("Activity", "received native ad broadcast");
        owner.addNativeAd();
    }
}
