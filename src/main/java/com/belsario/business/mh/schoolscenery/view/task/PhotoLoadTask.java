/*
 * Runs a PhotoDownloader on a background thread and sends each downloaded photo to the UI thread.
 * In load mode 1, the photo is scaled there and passed to the controller's showPhoto, along with
 * an index parsed from the photo's name. The downloader reports each photo through
 * onPhotoDownloaded on the worker thread. That method records the position and publishes the
 * photo, and onProgressUpdate then runs displayPhotos on the main thread. Cancelling drops the
 * downloader, controller and position list, and onPhotoDownloaded checks isCancelled before
 * touching them.
 */
package com.belsario.business.mh.schoolscenery.view.task;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.belsario.business.mh.schoolscenery.controller.HomePageSceneryDetailFun;
import com.belsario.core.data.AppConfig;
import com.belsario.core.util.Logger;
import com.belsario.core.util.Photo;
import com.belsario.core.util.PhotoDownloadListener;
import com.belsario.core.util.PhotoDownloader;

import java.util.Vector;

public class PhotoLoadTask extends AsyncTask<Void, Photo, Void> implements PhotoDownloadListener {

	/** 下载器 */
	private PhotoDownloader downloader;
	/** 控制层 */
	private HomePageSceneryDetailFun controller;

	private Vector<Integer> positions;
	/** 加载模式, 为1时显示图片 */
	private int loadMode = -1;

	public PhotoLoadTask(PhotoDownloader downloader,
			HomePageSceneryDetailFun controller, int loadMode) {
		this.controller = controller;
		this.downloader = downloader;
		this.positions = new Vector<Integer>();
		this.loadMode = loadMode;
	}

	/**
	 * 为图片等比例缩放
	 */
	private Bitmap getScaledPhoto(Photo photo) {
		// Stays null when the photo has no bitmap, and in that case showPhoto receives null.
		Bitmap tempBm = null;
		if (photo.getBitmap() != null) {
			// The factor makes the result 80% of the screen width, for example a 1080 screen and a
			// 600 wide bitmap give 1080 / 600 * 0.8 = 1.44, so the bitmap becomes 864 wide.
			double width = (double) AppConfig.getInstance().getScreenWidth()
					/ photo.getBitmap().getWidth() * 0.8;
			tempBm = this.scaleBitmap(photo.getBitmap(), width);
		}
		return tempBm;
	}

	/**
	 * Applies the same factor to both axes, so the aspect ratio is kept.
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, double scale) {
		// 得到图片自身的尺寸
		int width = bitmap.getWidth();
		int heigh = bitmap.getHeight();

		// 如果小于屏幕宽度则进行等比缩放
		if (width < AppConfig.getInstance().getScreenWidth()) {
			float scakeWidth = (float) (1.0f * scale);
			float scakeHeight = (float) (1.0f * scale);
			Logger.log("myError", "scakeWidth = " + scakeWidth + " scakeHeight = "
					+ scakeHeight);

			Matrix matrix = new Matrix();

			matrix.postScale(scakeWidth, scakeHeight);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, heigh, matrix,
					true);
		}
		return bitmap;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Logger.log("doInBackground", "doInBackground");
		// Passing this as the listener makes each finished photo come back through
		// onPhotoDownloaded.
		downloader.download(this);
		return null;
	}

	@Override
	public void onPhotoDownloaded(int pos, Photo photo) {
		Logger.log("onPhotoDownloadListener", "onPhotoDownloadListener");
		// Null photos are dropped, and so are callbacks that arrive after cancellation, because
		// positions may already be null by then.
		if (photo != null && !isCancelled()) {
			Logger.log("onPhotoDownloadListener", "pos = " + pos);
			positions.add(pos);
			this.publishProgress(photo);
		}
	}

	public void displayPhotos(Photo... photos) {
		for (Photo photo : photos) {
			// Photo names must be decimal integers, otherwise parseInt throws
			// NumberFormatException.
			Logger.log("onProgressUpdate", "name = " + Integer.parseInt(photo.getName()));
			if (loadMode == 1) {
				controller.showPhoto(getScaledPhoto(photo), Integer.parseInt(photo.getName()));
			}
		}
	};

	@Override
	protected void onCancelled() {
		super.onCancelled();
		downloader = null;
		positions = null;
		controller = null;
	}

	@Override
	public void onProgressUpdate(Photo... photos) {
		displayPhotos(photos);
	}

}
