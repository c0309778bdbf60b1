// Stand-in for AdMob's AdSize (com.google.android.gms.ads; an ad service that is not rebuilt here), not its code.
package com.google.android.gms.ads;

/**
 * An ad size, by name.
 */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize("SMART_BANNER");
    public static final AdSize MEDIUM_RECTANGLE = new AdSize("MEDIUM_RECTANGLE");

    private final String name;

    private AdSize(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
