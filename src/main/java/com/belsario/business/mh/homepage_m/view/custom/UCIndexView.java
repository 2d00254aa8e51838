/*
 * Draws the drag ball and turns touches into home-page state changes. Dragging down by
 * pullDistance expands it, and expand and reset tell the host through handler messages 2 and 1.
 * expanded gates everything: while it is false, only dragging moves the ball; while it is true, a
 * tap or Back sends the broadcast, and a longer drag with pull-restore enabled collapses it. rows
 * sets both the pull distance and the number of dots drawn.
 */
package com.belsario.business.mh.homepage_m.view.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * 首页中央的下拉指示球。
 * 向下拖动超过下拉距离即展开：给 handler 发消息 2（首页锁定内容、停止轮播）；
 * 允许回弹（setPullRestoreEnable(true)）时松手即收起，否则停在展开状态，点一下球再收起。
 * 收起（reset）时发消息 1（首页恢复，必要时把新闻回到第一页并刷新）；setHandler 时也先发一次 1，表示首页已可操作。
 * 展开时点球或按返回键发广播 com.belsario.business.mh.homepage_m.view.M_HomePageAty，
 * 布尔附加值 M_HomePageAty：true 表示返回键，false 表示点击收起。
 * 下拉距离随常用服务的行数（updateIndex）而定：每行 48dp。
 */
public class UCIndexView extends View {

	public static final String ACTION = "com.belsario.business.mh.homepage_m.view.M_HomePageAty";

	private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Cached display density, used to convert the dp constants below (48, 10, 120, 28) into
	 * pixels.
	 */
	private final float density;
	private Handler handler;
	private boolean pullRestoreEnable = false;
	private boolean expanded = false;
	private int rows = 2;
	private float downY;
	private float offset;

	public UCIndexView(Context context) {
		this(context, null);
	}

	public UCIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		ballPaint.setColor(0xFFFF6347);
		markPaint.setColor(Color.WHITE);
		// Focusable so that Back key events reach onKeyDown while the view has focus.
		setFocusable(true);
		setClickable(true);
	}

	public void setPullRestoreEnable(boolean enable) {
		this.pullRestoreEnable = enable;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
		// Sends 1 right away so a newly attached host starts in the collapsed state.
		send(1);
	}

	/** 常用服务改为 rows 行（1 或 2）时重算下拉距离并重画 */
	public void updateIndex(Context context, int rows) {
		// Stores rows for pullDistance and the dots. An already expanded ball keeps its old offset
		// until reset.
		this.rows = rows;
		invalidate();
	}

	/** 收起并通知首页恢复 */
	public void reset() {
		expanded = false;
		offset = 0;
		invalidate();
		send(1);
	}

	private float pullDistance() {
		// Example: 2 rows at density 3 give 2 × 48 × 3 = 288 px of drag before expanding.
		return rows * 48 * density;
	}

	private void send(int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	private void broadcast(boolean back) {
		Intent intent = new Intent(ACTION);
		intent.putExtra("M_HomePageAty", back);
		getContext().sendBroadcast(intent);
	}

	private void expand() {
		expanded = true;
		offset = pullDistance();
		invalidate();
		send(2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!expanded) {
				// Upward drags clamp to 0. Once the pull reaches the distance, the ball locks
				// expanded and later moves are ignored until reset.
				offset = Math.max(0, event.getY() - downY);
				if (offset >= pullDistance()) {
					expand();
				}
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			// A tap is a release within 10 dp of the press point, which is 20 px at density 2. It
			// only asks the host to collapse and does not reset the view itself.
			if (expanded && Math.abs(event.getY() - downY) < 10 * density) {
				// 展开状态下点一下：请首页收起
				broadcast(false);
			} else if (expanded && pullRestoreEnable) {
				// This also covers the release of the drag that has just expanded the ball, so
				// with pull-restore on the ball springs back as soon as the finger lifts.
				reset();
			} else if (!expanded) {
				// When not expanded, the ball snaps back to rest.
				offset = 0;
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (!expanded) {
				offset = 0;
				invalidate();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && expanded) {
			broadcast(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize((int) (120 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The ball's radius is 80% of half the shorter side. Its center moves down by offset but
		// is clamped so the ball stays inside the bottom edge. Example: a 360×84 px view gives
		// radius 33.6 and a center that stops at 50.4, so any offset beyond 8.4 px draws the same.
		float radius = Math.min(getHeight(), getWidth()) / 2f * 0.8f;
		float cy = Math.min(getHeight() / 2f + offset, getHeight() - radius);
		canvas.drawCircle(getWidth() / 2f, cy, radius, ballPaint);
		// 球上的小点表示常用服务的行数
		float step = radius / (rows + 1);
		// Dots are 2·step apart and centered on the ball. With 2 rows, step is radius/3, placing
		// them at cy − radius/3 and cy + radius/3; with 1 row the single dot sits at cy.
		for (int i = 1; i <= rows; i++) {
			canvas.drawCircle(getWidth() / 2f, cy - radius + 2 * step * i, radius / 6f, markPaint);
		}
	}
}
