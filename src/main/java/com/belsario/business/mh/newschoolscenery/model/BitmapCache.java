/*
 * Process-wide Volley image cache: a lazily created singleton backed by a static LruCache whose
 * size is an eighth of the VM's maximum heap. putBitmap keeps the first bitmap stored for each
 * URL.
 */
package com.belsario.business.mh.newschoolscenery.model;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 图片缓存类
 */
public class BitmapCache implements ImageLoader.ImageCache {

    private static LruCache<String, Bitmap> cache;
    private static BitmapCache instance;

    //我们定义了一个 私有无参构造函数
    private BitmapCache() {
        // maxMemory is clamped to int range before the cast; for example, a heap of 268435456
        // gives maxSize 33554432.
        int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        int maxSize = maxMemory / 8;
        cache = new BitmapLruCache(this, maxSize);
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        // An existing entry is never overwritten, so the first bitmap stored for a URL stays until
        // it is evicted.
        if (this.getBitmap(url) == null) {
            cache.put(url, bitmap);
        }
    }

}
