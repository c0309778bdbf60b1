/*
 * Singleton pool of Facebook native ads for the banner controllers. loadAds starts batches of
 * three requests. Each loaded ad has its icon downloaded on its own thread and, on success, is
 * added to requestAds through the handler. nextAd hands out fresh ads first, then ads given back
 * through recycleAd, and drops any older than 50 minutes. pendingLoads and loadingMore keep only
 * one batch in flight at a time.
 */
package com.seltavio.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.photobeautifying.bigheadsticker.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdManager {
	private static NativeAdManager instance;
	private List<NativeAdHolder> requestAds;
	/**
	 * Ads that were shown and handed back, capped at maxCacheSize with the oldest first;
	 * maxCacheSize is also the batch size.
	 */
	private List<NativeAdHolder> cachedAds = new ArrayList<>();
	private static int maxCacheSize = 3;
	/**
	 * Last context passed to nextAd, used for the loaded-ad broadcast.
	 */
	Context context;
	private boolean loadingMore = false;
	private int pendingLoads = 0;

	private NativeAdManager() {
		requestAds = new ArrayList<>();
	}

	public static synchronized NativeAdManager getInstance() {
		if (instance == null)
			instance = new NativeAdManager();
		return instance;
	}

	public static void renderAdView(Context c, NativeAdHolder holder, ViewGroup adContainer) {
		try {
			adContainer.removeAllViews();
			com.facebook.ads.NativeAd nativeAd = holder.getNativeAd();
			View nativeAdView = LayoutInflater.from(c).inflate(R.layout.native_ad, null);
			com.facebook.ads.AdSize nativeAdSize = AdPlacementIds.getBannerSize(c.getApplicationContext());
			// Pixel height is the banner height in dp times density, rounded by adding 0.5 and
			// truncating. For example, 50 dp at density 1.75 gives 87.5 + 0.5 = 88 px.
			int adViewHeight = (int) (nativeAdSize.getHeight() *
                    c.getResources().getDisplayMetrics().density + 0.5f);
			nativeAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adViewHeight));
			ImageView icon = (ImageView) nativeAdView.findViewById(R.id.icon);
			// The square icon fills the height minus the margin above and below; for example, 100
			// px with an 8 px margin gives 84 px.
			int iconSize = adViewHeight - c.getResources().getDimensionPixelSize(R.dimen.native_ad_icon_margin) * 2;
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)icon.getLayoutParams();
			layoutParams.width = iconSize;
			layoutParams.height = iconSize;
			icon.setLayoutParams(layoutParams);
			TextView title = (TextView) nativeAdView.findViewById(R.id.title);
			TextView url = (TextView) nativeAdView.findViewById(R.id.url);
			TextView button = (TextView) nativeAdView.findViewById(R.id.btn_click);
			nativeAdView.setBackgroundResource(R.drawable.bg_nativead_white);
			title.setTextColor(c.getResources().getColor(R.color.native_title_light));
			Drawable adMark = c.getResources().getDrawable(R.drawable.sign_ad_white);
			adMark.setBounds(0, 0, adMark.getMinimumWidth(), adMark.getMinimumHeight());
			title.setCompoundDrawables(null, null, adMark, null);
			Bitmap iconBmp = holder.getIcon();
			if (iconBmp != null)
				icon.setImageBitmap(iconBmp);
			title.setText(nativeAd.getAdTitle());
			String desp = nativeAd.getAdBody();
			if (desp == null || desp.equals(""))
				url.setVisibility(View.GONE);
			else
				url.setText(desp);
			String btnTxt = nativeAd.getAdCallToAction();
			if (btnTxt == null || btnTxt.equals(""))
				button.setVisibility(View.GONE);
			else
				button.setText(btnTxt);
			holder.setAdView(nativeAdView);
			adContainer.addView(nativeAdView);
			// The whole container is registered, so clicks inside it go to the ad.
			nativeAd.registerViewForInteraction(adContainer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void addRequestAd(NativeAdHolder ad) {
		if (requestAds != null)
			requestAds.add(ad);
	}

	public final NativeAdHolder nextAd(Context c) {
		context = c;
		Log.d(NativeAdManager.class.getSimpleName(), "get NativeAd from new request ad list");
		NativeAdHolder ad = pollValidAd(requestAds);
		Log.d(NativeAdManager.class.getSimpleName(), "new request ad list size:" + requestAds.size());
		if (ad == null) {
			Log.d(NativeAdManager.class.getSimpleName(), "get NativeAd from cache ad list");
			ad = pollValidAd(cachedAds);
			Log.d(NativeAdManager.class.getSimpleName(), "cache ad list size:" + cachedAds.size());
		}
		// A new batch starts even when an ad was found, whenever fewer than two fresh ads remain
		// and no batch is running.
		if (requestAds.size() < 2 && !loadingMore) {
			Log.d(NativeAdManager.class.getSimpleName(), "load more ads");
			loadAds(c);
		}
		return ad;
	}

	// takes the first ad younger than 50 minutes out of the list; older ones are recycled and dropped
	private static NativeAdHolder pollValidAd(List<NativeAdHolder> ads) {
		long now = System.currentTimeMillis();
		NativeAdHolder ad = null;
		List<NativeAdHolder> adsToRemove = new ArrayList<>();
		for (int i = 0; i < ads.size(); i++) {
			ad = ads.get(i);
			// The age limit is 3,000,000 ms, and each expired ad is destroyed. The scan stops at
			// the first fresh ad, so expired ads after it stay: for [60 min, 10 min, 70 min] it
			// recycles the first, returns the second and keeps the third.
			if (ad == null || now - ad.getLoadTime() >= 1000 * 60 * 50) {
				adsToRemove.add(ad);
				ad.recycle();
				ad = null;
			} else {
				adsToRemove.add(ad);
				break;
			}
		}
		for (NativeAdHolder a : adsToRemove) {
			ads.remove(a);
		}
		return ad;
	}

	public final void recycleAd(NativeAdHolder ad) {
		if (ad != null) {
			Log.d(NativeAdManager.class.getSimpleName(), "recycle Ad:" + ad.getNativeAd().getAdTitle());
			if (ad.getNativeAd() != null) {
				ad.getNativeAd().unregisterView();
				ad.setAdView(null);
			}
			if (cachedAds != null) {
				// A cached ad keeps its original load time, so it still expires 50 minutes after
				// it first loaded. A fourth returned ad destroys the oldest cached one.
				if (cachedAds.size() >= maxCacheSize) {
					NativeAdHolder removedHolder = cachedAds.get(0);
					removedHolder.recycle();
					cachedAds.remove(0);
				}
				cachedAds.add(ad);
			}
		}
	}

	public final int getAdCount() {
		int count = 0;
		if (requestAds != null)
			count += requestAds.size();
		if (cachedAds != null)
			count += cachedAds.size();
		return count;
	}

	private void loadAds(Context c) {
		loadingMore = true;
		// Each request takes the next id from the rotation, so one batch uses three consecutive
		// rotation slots.
		for (int i = 0; i < maxCacheSize; i++) {
			FacebookNativeAd nativeAd = null;
			try {
				nativeAd = new FacebookNativeAd(
                        new NewTaskContextWrapper(c), AdPlacementIds.nextRotationId());
				nativeAd.setAdListener(new NativeAdLoadListener(this, nativeAd));
				nativeAd.loadAd();
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				// A request that cannot even start still counts toward the batch, so loadingMore
				// can reset.
				destroyLoader(nativeAd);
			}
		}
	}

	void destroyLoader(FacebookNativeAd loader) {
		// Counting comes first, so the batch is released even when the loader is null.
		onLoadFinished();
		if (loader != null) {
			try {
				loader.cancelTimeout();
				loader.setAdListener(null);
				loader.destroy();
			} catch (Exception ignored) {
			}
		}
	}

	// counts finished requests; loading more is allowed again once the whole batch is done
	final void onLoadFinished() {
		pendingLoads++;
		// Example: in a batch of three, one success, one timeout and one error bring pendingLoads
		// to 3, which resets it to 0 and clears loadingMore.
		if (pendingLoads == maxCacheSize) {
			pendingLoads = 0;
			loadingMore = false;
		}
	}

	public final void downloadIcon(NativeAdHolder nativeAd) {
		// A separate thread per ad keeps the blocking network download off the caller's thread.
		Thread downloadThread = new Thread(new IconLoadTask(this, nativeAd));
		downloadThread.start();
	}

	/**
	 * Created along with the singleton; IconLoadTask posts its messages here from the download
	 * threads.
	 */
	Handler handler = new NativeAdHandler(this);
}
