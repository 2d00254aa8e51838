/*
 * Local replacement for the campus server (not part of the app): the teaching (JW) variant's calls,
 * computed from data/jw.xml (terms, the courses of each account, the JW site and its single sign-on
 * key).
 * - MobileLoginXMLService getWeeksCourses (username and date encrypted with the apptoken): the term
 *   that holds the date (else the last one begun before it) and the user's courses in it, as JSON
 *   {"startDate","endDate","LessonList":[{kcmc,skdd,skjc,skzc,xn,xq}]}; skzc lists the weeks
 *   ("1-16" in the data is sent as 1,2,...,16). An unknown token gets the token error; a user name
 *   that is not the token's, a bad date or no term an empty reply.
 * - MobileLoginXMLService getAppItemsByType with lxdm "jw": the JW app centre's categories and apps
 *   (<appcategory> and its <app> of jw.xml, fields as data/home.xml's); any other lxdm is the older
 *   app centre's.
 * - EducationalPortXMLService getLoginUrl: <root><url>JW site</url></root>.
 * - GET <JW site>/login_sso.aspx?choice&uid&key&time: the JW home page of the user with that user
 *   id when key is the MD5 (lower-case hex) of choice+uid+the SSO key, else a refusal page.
 */
package com.belsario.localserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;

public class JwServices {

	public static final String JW_SERVICE = "EducationalPortXMLService";

	private final DataSet data;
	private final Element root;
	private final List<Element> terms = new ArrayList<Element>();
	private final List<Element> courses = new ArrayList<Element>();
	private final List<Element> categories = new ArrayList<Element>();
	/** answers getAppItemsByType for the older app centre's types */
	private final OldHomeServices older;

	JwServices(DataSet data) throws IOException {
		this.data = data;
		root = DataSet.read("jw.xml");
		HomeServices.collect(root, "term", terms);
		HomeServices.collect(root, "course", courses);
		HomeServices.collect(root, "appcategory", categories);
		older = new OldHomeServices(data);
	}

	/** The instance serving the running LocalServer (its JW site pages). */
	static JwServices current;

	void registerAll(LocalServer server) {
		current = this;
		server.register(Services.LOGIN_SERVICE, "getWeeksCourses", new SoapMethod() {
			public String call(SoapCall c) {
				return getWeeksCourses(c);
			}
		});
		server.register(Services.LOGIN_SERVICE, "getAppItemsByType", new SoapMethod() {
			public String call(SoapCall c) {
				return "jw".equals(c.param("lxdm")) ? jwApps(c) : older.getAppItemsByType(c);
			}
		});
		server.register(JW_SERVICE, "getLoginUrl", new SoapMethod() {
			public String call(SoapCall c) {
				return "<root><url>" + LocalServer.escape(c.baseUrl + site()) + "</url></root>";
			}
		});
	}

	/** The JW apps for a user known by the apptoken; the token error for anyone else. */
	String jwApps(SoapCall c) {
		if (data.userOfToken(c.appToken()) == null) {
			return Services.TOKEN_ERROR;
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (Element category : categories) {
			sb.append("<category type=\"").append(LocalServer.escape(category.getAttribute("type"))).append("\" name=\"")
					.append(LocalServer.escape(category.getAttribute("name"))).append("\">");
			List<Element> apps = new ArrayList<Element>();
			HomeServices.collect(category, "app", apps);
			for (Element a : apps) {
				sb.append("<app>").append(HomeServices.appFields(c, a)).append("</app>");
			}
			sb.append("</category>");
		}
		return sb.append("</root>").toString();
	}

	/** The path of the JW site on this server. */
	String site() {
		return root.getAttribute("site");
	}

	String getWeeksCourses(SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return Services.TOKEN_ERROR;
		}
		String name = c.decrypted("username");
		Date date = parse(c.decrypted("date"));
		if (!user.account.equals(name) || date == null) {
			return "";
		}
		Element term = null;
		for (Element t : terms) {
			if (!parse(t.getAttribute("start")).after(date)) {
				term = t;
			}
		}
		if (term == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder("{\"startDate\":\"").append(term.getAttribute("start")).append("\",\"endDate\":\"")
				.append(term.getAttribute("end")).append("\",\"LessonList\":[");
		String sep = "";
		for (Element e : courses) {
			if (e.getAttribute("account").equals(user.account) && e.getAttribute("xn").equals(term.getAttribute("xn"))
					&& e.getAttribute("xq").equals(term.getAttribute("xq"))) {
				sb.append(sep).append("{\"kcmc\":\"").append(e.getAttribute("kcmc")).append("\",\"skdd\":\"")
						.append(e.getAttribute("skdd")).append("\",\"skjc\":\"").append(e.getAttribute("skjc"))
						.append("\",\"skzc\":\"").append(weeks(e.getAttribute("weeks"))).append("\",\"xn\":\"")
						.append(e.getAttribute("xn")).append("\",\"xq\":\"").append(e.getAttribute("xq")).append("\"}");
				sep = ",";
			}
		}
		return sb.append("]}").toString();
	}

	/** "1-16" or "1-8,10,12" as the comma-separated list of every week. */
	static String weeks(String spec) {
		StringBuilder sb = new StringBuilder();
		for (String part : spec.split(",")) {
			String[] range = part.trim().split("-");
			int from = Integer.parseInt(range[0].trim());
			int to = Integer.parseInt(range[range.length - 1].trim());
			for (int w = from; w <= to; w++) {
				sb.append(sb.length() > 0 ? "," : "").append(w);
			}
		}
		return sb.toString();
	}

	/** The page that login_sso.aspx answers for its query (choice, uid, key, time; URL-encoded). */
	String ssoPage(String query) throws IOException {
		java.util.Map<String, String> q = new java.util.HashMap<String, String>();
		for (String pair : (query == null ? "" : query).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String choice = q.get("choice"), uid = q.get("uid"), key = q.get("key");
		DataSet.User user = uid == null || uid.isEmpty() ? null : data.user(uid);
		if (user == null || key == null || !key.equals(md5(choice + uid + root.getAttribute("ssoKey")))) {
			return "<html><body><h1>单点登录失败</h1><p>用户或密钥不对</p></body></html>";
		}
		return "<html><body><h1>教务系统</h1><p>" + LocalServer.escape(user.get("realName")) + "（" + LocalServer.escape(uid)
				+ "），欢迎进入教务系统</p><p><a href=\"javascript:MobileJavaApi.GoBack()\">返回</a></p></body></html>";
	}

	private static Date parse(String text) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
			f.setLenient(false);
			return text == null ? null : f.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	private static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
