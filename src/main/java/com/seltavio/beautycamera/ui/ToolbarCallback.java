package com.seltavio.beautycamera.ui;

/**
 * Receives the four orientation actions: rotate left, rotate right, flip horizontal, flip
 * vertical, in that order.
 */
public interface ToolbarCallback {
    void onFirstAction();

    void onSecondAction();

    void onThirdAction();

    void onFourthAction();
}
