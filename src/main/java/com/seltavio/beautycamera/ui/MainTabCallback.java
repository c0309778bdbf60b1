package com.seltavio.beautycamera.ui;

/**
 * Receives clicks on the four main tabs of the editor menu.
 */
public interface MainTabCallback {
    /**
     * Called after MenuLayout has already shown the tab's panel.
     */
    void onBeautifyTab();

    void onFilterTab();

    void onRotationTab();

    void onAdjustTab();
}
