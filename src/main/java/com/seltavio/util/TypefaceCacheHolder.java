/*
 * Holds the one TypefaceCache, which is created when this class is first initialised on the first
 * getInstance call.
 */
package com.seltavio.util;

final class TypefaceCacheHolder {
    static TypefaceCache INSTANCE = new TypefaceCache();
}
