/*
 * Measures with a very large AT_MOST height, so the list takes the full height of all its rows
 * instead of scrolling itself.
 */
package com.belsario.archives.business.archives.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的列表：高度撑到放下所有行，放在 ScrollView 里随页面一起滚动。
 */
public class NoScrollListView extends ListView {

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec uses the top two bits for the mode, so the size is shifted right by 2 to
		// fit; AT_MOST lets the list stop at the height of its rows.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
