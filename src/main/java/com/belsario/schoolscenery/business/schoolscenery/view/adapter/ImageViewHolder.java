/*
 * Holds the image view of one inflated grid cell and the adapter that made it; stored as the
 * cell's tag.
 */
package com.belsario.schoolscenery.business.schoolscenery.view.adapter;

import android.widget.ImageView;

/**
 * 图片项的视图持有者，用于View的优化.
 * 
 */
public final class ImageViewHolder {
    public ImageView image;
    final SceneryImageAdapter adapter;

    public ImageViewHolder(SceneryImageAdapter adapter) {
	this.adapter = adapter;
    }
}
