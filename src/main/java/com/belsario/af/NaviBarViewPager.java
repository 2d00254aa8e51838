/*
 * Builds a sideways-scrolling row of title tabs over a ViewPager and keeps the highlighted tab in
 * step with the page shown. The owner sets a callback and calls loadPages, and the callback
 * answers with setPages. From then on, a tap on a title moves the pager. Every page change,
 * whether from a tap, a swipe or setPages, runs onPageSelected. That method restyles the tabs,
 * scrolls the picked one into view and tells the callback.
 */
package com.belsario.af;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.R;

import java.util.List;

/**
 * A row of tab titles that scrolls sideways above a ViewPager. The callback fills it (loadPages)
 * and hears each page that is picked, by a tap on its title or by a swipe.
 */
public class NaviBarViewPager extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private NaviBarViewPagerCallback callback = null;
	private HorizontalScrollView tabScroll;
	private LinearLayout tabRow;
	private ViewPager pager;

	public NaviBarViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// attachToRoot true puts the layout's children inside this view, so the three lookups
		// below find them here.
		LayoutInflater.from(context).inflate(R.layout.af_navibar_viewpager, this, true);
		tabScroll = (HorizontalScrollView) findViewById(R.id.af_hsv_navi);
		tabRow = (LinearLayout) findViewById(R.id.af_hsv_navi_ll);
		pager = (ViewPager) findViewById(R.id.af_vp_items);
		pager.addOnPageChangeListener(this);
	}

	public void setCallback(NaviBarViewPagerCallback callback) {
		this.callback = callback;
	}

	/** Asks the callback for the pages. */
	public void loadPages() {
		if (callback != null) {
			callback.onPagerInit(this);
		}
	}

	/** Shows the titles and the adapter's pages, the page at selected first. */
	public void setPages(List<String> titles, PagerAdapter adapter, int selected) {
		tabRow.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; titles != null && i < titles.size(); i++) {
			TextView tab = (TextView) inflater.inflate(R.layout.af_horizontal_navibar_item, tabRow, false);
			tab.setText(titles.get(i));
			// The tab's index is kept as its tag so onClick can turn a tap back into a page
			// number.
			tab.setTag(i);
			tab.setOnClickListener(this);
			tabRow.addView(tab);
		}
		pager.setAdapter(adapter);
		// Moving to the page that is already current reports no selection, so the highlight and
		// callback are run here directly; otherwise the pager's own report runs them.
		if (selected == pager.getCurrentItem()) {
			onPageSelected(selected);
		} else {
			pager.setCurrentItem(selected, false);
		}
	}

	@Override
	public void onClick(View v) {
		// The pager then reports the new page to onPageSelected through the listener added in the
		// constructor.
		pager.setCurrentItem((Integer) v.getTag());
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabRow.getChildCount(); i++) {
			TextView tab = (TextView) tabRow.getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(getResources().getColor(i == position ? R.color.af_navibar_selected : R.color.af_navibar_text));
		}
		// There can be fewer titles than pages, as while a loader shows one page with no titles,
		// so the scroll is skipped when no tab matches.
		if (position < tabRow.getChildCount()) {
			tabScroll.requestChildFocus(tabRow, tabRow.getChildAt(position));
		}
		if (callback != null) {
			callback.onPageSelected(this, position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
