/*
 * Reads an income reply into SalaryListItem objects, one per msg element under the root, in
 * document order.
 */
package com.belsario.salary.parser;

import com.belsario.salary.model.SalaryListItem;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 其他收入：根元素下每个 msg 一笔，子元素 mc（名称）、je（金额）、ffrq（发放日期）。
 */
public class SalaryListParser {

	public static List<SalaryListItem> parse(String xml) throws DocumentException {
		List<SalaryListItem> items = new ArrayList<SalaryListItem>();
		// No msg elements gives an empty list; malformed XML throws DocumentException, and a
		// missing child leaves its field null.
		for (Element msg : new SAXReader().read(new StringReader(xml)).getRootElement().elements("msg")) {
			SalaryListItem item = new SalaryListItem();
			item.name = msg.elementText("mc");
			item.amount = msg.elementText("je");
			item.date = msg.elementText("ffrq");
			items.add(item);
		}
		return items;
	}
}
