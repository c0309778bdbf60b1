package com.seltavio.beautycamera.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Turns a decoded photo upright by the orientation its file's EXIF data records.
 */
public final class ExifRotator {

    private ExifRotator() {
    }

    /**
     * Returns the bitmap rotated by the EXIF orientation (90, 180 or 270) of the file at path,
     * recycling the input when a new bitmap is made. A null or unreadable path, no rotation, or
     * no memory for the copy returns the input.
     */
    public static Bitmap rotate(Bitmap bitmap, String path) {
        // Without a bitmap there is nothing to rotate, and without a path there is no EXIF to
        // read, so the input comes back as is.
        if (bitmap == null || path == null) {
            return bitmap;
        }
        int degrees;
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as normal. Normal and the flip or transpose values all fall to
            // the default and keep the input.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
            }
        } catch (IOException e) {
            return bitmap;
        } catch (RuntimeException e) {
            // Unchecked failures while reading the tags also keep the input.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            // With filter true the rotation is sampled smoothly. Width and height swap for 90 and
            // 270, so 4000x3000 becomes 3000x4000.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can hand back the same bitmap, and recycling it then would free the
            // result.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            // The input is not recycled yet when the copy fails, so it can still be returned.
            return bitmap;
        }
    }
}
