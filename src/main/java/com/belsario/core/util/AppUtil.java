package com.belsario.core.util;

import android.content.Context;

import java.io.File;

/**
 * 应用级小工具：服务器地址（取自设置 ServerConfig）与本地文件目录。
 */
public class AppUtil {

	/** 服务器地址（不以 "/" 结尾），即应用设置中的服务器地址 */
	public static String getServerUrl(Context context) {
		return ServerConfig.getServerUrl(context);
	}

	/** 应用本地文件根目录，以 "/" 结尾 */
	public static String getFilePath(Context context) {
		return context.getFilesDir().getAbsolutePath() + "/";
	}

	/** 删除目录 dir 下名为 name 的文件（不存在时不做任何事） */
	public static void deleteFile(String dir, String name) {
		File file = new File(dir, name);
		if (file.exists()) {
			file.delete();
		}
	}
}
