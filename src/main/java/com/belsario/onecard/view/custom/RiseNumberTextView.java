/*
 * Text view that counts from 0 up to a set value over a configurable duration, 1000 ms unless
 * changed. It rewrites its text on every animation frame with two decimals.
 */
package com.belsario.onecard.view.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字从 0 滚动到 setNumber 给的值（两位小数），start() 开始，结束时通知 OnEndListener。
 */
public class RiseNumberTextView extends TextView {

	private float number;
	private long duration = 1000;
	private OnEndListener endListener;

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNumber(float number) {
		this.number = number;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnEndListener(OnEndListener listener) {
		this.endListener = listener;
	}

	public void start() {
		// Each call makes a new animator whose range is fixed here. Calling setNumber afterwards
		// does not change the path, only the final text.
		ValueAnimator animator = ValueAnimator.ofFloat(0, number);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				// The last frame shows the stored number itself, so 3.5 ends as "3.50".
				// String.format uses the default locale, so the decimal mark may be a comma.
				setText(String.format("%.2f", animation.getAnimatedFraction() == 1f ? number : value));
				// The end listener fires on the frame whose fraction is 1.
				if (animation.getAnimatedFraction() == 1f && endListener != null) {
					endListener.onEnd();
				}
			}
		});
		animator.start();
	}
}
