/*
 * Describes one tab by a type, a display name and a data parse method, which setAll keeps non-null
 * by replacing null with "". Static helpers pick a tab by index or collect the names in list
 * order.
 */
package com.belsario.af.model;

import java.util.ArrayList;
import java.util.List;

public class TabName {

	public String type = "";
	public String name = "";
	public String dataParseMethod = "";
	public TabName() {

	}

	public TabName(String aType, String aName, String aDataParseMethod) {
		setAll(aType, aName, aDataParseMethod);
	}

	// 根据索引获取tab
	public static TabName getTabAt(List<TabName> aList, int aIndex) {
		// A null list, a negative index or an index past the end gives null instead of throwing.
		if (aList == null || aIndex < 0 || aIndex >= aList.size()) {
			return null;
		}
		return aList.get(aIndex);
	}

	// 根据tabNames获取name列表
	public static List<String> getNames(List<TabName> aList) {
		// A null list gives null, not an empty list.
		if (aList != null) {
			List<String> list = new ArrayList<String>();
			list.clear();

			int count = aList.size();
			for (int i = 0; i < count; i++) {
				TabName tab = aList.get(i);
				list.add(tab.name);
			}

			return list;
		} else {
			return null;
		}
	}

	public void setName(String aName) {
		// Stores the value as given, so name can become null here, unlike through setAll.
		name = aName;
	}

	public void setAll(String aType, String aName, String aDataParseMethod) {
		if (aName == null	)
			aName = "";

		if (aDataParseMethod == null)
			aDataParseMethod = "";

		type = (aType == null) ? "" : aType;
		name = aName;
		dataParseMethod = aDataParseMethod;
	}
}
