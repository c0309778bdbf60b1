package com.seltavio.beautycamera.image;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers: load a photo at a given size, mirror, scale and recycle.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Decodes the photo at uri so its shorter side is minLength (smaller photos keep their size).
     * A power-of-two sample size is used while the shorter side stays at least minLength, then
     * the rest is scaled. thumbnail decodes with RGB_565, half the memory, for a small preview.
     * Returns null when the photo can't be read.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int minLength, boolean thumbnail) {
        if (context == null || uri == null || minLength <= 0) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the size. The stream is opened again for the real decode.
        decode(resolver, uri, bounds);
        // No size means the data isn't an image or couldn't be opened.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int shorter = Math.min(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // For 4000×3000 with minLength 1000: 3000/2 = 1500 passes but 3000/4 = 750 doesn't, so
        // sample 2 gives 2000×1500, and scaling by 1000/1500 then gives 1333×1000.
        while (shorter / (sample * 2) >= minLength) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        if (thumbnail) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        Bitmap bitmap = decode(resolver, uri, options);
        if (bitmap == null) {
            return null;
        }
        // Uses the decoded size, since sampling can round the sides down.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        if (side > minLength) {
            Bitmap scaled = scale(bitmap, (float) minLength / side);
            // A failed scale keeps the larger bitmap rather than losing the photo.
            if (scaled != null && scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        return bitmap;
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            // A null stream counts as unreadable.
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * A left-right mirrored copy, or null when there is no bitmap or no memory for the copy.
     */
    public static Bitmap mirror(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Matrix matrix = new Matrix();
        // A scale of −1 on x flips left to right. The output keeps the input's size.
        matrix.preScale(-1.0f, 1.0f);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * A new bitmap scaled by scale (each side at least 1 pixel), or null on failure or a scale
     * that is not positive. The input is left as it is: callers recycle it, so the result is
     * never the input itself, even when the size stays the same.
     */
    public static Bitmap scale(Bitmap bitmap, float scale) {
        // !(scale > 0) also rejects NaN, which fails every comparison.
        if (bitmap == null || bitmap.isRecycled() || !(scale > 0.0f)) {
            return null;
        }
        // Rounded, at least 1: a 3-pixel side at scale 0.1 gives 0.3, which rounds to 0 and is
        // kept as 1.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        try {
            if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
                Bitmap.Config config = bitmap.getConfig();
                // A copy is made because createScaledBitmap can return the input itself when the
                // size is unchanged. A null config falls back to ARGB_8888.
                return bitmap.copy(config != null ? config : Bitmap.Config.ARGB_8888, false);
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Recycles the bitmap; null and already recycled bitmaps are skipped.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
