/*
 * Holds one page of an affair list. Both counts are 0 until set, and the item list is created
 * empty and filled in place through getItems.
 */
package com.belsario.affairs.business.affairs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 事务列表的一页：总页数、总条数和这一页的事务。
 */
public class AffairsPage {
	private int pageCount;
	private int totalCount;
	private final List<AffairDetailInfo> items = new ArrayList<AffairDetailInfo>();

	public int getPageCount() { return pageCount; }
	public void setPageCount(int pageCount) { this.pageCount = pageCount; }
	public int getTotalCount() { return totalCount; }
	public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
	public List<AffairDetailInfo> getItems() { return items; }
}
