// Stand-in for the GPUImageView of the modified GPUImage build (jp.co.cyberagent.android.gpuimage),
// not its code: it shows the bitmap it was handed, rotated and flipped, with no filter applied.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the handed bitmap oriented by rotation and flips. Every render tells the GPUImage's
 * callbacks onPreDraw() then onPostDraw(), on the main thread.
 */
public class GPUImageView extends FrameLayout {
    private final GPUImage gpuImage;
    private final ImageView imageView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable renderTask = new Runnable() {
        @Override
        public void run() {
            render();
        }
    };

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new GPUImage(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
        requestRender();
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        gpuImage.setRotation(rotation, flipHorizontal, flipVertical);
        requestRender();
    }

    /**
     * Pause: nothing runs in the background to stop.
     */
    public void onPause() {
    }

    /**
     * Resume: nothing to restart.
     */
    public void onResume() {
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.image = bitmap;
        requestRender();
    }

    public GPUImageFilter getFilter() {
        return gpuImage.filter;
    }

    /**
     * The bitmap handed to setImage(Bitmap), not oriented.
     */
    public Bitmap getBitmap() {
        return gpuImage.image;
    }

    /**
     * A new bitmap of the image as shown (rotated and flipped); null when there is no image.
     */
    public Bitmap capture() {
        Bitmap source = gpuImage.image;
        if (source == null || source.isRecycled())
            return null;
        Bitmap shown = orient(source);
        if (shown == source) {
            Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
            shown = source.copy(config, false);
        }
        return shown;
    }

    /**
     * Draws the current image again.
     */
    public void requestRender() {
        // On the main thread this renders before returning, while GLSurfaceView only schedules a
        // frame on its GL thread.
        if (Looper.myLooper() == Looper.getMainLooper())
            render();
        else
            mainHandler.post(renderTask);
    }

    private void render() {
        List<DrawCallback> callbacks;
        synchronized (gpuImage.callbacks) {
            callbacks = new ArrayList<>(gpuImage.callbacks);
        }
        for (DrawCallback callback : callbacks)
            callback.onPreDraw();
        Bitmap source = gpuImage.image;
        imageView.setImageBitmap(source == null || source.isRecycled() ? null : orient(source));
        for (DrawCallback callback : callbacks)
            callback.onPostDraw();
    }

    /**
     * Flips in the image's own axes, then turns it counter-clockwise by the rotation, as the
     * app's callers expect (rotating left adds 90 degrees).
     */
    private Bitmap orient(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.setScale(gpuImage.flipHorizontal ? -1 : 1, gpuImage.flipVertical ? -1 : 1);
        matrix.postRotate(-90 * gpuImage.rotation.ordinal());
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
