/*
 * A vertical drag toggles the calendar between the month pager and the week pager.
 * onInterceptTouchEvent takes over the gesture from the child pagers only after a clear vertical
 * move, and onTouchEvent then compares the drag distance with three touch slops. setCollapsed
 * hides one pager and reveals the other, which makes the revealed pager jump to the selected date.
 */
package com.belsario.business.calender.view.customcalendar.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.belsario.business.calender.R;

/**
 * 月视图与周视图的容器：向上拖动收起成选中日期所在的一周（周视图），向下拖动展开整月（月视图）。
 * setRowNum 记下选中日期在月视图中的行。
 */
public class HandMoveLayout extends LinearLayout {
	private int rowNum;
	private float downY;
	private boolean collapsed;
	private final int touchSlop;

	public HandMoveLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setRowNum(int row) {
		rowNum = row;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Only vertical moves beyond three touch slops are intercepted. Taps and horizontal
			// page swipes still reach the pagers.
			return Math.abs(ev.getY() - downY) > touchSlop * 3;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true keeps later move and up events coming to this view.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - downY;
			// Example: with a slop of 8 px the threshold is 24 px. The check runs on each move as
			// well as on up, so the switch happens as soon as it is crossed, and the collapsed
			// flag stops it from repeating during the same drag.
			if (dy < -touchSlop * 3 && !collapsed) {
				setCollapsed(true);
			} else if (dy > touchSlop * 3 && collapsed) {
				setCollapsed(false);
			}
		}
		return true;
	}

	/** Shows the week strip (collapsed) or the whole month. */
	public void setCollapsed(boolean collapse) {
		collapsed = collapse;
		// Both pagers are looked up by id on each call, so the layout must contain both ids.
		HasTwoAdapterViewpager month = (HasTwoAdapterViewpager) findViewById(R.id.calendar_viewpager);
		HasTwoAdapterViewpager week = (HasTwoAdapterViewpager) findViewById(R.id.calendar_viewpager_week);
		(collapse ? month : week).setVisibility(GONE);
		(collapse ? week : month).reveal();
	}
}
