package com.seltavio.beautycamera.camera;

/**
 * Which camera took the photo; a front-camera photo is shown mirrored.
 */
public final class CameraFacing {
    public static final int BACK_CAMERA = 0;
    public static final int FRONT_CAMERA = 1;

    /**
     * Constants only. The private constructor stops instances.
     */
    private CameraFacing() {
    }
}
