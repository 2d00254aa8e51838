/*
 * Turns a contact-detail XML reply into a ContactInfo, or into null when the root has no user
 * element. parseDetail first sets up the SAX reader, then reads the text. It copies each child
 * element's text through text, so a missing element becomes an empty string.
 */
package com.belsario.contact.business.contact.parser;

import java.io.ByteArrayInputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import com.belsario.contact.business.contact.model.ContactInfo;

/**
 * 联系人详情XML解析类：根结点下的 user 结点，元素名与 ContactInfo 的详情字段同名
 */
public class ContactDetailParser {

	public static ContactInfo parseDetail(String src) throws DocumentException {
		SAXReader reader = new SAXReader();
		try {
			// DOCTYPE declarations are refused when the parser supports that feature. Otherwise
			// external entities are switched off, and if neither feature exists the parse stops
			// with DocumentException.
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			e.printStackTrace();
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e2) {
				throw new DocumentException("XML parser features not supported", e2);
			}
		}
		// getBytes uses the platform default charset, which has to match the encoding the reply is
		// written in.
		Document doc = reader.read(new ByteArrayInputStream(src.getBytes()));
		Element user = doc.getRootElement().element("user");
		if (user == null) {
			return null;
		}
		ContactInfo contact = new ContactInfo();
		contact.setContactId(text(user, "yhm"));
		contact.setContactName(text(user, "xm"));
		// Example: "a/b" gives two numbers, and an empty value gives an empty array rather than
		// one empty string.
		String mobiles = text(user, "mobiletel");
		// 以"/"分隔多个手机号码
		contact.setPhones(mobiles.length() == 0 ? new String[0] : mobiles.split("\\/"));
		contact.setMobile(text(user, "mobile"));
		contact.setWorkPhone(text(user, "workphone"));
		contact.setCompany(text(user, "company"));
		contact.setEmail(text(user, "email"));
		contact.setFax(text(user, "fax"));
		contact.setPosition(text(user, "position"));
		contact.setRemark(text(user, "remark"));
		contact.setNote(text(user, "note"));
		return contact;
	}

	/** The element's text; "" when it is missing or "null". */
	private static String text(Element parent, String name) {
		String value = parent.elementText(name);
		return value == null || "null".equals(value) ? "" : value;
	}
}
