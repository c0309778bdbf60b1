// Stand-in for Facebook Audience Network's banner view (an ad service that is not rebuilt here), not its code:
// a load fills at once unless the system property stubs.ads.fill is "false".
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner ad view showing "Ad " and its placement id. A load posts the listener's onAdLoaded(this) on the
 * main looper.
 */
public class AdView extends FrameLayout implements Ad {
    private final Fill fill = new Fill(this);

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        TextView text = new TextView(context);
        text.setText("Ad " + placementId);
        text.setGravity(Gravity.CENTER);
        int height = (int) (size.getHeight() * context.getResources().getDisplayMetrics().density + 0.5f);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void setAdListener(AdListener listener) {
        fill.listener = listener;
    }

    /**
     * Loads: answers nothing when stubs.ads.fill is "false".
     */
    public void loadAd() {
        // Never calls onError, unlike the real SDK on no fill.
        fill.load();
    }

    /**
     * Drops a pending answer.
     */
    public void destroy() {
        fill.cancel();
    }
}
