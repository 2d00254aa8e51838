/*
 * Draws five circles and fills the first index of them. Two input paths change index: onTouchEvent
 * turns the lift point into a rating, and performClick steps it. Both go through rate, which
 * redraws and tells the optional listener. onMeasure asks for 32 dp per circle, 160 dp in all.
 */
package com.belsario.questionnaire.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five marks for a rating question. A tap on the n-th mark gives the rating n; a click
 * without a touch point (keyboard, accessibility) raises the rating by one, from 5 back to 1.
 * getIndex() is 0 until the user has rated.
 */
public class RatingBar extends View {

	public interface OnRatingChangeListener {
		void onRatingChange(int markCount);
	}

	private static final int COUNT = 5;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int index;
	private OnRatingChangeListener listener;

	public RatingBar(Context context) {
		super(context);
		setClickable(true);
	}

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public int getIndex() {
		return index;
	}

	public void setOnRatingChangeListener(OnRatingChangeListener listener) {
		this.listener = listener;
	}

	private void rate(int value) {
		index = value;
		invalidate();
		if (listener != null) {
			listener.onRatingChange(index);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
			// The lift x is scaled to a cell. On a 500-px-wide view, x = 230 gives 230*5/500 =
			// 2.3, truncated to 2, plus 1 gives rating 3. The clamp keeps lifts past either edge
			// within 1 to 5.
			rate(Math.min(COUNT, Math.max(1, (int) (event.getX() * COUNT / getWidth()) + 1)));
		}
		// Returning true for every action keeps the gesture coming to this view through ACTION_UP.
		return true;
	}

	@Override
	public boolean performClick() {
		super.performClick();
		// Steps the rating: 0 gives 1, 4 gives 5, and 5 wraps back to 1.
		rate(index % COUNT + 1);
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (32 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size * COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getWidth() / (float) COUNT;
		float radius = Math.min(cell, getHeight()) * 0.35f;
		paint.setStrokeWidth(radius * 0.2f);
		for (int i = 0; i < COUNT; i++) {
			boolean on = i < index;
			paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(on ? Color.rgb(0xF5, 0xA6, 0x23) : Color.GRAY);
			canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, paint);
		}
	}
}
