/*
 * Holds the ad placement ids as mutable static fields, rotates through six ids for the native ad
 * loaders, and picks a banner height from the screen size class. NativeAdManager asks
 * nextRotationId for one id per loader it creates.
 */
package com.seltavio.ads;

import android.content.Context;
import android.content.res.Configuration;

public final class AdPlacementIds {
	public static String placementBanner1 = "YOUR_FB_PLACEMENT_ID_1";
    public static String placementBanner2 = "YOUR_FB_PLACEMENT_ID_2";
    public static String placementBanner3 = "YOUR_FB_PLACEMENT_ID_3";
    public static String placementBanner4 = "YOUR_FB_PLACEMENT_ID_4";
    public static String placementBanner5 = "YOUR_FB_PLACEMENT_ID_5";
	public static String placementBanner6 = "YOUR_FB_PLACEMENT_ID_6";
	public static String placementBanner7 = "YOUR_FB_PLACEMENT_ID_7";
	public static String placementBanner8 = "YOUR_FB_PLACEMENT_ID_8";

	public static String placementNative1 = "YOUR_FB_PLACEMENT_ID_9";
	public static String placementNative2 = "YOUR_FB_PLACEMENT_ID_10";
	public static String placementNative3 = "YOUR_FB_PLACEMENT_ID_11";

	public static String placementInterstitial1 = "YOUR_FB_PLACEMENT_ID_12";


	public static String placementInterstitial2 = "YOUR_FB_PLACEMENT_ID_13";
	/**
	 * Interstitial slots 3 to 6 reuse the id of slot 2, so each round of the rotation gives slot
	 * 1's id once and slot 2's id five times.
	 */
	public static String placementInterstitial3 = placementInterstitial2;
	public static String placementInterstitial4 = placementInterstitial2;
	public static String placementInterstitial5 = placementInterstitial2;
	public static String placementInterstitial6 = placementInterstitial2;
	public static int rotationIndex = 0;
	/**
	 * The array copies the field values when the class loads. Assigning a placementInterstitial
	 * field later does not change what the rotation returns.
	 */
	public static String[] rotationIds = {
		placementInterstitial1,
		placementInterstitial2,
		placementInterstitial3,
		placementInterstitial4,
		placementInterstitial5,
		placementInterstitial6
	};

	// hands out the ids in turn, starting over after the last one
	public static String nextRotationId() {
		// The index wraps before reading rather than after incrementing. With six entries, the
		// seventh call resets the index to 0 and returns the first id again.
		if (rotationIndex >= rotationIds.length) {
			rotationIndex = 0;
		}
		String id = rotationIds[rotationIndex];
		rotationIndex++;
		return id;
	}

	public static com.facebook.ads.AdSize getBannerSize(Context c) {
		int screenLayout = c.getResources().getConfiguration().screenLayout;
		// Keeps only the low four size bits of screenLayout. Large and xlarge screens get the
		// 90-dp banner; all others get the 50-dp one.
		screenLayout &= 0xf;
		boolean isLargeScreen = screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE ||
                screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		return isLargeScreen ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50;
	}
}
