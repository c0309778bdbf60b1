package com.seltavio.util;

import android.content.Context;

/**
 * Screen size and unit conversions from the display metrics.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** Screen width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp converted to pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        // 13 dp at density 1.5 is 19.5, which rounds to 20 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A dimension already in pixels (as Resources.getDimension gives it), rounded to int. */
    public static int convertDimension(Context context, float px) {
        // Halves round up, so 12.5 gives 13.
        return Math.round(px);
    }
}
