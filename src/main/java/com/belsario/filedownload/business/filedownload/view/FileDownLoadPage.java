/*
 * Shows a "downloading" text and fetches one attachment on a background thread. It then posts back
 * to the UI thread to either open the file or show a failure toast, and finishes in both cases.
 * The downloadmode extra picks the target folder, and the file name joins id and name with "_-".
 * The static download method is also used by the notice detail screen. It writes the URL's body to
 * a ".part" file and renames it to the final name only when the transfer completed.
 */
package com.belsario.filedownload.business.filedownload.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.R;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 下载事务的附件并打开：附件 id、文件名 name，downloadmode 1 为正文（存到缓存目录，每次重新下载），
 * 0 为其他附件（存到 ServerConfig.getStoragePath 的 Attachment/ 下，文件名 "id_-name"，以后直接打开）。
 * 文件从服务端的 /zftal-mobile/attachment/{id}/{name} 取。
 */
public class FileDownLoadPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String id = getIntent().getStringExtra("id");
		final String name = getIntent().getStringExtra("name");
		// Any value other than 1, including a missing extra, selects the storage folder instead of
		// the cache.
		final boolean mainDoc = getIntent().getIntExtra("downloadmode", 0) == 1;
		TextView text = new TextView(this);
		text.setText(getString(R.string.str_affairs_downloading, name));
		setContentView(text);
		// The cache directory's path string has no trailing separator, hence the leading slash
		// before Attachment.
		final String dir = mainDoc ? getCacheDir() + "/Attachment/" : ServerConfig.getStoragePath(this) + "Attachment/";
		// Each path segment is percent-encoded, so spaces or slashes in id or name cannot split or
		// break the URL path.
		final String url = ServerConfig.getServerUrl(this) + "/zftal-mobile/attachment/" + encode(id) + "/" + encode(name);
		new Thread() {
			public void run() {
				// Network I/O runs off the main thread, and only the result is handed back to the
				// UI thread through runOnUiThread.
				final boolean done = download(url, new File(dir, id + "_-" + name));
				runOnUiThread(new Runnable() {
					public void run() {
						if (done) {
							ServerConfig.openFile(FileDownLoadPage.this, dir, id + "_-" + name);
						} else {
							Toast.makeText(FileDownLoadPage.this, R.string.str_affairs_download_failed, Toast.LENGTH_SHORT).show();
						}
						finish();
					}
				});
			}
		}.start();
	}

	private static String encode(String text) {
		try {
			// URLEncoder does form encoding, where a space becomes '+'; a URL path needs %20
			// instead, so "a b.doc" becomes "a%20b.doc". On any exception the text is returned
			// unchanged.
			return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
		} catch (Exception e) {
			return text;
		}
	}

	/** 下载到 file（先写临时文件，完整后再改名）；成功返回 true */
	public static boolean download(String url, File file) {
		// Writing to a sibling ".part" file means an interrupted transfer never leaves a truncated
		// file under the final name, which the notice detail would take as already downloaded.
		File part = new File(file.getPath() + ".part");
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// Any status other than 200 is a failure, and nothing is written.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
			// The result is the rename's, so a file that cannot be moved into place reports
			// failure even though the bytes arrived.
			return part.renameTo(file);
		} catch (Exception e) {
			Logger.log("FileDownLoadPage", "下载失败: " + e);
			// Removes whatever part was written, so the next attempt starts from an empty file.
			part.delete();
			return false;
		}
	}
}
