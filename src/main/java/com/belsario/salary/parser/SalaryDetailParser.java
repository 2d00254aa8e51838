/*
 * Turns the salary-detail XML reply into a SalaryDetail, or null when the root has no msg element.
 */
package com.belsario.salary.parser;

import android.content.Context;

import com.belsario.salary.model.SalaryDetail;

import java.io.StringReader;
import java.lang.reflect.Field;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 工资明细：根元素下的第一个 msg，子元素名即 SalaryDetail 的字段名；没有 msg 时为 null（该月无数据）。
 */
public class SalaryDetailParser {

	public static SalaryDetail parse(Context context, String xml) throws DocumentException {
		Element msg = new SAXReader().read(new StringReader(xml)).getRootElement().element("msg");
		if (msg == null) {
			return null;
		}
		SalaryDetail detail = new SalaryDetail();
		// Every declared field of SalaryDetail gets the same-named child's trimmed text, or ""
		// when that child is absent, so no getter of a parsed detail returns null.
		for (Field field : SalaryDetail.class.getDeclaredFields()) {
			String value = msg.elementText(field.getName());
			field.setAccessible(true);
			try {
				field.set(detail, value == null ? "" : value.trim());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return detail;
	}
}
