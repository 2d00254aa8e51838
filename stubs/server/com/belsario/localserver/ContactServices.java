/*
 * Local replacement for the campus server (not part of the app): the office directory's SOAP
 * methods of EmailInformationXMLService, answered from data/contacts.xml for a logged-in user
 * (apptoken; yhm, updatetime and yhid encrypted with it, as the app sends them):
 * - getAddressList: the contacts changed after updatetime ("" = all), <root><user>..</user></root>
 *   with the list fields (yhm, xm, pybs, dh, sybm, othertel, housetel, mobiletel, mailbox, bmpy);
 * - getAddressInfo: the contact yhid with the detail fields (yhm, xm, mobiletel, mobile, workphone,
 *   company, email, fax, position, remark, note); an unknown id gives an empty <root/>.
 * An unknown token gets the token error; yhm not the token's user, or a parameter that can't be
 * decrypted, gets no return element (the app shows that no data came back).
 */
package com.belsario.localserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ContactServices {

	public static final String SERVICE = "EmailInformationXMLService";

	private static final String[] LIST_FIELDS = { "yhm", "xm", "pybs", "dh", "sybm", "othertel", "housetel", "mobiletel", "mailbox", "bmpy" };
	private static final String[] DETAIL_FIELDS = { "yhm", "xm", "mobiletel", "mobile", "workphone", "company", "email", "fax", "position", "remark", "note" };

	private final DataSet data;
	private final List<Element> contacts = new ArrayList<Element>();
	/** the update time of each list request, in order (tests read it) */
	private final List<String> updateTimes = new ArrayList<String>();

	private static ContactServices current;

	ContactServices(DataSet data) throws IOException {
		this.data = data;
		HomeServices.collect(DataSet.read("contacts.xml"), "contact", contacts);
	}

	/** The instance serving the running LocalServer. */
	public static synchronized ContactServices current() {
		return current;
	}

	public synchronized List<String> updateTimes() {
		return new ArrayList<String>(updateTimes);
	}

	void registerAll(LocalServer server) {
		synchronized (ContactServices.class) {
			current = this;
		}
		server.register(SERVICE, "getAddressList", new SoapMethod() {
			public String call(SoapCall c) {
				return getAddressList(c);
			}
		});
		server.register(SERVICE, "getAddressInfo", new SoapMethod() {
			public String call(SoapCall c) {
				return getAddressInfo(c);
			}
		});
	}

	private synchronized String getAddressList(SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return Services.TOKEN_ERROR;
		}
		String since = c.decrypted("updatetime");
		if (!user.account.equals(c.decrypted("yhm")) || since == null) {
			return null;
		}
		updateTimes.add(since);
		StringBuilder sb = new StringBuilder("<root>");
		for (Element contact : contacts) {
			// "yyyy-MM-dd HH:mm:ss" times compare as text
			if (contact.getAttribute("updated").compareTo(since) > 0) {
				sb.append(user(contact, LIST_FIELDS));
			}
		}
		return sb.append("</root>").toString();
	}

	private synchronized String getAddressInfo(SoapCall c) {
		DataSet.User user = data.userOfToken(c.appToken());
		if (user == null) {
			return Services.TOKEN_ERROR;
		}
		String id = c.decrypted("yhid");
		if (!user.account.equals(c.decrypted("yhm")) || id == null) {
			return null;
		}
		for (Element contact : contacts) {
			if (contact.getAttribute("yhm").equals(id)) {
				return "<root>" + user(contact, DETAIL_FIELDS) + "</root>";
			}
		}
		return "<root/>";
	}

	/** A user element with the contact's fields that it has (an absent field is left out). */
	private static String user(Element contact, String[] fields) {
		StringBuilder sb = new StringBuilder("<user>");
		for (String f : fields) {
			if (contact.hasAttribute(f)) {
				sb.append(Services.x(f, contact.getAttribute(f)));
			}
		}
		return sb.append("</user>").toString();
	}
}
