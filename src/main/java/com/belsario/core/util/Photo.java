package com.belsario.core.util;

import android.graphics.Bitmap;

/**
 * 一张已下载的图片及其名称（名称为其在列表中的位置）。
 */
public class Photo {

	private final Bitmap bitmap;
	private final String name;

	public Photo(Bitmap bitmap, String name) {
		this.bitmap = bitmap;
		this.name = name;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getName() {
		return name;
	}
}
