// Stand-in for the render callback of the modified GPUImage build (jp.co.cyberagent.android.gpuimage), not its code.
package jp.co.cyberagent.android.gpuimage;

/**
 * Told around each frame: a() before it is drawn, b() after.
 */
public interface w {
    void a();

    void b();
}
