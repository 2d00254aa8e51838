/*
 * Local replacement for the campus server (not part of the app): the home page's SOAP methods of
 * MobileLoginXMLService - banner ads (getRecommendList), news types (getNewsTypeList), one page of
 * news (getNewsList), the public services (getCommonService), a logged-in user's home services
 * (getHomepageItems, user found by apptoken) and their choice (getSubscribeList, saveSubscribe: kept
 * in memory while the server runs). Answers are computed from data/home.xml.
 */
package com.belsario.localserver;

import static com.belsario.localserver.Services.x;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HomeServices {

	private final DataSet data;
	private final List<Element> ads = new ArrayList<Element>();
	private final List<Element> types = new ArrayList<Element>();
	private final List<Element> news = new ArrayList<Element>();
	private final Map<String, Element> apps = new LinkedHashMap<String, Element>();
	private final Map<String, String> userApps = new LinkedHashMap<String, String>();
	private String publicApps = "";

	HomeServices(DataSet data) throws IOException {
		this.data = data;
		Element root = DataSet.read("home.xml");
		collect(root, "ad", ads);
		collect(root, "type", types);
		collect(root, "news", news);
		List<Element> list = new ArrayList<Element>();
		collect(root, "app", list);
		for (Element e : list) {
			apps.put(e.getAttribute("fwbm"), e);
		}
		list.clear();
		collect(root, "user", list);
		for (Element e : list) {
			userApps.put(e.getAttribute("account"), e.getAttribute("apps"));
		}
		list.clear();
		collect(root, "public", list);
		if (!list.isEmpty()) {
			publicApps = list.get(0).getAttribute("apps");
		}
	}

	static void collect(Element root, String name, List<Element> into) {
		NodeList nodes = root.getElementsByTagName(name);
		for (int i = 0; i < nodes.getLength(); i++) {
			into.add((Element) nodes.item(i));
		}
	}

	void registerAll(LocalServer server) {
		server.register(Services.LOGIN_SERVICE, "getRecommendList", new SoapMethod() {
			public String call(SoapCall c) {
				return getRecommendList(c);
			}
		});
		server.register(Services.LOGIN_SERVICE, "getNewsTypeList", new SoapMethod() {
			public String call(SoapCall c) {
				return getNewsTypeList(c);
			}
		});
		server.register(Services.LOGIN_SERVICE, "getNewsList", new SoapMethod() {
			public String call(SoapCall c) {
				return getNewsList(c);
			}
		});
		server.register(Services.LOGIN_SERVICE, "getCommonService", new SoapMethod() {
			public String call(SoapCall c) {
				return appList(c, publicApps);
			}
		});
		server.register(Services.LOGIN_SERVICE, "getHomepageItems", new SoapMethod() {
			public String call(SoapCall c) {
				return getHomepageItems(c);
			}
		});
		server.register(Services.LOGIN_SERVICE, "getSubscribeList", new SoapMethod() {
			public String call(SoapCall c) {
				return getSubscribeList(c);
			}
		});
		server.register(Services.LOGIN_SERVICE, "saveSubscribe", new SoapMethod() {
			public String call(SoapCall c) {
				return saveSubscribe(c);
			}
		});
	}

	/** Ads of the recommend position "type". */
	String getRecommendList(SoapCall c) {
		StringBuilder sb = new StringBuilder("<root>");
		for (Element ad : ads) {
			if (ad.getAttribute("position").equals(c.param("type"))) {
				sb.append("<ad>").append(x("image", url(c, ad.getAttribute("image")))).append(x("title", ad.getAttribute("title")))
						.append(x("url", url(c, ad.getAttribute("url")))).append("</ad>");
			}
		}
		return sb.append("</root>").toString();
	}

	/** News types under the parent "type" ("" = top level). */
	String getNewsTypeList(SoapCall c) {
		StringBuilder sb = new StringBuilder("<root>");
		for (Element t : types) {
			if (t.getAttribute("parent").equals(c.param("type"))) {
				sb.append("<type>").append(x("id", t.getAttribute("id"))).append(x("title", t.getAttribute("title"))).append("</type>");
			}
		}
		return sb.append("</root>").toString();
	}

	/** Page "pageindex" (from 1) of "size" news of type "type", with the page count. */
	String getNewsList(SoapCall c) {
		List<Element> ofType = new ArrayList<Element>();
		for (Element n : news) {
			if (n.getAttribute("type").equals(c.param("type"))) {
				ofType.add(n);
			}
		}
		int page = toInt(c.param("pageindex"), 1);
		int size = toInt(c.param("size"), 8);
		if (page < 1 || size < 1) {
			return "<root>" + x("code", "0") + x("message", "参数错误") + "</root>";
		}
		int totalPage = (ofType.size() + size - 1) / size;
		StringBuilder sb = new StringBuilder("<root>").append(x("totalPage", String.valueOf(totalPage)));
		for (int i = (page - 1) * size; i < Math.min(ofType.size(), page * size); i++) {
			Element n = ofType.get(i);
			sb.append("<news>").append(x("title", n.getAttribute("title"))).append(x("summary", n.getAttribute("summary")))
					.append(x("url", c.baseUrl + "/home/news/" + n.getAttribute("id") + ".html"));
			for (String logo : n.getAttribute("logos").split(",")) {
				if (logo.length() > 0) {
					sb.append(x("logo", url(c, logo)));
				}
			}
			sb.append("</news>");
		}
		return sb.append("</root>").toString();
	}

	/** The home services the user of the apptoken subscribed to. */
	synchronized String getHomepageItems(SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return Services.TOKEN_ERROR;
		}
		String list = userApps.get(user.account);
		return appList(c, list == null ? "" : list);
	}

	/**
	 * All services in one category "全部服务", each app as in appList plus &lt;subscribed&gt;1|0: the
	 * user's subscribed ones first in their order, then the others in data order.
	 */
	synchronized String getSubscribeList(SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return Services.TOKEN_ERROR;
		}
		String list = userApps.get(user.account);
		List<String> subscribed = new ArrayList<String>();
		for (String code : (list == null ? "" : list).split(",")) {
			if (apps.containsKey(code.trim()) && !subscribed.contains(code.trim())) {
				subscribed.add(code.trim());
			}
		}
		StringBuilder sb = new StringBuilder("<root><category type=\"0\" name=\"全部服务\">");
		for (String code : subscribed) {
			sb.append("<app>").append(appFields(c, apps.get(code))).append(x("subscribed", "1")).append("</app>");
		}
		for (Map.Entry<String, Element> e : apps.entrySet()) {
			if (!subscribed.contains(e.getKey())) {
				sb.append("<app>").append(appFields(c, e.getValue())).append(x("subscribed", "0")).append("</app>");
			}
		}
		return sb.append("</category></root>").toString();
	}

	/** Replaces the user's home services by "codes" (comma-separated fwbm, in order; unknown ones dropped). */
	synchronized String saveSubscribe(SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return Services.TOKEN_ERROR;
		}
		StringBuilder kept = new StringBuilder();
		List<String> seen = new ArrayList<String>();
		for (String code : c.param("codes").split(",")) {
			if (apps.containsKey(code.trim()) && !seen.contains(code.trim())) {
				seen.add(code.trim());
				kept.append(kept.length() > 0 ? "," : "").append(code.trim());
			}
		}
		userApps.put(user.account, kept.toString());
		return "<root>" + x("code", "1") + x("message", "保存成功") + "</root>";
	}

	/** One category "常用服务" with the apps of the comma-separated codes, in that order. */
	String appList(SoapCall c, String codes) {
		StringBuilder sb = new StringBuilder("<root><category type=\"1\" name=\"常用服务\">");
		for (String code : codes.split(",")) {
			Element a = apps.get(code.trim());
			if (a == null) {
				continue;
			}
			sb.append("<app>").append(appFields(c, a)).append("</app>");
		}
		return sb.append("</category></root>").toString();
	}

	static String appFields(SoapCall c, Element a) {
		return x("fwbm", a.getAttribute("fwbm")) + x("name", a.getAttribute("name")) + x("type", a.getAttribute("type"))
				+ x("url", url(c, a.getAttribute("url"))) + x("icon", url(c, a.getAttribute("icon")))
				+ x("downloadUrl", url(c, a.getAttribute("downloadUrl"))) + x("packageName", a.getAttribute("packageName"))
				+ x("fileName", a.getAttribute("fileName")) + x("procode", a.getAttribute("procode"))
				+ x("otherFlag", "1".equals(a.getAttribute("otherFlag")) ? "1" : "0");
	}

	private static String url(SoapCall c, String value) {
		return value.startsWith("/") ? c.baseUrl + value : value;
	}

	private static int toInt(String text, int def) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return def;
		}
	}
}
