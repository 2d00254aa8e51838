/*
 * Draws straight divider bars over a RecyclerView's items after the items have been drawn.
 * Orientation 1 puts a horizontal bar under each attached child, spanning the parent's width minus
 * its padding and extra side insets. Any other value puts a vertical bar right of each child,
 * spanning the parent's padded height. Thickness starts at 0, which gives zero-size rectangles, so
 * bars appear only after setDividerThickness.
 */
package com.belsario.business.calender.view.customcalendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LineDividerDecoration extends RecyclerView.ItemDecoration
{
  /**
   * Stored next to the paint color; drawing reads only the paint.
   */
  private int dividerColor;
  private int dividerThickness;
  /**
   * A single Paint reused for every bar; its color follows setDividerColor.
   */
  private Paint paint;
  private int paddingLeft;
  private int paddingRight;
  private int orientation;

  public LineDividerDecoration()
  {
    // Default is orientation 1 with no side insets, so bars run under each item across the
    // parent's full padded width.
    this(1, 0, 0);
  }

  public LineDividerDecoration(int orientation, int paddingLeft, int paddingRight)
  {
    super();
    this.orientation = orientation;
    setPadding(paddingLeft, paddingRight);
    paint = new Paint();
  }

  public void setDividerColor(int color)
  {
    this.dividerColor = color;
    paint.setColor(color);
  }

  /**
   * The insets take effect only for horizontal bars; drawVerticalDividers ignores them.
   */
  public void setPadding(int paddingLeft, int paddingRight)
  {
    this.paddingLeft = paddingLeft;
    this.paddingRight = paddingRight;
  }

  protected void drawVerticalDividers(Canvas canvas, RecyclerView parent)
  {
    final int top = parent.getPaddingTop();
    final int bottom = parent.getHeight() - parent.getPaddingBottom();
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The bar begins at the child's right edge plus its right margin and is dividerThickness
      // wide, so a thickness of 2 covers two pixels past that point.
      final int left = child.getRight() + params.rightMargin;
      final int right = left + dividerThickness;

      canvas.drawRect(left, top, right, bottom, paint);
    }
  }

  public void setDividerThickness(int dividerThickness)
  {
    this.dividerThickness = dividerThickness;
  }

  protected void drawHorizontalDividers(Canvas canvas, RecyclerView parent)
  {
    // Both ends are inset by the parent's padding plus the extra insets. For example, a width of
    // 400 with no parent padding and insets of 16 and 16 gives a bar from x 16 to x 384.
    final int left = parent.getPaddingLeft() + paddingLeft;
    final int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The top edge is the child's bottom plus its bottom margin, and the bar is dividerThickness
      // tall.
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + dividerThickness;
      canvas.drawRect(left, top, right, bottom, paint);
    }
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
  {
    super.onDrawOver(c, parent, state);
    // orientation 1: vertical list, dividers drawn as horizontal lines
    if (orientation == 1)
    {
      drawHorizontalDividers(c, parent);
    }
    else
    {
      drawVerticalDividers(c, parent);
    }
  }
}
