package com.belsario.core.view.avloading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: three dots that pulse one after another while the view is shown.
 */
public class AVLoadingIndicatorView extends View {

	/**
	 * One pulse cycle, in milliseconds.
	 */
	private static final long PERIOD = 750;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean mAnimating = false;

	public AVLoadingIndicatorView(Context context) {
		this(context, null);
	}

	public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xFF1E88E5);
		// Animates from the start only when created visible; otherwise show() starts it.
		mAnimating = getVisibility() == VISIBLE;
	}

	/** Shows the view and starts the animation. */
	public void show() {
		setVisibility(VISIBLE);
		mAnimating = true;
		invalidate();
	}

	/** Stops the animation and hides the view. */
	public void hide() {
		mAnimating = false;
		setVisibility(GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (60 * density), widthMeasureSpec),
				resolveSize((int) (20 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float step = getWidth() / 3f;
		// Radius fits both a third of the width and the height; 0.8 leaves a margin around the
		// largest dot.
		float maxRadius = Math.min(step, getHeight()) / 2f * 0.8f;
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < 3; i++) {
			// Each dot is a third of a period behind the one before it.
			double phase = ((now + PERIOD - i * PERIOD / 3) % PERIOD) / (double) PERIOD;
			// Full size at phase 0 and 1, 40% at phase 0.5; e.g. phase 0.25 gives 0.4 + 0.6 ×
			// 0.707 ≈ 0.82.
			float scale = (float) (0.4 + 0.6 * Math.abs(Math.cos(Math.PI * phase)));
			canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, maxRadius * scale, mPaint);
		}
		// Redraws about every 16 ms; hide() ends the loop because the check fails on the next
		// draw.
		if (mAnimating && getVisibility() == VISIBLE) {
			postInvalidateDelayed(16);
		}
	}
}
