/*
 * Builds the list of notice types from the root's type children, in document order, through
 * NoticeParser.read. A reply with no type elements yields an empty list, and a missing id or name
 * becomes "".
 */
package com.belsario.notice.business.notice.parser;

import com.belsario.notice.business.notice.entity.NoticeType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * Reads notice types: <root><type><id/><name/></type>...</root>.
 */
public class NoticeTypeParser {

	public static List<NoticeType> parseTypes(String xml) throws DocumentException {
		List<NoticeType> types = new ArrayList<NoticeType>();
		for (Iterator<Element> it = NoticeParser.read(xml).elementIterator("type"); it.hasNext();) {
			Element e = it.next();
			types.add(new NoticeType(NoticeListParser.text(e, "id"), NoticeListParser.text(e, "name")));
		}
		return types;
	}
}
