/*
 * Bundles a native ad with its downloaded icon, the view it is shown in and its load time.
 * setAdView and recycle both detach the current view first. recycle also destroys the ad and frees
 * the icon bitmap.
 */
package com.seltavio.ads;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

public final class NativeAdHolder {
	private FacebookNativeAd nativeAd;
	private Bitmap icon;
	private View adView;
	private long loadTime;

	public NativeAdHolder(FacebookNativeAd ad) {
		nativeAd = ad;
	}

	public final com.facebook.ads.NativeAd getNativeAd() {
		return nativeAd;
	}

	public final Bitmap getIcon() {
		return icon;
	}

	public final void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public final void setAdView(View adView) {
		detachView();
		this.adView = adView;
	}

	public final long getLoadTime() {
		return loadTime;
	}

	public final void setLoadTime(long loadTime) {
		this.loadTime = loadTime;
	}

	private void detachView() {
		if (adView != null) {
			ViewGroup viewGroup = (ViewGroup) adView.getParent();
			// Clearing the parent removes all of the container's content, not just this view,
			// before the ad is unregistered.
			if (viewGroup != null)
				viewGroup.removeAllViews();
			if (nativeAd != null)
				nativeAd.unregisterView();
			adView = null;
		}
	}

	public final void recycle() {
		detachView();
		if (nativeAd != null)
			nativeAd.destroy();
		if (icon != null && !icon.isRecycled()) {
			icon.recycle();
			icon = null;
		}
	}
}
