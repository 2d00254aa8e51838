/*
 * RecyclerView decoration that paints a line size pixels thick after every visible child. It
 * paints in onDrawOver, so lines lie above the items and add no spacing. The orientation names the
 * list's direction. VERTICAL draws horizontal lines under each child, inset by the setOffset
 * values. HORIZONTAL draws full-height strips to each child's right.
 */
package com.belsario.book.view.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.State;
import android.view.View;

public class DividerLine extends RecyclerView.ItemDecoration {
	
	public static final int HORIZONTAL=0;
	public static final int VERTICAL=1;
	private int orientation;
	private int xleft,xright;
	private int color,size;
	private Paint paint;
	public DividerLine () {
		this(VERTICAL,0,0);
	}
 
	public DividerLine (int orientation,int ux,int uy){
		this.orientation=orientation;
		setOffset(ux, uy);
		paint=new Paint();
	}
	
	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, State state) {
		super.onDrawOver(c, parent, state);
		if (orientation==VERTICAL) {
			drawHorizontal(c, parent);
		}else {
			drawVertical(c, parent);
		}
	}

	protected void drawVertical(Canvas canvas,RecyclerView parent){
		// The setOffset insets are not applied in this direction, so the strip spans the parent's
		// padded height.
		final int top=parent.getPaddingTop();
		final int bottom=parent.getHeight()-parent.getPaddingBottom();
		final int childCount=parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child=parent.getChildAt(i);
			final RecyclerView.LayoutParams params=(RecyclerView.LayoutParams)child.getLayoutParams();
			final int left=child.getRight()+params.rightMargin;
			final int right=left+size;
			canvas.drawRect(left, top, right, bottom, paint);
		}
	}
	
	protected void drawHorizontal(Canvas canvas,RecyclerView parent) {  
		final int left=parent.getPaddingLeft()+xleft;
		// Example: width 720, padding 0 and offsets 20 and 20 give a line from x 20 to 700.
		final int right=parent.getWidth()-parent.getPaddingRight()-xright;
		final int childCount=parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child=parent.getChildAt(i);
            final RecyclerView.LayoutParams params=(RecyclerView.LayoutParams)child.getLayoutParams();
            // The line starts at the outer edge of the child's bottom margin and extends size
            // pixels downward.
            final int top=child.getBottom()+params.bottomMargin;
            final int bottom=top+size;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
	
	public void setColor(int color){
		this.color=color;
		paint.setColor(color);
	}
	
	public void setOffset (int ux,int uy){
		xleft=ux;
		xright=uy;
	}

	public void setOrientation (int orientation){
		this.orientation=orientation;
	}

	/**
	 * size starts at 0, so the rectangles have zero thickness until this is called.
	 */
	public void setSize (int size){
		this.size=size;
		
	}
}
