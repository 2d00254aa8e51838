package com.belsario.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 依次下载一组图片地址，每下载一张即回调（名称为位置号）；在调用线程中执行。
 */
public class PhotoDownloader {

	private final List<String> urls;

	public PhotoDownloader(List<String> urls) {
		this.urls = urls;
	}

	public void download(PhotoDownloadListener listener) {
		for (int i = 0; i < urls.size(); i++) {
			Bitmap bitmap = load(urls.get(i));
			if (bitmap != null) {
				listener.onPhotoDownloaded(i, new Photo(bitmap, String.valueOf(i)));
			}
		}
	}

	private static Bitmap load(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Logger.error("PhotoDownloader", "下载失败: " + url + " " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
