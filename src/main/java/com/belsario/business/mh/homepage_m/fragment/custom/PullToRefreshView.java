/*
 * Wraps one child view and moves it down by translation as the user pulls from the top.
 * Interception starts the drag, onTouchEvent turns finger travel into an offset, and release
 * either starts refreshing and calls the listener or snaps back to zero. The owner must call
 * setRefreshing(false) when its work ends, since nothing here clears the state.
 */
package com.belsario.business.mh.homepage_m.fragment.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新容器：包住一个列表，列表已在顶部时向下拖动，拖过刷新距离后松手即进入刷新状态并回调
 * OnRefreshListener；刷新中列表停在刷新距离处并显示一个圆点，setRefreshing(false) 后复位。
 */
public class PullToRefreshView extends FrameLayout {

	/** 拖动距离只算一半，手感更“重” */
	private static final float DRAG_RATE = 0.5f;

	private final int touchSlop;
	private final int refreshDistance;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnRefreshListener listener;
	private boolean refreshing = false;
	private boolean dragging = false;
	private float downY;
	private float offset;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 64 dp in pixels: with density 2 the refresh distance is 128 px.
		refreshDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
		paint.setColor(0xFFFF6347);
		setWillNotDraw(false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		// Refreshing parks the child exactly at the refresh distance; stopping returns it to 0.
		setOffset(refreshing ? refreshDistance : 0);
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	private View getTarget() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	private boolean canChildScrollUp() {
		View target = getTarget();
		return target != null && target.canScrollVertically(-1);
	}

	private void setOffset(float value) {
		offset = value;
		View target = getTarget();
		if (target != null) {
			target.setTranslationY(offset);
		}
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, or while the child can still scroll up, touches pass to the child
		// unchanged.
		if (!isEnabled() || refreshing || canChildScrollUp()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only downward travel beyond the touch slop starts a drag, so upward moves and small
			// jitters stay with the child.
			if (ev.getY() - downY > touchSlop) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// After interception, the first event here is a move, which reuses the downY recorded
			// in onInterceptTouchEvent.
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Half the finger travel, clamped between 0 and twice the refresh distance: with 128
			// px, a 300 px pull gives 150 and a 600 px pull stops at 256.
			setOffset(Math.min(Math.max(0, (ev.getY() - downY) * DRAG_RATE), refreshDistance * 2));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Released at 150 px against a 128 px threshold, it starts refreshing; at 100 px the
			// child snaps back.
			if (offset >= refreshDistance) {
				setRefreshing(true);
				if (listener != null) {
					listener.onRefresh();
				}
			} else {
				setOffset(0);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (offset > 0) {
			// 拖出的空白里画一个随距离变大的圆点，到刷新距离时最大
			float radius = Math.min(offset, refreshDistance) / refreshDistance * refreshDistance / 5f;
			canvas.drawCircle(getWidth() / 2f, offset / 2f, radius, paint);
		}
	}
}
