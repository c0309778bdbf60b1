// Stand-in for the GPUImage library's Rotation (jp.co.cyberagent.android.gpuimage), not its code.
package jp.co.cyberagent.android.gpuimage;

/**
 * Counter-clockwise rotation of the shown image.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    /**
     * Maps 0, 90, 180 or 270 degrees to a rotation; any other value is an error.
     */
    public static Rotation fromInt(int degrees) {
        switch (degrees) {
            case 0:
                return NORMAL;
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            default:
                throw new IllegalStateException(degrees + " is an unknown rotation; use 0, 90, 180 or 270");
        }
    }
}
