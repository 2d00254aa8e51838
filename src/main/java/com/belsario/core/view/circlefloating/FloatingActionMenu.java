/*
 * Opens sub-action views on an arc around a main view. open works out the main view's centre
 * relative to the activity's content frame and adds each sub view there at a fixed radius, close
 * removes them, and a click on the main view toggles between the two. The open flag tracks the
 * state, and the optional listener hears each change. The constructor sets the main view's click
 * listener, replacing any listener it had.
 */
package com.belsario.core.view.circlefloating;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu of sub-action buttons that opens on an arc around a floating button (angles in degrees,
 * 0 = right, 90 = down, 180 = left, 270 = up). A tap on the main button opens or closes it.
 */
public class FloatingActionMenu {

	private static final long ANIMATION_DURATION = 200;

	private final Activity activity;
	private final View mainActionView;
	private final int startAngle;
	private final int endAngle;
	private final List<View> subActionViews;
	private boolean open = false;
	private MenuStateChangeListener stateChangeListener;

	public interface MenuStateChangeListener {
		void onMenuOpened(FloatingActionMenu menu);

		void onMenuClosed(FloatingActionMenu menu);
	}

	FloatingActionMenu(Activity activity, View mainActionView, int startAngle, int endAngle, List<View> subActionViews) {
		this.activity = activity;
		this.mainActionView = mainActionView;
		this.startAngle = startAngle;
		this.endAngle = endAngle;
		this.subActionViews = subActionViews;
		mainActionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle(true);
			}
		});
	}

	private ViewGroup getContentView() {
		return (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	public void open(boolean animated) {
		ViewGroup content = getContentView();
		int[] contentPos = new int[2];
		int[] mainPos = new int[2];
		content.getLocationOnScreen(contentPos);
		mainActionView.getLocationOnScreen(mainPos);
		float density = activity.getResources().getDisplayMetrics().density;
		int size = (int) (40 * density);
		int radius = (int) (100 * density);
		// Both positions are taken on screen and subtracted, so the centre is in the content
		// frame's coordinates, which the sub views' margins use.
		int centerX = mainPos[0] - contentPos[0] + mainActionView.getWidth() / 2;
		int centerY = mainPos[1] - contentPos[1] + mainActionView.getHeight() / 2;
		int count = subActionViews.size();
		// A full circle spreads the buttons over count gaps, an arc puts one at each end.
		float step = (Math.abs(endAngle - startAngle) >= 360 || count == 1)
				? (endAngle - startAngle) / (float) count : (endAngle - startAngle) / (float) (count - 1);
		// For example, the default arc from 180 to 270 with 3 buttons gives step = 90 / 2 = 45, so
		// the angles are 180, 225 and 270 (left, up-left, up). A full circle from 0 to 360 with 4
		// buttons gives step 90, so the last button does not land on the first.
		for (int i = 0; i < count; i++) {
			double angle = Math.toRadians(startAngle + i * step);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT);
			// The margins put each button's centre on the circle. For example, a radius of 200 px
			// at 180 degrees places the centre 200 px left of the main view's centre.
			lp.leftMargin = (int) (centerX + radius * Math.cos(angle)) - size / 2;
			lp.topMargin = (int) (centerY + radius * Math.sin(angle)) - size / 2;
			View sub = subActionViews.get(i);
			// Cancels a running fade-out, so its end action does not remove the view that is being
			// re-added.
			sub.animate().cancel();
			// The view is detached from any current parent, because addView throws for a view that
			// already has one.
			if (sub.getParent() != null) {
				((ViewGroup) sub.getParent()).removeView(sub);
			}
			content.addView(sub, lp);
			// Alpha is set in both cases, so a view left half faded becomes fully visible.
			sub.setAlpha(animated ? 0f : 1f);
			if (animated) {
				sub.animate().alpha(1f).setDuration(ANIMATION_DURATION);
			}
		}
		open = true;
		if (stateChangeListener != null) {
			stateChangeListener.onMenuOpened(this);
		}
	}

	public void close(boolean animated) {
		final ViewGroup content = getContentView();
		for (final View sub : subActionViews) {
			if (animated) {
				// The view is removed only when the fade ends; if the menu reopens first, open
				// cancels this fade.
				sub.animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
					@Override
					public void run() {
						content.removeView(sub);
					}
				});
			} else {
				content.removeView(sub);
			}
		}
		// Set at once, even while the fades are still running.
		open = false;
		if (stateChangeListener != null) {
			stateChangeListener.onMenuClosed(this);
		}
	}

	public void toggle(boolean animated) {
		if (open) {
			close(animated);
		} else {
			open(animated);
		}
	}

	public boolean isOpen() {
		return open;
	}

	public void setStateChangeListener(MenuStateChangeListener listener) {
		this.stateChangeListener = listener;
	}

	public static class Builder {
		private final Activity activity;
		/**
		 * The default arc runs from left (180) to up (270).
		 */
		private int startAngle = 180;
		private int endAngle = 270;
		private final List<View> subActionViews = new ArrayList<View>();
		private View actionView;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setStartAngle(int startAngle) {
			this.startAngle = startAngle;
			return this;
		}

		public Builder setEndAngle(int endAngle) {
			this.endAngle = endAngle;
			return this;
		}

		public Builder addSubActionView(View subActionView) {
			subActionViews.add(subActionView);
			return this;
		}

		public Builder attachTo(View actionView) {
			this.actionView = actionView;
			return this;
		}

		public FloatingActionMenu build() {
			return new FloatingActionMenu(activity, actionView, startAngle, endAngle, subActionViews);
		}
	}
}
