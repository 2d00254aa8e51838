/*
 * Subclasses call loadPhotos once they have the URL list. The task it starts is kept in a field so
 * that onDestroy can cancel it, passing true, before the activity is torn down. Subclasses supply
 * showPhoto to receive the bitmaps.
 */
package com.belsario.business.mh.schoolscenery.controller;

import android.graphics.Bitmap;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.schoolscenery.view.task.PhotoLoadTask;
import com.belsario.core.util.PhotoDownloader;

import java.util.List;

/**
 * 风景大图页的数据：在后台下载图片，每到一张交给 showPhoto（位置号为图片在列表中的下标）。
 */
public abstract class HomePageSceneryDetailFun extends AppBaseActivity {

	private PhotoLoadTask loadTask;

	public HomePageSceneryDetailFun() {
		addView(this);
	}

	/** 下载这组图片 */
	protected void loadPhotos(List<String> urls) {
		loadTask = new PhotoLoadTask(new PhotoDownloader(urls), this, 1);
		loadTask.execute();
	}

	public abstract void showPhoto(Bitmap photo, int position);

	@Override
	protected void onDestroy() {
		// The field is null when loadPhotos was never called, so there is nothing to cancel.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		super.onDestroy();
	}
}
