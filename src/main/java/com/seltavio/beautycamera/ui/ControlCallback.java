package com.seltavio.beautycamera.ui;

/**
 * Receives the two controls of a slider panel.
 */
public interface ControlCallback {
    /**
     * Called from SeekBarPanel's confirm button, and only when this listener is set.
     */
    void onConfirm();

    void onCancel();
}
