/*
 * Local replacement for the campus server (not part of the app): the app centre's SOAP method of
 * MobileLoginXMLService - getAppCenterItems: the apps by category (data/home.xml, elements
 * <category type name apps>). A user known by the apptoken sees every app of each category; anyone
 * else only the public ones (<public apps>); categories left empty are not sent.
 */
package com.belsario.localserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class AppCenterServices {

	private final DataSet data;
	final Map<String, Element> apps = new HashMap<String, Element>();
	final List<Element> categories = new ArrayList<Element>();
	final List<String> publicApps = new ArrayList<String>();

	AppCenterServices(DataSet data) throws IOException {
		this.data = data;
		Element root = DataSet.read("home.xml");
		List<Element> list = new ArrayList<Element>();
		HomeServices.collect(root, "app", list);
		for (Element a : list) {
			apps.put(a.getAttribute("fwbm"), a);
		}
		HomeServices.collect(root, "category", categories);
		list.clear();
		HomeServices.collect(root, "public", list);
		for (Element p : list) {
			publicApps.addAll(codes(p.getAttribute("apps")));
		}
	}

	static List<String> codes(String list) {
		List<String> codes = new ArrayList<String>();
		for (String code : Arrays.asList(list.split(","))) {
			if (code.trim().length() > 0) {
				codes.add(code.trim());
			}
		}
		return codes;
	}

	void registerAll(LocalServer server) {
		server.register(Services.LOGIN_SERVICE, "getAppCenterItems", new SoapMethod() {
			public String call(SoapCall c) {
				return getAppCenterItems(c);
			}
		});
	}

	/** &lt;root&gt;&lt;category type name&gt;&lt;app&gt;…&lt;/app&gt;…&lt;/category&gt;…&lt;/root&gt;, the app fields as getCommonService sends them. */
	String getAppCenterItems(SoapCall c) {
		boolean loggedIn = data.userOfToken(c.appToken()) != null;
		StringBuilder sb = new StringBuilder("<root>");
		for (Element category : categories) {
			StringBuilder items = new StringBuilder();
			for (String code : codes(category.getAttribute("apps"))) {
				Element a = apps.get(code);
				if (a != null && (loggedIn || publicApps.contains(code))) {
					items.append("<app>").append(HomeServices.appFields(c, a)).append("</app>");
				}
			}
			if (items.length() > 0) {
				sb.append("<category type=\"").append(LocalServer.escape(category.getAttribute("type"))).append("\" name=\"")
						.append(LocalServer.escape(category.getAttribute("name"))).append("\">").append(items).append("</category>");
			}
		}
		return sb.append("</root>").toString();
	}
}
