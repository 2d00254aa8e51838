/*
 * Serves a caller-supplied list of page layouts to a ViewPager, adding a layout to the pager when
 * its page is instantiated and removing it when destroyed.
 */
package com.belsario.schoolscenery.business.schoolscenery.view.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Pager与View的适配器
 * 
 */
public class LayoutPagerAdapter extends PagerAdapter {

    /**
     * Only the reference is stored, so layouts the caller adds later raise getCount; the pager
     * must then be told, for example by setting the adapter again.
     */
    List<LinearLayout> pages = null;

    public LayoutPagerAdapter(List<LinearLayout> pages) {
	this.pages = pages;
    }

    @Override
    public void destroyItem(View container, int position, Object obj) {
	((ViewPager) container).removeView((LinearLayout) obj);
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
	return pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
	((ViewPager) container).addView(pages.get(position), 0);
	return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
	boolean bFromObj = false;
	// Identity comparison: a view matches only the exact layout object that instantiateItem
	// returned for it.
	if (view == (LinearLayout) obj) {
	    bFromObj = true;
	}

	return bFromObj;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
	return null;
    }

    @Override
    public void startUpdate(View container) {

    }
}
