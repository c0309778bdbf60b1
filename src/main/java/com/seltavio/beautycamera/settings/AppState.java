package com.seltavio.beautycamera.settings;

import com.seltavio.beautycamera.camera.CameraFacing;

/**
 * State shared by the screens while the app runs.
 */
public final class AppState {
    /** The camera the photo came from (CameraFacing). */
    public static int cameraFacing = CameraFacing.BACK_CAMERA;
    /** Set when the editor goes back to the entry screen, which then shows its interstitial. */
    public static boolean backFromEditor;

    /**
     * Holds only static state, which starts again from the initial values in a new process.
     */
    private AppState() {
    }
}
