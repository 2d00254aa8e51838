/*
 * An LruCache of bitmaps keyed by strings, whose size is counted in bytes, so maxSize is a byte
 * budget. For example, a bitmap with 400-byte rows and 100 rows costs 40,000.
 */
package com.belsario.business.mh.newschoolscenery.model;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 图片内存缓存：按图片占用的字节数计算大小，超过 maxSize 时丢弃最久未用的图片。
 */
public class BitmapLruCache extends LruCache<String, Bitmap> {

	/** 使用此缓存的图片缓存对象 */
	final ImageLoader.ImageCache owner;

	public BitmapLruCache(ImageLoader.ImageCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getRowBytes() * value.getHeight();
	}
}
