/*
 * Static helpers over one private SharedPreferences file, plus app-local file handling. The server
 * address is resolved in two layers: getServerUrl prefers the server-sent value written by
 * saveServerUrl and falls back to the configured setting, so a saved non-empty address overrides
 * the setting. Flags and texts are read with fixed defaults and written with commit, which is
 * synchronous. File helpers join a directory and a name, and the directory getters end in "/". I/O
 * failures are absorbed: reads return null, writes are logged, and a failed open shows a toast.
 */
package com.belsario.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.belsario.account.session.SessionManager;
import com.belsario.core.data.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用设置，存于偏好文件 "ServerConfig"：
 * 服务器地址：设置项 "serverUrl"（安装时配置的地址，形如 http://host:port，不以 "/" 结尾），
 * 服务器下发的地址 "serveAddress"（版本检查等应答给出，保存后取代设置项），
 * 推送设置 "newsPush"/"emailPush"/"exitAfterPush"（boolean）、"remindType"（int），
 * 业务开关 "serviceType"（"1" 走 OA 邮件信息服务），学校信息 "schoolName"/"appTitle"/"schoolWebsite"/"copyRight"，
 * 登录状态 "stateFlag"、"loginSkipped"（boolean）。
 */
public class ServerConfig {

	public static final String PREFS = "ServerConfig";
	public static final String KEY_SERVER_URL = "serverUrl";
	public static final String KEY_SERVE_ADDRESS = "serveAddress";

	/** 当前用户的本地根路径（前缀 + 用户） */
	private static String userKey = "";

	/**
	 * Every read and write opens the same private file, so all keys here share one namespace.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String get(Context context, String key, String def) {
		return prefs(context).getString(key, def);
	}

	/** 服务器地址：服务器下发的地址，没有时为设置项 */
	public static String getServerUrl(Context context) {
		String saved = get(context, KEY_SERVE_ADDRESS, "");
		// An empty saved value counts as absent. Saving "" or "/" (stripped to "") therefore
		// brings back the configured setting.
		return saved.length() > 0 ? saved : get(context, KEY_SERVER_URL, "");
	}
	public static String getBaseUrl(Context context) { return getServerUrl(context); }
	public static String getServerAddress(Context context) { return getServerUrl(context); }
	public static String getDataServerUrl(Context context) { return getServerUrl(context); }
	/** 意见反馈服务同在应用的服务器上 */
	public static String getSuggestAddress(Context context) { return getServerUrl(context); }

	public static void saveServerUrl(String url, Context context) {
		String value = url == null ? "" : url.trim();
		while (value.endsWith("/")) {
			value = value.substring(0, value.length() - 1);
		}
		// commit writes before returning, so an immediate getServerUrl already sees the new
		// address.
		prefs(context).edit().putString(KEY_SERVE_ADDRESS, value).commit();
	}
	public static void saveServeAddress(String url, Context context) { saveServerUrl(url, context); }
	public static void setServerAddress(String url, Context context) { saveServerUrl(url, context); }

	/** 是否已保存服务器下发的地址 */
	public static boolean hasServerConfig(Context context) {
		return get(context, KEY_SERVE_ADDRESS, "").length() > 0;
	}

	/** 客户端版本（版本检查时作 v 发送） */
	public static String getClientVersion(Context context) {
		try {
			// versionName is read from the installed package; any lookup failure yields "" instead
			// of propagating.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
	public static String getAppId(Context context) { return getClientVersion(context); }
	public static String getIpSegment(Context context) { return getClientVersion(context); }
	public static String getChannel(Context context) { return getClientVersion(context); }

	/** 用户本地路径的前缀，后接用户号 */
	public static String getUserKeyPrefix(Context context) { return getStoragePath(context); }
	public static String getKeyPrefix(Context context) { return getUserKeyPrefix(context); }
	public static String getUserKey(Context context) { return getUserKeyPrefix(context); }
	public static String getAppRoot(Context context) { return getUserKeyPrefix(context); }
	public static void setUserKey(String key) { userKey = key; }
	public static void saveUserKey(String key) { setUserKey(key); }
	public static void setAppRoot(String key) { setUserKey(key); }

	/** 本机有保存的用户记录 */
	public static boolean hasLoginRecord(Context context) {
		// Reads the session manager's preference file, not this one; an empty or missing userId
		// means no record.
		String userId = context.getSharedPreferences(SessionManager.PREFS, Context.MODE_PRIVATE).getString("userId", "");
		return userId.length() > 0;
	}
	public static boolean isLoginSkipped(Context context) {
		return prefs(context).getBoolean("loginSkipped", false);
	}
	public static void setStateFlag(Context context, boolean flag) {
		prefs(context).edit().putBoolean("stateFlag", flag).commit();
	}
	public static void resetState(Context context) {
		prefs(context).edit().remove("stateFlag").commit();
	}

	/** 缓存根目录，以 "/" 结尾 */
	public static String getCacheRoot(Context context) {
		return context.getCacheDir().getAbsolutePath() + "/";
	}
	/** 文件存放目录（外部存储可用时在其上），以 "/" 结尾 */
	public static String getStoragePath(Context context) {
		File dir = context.getExternalFilesDir(null);
		// getExternalFilesDir returns null when external storage is unavailable, and the internal
		// files directory is used then. Either way the path ends with "/", so names are
		// concatenated directly.
		return (dir != null ? dir : context.getFilesDir()).getAbsolutePath() + "/";
	}
	/** 通讯录数据库名，每个账号一个 */
	public static String getDatabaseName(Context context) {
		// One database per account; for example, account "zhangsan" gives contact_zhangsan.db.
		return "contact_" + UserSession.getInstance(context).getAccount() + ".db";
	}

	public static boolean fileExists(String dir, String name) {
		return new File(dir, name).isFile();
	}
	/** 读出文本（UTF-8）；读不了时为 null */
	public static String readFile(String dir, String name) {
		try {
			InputStream in = new FileInputStream(new File(dir, name));
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				// Copies in 4 KB chunks until read stops returning data. The whole buffer is
				// decoded only at the end, so a multibyte UTF-8 character split across two chunks
				// still decodes correctly.
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				// Closed in finally, so the stream is released even when reading or decoding
				// throws.
				in.close();
			}
		} catch (Exception e) {
			// A missing file, an unreadable file and a decoding error all end as null.
			return null;
		}
	}
	public static void writeFile(String dir, String name, String text) {
		try {
			// Creates the whole directory chain first, so writing into a folder that doesn't exist
			// yet still succeeds. A null text writes an empty file.
			new File(dir).mkdirs();
			OutputStream out = new FileOutputStream(new File(dir, name));
			try {
				out.write((text == null ? "" : text).getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// Failures are only logged; the caller gets no signal that nothing was written.
			Logger.log("ServerConfig", "writeFile " + dir + name + ": " + e);
		}
	}
	public static void deleteFile(String dir, String name) {
		new File(dir, name).delete();
	}
	/** 用能打开该类型文件的应用打开 */
	public static void openFile(Context context, String dir, String name) {
		String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(dir, name)).toString());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The file is shared as a content URI from the "<package>.fileprovider" authority.
		// FileProvider rejects files outside its configured paths, so the directory must be
		// covered by that configuration.
		intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(dir, name)), type == null ? "*/*" : type);
		// NEW_TASK allows starting from a non-activity context. The read grant lets the receiving
		// app open the content URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			// When no installed app handles the type, startActivity throws, and the user sees a
			// toast instead of a crash.
			Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
		}
	}

	/** 清空缓存目录 */
	public static void clearCache(Context context) {
		// self=false keeps the cache directory itself and removes everything beneath it.
		deleteTree(context.getCacheDir(), false);
	}
	public static void clearCachedData(Context context) { clearCache(context); }
	/**
	 * Depth-first: children go before their parent, because File.delete fails on a non-empty
	 * directory. listFiles returns null for a plain file, which ends the recursion.
	 */
	private static void deleteTree(File file, boolean self) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child, true);
			}
		}
		if (self) {
			file.delete();
		}
	}
	public static void clearEmailUnreadCount(Context context) {
		// Writes to a separate "UnreadCount" preference file, not to this class's file.
		context.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE).edit().putInt("emailUnreadCount", 0).commit();
	}

	/** "1" 时通知走 OA 邮件信息服务 */
	public static String getServiceType(Context context) { return get(context, "serviceType", ""); }
	public static String getAppType(Context context) { return getServiceType(context); }

	public static String getSchoolName(Context context) { return get(context, "schoolName", ""); }
	public static String getSchoolTitle(Context context) { return getSchoolName(context); }
	/**
	 * Falls back to a fixed title when the server has supplied none.
	 */
	public static String getAppTitle(Context context) { return get(context, "appTitle", "移动校园"); }
	public static String getDefaultTitle(Context context) { return getAppTitle(context); }
	/** 学校网址（不带 http://） */
	public static String getSchoolWebsite(Context context) { return get(context, "schoolWebsite", ""); }
	public static String getWebAddress(Context context) { return getSchoolWebsite(context); }
	public static String getWebsiteText(Context context) { return getSchoolWebsite(context); }
	public static String getCopyRightInfo(Context context) { return get(context, "copyRight", ""); }

	public static boolean isNewsPush(Context context) { return prefs(context).getBoolean("newsPush", true); }
	public static boolean isEmailPush(Context context) { return prefs(context).getBoolean("emailPush", true); }
	public static boolean isExitAfterPush(Context context) { return prefs(context).getBoolean("exitAfterPush", false); }
	/** 提醒方式：1 振动，其他为声音 */
	public static int getRemindType(Context context) { return prefs(context).getInt("remindType", 0); }
	public static void saveNewsPush(Context context, boolean on) { prefs(context).edit().putBoolean("newsPush", on).commit(); }
	public static void saveEmailPush(Context context, boolean on) { prefs(context).edit().putBoolean("emailPush", on).commit(); }
	public static void saveExitAfterPush(Context context, boolean on) { prefs(context).edit().putBoolean("exitAfterPush", on).commit(); }
	public static void saveRemindType(Context context, int type) { prefs(context).edit().putInt("remindType", type).commit(); }
}
