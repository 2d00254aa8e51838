/*
 * Local replacement for the campus server (not part of the app): the campus card's SOAP methods,
 * computed from data/onecard.xml (one card a user, its opening balance and its bills, dated in days
 * from today):
 * - getyktye (YktXMLService, and MobileLoginXMLService where the card page sends it): the balance of
 *   the user in username (encrypted with the apptoken of a logged-in user):
 *   <root><msg><rybh/><kh/><ye/></msg></root>, no msg when the user has no card.
 * - getOneCardDetail (MobileLoginXMLService): one page (page from 1, size rows) of the card ocid's
 *   bills, newest first, of a type (1 consumption, 0 recharge, "" both), within begin..end
 *   (yyyy-MM-dd, both optional): <root><msg><month/><time/><value/><place/><balance/></msg>...</root>;
 *   a card that is not the token's user's, or a bad number: <root><code>0</code><message/></root>.
 */
package com.belsario.localserver;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class OneCardServices {

	public static final String YKT_SERVICE = "YktXMLService";

	/** One bill, with the balance after it. */
	static class Bill {
		String type, time, value, place, balance;
	}

	static class Card {
		String user, kh;
		BigDecimal balance;
		/** oldest first */
		final List<Bill> bills = new ArrayList<Bill>();
	}

	private final DataSet data;
	private final Map<String, Card> cardsByUser = new HashMap<String, Card>();

	OneCardServices(DataSet data) throws IOException {
		this.data = data;
		Element root = DataSet.read("onecard.xml");
		List<Element> cards = new ArrayList<Element>();
		HomeServices.collect(root, "card", cards);
		for (Element e : cards) {
			Card card = new Card();
			card.user = e.getAttribute("user");
			card.kh = e.getAttribute("kh");
			card.balance = new BigDecimal(e.getAttribute("open"));
			List<Element> bills = new ArrayList<Element>();
			HomeServices.collect(e, "bill", bills);
			for (Element b : bills) {
				Bill bill = new Bill();
				bill.type = b.getAttribute("type");
				BigDecimal value = new BigDecimal(b.getAttribute("value"));
				card.balance = "1".equals(bill.type) ? card.balance.subtract(value) : card.balance.add(value);
				bill.value = ("1".equals(bill.type) ? "-" : "+") + value.toPlainString();
				bill.balance = card.balance.toPlainString();
				bill.time = day(Integer.parseInt(b.getAttribute("day"))) + " " + b.getAttribute("at");
				bill.place = b.getAttribute("place");
				card.bills.add(bill);
			}
			cardsByUser.put(card.user, card);
		}
	}

	/** yyyy-MM-dd of today plus days. */
	static String day(int days) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	}

	void registerAll(LocalServer server) {
		SoapMethod balance = new SoapMethod() {
			public String call(SoapCall c) {
				return getyktye(c);
			}
		};
		server.register(YKT_SERVICE, "getyktye", balance);
		server.register(Services.LOGIN_SERVICE, "getyktye", balance);
		server.register(Services.LOGIN_SERVICE, "getOneCardDetail", new SoapMethod() {
			public String call(SoapCall c) {
				return getOneCardDetail(c);
			}
		});
	}

	String getyktye(SoapCall c) {
		if (data.userOfToken(c.appToken()) == null) {
			return Services.TOKEN_ERROR;
		}
		DataSet.User user = data.user(c.decrypted("username"));
		Card card = user == null ? null : cardsByUser.get(user.get("userId"));
		if (card == null) {
			return "<root></root>";
		}
		return "<root><msg>" + Services.x("rybh", card.user) + Services.x("kh", card.kh)
				+ Services.x("ye", card.balance.toPlainString()) + "</msg></root>";
	}

	String getOneCardDetail(SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return Services.TOKEN_ERROR;
		}
		Card card = cardsByUser.get(user.get("userId"));
		int page, size;
		try {
			page = Integer.parseInt(c.param("page"));
			size = Integer.parseInt(c.param("size"));
		} catch (NumberFormatException e) {
			page = size = 0;
		}
		if (card == null || !card.kh.equals(c.param("ocid")) || page < 1 || size < 1) {
			return "<root>" + Services.x("code", "0") + Services.x("message", "参数错误") + "</root>";
		}
		String type = c.param("type"), begin = c.param("begin"), end = c.param("end");
		List<Bill> rows = new ArrayList<Bill>();
		for (int i = card.bills.size() - 1; i >= 0; i--) {
			Bill b = card.bills.get(i);
			String date = b.time.substring(0, 10);
			if ((type.length() == 0 || type.equals(b.type)) && (begin.length() == 0 || date.compareTo(begin) >= 0)
					&& (end.length() == 0 || date.compareTo(end) <= 0)) {
				rows.add(b);
			}
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
			Bill b = rows.get(i);
			String month = b.time.substring(0, 4) + "年" + b.time.substring(5, 7) + "月";
			sb.append("<msg>").append(Services.x("month", month)).append(Services.x("time", b.time))
					.append(Services.x("value", b.value)).append(Services.x("place", b.place))
					.append(Services.x("balance", b.balance)).append("</msg>");
		}
		return sb.append("</root>").toString();
	}
}
