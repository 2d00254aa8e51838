/*
 * Stores one saved user record as string entries in a private preferences file and clears all or
 * part of it. Every change goes through one shared editor made on demand. Outside a batch each
 * public change is committed at once. Between beginBatch (or open) and endBatch (or close),
 * changes pile up in that editor and are written by a single commit. Reads go straight to the
 * preferences, so inside a batch they still see the last committed values, not the pending ones.
 */
package com.belsario.account.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsario.core.pushmessage.PushMessageManager;
import com.belsario.core.pushmessage.model.PushMessage;

import java.util.List;

/**
 * 本机保存的用户记录（14 项），存于偏好文件 "SessionManager"，键名见 FIELDS；附加项键为 "extra_" + 名。
 * open/beginBatch 开始一批修改，close/endBatch/commit 写入；不在批内的修改立即写入。
 */
public class SessionManager {

	public static final String PREFS = "SessionManager";

	private final Context context;

	/** saveUser / saveUserInfo 的参数顺序 */
	private static final String[] FIELDS = { "userId", "userName", "realName", "password", "department",
			"roleId", "userType", "email", "phone", "avatarUrl", "userToken", "sessionId", "schoolId", "loginTime" };
	/** save 的参数顺序 */
	private static final String[] SAVE_FIELDS = { "userName", "userId", "userType", "password", "realName",
			"email", "phone", "department", "roleId", "schoolId", "loginTime", "sessionId", "avatarUrl", "userToken" };

	private static SessionManager instance;

	private final SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private boolean inBatch;

	private SessionManager(Context context) {
		// The singleton keeps the application context rather than the caller's, so it does not
		// hold on to a screen.
		this.context = context.getApplicationContext();
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized SessionManager getInstance(Context context) {
		if (instance == null) {
			instance = new SessionManager(context);
		}
		return instance;
	}

	/**
	 * The editor lives until commit, so every change made before the next commit lands in the same
	 * write.
	 */
	private SharedPreferences.Editor edit() {
		if (editor == null) {
			editor = prefs.edit();
		}
		return editor;
	}

	private void done() {
		if (!inBatch) {
			commit();
		}
	}

	public void open() { beginBatch(); }
	public void close() { endBatch(); }
	public void beginBatch() { inBatch = true; }
	public void endBatch() {
		inBatch = false;
		commit();
	}
	/**
	 * Writes synchronously, then drops the editor so the next change starts a new one; with
	 * nothing pending it does nothing, so an empty batch writes nothing.
	 */
	public void commit() {
		if (editor != null) {
			editor.commit();
			editor = null;
		}
	}
	/** 打开存储（偏好文件无需准备） */
	public void init() {
		// Only reads every entry; the returned map is discarded.
		prefs.getAll();
	}

	private void store(String[] fields, String... values) {
		for (int i = 0; i < fields.length; i++) {
			// Fields and values pair by position, and values must have at least fields.length
			// entries; a null value is stored as "" rather than removing the key. Example:
			// saveUser("7", "li", ...) stores userId "7" and userName "li", and save("li", "7",
			// ...) stores the same two entries through SAVE_FIELDS.
			edit().putString(fields[i], values[i] == null ? "" : values[i]);
		}
		done();
	}

	public void saveUser(String userId, String userName, String realName, String password, String department,
			String roleId, String userType, String email, String phone, String avatarUrl, String userToken,
			String sessionId, String schoolId, String loginTime) {
		store(FIELDS, userId, userName, realName, password, department, roleId, userType, email, phone,
				avatarUrl, userToken, sessionId, schoolId, loginTime);
	}

	public void saveUserInfo(String userId, String userName, String realName, String password, String department,
			String roleId, String userType, String email, String phone, String avatarUrl, String userToken,
			String sessionId, String schoolId, String loginTime) {
		saveUser(userId, userName, realName, password, department, roleId, userType, email, phone, avatarUrl,
				userToken, sessionId, schoolId, loginTime);
	}

	public void save(String userName, String userId, String userType, String password, String realName,
			String email, String phone, String department, String roleId, String schoolId, String loginTime,
			String sessionId, String avatarUrl, String userToken) {
		store(SAVE_FIELDS, userName, userId, userType, password, realName, email, phone, department, roleId,
				schoolId, loginTime, sessionId, avatarUrl, userToken);
	}

	public void putExtra(String key, String value) {
		// Unlike store, a null value here is not turned into ""; putString with null acts as
		// removing the key.
		edit().putString("extra_" + key, value);
		done();
	}

	public void setSessionId(String sessionId) {
		edit().putString("sessionId", sessionId);
		done();
	}

	/** 清掉整条用户记录（含附加项） */
	public void clear() {
		// Extra keys are found from committed data only, so an extra put earlier in the same batch
		// is not seen here and is still written.
		for (String key : prefs.getAll().keySet()) {
			if (key.startsWith("extra_")) {
				edit().remove(key);
			}
		}
		// Only the FIELDS keys and the extra_ keys are removed; any other entry in the file stays.
		for (String field : FIELDS) {
			edit().remove(field);
		}
		done();
	}
	public void clearUserInfo() { clear(); }

	/** 记录属于该用户号时清掉 */
	public void clearUser(String userId) {
		// Compares against the committed userId; a null argument, or no saved user, leaves the
		// record as it is.
		if (userId != null && userId.equals(prefs.getString("userId", null))) {
			clear();
		}
	}

	/** 记录属于该账号时清掉 */
	public void clearSession(String accountName) {
		if (accountName != null && accountName.equals(prefs.getString("userName", null))) {
			clear();
		}
	}

	/** 只清会话号 */
	public void clearSession() {
		edit().remove("sessionId");
		done();
	}

	/** 保存的会话号是该值时清掉 */
	public void removeSession(String sessionId) {
		if (sessionId != null && sessionId.equals(prefs.getString("sessionId", null))) {
			clearSession();
		}
	}

	/** 清掉登录凭据（密码、令牌、会话号），保留用户资料 */
	public void clearLoginInfo() {
		// The three removals go into one editor and are written together by done; the profile
		// fields stay.
		edit().remove("password").remove("userToken").remove("sessionId");
		done();
	}

	/** 已保存的推送消息（由 PushMessageManager 记录）；读取失败时为 null */
	public List<PushMessage> getPushMessages() {
		return PushMessageManager.getMessages(context);
	}
}
