/*
 * Local replacement for the campus server (not part of the app): the library's SOAP methods,
 * computed from data/library.xml (dates in days from today):
 * - MobileHWWebService (user id in userName, encrypted with the apptoken of a logged-in user):
 *   getCircs (loans), getPregArrivals (reservations that arrived), getDebts (debts): JSON
 *   {"key":{field:name,...},"value":[{field:value,...},...]}; getreader (reader information):
 *   {"key":{...},"value":{field:value,...}} with the loans and debts counted.
 * - BookXMLService jyxxb (username = account, strKey = its sign): the loans as
 *   <root><msg><sm/><wjsj/><yhsj/></msg>...</root>; a wrong key or user gets no reply.
 */
package com.belsario.localserver;

import com.belsario.core.util.SignUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class LibraryServices {

	public static final String HW_SERVICE = "MobileHWWebService";
	public static final String BOOK_SERVICE = "BookXMLService";

	private final DataSet data;
	private final List<Element> readers = new ArrayList<Element>();
	private final List<Element> loans = new ArrayList<Element>();
	private final List<Element> reserves = new ArrayList<Element>();
	private final List<Element> debts = new ArrayList<Element>();

	LibraryServices(DataSet data) throws IOException {
		this.data = data;
		Element root = DataSet.read("library.xml");
		HomeServices.collect(root, "reader", readers);
		HomeServices.collect(root, "loan", loans);
		HomeServices.collect(root, "reserve", reserves);
		HomeServices.collect(root, "debt", debts);
	}

	void registerAll(LocalServer server) {
		for (final String method : new String[] { "getCircs", "getPregArrivals", "getDebts", "getreader" }) {
			server.register(HW_SERVICE, method, new SoapMethod() {
				public String call(SoapCall c) throws JSONException {
					return hw(method, c);
				}
			});
		}
		server.register(BOOK_SERVICE, "jyxxb", new SoapMethod() {
			public String call(SoapCall c) {
				return jyxxb(c);
			}
		});
	}

	private static List<Element> of(List<Element> all, String userId) {
		List<Element> mine = new ArrayList<Element>();
		for (Element e : all) {
			if (e.getAttribute("user").equals(userId)) {
				mine.add(e);
			}
		}
		return mine;
	}

	private static String day(Element e, String attribute) {
		return OneCardServices.day(Integer.parseInt(e.getAttribute(attribute)));
	}

	private static JSONObject keys(String... pairs) throws JSONException {
		JSONObject key = new JSONObject();
		for (int i = 0; i < pairs.length; i += 2) {
			key.put(pairs[i], pairs[i + 1]);
		}
		return key;
	}

	String hw(String method, SoapCall c) throws JSONException {
		if (data.userOfToken(c.appToken()) == null) {
			return Services.TOKEN_ERROR;
		}
		DataSet.User user = data.user(c.decrypted("userName"));
		if (user == null) {
			return "{}";
		}
		String id = user.get("userId");
		JSONObject reply = new JSONObject();
		JSONArray rows = new JSONArray();
		if (method.equals("getCircs")) {
			reply.put("key", keys("TM", "title", "ZZ", "author", "JCRQ", "lendDate", "YHRQ", "dueDay", "FM", "imageURL"));
			for (Element e : of(loans, id)) {
				rows.put(new JSONObject().put("TM", e.getAttribute("title")).put("ZZ", e.getAttribute("author"))
						.put("JCRQ", day(e, "lend")).put("YHRQ", day(e, "due")).put("FM", ""));
			}
		} else if (method.equals("getPregArrivals")) {
			reply.put("key", keys("TM", "title", "TXM", "barcode", "DSRQ", "arrivalDate", "BLRQ", "keepEndDate", "FM", "imageURL"));
			for (Element e : of(reserves, id)) {
				rows.put(new JSONObject().put("TM", e.getAttribute("title")).put("TXM", e.getAttribute("barcode"))
						.put("DSRQ", day(e, "arrival")).put("BLRQ", day(e, "keep")).put("FM", ""));
			}
		} else if (method.equals("getDebts")) {
			reply.put("key", keys("TM", "题名", "YY", "欠款原因", "JE", "金额（元）", "RQ", "产生日期"));
			for (Element e : of(debts, id)) {
				rows.put(new JSONObject().put("TM", e.getAttribute("title")).put("YY", e.getAttribute("reason"))
						.put("JE", e.getAttribute("amount")).put("RQ", day(e, "day")));
			}
		} else {
			List<Element> reader = of(readers, id);
			if (reader.isEmpty()) {
				return "{}";
			}
			BigDecimal owed = BigDecimal.ZERO;
			for (Element e : of(debts, id)) {
				owed = owed.add(new BigDecimal(e.getAttribute("amount")));
			}
			reply.put("key", keys("XM", "姓名", "DZZH", "读者证号", "DZLX", "读者类型", "DW", "单位", "KJCS", "可借册数", "ZJCS", "在借册数",
					"QK", "欠款（元）"));
			Element r = reader.get(0);
			return reply.put("value", new JSONObject().put("XM", user.get("realName")).put("DZZH", r.getAttribute("cert"))
					.put("DZLX", r.getAttribute("type")).put("DW", user.get("department")).put("KJCS", r.getAttribute("limit"))
					.put("ZJCS", String.valueOf(of(loans, id).size())).put("QK", owed.toPlainString())).toString();
		}
		return reply.put("value", rows).toString();
	}

	String jyxxb(SoapCall c) {
		String account = c.param("username");
		DataSet.User user = data.user(account);
		if (user == null || !SignUtil.sign(account).equals(c.param("strKey"))) {
			return null;
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (Element e : of(loans, user.get("userId"))) {
			sb.append("<msg>").append(Services.x("sm", e.getAttribute("title")))
					.append(Services.x("wjsj", day(e, "lend") + " 09:30:00")).append(Services.x("yhsj", day(e, "due") + " 23:59:59"))
					.append("</msg>");
		}
		return sb.append("</root>").toString();
	}
}
