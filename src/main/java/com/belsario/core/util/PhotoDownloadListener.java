package com.belsario.core.util;

/**
 * 图片逐张下载完成的回调。
 */
public interface PhotoDownloadListener {

	void onPhotoDownloaded(int pos, Photo photo);
}
