package com.seltavio.beautycamera.ui;

/**
 * Receives the four orientation actions of the editor menu.
 */
public interface ToolbarCallback {
    /**
     * MenuLayout calls these once per button click, on the UI thread.
     */
    void onRotateLeft();

    void onRotateRight();

    void onFlipVertical();

    void onFlipHorizontal();
}
