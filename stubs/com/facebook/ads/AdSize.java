// Stand-in for Facebook Audience Network's banner size (an ad service that is not rebuilt here), not its code.
package com.facebook.ads;

/**
 * A banner size, by its height in dp.
 */
public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    /**
     * The height in dp.
     */
    public int getHeight() {
        return height;
    }
}
