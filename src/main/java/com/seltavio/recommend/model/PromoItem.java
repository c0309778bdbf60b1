package com.seltavio.recommend.model;

/**
 * A promoted app with the label its row shows.
 */
public class PromoItem extends PromoApp {
    /**
     * The row text. PromoApp holds the package name.
     */
    public final String label;

    public PromoItem(String packageName, String label) {
        super(packageName);
        this.label = label;
    }
}
