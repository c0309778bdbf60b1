/*
 * Caches Typefaces by name in one shared instance. Above API 15, names ending in .ttf load from
 * assets and other names are looked up as font families; a null result is reported through
 * ErrorReporter and is not cached. On API 15 and below, sans-serif and sans-serif-light load from
 * the bundled Roboto asset files, and every result is cached.
 */
package com.seltavio.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import java.util.HashMap;

public final class TypefaceCache {
    public static TypefaceCache getInstance() {
        return TypefaceCacheHolder.INSTANCE;
    }

    private HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public final Typeface getTypeface(Context context, String fontName) {
        Typeface typeface;
        // A hit skips creation, so a second request for "Roboto-Light.ttf" returns the same
        // Typeface object.
        if (typefaceCache.containsKey(fontName)) {
            typeface = typefaceCache.get(fontName);
        } else {
            // ICE_CREAM_SANDWICH_MR1 is API 15, so this branch covers API 16 and later.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                if (fontName.endsWith(".ttf")) {
                    typeface = Typeface.createFromAsset(context.getAssets(), fontName);
                } else {
                    typeface = Typeface.create(fontName, Typeface.NORMAL);
                }

                if (typeface != null) {
                    this.typefaceCache.put(fontName, typeface);
                } else {
                    // The name is not cached, so the next request tries to load it again.
                    ErrorReporter.report(context, new IllegalAccessError("No font found:" + fontName), false);
                }
            } else  {
                if (fontName.equals("sans-serif")) {
                    typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
                } else if (fontName.equals("sans-serif-light")) {
                    typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
                } else {
                    if (fontName.endsWith(".ttf")) {
                        typeface = Typeface.createFromAsset(context.getAssets(), fontName);
                    } else {
                        typeface = Typeface.create(fontName, Typeface.NORMAL);
                    }
                }
                typefaceCache.put(fontName, typeface);
            }
        }
        return typeface;
    }
}
