// Stand-in for Facebook Audience Network's banner view (an ad service that is not rebuilt here), not its code:
// a load fills at once unless the system property stubs.ads.fill is "false".
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner ad view showing "Ad " and its placement id. A load posts the listener's a(this) on the
 * main looper.
 */
public class f extends FrameLayout implements a_2 {
    private final Fill fill = new Fill(this);

    public f(Context context, String placementId, e size) {
        super(context);
        TextView text = new TextView(context);
        text.setText("Ad " + placementId);
        text.setGravity(Gravity.CENTER);
        int height = (int) (size.b() * context.getResources().getDisplayMetrics().density + 0.5f);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void a(c listener) {
        fill.listener = listener;
    }

    /**
     * Loads: answers nothing when stubs.ads.fill is "false".
     */
    public void a() {
        fill.load();
    }

    /**
     * Drops a pending answer.
     */
    public void b() {
        fill.cancel();
    }
}
