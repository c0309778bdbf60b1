package com.seltavio.recommend;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers that the user opened a promoted app, in the "Global" preferences.
 */
public final class RecommendState {

    /**
     * Records the click: "promo_clicked" becomes true and "promo_click_time" the current time.
     */
    public static void update(Context context) {
        // Both values go in one edit, so they are applied together. apply writes to disk in the
        // background.
        SharedPreferences preferences = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        preferences.edit()
                .putBoolean("promo_clicked", true)
                .putLong("promo_click_time", System.currentTimeMillis())
                .apply();
    }
}
