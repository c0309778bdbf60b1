package com.seltavio.recommend;

import android.content.Context;

/**
 * Which ad sources the banner screens use, as stored in the "Global" preferences.
 */
public final class RecommendDisable {
    /**
     * The stored "ad_show_type", 0 when none is stored.
     */
    public static int getAdShowType(Context context) {
        // Reads the same "Global" file, with the same 0 default, as RecommendConfig.
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getInt("ad_show_type", 0);
    }
}
