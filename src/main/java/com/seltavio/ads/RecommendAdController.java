/*
 * Fills the ad area of a result screen. Ads come either from a medium-rectangle AdMob ad or from
 * up to three native ads taken from NativeAdManager, and RecommendConfig.getAdStyle chooses the
 * mix. While fewer than three native ads are held, a local broadcast receiver waits for more. When
 * the AdMob ad loads, MediumAdListener places it. SlideTouchListener, nextScrollX and
 * ScrollRunnable move the native strip one step per swipe. destroy must run when the screen goes
 * away, so that the receiver is removed and every ad is released.
 */
package com.seltavio.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.seltavio.recommend.RecommendConfig;
import com.seltavio.util.ScreenUtil;
import com.photobeautifying.bigheadsticker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的推荐用的广告
 */
public class RecommendAdController {

    /**
     * Shared with MediumAdListener for its log lines.
     */
    static final String TAG = RecommendAdController.class.getSimpleName();

    Activity activity;

    protected LinearLayout adContainer;
    protected HorizontalScrollView scrollView;
    protected LinearLayout mediumRectContainer;

    protected AdView adView;
    /**
     * Cached view for each native slot, indexed by the ad's position in nativeAds (0 to 2);
     * clearNativeViews empties it.
     */
    protected View[] adViews = new View[3];
    /**
     * Native ads currently held; addNativeAd keeps at most three, and releaseNativeAds returns
     * them to NativeAdManager.
     */
    protected List<NativeAdHolder> nativeAds = new ArrayList<>(3);

    /**
     * Counts native views inflated over the controller's life; only the second one gets side
     * margins.
     */
    protected int inflatedCount = 0;

    /**
     * Non-null only while registered for new native ad broadcasts.
     */
    private BroadcastReceiver receiver;

    public RecommendAdController(Activity act) {
        this.activity = act;
    }

    /**
     * Looks views up by id in the activity, so the content view must already be set. The header
     * stays hidden until an ad is shown.
     */
    public final void setupAds() {

        View textRecommended = activity.findViewById(R.id.text_recommended_for_you);
        if (textRecommended != null) {
            textRecommended.setVisibility(View.GONE);
        }

        this.mediumRectContainer = (LinearLayout) activity.findViewById(R.id.ad_layout_medium_rectangle);

        this.adContainer = (LinearLayout) activity.findViewById(R.id.ads_view_layout);
        this.scrollView = (HorizontalScrollView) activity.findViewById(R.id.hsroll_view_ads);

        // The right padding lets the last ad scroll to the same 16dp left inset as the first.
        // Example: screen 1080px, ad 900px, 16dp = 48px gives right padding 1080 - 900 - 48 = 132.
        if (scrollView != null) {
            scrollView.setOnTouchListener(new SlideTouchListener(this));
            int width_of_lastAd = activity.getResources().getDimensionPixelSize(R.dimen.video_saving_show_ad_width);
            int widthOfScreen = ScreenUtil.getWidth(activity);
            int margin = widthOfScreen - width_of_lastAd - ScreenUtil.dpToPx(activity, 16.0F);
            adContainer.setPadding(ScreenUtil.dpToPx(activity, 16.0F), 0, margin, 0);
        }

        int style = RecommendConfig.getAdStyle(activity);

        // Styles other than 0 to 3 load no ads.
        switch (style) {
            // With native ads ready, up to three slots are filled, stopping when the manager runs
            // out; otherwise AdMob loads while the receiver waits, and the first native ad that
            // arrives destroys the AdMob ad.
            case 0:
                if (NativeAdManager.getInstance().getAdCount() > 0) {
                    // Starting from the current count means a repeated call fills only the free
                    // slots.
                    for (int i = this.nativeAds.size(); i < 3; i++) {
                        if (!addNativeAd()) {
                            break;
                        }
                    }
                } else {
                    // no native ad is available
                    addNativeAd();
                    // admob
                    loadAdmobMediumAd();
                }
                break;
            // Both kinds load; MediumAdListener drops the native ad if AdMob succeeds.
            case 1:
                // admob medium ad
                loadAdmobMediumAd();

                // one native ad
                addNativeAd();
                break;
            case 2:
                // admob medium ad
                loadAdmobMediumAd();
                break;
            // Native ads only; AdMob is never requested in this style.
            case 3:
                // 优先原生广告
                if (NativeAdManager.getInstance().getAdCount() > 0) {
                    for (int i = this.nativeAds.size(); i < 3; i++) {
                        if (!addNativeAd()) {
                            break;
                        }
                    }
                } else {
                    addNativeAd();
                }
                break;
        }
    }

    /**
     * Takes the next ad from NativeAdManager and shows it in the next slot, then registers or
     * removes the broadcast receiver by how many ads are held. Returns true whenever the manager
     * supplied an ad, even one not shown because three are already held.
     */
    final boolean addNativeAd() {

        NativeAdHolder nativeAd = NativeAdManager.getInstance().nextAd(activity);

        // Breaking out of this block skips the view work but still runs the receiver bookkeeping
        // below.
        adViewsInitialized:{

            if (nativeAd == null || nativeAds.size() >= 3) { // 目前最多只达到3个
                break adViewsInitialized;
            }
            nativeAds.add(nativeAd);

            if (nativeAds.size() == 1) {
                // 第一次添加native广告，首先清理已有的admob广告
                if (RecommendConfig.getAdStyle(activity) == 0) {
                    destroyAdmobAd();
                }
                // This also drops cached slot views, so each slot is inflated afresh.
                clearNativeViews();

                View textRecommended = activity.findViewById(R.id.text_recommended_for_you);
                if (textRecommended != null) {
                    textRecommended.setVisibility(View.VISIBLE);
                }
            }

            // Example: after the second ad is added, size is 2 and the ad goes in slot 1.
            int adIndex = nativeAds.size() - 1;

            View adView = adViews[adIndex]; // 每个条目的View层级在该类里面做缓存

            // A cached view was added to the container when it was inflated, so it is only rebound
            // here.
            if (adView != null) {
                bindNativeAd(nativeAd, adView);
                break adViewsInitialized;
            }

            // Passing the container without attaching gives the view layout params generated by
            // the container.
            View adOutside = LayoutInflater.from(activity).inflate(R.layout.fan_native_ad_layout_for_result_page, adContainer, false);
            if (adOutside != null && adContainer != null) {
                inflatedCount++;
                bindNativeAd(nativeAd, adOutside);
                // Margins on the second inflated view space it from its neighbours in the strip.
                if (inflatedCount == 2) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(adOutside.getLayoutParams());
                    int marginPixel = activity.getResources().getDimensionPixelSize(R.dimen.scroll_sub_view_magrin);
                    params.setMargins(marginPixel, 0, marginPixel, 0);
                    adOutside.setLayoutParams(params);
                }

                adViews[adIndex] = adOutside;
                adOutside.setVisibility(View.VISIBLE);
                adContainer.addView(adOutside);
            }
        }

        // Registering only when receiver is null keeps a single registration; at three ads it is
        // removed and nulled.
        if (this.nativeAds.size() < 3) {
            if (receiver == null) {
                // wait more ads
                receiver = new NativeAdReceiver(this);
                LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("com.seltavio.facebook.nativead"));
            }
        } else {
            if (receiver != null) {
                // stop receiving new ads if the count is 3
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
                receiver = null;
            }
        }
        return nativeAd != null;
    }

    /**
     * Fills the title, body and action texts where those views exist, loads the cover image and
     * icon, then registers the whole view with the Facebook NativeAd for clicks and impressions.
     */
    private static void bindNativeAd(NativeAdHolder nativeAdHolder, View view) {

        com.facebook.ads.NativeAd nativeAd = nativeAdHolder.getNativeAd();

        TextView textViewTitle = (TextView) view.findViewById(R.id.ad_title);
        TextView textViewDescription = (TextView) view.findViewById(R.id.ad_desc);
        TextView textViewAction = (TextView) view.findViewById(R.id.ad_action_button);

        ImageView imageViewIcon = (ImageView) view.findViewById(R.id.ad_icon);
        ImageView imageViewCover = (ImageView)view.findViewById(R.id.ad_cover_image);

        if (textViewTitle != null)
            textViewTitle.setText(nativeAd.getAdTitle());
        if (textViewDescription != null)
            textViewDescription.setText(nativeAd.getAdBody());
        if (textViewAction != null)
            textViewAction.setText(nativeAd.getAdCallToAction());

        com.facebook.ads.NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), imageViewCover);
        imageViewIcon.setImageBitmap(nativeAdHolder.getIcon());

        nativeAd.registerViewForInteraction(view);
    }

    /**
     * 加载admob广告
     *
     * @return 发起了加载请求
     */
    private boolean loadAdmobMediumAd() {
        try {
            // No request is made while AdErrorStore.shouldSkipAds is true.
            if (AdErrorStore.shouldSkipAds(activity)) {
                return false;
            }
            // Only one AdView exists at a time; while it does, later calls return false without a
            // request, until destroyAdmobAd clears it.
            if (this.adView == null) {
                this.adView = new AdView(activity);
                this.adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                this.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

                // Nothing enters the view tree here; the listener places the ad once it loads.
                this.adView.setAdListener(new MediumAdListener(this));

                AdRequest adRequest = new AdRequest.Builder().build();
                this.adView.loadAd(adRequest);

                Log.e(TAG, "AdmobMediumLoadRequest");

                return true;
            }
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call when the screen goes away; a receiver still waiting for ads is unregistered too.
     */
    public final void destroy() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
            receiver = null;
        }
        // Native ads go back to NativeAdManager before the AdMob view is destroyed.
        releaseNativeAds();
        destroyAdmobAd();
    }

    /**
     * Removes the native views from the strip and forgets the cached slot views, so later ads
     * inflate new ones.
     */
    private void clearNativeViews() {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }

        // 销毁之前缓存的View
        for (int i = 0; i < this.adViews.length; i++) {
            this.adViews[i] = null;
        }
    }

    /**
     * Recycle failures are swallowed, so the remaining ads are still returned and the views and
     * list are still cleared.
     */
    final void releaseNativeAds() {
        for (NativeAdHolder nativeAd : this.nativeAds) {
            if (nativeAd != null) {
                try {
                    NativeAdManager.getInstance().recycleAd(nativeAd);
                } catch (Exception e) {

                } catch (Error e) {

                }
            }
        }
        clearNativeViews();
        this.nativeAds.clear();
    }

    /**
     * Dropping the listener before destroy keeps a pending load from reaching MediumAdListener,
     * and nulling adView lets loadAdmobMediumAd build a new one.
     */
    private void destroyAdmobAd() {
        // admob
        if (adView != null) {
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
    }

    /**
     * SLIDE_LEFT steps scrollX forward by scroll_x_increment up to scroll_max_x; any other value,
     * null included, steps back down to scroll_min_x. Example: increment 300, max 600, scrollX 400
     * gives 700, clamped to 600. Only this stored value is used, not the view's actual scroll
     * position.
     */
    public final int nextScrollX() {
        if (slideDirection == SlideDirection.SLIDE_LEFT) {
            scrollX = scrollX + activity.getResources().getDimensionPixelSize(R.dimen.scroll_x_increment);
            if (scrollX >= activity.getResources().getDimensionPixelSize(R.dimen.scroll_max_x)) {
                scrollX = activity.getResources().getDimensionPixelSize(R.dimen.scroll_max_x);
            }
            return scrollX;
        } else {
            scrollX = scrollX - activity.getResources().getDimensionPixelSize(R.dimen.scroll_x_increment);
            if (scrollX <= activity.getResources().getDimensionPixelSize(R.dimen.scroll_min_x)) {
                scrollX = activity.getResources().getDimensionPixelSize(R.dimen.scroll_min_x);
            }
            return scrollX;
        }
    }

    /**
     * Swipe state read and written by SlideTouchListener; slideDirection stays null until the
     * first swipe past the threshold.
     */
    private int scrollX = 0; // 记录scrollX的值
    float touchDownX;
    float touchUpX;
    boolean touchTracking = true;
    SlideDirection slideDirection;

    /**
     * Posting defers the smooth scroll to the scroll view's message queue, after the current touch
     * event is handled.
     */
    public final void scrollTo(int left) {
        scrollView.post(new ScrollRunnable(this, left));
    }
}
