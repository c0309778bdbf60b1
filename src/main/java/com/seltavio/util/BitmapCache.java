package com.seltavio.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps the most recently used bitmaps (the filter thumbnails) by key: each slot holds 8, and
 * the least recently used one goes when the cache is full. Evicted bitmaps are not recycled, as
 * a view may still show them.
 */
public final class BitmapCache {
    private static final int PER_SLOT = 8;

    private final LruCache<String, Bitmap> cache;

    public BitmapCache(int slots) {
        // Size counts entries, not bytes: 2 slots hold 16 bitmaps whatever their size.
        cache = new LruCache<String, Bitmap>(slots * PER_SLOT);
    }

    /** The bitmap kept under key, or null. */
    public Bitmap get(String key) {
        if (key == null) {
            return null;
        }
        Bitmap bitmap = cache.get(key);
        // A bitmap recycled elsewhere cannot be drawn, so it is dropped and reported as missing.
        if (bitmap != null && bitmap.isRecycled()) {
            cache.remove(key);
            return null;
        }
        return bitmap;
    }

    /** Keeps bitmap under key; a null key or bitmap is ignored. */
    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
