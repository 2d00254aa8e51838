/*
 * Collects paged menu items into a single list. appendPage copies the first getSize() items of a
 * later page into this page's list, takes over that page's current-page and page-count values, and
 * recomputes size as the total collected so far.
 */
package com.belsario.business.mh.homepage.model;

import java.util.List;

public class PageResult {

	private List<HomeMenuItem> items;
	private int size;//记录条数
	private int pageCount;//总页数
	private int currentPage;//当前页

	public PageResult appendPage(PageResult page) {
		List<HomeMenuItem> newItems = page.getItems();
		// The loop is bounded by the other page's size field, not by its list length. items must
		// be non-null and must accept add before this is called.
		for (int i = 0; i < page.getSize(); i++) {
			items.add(newItems.get(i));
		}
		currentPage = page.getCurrentPage();
		pageCount = page.getPageCount();
		// After an append, size holds the running total of items, not the count from one page.
		size = items.size();
		return this;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setItems(List<HomeMenuItem> items) {
		this.items = items;
	}

	/**
	 *
	 * @return whether has next page
	 */
	public boolean hasNext() {
		// For example, currentPage 2 and pageCount 3 give true. A pageCount of 0 with currentPage
		// 0 gives false.
		return currentPage < pageCount;
	}

	public void setSize(int size) {
		System.out.println("size ="+size);
		this.size = size;
	}

	/**
	 *
	 * @return is first page
	 */
	public boolean isFirstPage() {
		return currentPage == 1;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 *
	 * @return is last page
	 */
	public boolean isLastPage() {
		return currentPage == pageCount;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getSize() {
		return size;
	}

	public int getPageCount() {
		return pageCount;
	}

	public List<HomeMenuItem> getItems() {
		return items;
	}

}
