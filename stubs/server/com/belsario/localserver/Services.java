/*
 * Local replacement for the campus server (not part of the app): the SOAP methods of the start
 * chain (version check, login, token check, phone check, bound phone/email, visit counting, avatar
 * path). Each reply is computed from the request and the data set; the payloads are
 * the XML texts the app's request classes parse.
 */
package com.belsario.localserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Services {

	/** What the app's token check looks for (AsyncConnectTask: starts with app_token, ends with error). */
	public static final String TOKEN_ERROR = "app_token_error";

	public static final String LOGIN_SERVICE = "MobileLoginXMLService";
	public static final String MANAGE_SERVICE = "MobileManageXMLService";
	public static final String VERSION_SERVICE = "VersionVerifyXmlService";

	/** Path of the generated avatar images: + userId + ".png" */
	public static final String AVATAR_PATH = "/zftal-mobile/images/avatar/";

	private final DataSet data;

	Services(DataSet data) {
		this.data = data;
	}

	void registerAll(LocalServer server) {
		server.register(VERSION_SERVICE, "versionCompare", new SoapMethod() {
			public String call(SoapCall c) {
				return versionCompare(c);
			}
		});
		server.register(LOGIN_SERVICE, "login", new SoapMethod() {
			public String call(SoapCall c) {
				return login(c);
			}
		});
		server.register(LOGIN_SERVICE, "visitsByFwbm", new SoapMethod() {
			public String call(SoapCall c) {
				return visitsByFwbm(c);
			}
		});
		server.register(LOGIN_SERVICE, "getMyPicturePath", new SoapMethod() {
			public String call(SoapCall c) {
				return getMyPicturePath(c);
			}
		});
		server.register(MANAGE_SERVICE, "getCasTgc", new SoapMethod() {
			public String call(SoapCall c) {
				return getCasTgc(c);
			}
		});
		server.register(MANAGE_SERVICE, "checkPhone", new SoapMethod() {
			public String call(SoapCall c) {
				return checkPhone(c);
			}
		});
		server.register(MANAGE_SERVICE, "checkBindPhoneAndEmail", new SoapMethod() {
			public String call(SoapCall c) {
				return checkBindPhoneAndEmail(c);
			}
		});
	}

	/** Version check: v carries the client's version number (first dotted number in it). */
	String versionCompare(SoapCall c) {
		int[] client = versionNumber(c.param("v"));
		int[] latest = versionNumber(data.version("latest"));
		int[] forceBelow = versionNumber(data.version("forceBelow"));
		if (client == null || latest == null || compare(client, latest) >= 0) {
			return "<root>" + x("code", "0") + x("message", "当前已是最新版本") + "</root>";
		}
		String type = forceBelow != null && compare(client, forceBelow) < 0 ? "1" : "2";
		String apk = data.version("apk");
		return "<root><VERSION>" + x("PROMPT", data.version("prompt").replace("{latest}", data.version("latest"))) + x("UPDATETPYE", type)
				+ x("URL", apk.startsWith("/") ? c.baseUrl + apk : apk)
				+ x("SERVEADDRESS", data.version("serveAddress")) + "</VERSION></root>";
	}

	/** Login with account (or user id) and password, both in the clear. */
	String login(SoapCall c) {
		DataSet.User user = data.user(c.param("userName"));
		if (user == null || !user.get("password").equals(c.param("passWord"))) {
			return "<root>" + x("code", "0") + x("message", "用户名或密码错误") + "</root>";
		}
		String token = data.newToken(user);
		StringBuilder sb = new StringBuilder("<root>");
		sb.append(x("code", "1")).append(x("message", "登录成功")).append(x("apptoken", token));
		sb.append(x("userId", user.get("userId"))).append(x("userName", user.account));
		for (String f : new String[] { "realName", "department", "roleId", "userType", "schoolId", "email", "phone" }) {
			sb.append(x(f, user.get(f)));
		}
		sb.append(x("loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		sb.append(x("avatarUrl", c.baseUrl + AVATAR_PATH + user.get("userId") + ".png"));
		sb.append(x("userToken", data.randomHex(8))).append(x("sessionId", data.randomHex(8)));
		sb.append("<extras>");
		for (Map.Entry<String, String> e : user.fields.entrySet()) {
			if (e.getKey().startsWith("extra.")) {
				sb.append(x(e.getKey().substring("extra.".length()), e.getValue()));
			}
		}
		sb.append("</extras></root>");
		return sb.toString();
	}

	/** Single sign-on ticket for a logged-in user whose password matches. */
	String getCasTgc(SoapCall c) {
		if (data.userOfToken(c.appToken()) == null) {
			return TOKEN_ERROR;
		}
		DataSet.User user = data.user(c.decrypted("userName"));
		String password = c.decrypted("passWord");
		if (user == null || !user.get("password").equals(password)) {
			return "<root>" + x("code", "0") + x("message", "用户名或密码错误") + "</root>";
		}
		String tgc = "TGT-" + (1 + data.randomInt(99999)) + "-" + data.randomHex(12) + "-cas";
		return "<root>" + x("code", "1") + x("tgc", tgc) + "</root>";
	}

	/** Find-password step 1: is the phone bound to an account? (any app token works as the key) */
	String checkPhone(SoapCall c) {
		String phone = c.decrypted("phone");
		if (phone == null) {
			return "<root>" + x("code", "0") + x("message", "参数错误") + "</root>";
		}
		DataSet.User user = data.userByPhone(phone.trim());
		if (user == null) {
			return "<root>" + x("code", "0") + x("message", "您输入的手机号码未被绑定") + "</root>";
		}
		data.newSmsCode(user.get("phone"));
		String p = user.get("phone");
		String masked = p.length() >= 11 ? p.substring(0, 3) + "****" + p.substring(7) : p;
		return "<root>" + x("code", "1") + x("message", "验证码已发送至手机" + masked) + "</root>";
	}

	/** Bound phone/email of the token's user: 501 both, 502 phone only, 503 email only, 504 none. */
	String checkBindPhoneAndEmail(SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return TOKEN_ERROR;
		}
		boolean phone = user.get("phone").length() > 0;
		boolean email = user.get("email").length() > 0;
		String code = phone && email ? "501" : phone ? "502" : email ? "503" : "504";
		return "<root>" + x("code", code) + x("email", user.get("email")) + x("phone", user.get("phone")) + "</root>";
	}

	/** Counts one visit of an app entry (fwbm encrypted with the app token). */
	String visitsByFwbm(SoapCall c) {
		String fwbm = c.decrypted("fwbm");
		if (fwbm == null || fwbm.length() == 0) {
			return "<root>" + x("code", "0") + x("message", "参数错误") + "</root>";
		}
		int count = data.countVisit(fwbm);
		return "<root>" + x("code", "1") + x("fwbm", fwbm) + x("count", String.valueOf(count)) + "</root>";
	}

	/** Avatar URL of the named user (userName encrypted with the app token of a logged-in user). */
	String getMyPicturePath(SoapCall c) {
		if (data.userOfToken(c.appToken()) == null) {
			return TOKEN_ERROR;
		}
		DataSet.User user = data.user(c.decrypted("userName"));
		if (user == null) {
			return "<root>" + x("code", "0") + x("message", "找不到该用户") + "</root>";
		}
		return "<root>" + x("code", "1") + x("message", "获取成功")
				+ x("Path", c.baseUrl + AVATAR_PATH + user.get("userId") + ".png") + "</root>";
	}

	static int[] versionNumber(String v) {
		if (v == null) {
			return null;
		}
		Matcher m = Pattern.compile("\\d+(\\.\\d+)*").matcher(v);
		if (!m.find()) {
			return null;
		}
		String[] parts = m.group().split("\\.");
		int[] n = new int[parts.length];
		try {
			for (int i = 0; i < parts.length; i++) {
				n[i] = Integer.parseInt(parts[i]);
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return n;
	}

	static int compare(int[] a, int[] b) {
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? a[i] : 0;
			int y = i < b.length ? b[i] : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	/** An element with escaped text. */
	public static String x(String name, String text) {
		return "<" + name + ">" + LocalServer.escape(text == null ? "" : text) + "</" + name + ">";
	}

	/** A JSON string literal. */
	public static String json(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			sb.append(ch == '"' || ch == '\\' ? "\\" + ch : ch < ' ' ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
		}
		return sb.append('"').toString();
	}
}
