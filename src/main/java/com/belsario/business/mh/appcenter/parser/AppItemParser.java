/*
 * Turns the app-list XML into AppCategory objects holding AppInfo items, keeping the document
 * order of categories and apps. The whole document is parsed before any element is read, so a
 * malformed body yields an empty list rather than a partial one.
 */
package com.belsario.business.mh.appcenter.parser;

import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.model.AppInfo;
import com.belsario.core.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 解析应用列表：
 * &lt;root&gt;&lt;category type="1" name="常用服务"&gt;&lt;app&gt;&lt;fwbm/&gt;&lt;name/&gt;&lt;type/&gt;&lt;url/&gt;&lt;icon/&gt;
 * &lt;downloadUrl/&gt;&lt;packageName/&gt;&lt;fileName/&gt;&lt;procode/&gt;&lt;otherFlag&gt;0|1&lt;/otherFlag&gt;&lt;/app&gt;…&lt;/category&gt;…&lt;/root&gt;。
 * 图标地址放进 AppInfo 的 remark（列表按它加载图标）。内容无法解析时返回空列表。
 */
public class AppItemParser {

	public static ArrayList<AppCategory> parse(String xml) {
		ArrayList<AppCategory> categories = new ArrayList<AppCategory>();
		try {
			Element root = DocumentHelper.parseText(xml).getRootElement();
			// Only direct category children of the root are read; other elements are ignored.
			for (Iterator<?> it = root.elementIterator("category"); it.hasNext();) {
				Element c = (Element) it.next();
				AppCategory category = new AppCategory(toInt(c.attributeValue("type")), c.attributeValue("name"));
				for (Iterator<?> apps = c.elementIterator("app"); apps.hasNext();) {
					Element a = (Element) apps.next();
					// A missing or non-numeric fwbm becomes 0 through toInt, so several such apps
					// end up with the same code 0.
					AppInfo info = new AppInfo(toInt(a.elementTextTrim("fwbm")), a.elementTextTrim("name"),
							a.elementTextTrim("type"));
					info.setUrl(a.elementTextTrim("url"));
					info.setRemark(a.elementTextTrim("icon"));
					info.setDownloadUrl(a.elementTextTrim("downloadUrl"));
					info.setPackageName(a.elementTextTrim("packageName"));
					info.setFileName(a.elementTextTrim("fileName"));
					info.setProcode(a.elementTextTrim("procode"));
					// Only the exact text 1 sets the flag; 0, any other text or a missing element
					// leave it false.
					info.setOtherFlag("1".equals(a.elementTextTrim("otherFlag")));
					category.getItems().add(info);
				}
				categories.add(category);
			}
		} catch (DocumentException e) {
			Logger.error("AppItemParser", "应用列表无法解析: " + e);
		}
		return categories;
	}

	/**
	 * For example, "12" gives 12, while null or "x" fall back to 0 instead of throwing.
	 */
	private static int toInt(String text) {
		try {
			return Integer.parseInt(text);
		} catch (Exception e) {
			return 0;
		}
	}
}
