/*
 * Carries the result of one parse: the ordered item list, the page count taken from the sum
 * element, and a running total. setItems copies the list, so later changes to the caller's list do
 * not reach the page, and it ignores null, keeping the items already held.
 */
package com.belsario.af.service;

import com.belsario.af.model.NoticeItem;
import com.belsario.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class NoticePage {
	private List<NoticeItem> items;
	private int pageCount;
	private int totalCount;

	public List<NoticeItem> getItems() {
		return items;
	}

	public void addToTotal(int count) {
		// Adds to the current total instead of replacing it.
		this.totalCount += count;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = StringUtils.toInt(pageCount);
	}

	public void setItems(List<NoticeItem> items) {
		if (null != items) {
			this.items = new ArrayList<NoticeItem>(items);
		}
	}

}
