package com.seltavio.beautycamera.ui;

/**
 * Receives clicks on the colour adjust buttons of the editor menu.
 */
public interface AdjustPanelCallback {
    /**
     * MenuLayout calls these once per button click, on the UI thread.
     */
    void onSaturation();

    void onContrast();

    void onBrightness();
}
