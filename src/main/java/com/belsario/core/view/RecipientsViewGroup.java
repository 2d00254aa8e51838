/*
 * Flow layout: it measures each visible child and places the children left to right with a fixed
 * gap, starting a new row when the next child would pass the available width. onMeasure and
 * onLayout use the same wrapping rule, so the rows that are measured are the rows that are laid
 * out.
 */
package com.belsario.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when a row is full (the
 * recipient "chips" of the email editor).
 */
public class RecipientsViewGroup extends ViewGroup {

	/** Gap between chips, in pixels. */
	private final int mSpacing;

	public RecipientsViewGroup(Context context) {
		this(context, null);
	}

	public RecipientsViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is 4 dp in pixels; for example, density 2 gives 8 px.
		mSpacing = (int) (4 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A GONE child takes neither space nor a gap.
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// A child never wraps when it is first in its row (x > 0), so an oversized chip gets a
			// row of its own instead of leaving one empty. With an UNSPECIFIED width nothing
			// wraps. For example, with maxWidth 200, spacing 8 and chips of 120 and 90: x is 128
			// after the first chip, and 128 + 90 > 200, so the second chip starts row two.
			if (bounded && x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + mSpacing;
				lineHeight = 0;
			}
			x += w + mSpacing;
			// x carries a trailing gap after every chip, which this subtracts.
			usedWidth = Math.max(usedWidth, x - mSpacing);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// This is the same rule as in onMeasure, in coordinates shifted by the padding.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + mSpacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + mSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
