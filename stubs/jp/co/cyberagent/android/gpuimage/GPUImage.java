// Stand-in for the GPUImage renderer of the modified GPUImage build (jp.co.cyberagent.android.gpuimage),
// not its code: OpenGL can't run here, so it keeps the image, orientation, filter and callbacks, and
// applies no filter.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The renderer behind a GPUImageView: holds what the view shows and the render callbacks.
 */
public class GPUImage {
    final List<DrawCallback> callbacks = new ArrayList<>();
    GPUImageFilter filter;
    Rotation rotation = Rotation.NORMAL;
    boolean flipHorizontal;
    boolean flipVertical;
    Bitmap image;

    /**
     * This accepts any device, while GPUImage throws when OpenGL ES 2.0 is missing.
     */
    public GPUImage(Context context) {
    }

    /**
     * Adds a callback told before and after each frame.
     */
    public void addDrawCallback(DrawCallback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    /**
     * The one-time set-up step; without OpenGL there is nothing to set up.
     */
    public void init() {
    }

    /**
     * Drops the current image before a new one is loaded.
     */
    public void deleteImage() {
        image = null;
    }

    /**
     * Sets the orientation the next frame is drawn with.
     */
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * The stand-in applies no filter: returns a copy of the bitmap.
     */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        return bitmap.copy(config, true);
    }
}
