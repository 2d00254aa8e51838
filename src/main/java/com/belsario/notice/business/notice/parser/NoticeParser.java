/*
 * Parses one notice reply into a NoticeItem. The root's title, from, time and content children are
 * copied as text, then each attachment child adds an Attachment built from its name and url; its
 * id is not read. The three public methods all run the same parse. read is the one way into XML
 * here and is reused by the list and type parsers; malformed input reaches the caller as
 * DocumentException.
 */
package com.belsario.notice.business.notice.parser;

import com.belsario.notice.business.notice.entity.NoticeItem;

import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Reads one notice: <notice><title/><from/><time/><content/> (the body, its HTML entity-escaped)
 * and an <attachment><id/><name/><url/></attachment> per attachment. The OA, teaching and
 * school-site services answer in this one form.
 */
public class NoticeParser {

	public static NoticeItem parseOaNotice(String xml) throws DocumentException {
		return parse(xml);
	}

	public static NoticeItem parseJwNotice(String xml) throws DocumentException {
		return parse(xml);
	}

	public static NoticeItem parseXgNotice(String xml) throws DocumentException {
		return parse(xml);
	}

	private static NoticeItem parse(String xml) throws DocumentException {
		Element root = read(xml);
		NoticeItem item = new NoticeItem();
		// Fields absent from the reply stay "" rather than null.
		item.setTitle(NoticeListParser.text(root, "title"));
		item.setFrom(NoticeListParser.text(root, "from"));
		item.setTime(NoticeListParser.text(root, "time"));
		item.setContent(NoticeListParser.text(root, "content"));
		for (Iterator<Element> it = root.elementIterator("attachment"); it.hasNext();) {
			Element e = it.next();
			item.getAttachments().add(new NoticeItem.Attachment(NoticeListParser.text(e, "name"),
					NoticeListParser.text(e, "url")));
		}
		return item;
	}

	/** The root of a reply; loads no external entity. */
	static Element read(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		// Every external entity or DTD the reply names resolves to an empty stream, so parsing
		// reads nothing beyond the given string.
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// A fresh SAXReader per call keeps calls independent of one another.
		return reader.read(new StringReader(xml)).getRootElement();
	}
}
