// Stand-in for AdMob's AdView (com.google.android.gms.ads; an ad service that is not rebuilt here), not its code:
// a load fills at once unless the system property stubs.ads.fill is "false".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner view showing "Ad " and its size and unit id. A load posts the listener's onAdLoaded() on
 * the main looper.
 */
public class AdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextView text;
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;
    private final Runnable fillTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null)
                listener.onAdLoaded();
        }
    };

    public AdView(Context context) {
        super(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdSize(AdSize adSize) {
        // This size can be set again here, while AdMob's AdView allows a size only once.
        this.adSize = adSize;
        text.setText("Ad " + adSize + " " + adUnitId);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        text.setText("Ad " + adSize + " " + adUnitId);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads: answers nothing when stubs.ads.fill is "false".
     */
    public void loadAd(AdRequest request) {
        // No size or unit id is needed here, while AdMob throws when either is missing.
        if (!"false".equals(System.getProperty("stubs.ads.fill")))
            mainHandler.post(fillTask);
    }

    public void resume() {
    }

    /**
     * Drops a pending answer.
     */
    public void destroy() {
        mainHandler.removeCallbacks(fillTask);
    }
}
