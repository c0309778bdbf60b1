package com.seltavio.beautycamera.ui;

/**
 * Receives the two controls of a slider panel: the first confirms, the second cancels.
 */
public interface ControlCallback {
    void onFirstControl();

    void onSecondControl();
}
