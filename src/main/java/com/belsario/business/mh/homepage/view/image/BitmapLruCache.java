/*
 * Keeps one process-wide bitmap cache, keyed by URL, that Volley's ImageLoader reads and fills
 * through the ImageCache interface; getInstance builds it on its first call.
 */
package com.belsario.business.mh.homepage.view.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache implements ImageLoader.ImageCache
{
  private static BitmapLruCache instance;
  private static LruCache<String, Bitmap> cache;
  private BitmapLruCache()
  {
    final int maxMemory = (int)Runtime.getRuntime().maxMemory();
    // The cache size is an eighth of the VM's maximum heap, e.g. a 256 MiB maximum gives 33554432.
    final int cacheSize = maxMemory / 8;
    cache = new com.belsario.business.mh.newschoolscenery.model.BitmapLruCache(this, cacheSize);
  }

  public static BitmapLruCache getInstance()
  {
    if(instance == null)
      instance = new BitmapLruCache();
    return instance;
  }

  @Override
  public Bitmap getBitmap(String url)
  {
    return cache.get(url);
  }

  @Override
  public void putBitmap(String url, Bitmap bitmap)
  {
    // Existing entries win: a bitmap is stored only when none is cached for that URL.
    if(getBitmap(url) == null)
      cache.put(url, bitmap);
  }
}
