/*
 * Collects meeting items across loaded pages together with a page value and a total. reset empties
 * it in place and zeroes page and total, addItems appends and ignores null, getItem returns null
 * outside 0 to size-1, and hasMore returns true once the item count reaches total, e.g. 16 items
 * with total 16.
 */
package com.belsario.meeting.business.meeting.meetinglist;

import com.belsario.meeting.business.meeting.data.MeetingItem;

import java.util.ArrayList;
import java.util.List;

class PagingState {
	final MeetingListAdapter owner;
	private List<MeetingItem> items = null;
	private int page;
	private int total;
	
	public PagingState(MeetingListAdapter owner) {
		this.owner = owner;
		items = null;
		reset();
	}
	public void reset() {
		page = 0;
		total = 0;
		// The list is created once and then reused, so holders of getItems see every later change.
		if(items == null) {
			items = new ArrayList<MeetingItem>();
		}
		items.clear();
	}
	public void addItems(List<MeetingItem> lst) {
		if(lst != null) {
			items.addAll(lst);
		}
	}
	/**
	 * @param page the page to set
	 */
	public void setPage(int page) {
		this.page = page;
	}
	/**
	 * @return the page
	 */
	public int getPage() {
		return page;
	}
	/**
	 * @param total the total to set
	 */
	public void setTotal(int total) {
		this.total = total;
	}
	/**
	 * @return the total
	 */
	public int getTotal() {
		return total;
	}
	public MeetingItem getItem(int index) {
		if(index >= 0 && index < items.size()) {
			return items.get(index);
		}
		return null;
	}
	public List<MeetingItem> getItems() {
		return items;
	}
	public int size() {
		return items.size();
	}
	public boolean hasMore() {
		return (size() >= total);
	}

}
