/*
 * Serializable set of fetched pages for one account's schedules, built by ScheduleListRequest from
 * a reply and cached as a file. merge appends a later page into a new list. removeById drops items
 * and keeps totalCount in step. merge carries pageIndex over but not fromCache, so a merged list
 * reads as not cached.
 */
package com.belsario.schedule.business.schedule.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 一个人（type 为其帐号）的日程列表：已取到的各页日程、总数、是否还有下一页、已显示的页数，
 * 以及是否读自本地缓存。
 */
public class ScheduleList implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 一条日程：编号、主题、开始时间（"yyyy-MM-dd HH:mm"） */
	public static class Item implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String id;
		private final String title;
		private final String time;

		public Item(String id, String title, String time) {
			this.id = id;
			this.title = title;
			this.time = time;
		}

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getTime() {
			return time;
		}
	}

	private final String type;
	private final List<Item> items = new ArrayList<Item>();
	private int totalCount;
	private boolean nextPage;
	private int pageIndex;
	private boolean fromCache;

	public ScheduleList(String type, List<Item> items, int totalCount, boolean nextPage) {
		this.type = type;
		// Items are copied into this list's own ArrayList, so the caller's list is not shared.
		this.items.addAll(items);
		this.totalCount = totalCount;
		this.nextPage = nextPage;
	}

	public List<Item> getItems() {
		return items;
	}

	public int getSize() {
		return items.size();
	}

	public int getTotalCount() {
		return totalCount;
	}

	public String getType() {
		return type;
	}

	public boolean hasNextPage() {
		return nextPage;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public boolean isFromCache() {
		return fromCache;
	}

	public void setFromCache(boolean fromCache) {
		this.fromCache = fromCache;
	}

	/** 这一列表后接下一页：页数不变，总数和是否还有下一页取自新的一页 */
	public ScheduleList merge(ScheduleList next) {
		// Builds a new list and changes neither input. Example: 20 items at page index 1, merged
		// with a next page of 20 items, total 45 and no next page, gives 40 items, total 45, no
		// next page, page index 1.
		ScheduleList merged = new ScheduleList(type, items, next.totalCount, next.nextPage);
		merged.items.addAll(next.items);
		merged.pageIndex = pageIndex;
		return merged;
	}

	public void removeById(String id) {
		for (Iterator<Item> it = items.iterator(); it.hasNext();) {
			if (it.next().getId().equals(id)) {
				it.remove();
				// Each matching item lowers totalCount by one, so duplicate ids each count.
				totalCount--;
			}
		}
	}
}
