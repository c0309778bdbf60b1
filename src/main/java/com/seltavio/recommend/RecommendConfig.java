package com.seltavio.recommend;

import android.content.Context;

/**
 * Which ads the result page recommends, as stored in the "Global" preferences.
 */
public final class RecommendConfig {
    /**
     * The stored "ad_style", 0 when none is stored.
     */
    public static int getAdStyle(Context context) {
        // The "Global" file is shared with RecommendDisable and RecommendState.
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getInt("ad_style", 0);
    }
}
