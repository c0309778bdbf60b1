package com.seltavio.recommend.model;

/**
 * An app promoted on the settings screen, known by its package name.
 */
public class PromoApp {
    /**
     * Stored exactly as given to the constructor.
     */
    public final String packageName;

    public PromoApp(String packageName) {
        this.packageName = packageName;
    }
}
