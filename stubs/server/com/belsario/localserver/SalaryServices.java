/*
 * Local replacement for the campus server (not part of the app): salary's SOAP methods of
 * SalaryXMLService, computed from data/salary.xml (months counted from this one). Params: username
 * (account), sendtime ("" this month, else yyyy-MM), strKey (the account's sign); a wrong key, user
 * or month gets no reply.
 * - getXZMXCX: the month's items, with yfhj (gross), kkhj (deductions) and sfje (net) added up:
 *   <root><msg><xj/>...</msg></root>; a month without salary: <root></root>.
 * - getqtsr: the month's other income: <root><msg><mc/><je/><ffrq/></msg>...</root>.
 */
package com.belsario.localserver;

import com.belsario.core.util.SignUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.w3c.dom.Element;

public class SalaryServices {

	public static final String SALARY_SERVICE = "SalaryXMLService";

	static final String[] PLUS = { "xj", "gw", "bl", "zb", "shb", "wj", "fubu", "fb", "gt", "tz" };
	static final String[] MINUS = { "gjj", "sybx", "syys", "fgf", "sf", "df", "qtkk", "sk" };

	private final DataSet data;
	private final List<Element> staff = new ArrayList<Element>();
	private final List<Element> adjusts = new ArrayList<Element>();
	private final List<Element> others = new ArrayList<Element>();

	SalaryServices(DataSet data) throws IOException {
		this.data = data;
		Element root = DataSet.read("salary.xml");
		HomeServices.collect(root, "staff", staff);
		HomeServices.collect(root, "adjust", adjusts);
		HomeServices.collect(root, "other", others);
	}

	void registerAll(LocalServer server) {
		server.register(SALARY_SERVICE, "getXZMXCX", new SoapMethod() {
			public String call(SoapCall c) {
				Integer month = month(c);
				return month == null ? null : detail(c.param("username"), month);
			}
		});
		server.register(SALARY_SERVICE, "getqtsr", new SoapMethod() {
			public String call(SoapCall c) {
				Integer month = month(c);
				return month == null ? null : other(c.param("username"), month);
			}
		});
	}

	/** The month asked for, in months from this one (0, -1, ...); null for a wrong key, user or month. */
	private Integer month(SoapCall c) {
		String account = c.param("username");
		if (data.user(account) == null || !SignUtil.sign(account).equals(c.param("strKey"))) {
			return null;
		}
		String sendtime = c.param("sendtime");
		if (sendtime.length() == 0) {
			return 0;
		}
		if (!sendtime.matches("\\d{4}-\\d{2}")) {
			return null;
		}
		Calendar now = Calendar.getInstance();
		return (Integer.parseInt(sendtime.substring(0, 4)) - now.get(Calendar.YEAR)) * 12
				+ Integer.parseInt(sendtime.substring(5)) - 1 - now.get(Calendar.MONTH);
	}

	String detail(String account, int month) {
		for (Element s : staff) {
			if (s.getAttribute("account").equals(account) && month >= Integer.parseInt(s.getAttribute("from"))
					&& month <= Integer.parseInt(s.getAttribute("to"))) {
				StringBuilder sb = new StringBuilder("<root><msg>").append(Services.x("jgh", s.getAttribute("jgh")));
				BigDecimal plus = BigDecimal.ZERO, minus = BigDecimal.ZERO;
				for (String[] items : new String[][] { PLUS, MINUS }) {
					for (String item : items) {
						String value = s.getAttribute(item);
						for (Element a : adjusts) {
							if (a.getAttribute("account").equals(account) && Integer.parseInt(a.getAttribute("month")) == month
									&& a.hasAttribute(item)) {
								value = a.getAttribute(item);
							}
						}
						BigDecimal v = new BigDecimal(value).setScale(2);
						if (items == PLUS) {
							plus = plus.add(v);
						} else {
							minus = minus.add(v);
						}
						sb.append(Services.x(item, v.toPlainString()));
					}
				}
				return sb.append(Services.x("yfhj", plus.toPlainString())).append(Services.x("kkhj", minus.toPlainString()))
						.append(Services.x("sfje", plus.add(minus).toPlainString())).append("</msg></root>").toString();
			}
		}
		return "<root></root>";
	}

	String other(String account, int month) {
		StringBuilder sb = new StringBuilder("<root>");
		for (Element o : others) {
			if (o.getAttribute("account").equals(account) && Integer.parseInt(o.getAttribute("month")) == month) {
				sb.append("<msg>").append(Services.x("mc", o.getAttribute("name"))).append(Services.x("je", o.getAttribute("amount")))
						.append(Services.x("ffrq", OneCardServices.day(Integer.parseInt(o.getAttribute("date"))))).append("</msg>");
			}
		}
		return sb.append("</root>").toString();
	}
}
