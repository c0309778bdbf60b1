package com.seltavio.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where exported photos go: the app's Pictures folder on external storage.
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    public static boolean hasExternalStorage() {
        // Only MEDIA_MOUNTED counts, so read-only storage is treated as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The app's Pictures folder, created when missing; null when external storage is unavailable.
     */
    public static File getSaveDir(Context context) {
        // getExternalFilesDir returns null without usable storage, and that null is passed on to
        // the caller.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
