/*
 * Local replacement for the campus server (not part of the app): the SOAP methods of
 * MobileLoginXMLService that the older home page, the older app centre and the school scenery call -
 * the school-overview page (getSchoolIntroCode, getUrlByCode), the digital-archives permission
 * (getArchivesList), the app centre's top types and the apps of one type (getAppTopType,
 * getAppItemsByType; apps from data/home.xml), the scenery types and one page of sceneries
 * (getSceneryType, getSceneryList). Answers are computed from the request and data/oldhome.xml.
 */
package com.belsario.localserver;

import static com.belsario.localserver.Services.x;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class OldHomeServices {

	/** The top type of the app centre that holds the user's home services */
	static final String COMMON_TYPE = "0";

	private final DataSet data;
	private final List<Element> intros = new ArrayList<Element>();
	private final List<Element> archives = new ArrayList<Element>();
	private final List<Element> sceneryTypes = new ArrayList<Element>();
	private final List<Element> sceneries = new ArrayList<Element>();
	/** the apps and categories of data/home.xml */
	private final AppCenterServices centre;
	private final Map<String, String> userApps = new HashMap<String, String>();

	OldHomeServices(DataSet data) throws IOException {
		this.data = data;
		Element root = DataSet.read("oldhome.xml");
		HomeServices.collect(root, "intro", intros);
		HomeServices.collect(root, "archives", archives);
		HomeServices.collect(root, "scenerytype", sceneryTypes);
		HomeServices.collect(root, "scenery", sceneries);
		centre = new AppCenterServices(data);
		List<Element> list = new ArrayList<Element>();
		HomeServices.collect(DataSet.read("home.xml"), "user", list);
		for (Element u : list) {
			userApps.put(u.getAttribute("account"), u.getAttribute("apps"));
		}
	}

	void registerAll(LocalServer server) {
		String[] names = { "getSchoolIntroCode", "getUrlByCode", "getArchivesList", "getAppTopType", "getAppItemsByType",
				"getSceneryType", "getSceneryList" };
		for (final String name : names) {
			server.register(Services.LOGIN_SERVICE, name, new SoapMethod() {
				public String call(SoapCall c) {
					return dispatch(name, c);
				}
			});
		}
	}

	String dispatch(String name, SoapCall c) {
		switch (name) {
		case "getSchoolIntroCode":
			return intros.isEmpty() ? error("没有学校概况") : "<root>" + x("key", intros.get(0).getAttribute("key")) + "</root>";
		case "getUrlByCode":
			for (Element e : intros) {
				if (e.getAttribute("key").equals(c.param("code"))) {
					return "<root>" + x("url", url(c, e.getAttribute("url"))) + "</root>";
				}
			}
			return error("页面不存在");
		case "getArchivesList":
			return getArchivesList(c);
		case "getAppTopType":
			return getAppTopType();
		case "getAppItemsByType":
			return getAppItemsByType(c);
		case "getSceneryType":
			return getSceneryType();
		default:
			return getSceneryList(c);
		}
	}

	/** The archives the user "yhm" (account or user id) may read; the token must be the user's. */
	String getArchivesList(SoapCall c) {
		DataSet.User owner = data.userOfToken(c.appToken());
		if (owner == null) {
			return Services.TOKEN_ERROR;
		}
		DataSet.User user = data.user(c.param("yhm"));
		if (user == null || user != owner) {
			return error("用户不存在");
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (Element a : archives) {
			if (a.getAttribute("account").equals(user.account)) {
				sb.append("<archives>").append(x("id", a.getAttribute("id"))).append(x("name", a.getAttribute("name"))).append("</archives>");
			}
		}
		return sb.append("</root>").toString();
	}

	/** 常用服务, then the categories of data/home.xml. */
	String getAppTopType() {
		StringBuilder sb = new StringBuilder("<root><type>").append(x("code", COMMON_TYPE)).append(x("name", "常用服务")).append("</type>");
		for (Element category : centre.categories) {
			sb.append("<type>").append(x("code", category.getAttribute("type"))).append(x("name", category.getAttribute("name"))).append("</type>");
		}
		return sb.append("</root>").toString();
	}

	/**
	 * The apps of top type "lxdm" as one category: 常用服务 is the user's home services (the public ones
	 * when the token is nobody's); another type lists the category's apps, only the public ones for nobody.
	 */
	String getAppItemsByType(SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		String type = c.param("lxdm");
		List<String> codes;
		String name;
		if (COMMON_TYPE.equals(type)) {
			name = "常用服务";
			codes = user == null ? centre.publicApps : AppCenterServices.codes(userApps.getOrDefault(user.account, ""));
		} else {
			Element category = null;
			for (Element e : centre.categories) {
				if (e.getAttribute("type").equals(type)) {
					category = e;
				}
			}
			if (category == null) {
				return error("应用分类不存在");
			}
			name = category.getAttribute("name");
			codes = new ArrayList<String>();
			for (String code : AppCenterServices.codes(category.getAttribute("apps"))) {
				if (user != null || centre.publicApps.contains(code)) {
					codes.add(code);
				}
			}
		}
		StringBuilder sb = new StringBuilder("<root><category type=\"").append(LocalServer.escape(type)).append("\" name=\"")
				.append(LocalServer.escape(name)).append("\">");
		for (String code : codes) {
			if (centre.apps.containsKey(code)) {
				sb.append("<app>").append(HomeServices.appFields(c, centre.apps.get(code))).append("</app>");
			}
		}
		return sb.append("</category></root>").toString();
	}

	String getSceneryType() {
		StringBuilder sb = new StringBuilder("<root>");
		for (Element t : sceneryTypes) {
			sb.append("<type>").append(x("id", t.getAttribute("id"))).append(x("name", t.getAttribute("name")))
					.append(x("count", String.valueOf(ofType(t.getAttribute("id")).size()))).append("</type>");
		}
		return sb.append("</root>").toString();
	}

	/** Page "pageindex" (from 1) of "size" sceneries of type "typeId", with the page count. */
	String getSceneryList(SoapCall c) {
		boolean known = false;
		for (Element t : sceneryTypes) {
			known |= t.getAttribute("id").equals(c.param("typeId"));
		}
		int page = toInt(c.param("pageindex"));
		int size = toInt(c.param("size"));
		if (!known || page < 1 || size < 1) {
			return error("参数错误");
		}
		List<Element> list = ofType(c.param("typeId"));
		StringBuilder sb = new StringBuilder("<root>").append(x("totalPage", String.valueOf((list.size() + size - 1) / size)));
		for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
			Element s = list.get(i);
			String image = url(c, s.getAttribute("image"));
			sb.append("<scenery>").append(x("title", s.getAttribute("title"))).append(x("image", image)).append(x("url", image))
					.append("</scenery>");
		}
		return sb.append("</root>").toString();
	}

	private List<Element> ofType(String type) {
		List<Element> list = new ArrayList<Element>();
		for (Element s : sceneries) {
			if (s.getAttribute("type").equals(type)) {
				list.add(s);
			}
		}
		return list;
	}

	private static int toInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static String url(SoapCall c, String value) {
		return value.startsWith("/") ? c.baseUrl + value : value;
	}

	private static String error(String message) {
		return "<root>" + x("code", "0") + x("message", message) + "</root>";
	}
}
