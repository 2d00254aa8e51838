/*
 * Lets a pager's owner move it to the page of the selected date.
 */
package com.belsario.business.calender.view.customcalendar.callback;

import android.support.v4.view.ViewPager;

/** 月或周视图重新显示时，按选中日期翻到对应的页。 */
public interface PagerCallback {
	void refreshPager(ViewPager pager);
}
