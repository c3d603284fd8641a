/*
 * In-memory LRU store of decoded bitmaps keyed by URL.
 */
package com.rallabex.sdk.base.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by URL, within an eighth of the heap.
 */
public class MemoryCacheUtils {

    /**
     * The budget and sizeOf both count bytes, so eviction starts past maxMemory/8; for example, a
     * 256 MB heap gives 32 MB.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public Bitmap getBitmapFromMemory(String url) {
        return cache.get(url);
    }

    public void setBitmapToMemory(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
