// Stand-in for Facebook Audience Network's banner size (an ad service that is not rebuilt here), not its code.
package com.facebook.ads;

/**
 * A banner size, by its height in dp.
 */
public final class e {
    public static final e BANNER_HEIGHT_50 = new e(50);
    public static final e BANNER_HEIGHT_90 = new e(90);

    private final int height;

    private e(int height) {
        this.height = height;
    }

    /**
     * The height in dp.
     */
    public int b() {
        return height;
    }
}
