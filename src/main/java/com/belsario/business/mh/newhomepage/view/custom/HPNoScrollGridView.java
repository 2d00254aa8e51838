/*
 * A GridView whose height is always measured as AT_MOST a very large value, so the grid reports
 * the full height of all its rows and leaves scrolling to its parent.
 */
package com.belsario.business.mh.newhomepage.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的网格：按全部内容的高度测量，放在可滚动的页面里时一次显示所有格子
 */
public class HPNoScrollGridView extends GridView {

	public HPNoScrollGridView(Context context) {
		super(context);
	}

	public HPNoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by two keeps the size within the bits MeasureSpec leaves for sizes,
		// because its top two bits hold the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
