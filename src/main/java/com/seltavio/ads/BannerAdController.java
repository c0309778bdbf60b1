/*
 * Fills the activity's R.id.ad container with a native ad, a Facebook banner or an AdMob banner,
 * in an order set by the show type from RecommendDisable. checkAd is the entry point: it finds the
 * container and starts the loads. The listener classes in this package call back into the
 * package-private fields and methods to swap the shown view. A local broadcast receiver re-runs
 * loadNativeAd when a new native ad arrives, and reset tears down all three sources.
 */
package com.seltavio.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.seltavio.recommend.RecommendDisable;
import com.photobeautifying.bigheadsticker.R;

public final class BannerAdController {
	private String adUnitId;
	String placementId;
	String fallbackPlacementId;
    FacebookBannerAd fanBannerAd;
    /**
     * Show type read in checkAd. Under type 1, a loaded AdMob banner replaces a native or Facebook
     * ad. Under the other types, a native or Facebook ad that loads destroys the AdMob banner.
     */
    int adState;
	AdView adView = null;
	private NativeAdHolder nativeAdHolder = null;
	private BroadcastReceiver nativeAdReceiver;
	private Activity activity;
	private LinearLayout adContainer;
	private AdSize adSize = AdSize.SMART_BANNER;

	public BannerAdController(final Activity activity) {
		this.activity = activity;
		adUnitId = "YOUR_ADMOB_BANNER_UNIT_ID";
		placementId = AdPlacementIds.placementBanner1;
		fallbackPlacementId = AdPlacementIds.placementBanner5;
	}

	public final void setPlacementIds(String primary, String fallback) {
		placementId = primary;
		fallbackPlacementId = fallback;
	}

	final boolean loadNativeAd() {
		// tries again whenever a new native ad has been loaded
		if (nativeAdReceiver == null) {
			nativeAdReceiver = new AdReloadReceiver(this);
			LocalBroadcastManager.getInstance(activity)
					.registerReceiver(nativeAdReceiver,
							new IntentFilter("com.seltavio.facebook.nativead"));
		}
		// Fetches only when no native ad is held, so a call while one is shown returns false
		// without touching the container.
		if (nativeAdHolder == null) {
			nativeAdHolder = NativeAdManager.getInstance().nextAd(activity);
			if (nativeAdHolder != null) {
				if (adState != 1)
					destroyAdmobBanner();
                destroyFanBanner();
				NativeAdManager.renderAdView(activity, nativeAdHolder, adContainer);
				return true;
			}
		}
		return false;
	}

	protected final void loadAdmobBanner() {
        // When ads are skipped, only show type 2 clears and hides the container; other types leave
        // the container to the native and Facebook paths.
        if (adUnitId == null || AdErrorStore.shouldSkipAds(activity)) {
			if (adState == 2){
				adContainer = (LinearLayout) activity.findViewById(R.id.ad);
				if (adContainer != null) {
					reset();
					adContainer.setVisibility(View.GONE);
				}
			}
		} else {
			try {
				// The AdView is built once on the application context and reused; each call sends
				// it a fresh request.
				if (adView == null) {
					adView = new AdView(activity.getApplicationContext());
					adView.setAdSize(adSize);
					adView.setAdUnitId(adUnitId);
                    adView.setAdListener(new BannerAdListener(this));
                }
				if (adView != null) {
					AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
					adView.loadAd(adRequestBuilder.build());
				}
			} catch (Error e) {
				e.printStackTrace();
				// A failed build or request drops the view, so the next call constructs a new one.
				destroyAdmobBanner();
			} catch (Exception e) {
				e.printStackTrace();
				destroyAdmobBanner();
			}
		}
	}

    public final void loadFanBanner(boolean requestAdmobOnFail, boolean supportFallback) {
        if (placementId == null) {
            if (requestAdmobOnFail)
				loadAdmobBanner();
        } else {
            try {
                // Built only when none exists, always at 50 dp. The listener receives
                // supportFallback as its retry flag and requestAdmobOnFail as its AdMob flag.
                if (fanBannerAd == null) {
                    fanBannerAd = new FacebookBannerAd(activity.getApplicationContext(),
                            placementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    com.facebook.ads.AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
                    fanBannerAd.setAdListener(new FacebookBannerListener(this, supportFallback, requestAdmobOnFail));
                }
                if (fanBannerAd != null)
                    fanBannerAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
                destroyFanBanner();
                if (requestAdmobOnFail)
					loadAdmobBanner();
            } catch (Error e) {
                e.printStackTrace();
                destroyFanBanner();
                if (requestAdmobOnFail)
					loadAdmobBanner();
            }
        }
    }

    public final void setAdView(View v) {
		if (adContainer != null)
			adContainer.removeAllViews();
		if (v != null) {
			// A view can have only one parent, so its old parent is emptied first; any siblings it
			// had there go too.
			ViewGroup viewGroup = (ViewGroup) v.getParent();
			if (viewGroup != null)
				viewGroup.removeAllViews();
			if (adContainer != null)
				adContainer.addView(v);
		}
	}

	public final void reset() {
		if (adContainer != null)
			adContainer.removeAllViews();
		destroyFanBanner();
		destroyAdmobBanner();
		releaseNativeAd();
	}

	final void destroyAdmobBanner() {
		try {
			if (adView != null) {
				adView.setAdListener(null);
				adView.destroy();
                adView = null;
            }
		} catch (Exception | Error ignored) {
        }
    }

    final void destroyFanBanner() {
        try {
            if (fanBannerAd != null) {
                // The timeout is cancelled first so its pending task cannot report an error once
                // the banner is gone.
                fanBannerAd.cancelTimeout();
                fanBannerAd.setAdListener(null);
                fanBannerAd.destroy();
                fanBannerAd = null;
            }
        } catch (Exception | Error ignored) {
        }
    }

    final void releaseNativeAd() {
		unregisterNativeReceiver();
		if (nativeAdHolder != null) {
			NativeAdManager.getInstance().recycleAd(nativeAdHolder);
			nativeAdHolder = null;
		}
	}

	public final void checkAd() {
		// Loads start only while the container is unknown or empty. Once something is shown, later
		// calls only resume the AdMob view, if there is one.
		if (adContainer == null || (adContainer != null && adContainer.getChildCount() <= 0)) {
			Log.e("checkAd", "checkAd");
			adContainer = (LinearLayout) activity.findViewById(R.id.ad);
			if (adContainer != null) {
				adState = RecommendDisable.getAdShowType(activity);
				// Show types outside 0 to 3 load nothing.
				switch (adState) {
					// native ad first, else Facebook banner and AdMob banner
					case 0:
					// Types 0 and 1 request both banners at once when no native ad is ready. Which
					// view stays is settled by the adState checks in the two banner listeners.
					case 1:
						if (!loadNativeAd()) {
							loadFanBanner(false, true);
							loadAdmobBanner();
						}
						break;

					case 2:
						loadAdmobBanner();
						break;

					// native ad first, else Facebook banner only
					case 3:
						if (!loadNativeAd())
							loadFanBanner(false, true);
						break;
				}
			}
		} else if (adView != null)
			adView.resume();
    }

    final void unregisterNativeReceiver() {
        if (nativeAdReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(nativeAdReceiver);
            nativeAdReceiver = null;
        }
    }
}
