/*
 * Keeps the logged-in user's fields in a string map mirrored into SharedPreferences, with many
 * getter aliases mapped onto a few keys. Every write goes through put, which updates the map and,
 * once attach has found a context, the preference file too. Reads come from the map only. Login
 * extras and signatures are never stored in the file.
 */
package com.belsario.core.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.belsario.ActivityStack;
import com.belsario.core.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前登录用户（单例）。各值存于偏好文件 "UserSession"（键即下面 str/put 用的名字），重启后仍在；
 * 在拿到 Context（getInstance(Context) 或 register）之前设的值先记在内存里，拿到后一并写入。
 * 注销（clear）只清登录状态与密码、令牌、会话号，保留上次的用户号与用户名，供重新登录页显示。
 */
public class UserSession {

	public static final String PREFS = "UserSession";

	private static UserSession instance;

	private SharedPreferences prefs;
	/**
	 * In-memory copy of every stored value; reads never touch the preferences.
	 */
	private final Map<String, String> values = new HashMap<String, String>();
	/**
	 * Kept only in memory, so they are lost on restart and cleared on logout.
	 */
	private final Map<String, String> extras = new HashMap<String, String>();

	public static synchronized UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	/**
	 * Attaching here means the first caller that has a context loads the stored values.
	 */
	public static UserSession getInstance(Context context) {
		UserSession session = getInstance();
		session.attach(context);
		return session;
	}

	/** 每个界面创建时登记：会话借它拿到应用 Context（读出已保存的值），界面压入应用界面栈 */
	public void register(Activity activity) {
		attach(activity);
		ActivityStack.getInstance().addActivity(activity);
	}

	private synchronized void attach(Context context) {
		// Attaches only once: later contexts are ignored, and a null context leaves the session
		// memory-only.
		if (prefs != null || context == null) {
			return;
		}
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Values set before attaching are copied aside because loading the file overwrites the
		// map. Putting them again afterwards makes them win and writes them out. Example: userName
		// "a" set early while the file holds "b" ends as "a" in both the map and the file.
		Map<String, String> early = new HashMap<String, String>(values);
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
			// String.valueOf turns non-string preference values into their text.
			values.put(e.getKey(), String.valueOf(e.getValue()));
		}
		for (Map.Entry<String, String> e : early.entrySet()) {
			put(e.getKey(), e.getValue());
		}
	}

	private synchronized void put(String key, String value) {
		// Null removes the key from both the map and the file.
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
		if (prefs != null) {
			if (value == null) {
				prefs.edit().remove(key).commit();
			} else {
				prefs.edit().putString(key, value).commit();
			}
		}
	}

	private synchronized String str(String key) {
		String value = values.get(key);
		// Missing keys read as "", never null.
		return value == null ? "" : value;
	}

	/** 用户号（学号/工号）；从未保存过时为 null */
	public String getUserId() { return values.get("userId"); }
	public void setUserId(String userId) { put("userId", userId); }
	/**
	 * Same key as getUserId, but gives "" instead of null when unset.
	 */
	public String getNumber() { return str("userId"); }

	/** 登录账号（登录时输入的用户名） */
	public String getUserName() { return str("userName"); }
	public String getUsername() { return getUserName(); }
	public String getAccount() { return getUserName(); }
	public void setUserName(String userName) { put("userName", userName); }

	/** 姓名 */
	public String getRealName() { return str("realName"); }
	public String getName() { return getRealName(); }
	public String getDisplayName() { return getRealName(); }
	public String getNickName() { return getRealName(); }
	public void setRealName(String realName) { put("realName", realName); }

	/** 用户类型（如 "XS" 学生、"JS" 教师），请求里作 role / yhlx 发送 */
	public String getUserType() { return str("userType"); }
	public String getRole() { return getUserType(); }
	public String getUserRole() { return getUserType(); }
	public void setUserType(String userType) { put("userType", userType); }

	public String getRoleId() { return str("roleId"); }
	public void setRoleId(String roleId) { put("roleId", roleId); }
	public String getDepartment() { return str("department"); }
	public void setDepartment(String department) { put("department", department); }
	public String getSchoolId() { return str("schoolId"); }
	public void setSchoolId(String schoolId) { put("schoolId", schoolId); }
	public String getLoginTime() { return str("loginTime"); }
	public void setLoginTime(String loginTime) { put("loginTime", loginTime); }
	public String getEmail() { return str("email"); }
	public void setEmail(String email) { put("email", email); }
	public String getPhone() { return str("phone"); }
	public void setPhone(String phone) { put("phone", phone); }
	public String getAvatarUrl() { return str("avatarUrl"); }
	public void setAvatarUrl(String avatarUrl) { put("avatarUrl", avatarUrl); }

	public String getPassword() { return str("password"); }
	public void setPassword(String password) { put("password", password); }
	/** 登录得到的用户令牌 */
	public String getUserToken() { return str("userToken"); }
	public void setToken(String token) { put("userToken", token); }
	public String getSessionId() { return str("sessionId"); }
	public void setSessionId(String sessionId) { put("sessionId", sessionId); }

	/**
	 * Only the exact string "true" counts as logged in; a missing key means logged out.
	 */
	public boolean isLoggedIn() { return "true".equals(values.get("loggedIn")); }
	public boolean isLogin() { return isLoggedIn(); }
	/**
	 * Stored as "true" or "false", which is what isLoggedIn compares against.
	 */
	public void setLoggedIn(boolean loggedIn) { put("loggedIn", String.valueOf(loggedIn)); }
	public void setLogin(boolean login) { setLoggedIn(login); }
	/** 空串表示没有有效登录 */
	public void setLoginInfo(String info) { setLoggedIn(info != null && info.length() > 0); }

	/** 注销：清登录状态与凭据，保留用户号、用户名等资料 */
	public void clear() {
		// Credentials are removed by putting null, while userId, userName, realName and the other
		// profile keys stay.
		put("loggedIn", "false");
		put("password", null);
		put("userToken", null);
		put("sessionId", null);
		extras.clear();
	}
	public void clearSession() { clear(); }
	public void clearLoginInfo() { clear(); }

	/** 登录应答里的附加项（名 -> 值），由登录请求填入 */
	public Map<String, String> getExtras() { return extras; }

	/** 启动外部应用时传的用户信息："账号#用户号" */
	public String getUserInfo() { return getUserName() + "#" + str("userId"); }

	/**
	 * 方法名里业务号（"方法,业务号"）对应的用户标识，替换请求里的 yhm/username/sid；
	 * 各业务系统都用同一个登录账号。
	 */
	public String getToken(Context context, String businessCode) {
		// The business code is not used, so every code gets the login account. A null context
		// skips attaching.
		attach(context);
		return getAccount();
	}
	/**
	 * Passes no context, so nothing new is attached.
	 */
	public String resolveUserName(String businessCode) { return getToken(null, businessCode); }

	/** 请求签名（SignUtil，与服务端一致） */
	public String sign(String token) { return SignUtil.sign(token); }
	/**
	 * Every signature variant calls SignUtil.sign on the given name or on the current account
	 * name.
	 */
	public String getSign(String userName) { return SignUtil.sign(userName); }
	public String getSign() { return SignUtil.sign(getUserName()); }
	public String getAccountSign() { return SignUtil.sign(getAccount()); }
	public String getStrKey(String userName) { return SignUtil.sign(userName); }
	/** 备用参数 bak，恒为空串 */
	public String getBak() { return ""; }
}
