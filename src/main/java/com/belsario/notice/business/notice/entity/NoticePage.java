package com.belsario.notice.business.notice.entity;

import com.belsario.af.model.NoticeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a notice list: the type it was asked for, its number, the number of pages and
 * whether more follow.
 */
public class NoticePage {
	private String listType = "";
	/**
	 * Both start at 1, so a reply without <page> has no further pages.
	 */
	private int pageIndex = 1;
	private int pageCount = 1;
	private boolean hasMore = false;
	private final List<NoticeItem> items = new ArrayList<NoticeItem>();

	public String getListType() {
		return listType;
	}

	public void setListType(String listType) {
		this.listType = listType;
	}

	/** The number of notices on this page. */
	public int getCount() {
		return items.size();
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * Set by the parser from index < sum; NoticeListFun also treats a full page as having more.
	 */
	public boolean hasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public List<NoticeItem> getItems() {
		return items;
	}
}
