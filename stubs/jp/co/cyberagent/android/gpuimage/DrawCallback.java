// Stand-in for the render callback of the modified GPUImage build (jp.co.cyberagent.android.gpuimage), not its code.
package jp.co.cyberagent.android.gpuimage;

/**
 * Told around each frame: onPreDraw() before it is drawn, onPostDraw() after.
 */
public interface DrawCallback {
    void onPreDraw();

    void onPostDraw();
}
