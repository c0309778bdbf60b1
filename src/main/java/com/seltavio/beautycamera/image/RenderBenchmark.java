package com.seltavio.beautycamera.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Times a fixed render of a test image, to tell fast devices from slow ones.
 */
public final class RenderBenchmark {

    private static final int SIZE = 320;
    private static final int RADIUS = 4;

    private RenderBenchmark() {
    }

    /**
     * Milliseconds taken to smooth a 320 by 320 test image with a box blur (one horizontal and
     * one vertical pass) and write it back to a bitmap.
     */
    public static long measure(Context context) {
        // The timer starts before the bitmap is made, so allocation and the pixel copies count
        // toward the result.
        long start = System.nanoTime();
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // a colour gradient with a checker pattern, so the blur has edges to smooth
                int check = ((x / 16 + y / 16) % 2) * 64;
                // At x = 160, red is 160 * 255 / 320 = 127. Blue alternates between 96 and 160
                // every 16 pixels.
                pixels[y * SIZE + x] = 0xFF000000 | ((x * 255 / SIZE) << 16) | ((y * 255 / SIZE) << 8) | (128 + check - 32);
            }
        }
        bitmap.setPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
        bitmap.getPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
        int[] temp = new int[SIZE * SIZE];
        // The horizontal pass writes temp and the vertical pass writes back into pixels. Input and
        // output differ because each pass reads neighbours a shared array would already have
        // overwritten.
        blur(pixels, temp, 1, SIZE);
        blur(temp, pixels, SIZE, 1);
        bitmap.setPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
        bitmap.recycle();
        // Truncates to whole milliseconds, so 1,999,999 ns reports 1.
        return (System.nanoTime() - start) / 1000000L;
    }

    /**
     * One box-blur pass along a line: step is the distance between neighbours on the line, and
     * lineStep the distance between lines. Edges repeat the border pixel.
     */
    private static void blur(int[] in, int[] out, int step, int lineStep) {
        for (int line = 0; line < SIZE; line++) {
            for (int i = 0; i < SIZE; i++) {
                int r = 0;
                int g = 0;
                int b = 0;
                for (int k = -RADIUS; k <= RADIUS; k++) {
                    // Clamping repeats the border pixel: for i = 1, k = -4..-1 all read index 0.
                    int j = Math.min(SIZE - 1, Math.max(0, i + k));
                    int p = in[line * lineStep + j * step];
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                }
                // n is 9 with RADIUS 4, so a channel sum is at most 9 * 255 = 2295.
                int n = 2 * RADIUS + 1;
                // Alpha is forced opaque, and integer division truncates each channel average.
                out[line * lineStep + i * step] = 0xFF000000 | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
