/*
 * Adds spacing between RecyclerView items laid out in spanCount columns and paints the gaps in the
 * divider color. getItemOffsets shares horizontalSpacing across the columns so every item gives up
 * the same width, and adds verticalSpacing above every row but the first. onDraw fills the gap
 * above items or to the left of items not in the first column, depending on orientation. The paint
 * starts fully transparent, so no lines show until setColor or setDividerColor is called.
 */
package com.belsario.archives.business.archives.view.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表/网格的间隔：spanCount 列，列间 horizontalSpacing、行间 verticalSpacing 像素，
 * 间隔处按分隔色画出分隔线。orientation 为 LinearLayoutManager.VERTICAL 时行间画横线，否则列间画竖线。
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

	private final int spanCount;
	private final int horizontalSpacing;
	private final int verticalSpacing;
	private int orientation = LinearLayoutManager.VERTICAL;
	private final Paint paint = new Paint();

	public GridSpacingDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
		this.spanCount = spanCount;
		this.horizontalSpacing = horizontalSpacing;
		this.verticalSpacing = verticalSpacing;
		paint.setColor(0x00000000);
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	public void setDividerColor(int color) {
		setColor(color);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// Views being removed return NO_POSITION (-1) and get no offsets.
		if (position < 0) {
			return;
		}
		int column = position % spanCount;
		// 每列分到同样宽的间隔，首列左侧与末列右侧不留
		outRect.left = column * horizontalSpacing / spanCount;
		// With spanCount 3 and spacing 30, the columns get left/right 0/20, 10/10 and 20/0, so
		// each loses 20 and every inner gap is 30.
		outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
		// Items in the first row get no top gap.
		if (position >= spanCount) {
			outRect.top = verticalSpacing;
		}
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			if (orientation == LinearLayoutManager.VERTICAL) {
				if (position >= spanCount) {
					// Fills the top gap of each item below the first row, across the item's width.
					canvas.drawRect(child.getLeft(), child.getTop() - verticalSpacing, child.getRight(), child.getTop(), paint);
				}
			} else if (position % spanCount != 0) {
				// Fills the gap to the left of each item that is not in the first column.
				canvas.drawRect(child.getLeft() - horizontalSpacing, child.getTop(), child.getLeft(), child.getBottom(), paint);
			}
		}
	}
}
