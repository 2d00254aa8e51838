/*
 * Adds a hidden header row to a ListView and moves it with the finger. onTouchEvent records where
 * a pull starts while the header row is first, scales the pull by RATIO into header padding and
 * picks the pull or release state; on lift it either snaps the header shut or enters REFRESHING
 * and calls onRefresh. Pulls are ignored until onRefreshComplete. The view is its own scroll
 * listener, tracking the first visible row and calling onMoreRefresh when scrolling stops at the
 * last row.
 */
package com.belsario.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsario.core.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with pull-down refresh (a header that appears when the top of the list is pulled) and
 * a "more" callback when scrolling stops at the last row. A scroll listener set by the caller is
 * still called.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	/** The header moves one pixel for every RATIO pixels pulled. */
	private static final int RATIO = 3;

	private LinearLayout headView;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private int headContentHeight;

	private int state = DONE;
	/**
	 * True once startY holds the touch point a pull is measured from; cleared on lift or cancel.
	 */
	private boolean isRecored = false;
	private int startY;
	/**
	 * First visible position, header included, from onScroll; 0 means the header row is first, so
	 * a pull may start.
	 */
	private int firstItemIndex;

	private OnRefreshListener refreshListener;
	private OnMoreListener moreListener;
	private OnScrollListener outerScrollListener;

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public interface OnMoreListener {
		public void onMoreRefresh();
	}

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.head, this, false);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// Measured with unspecified specs because the header isn't laid out yet; the negative top
		// padding then hides it entirely.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headContentHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -headContentHeight, 0, 0);
		// Added as a non-selectable header, so it counts as position 0.
		addHeaderView(headView, null, false);
		// super is used because the override below only stores an outer listener.
		super.setOnScrollListener(this);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		outerScrollListener = l;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstItemIndex = firstVisibleItem;
		if (outerScrollListener != null) {
			outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header row; the callback repeats on each stop at the end of the
		// list.
		if (scrollState == SCROLL_STATE_IDLE && moreListener != null
				&& getLastVisiblePosition() == getCount() - 1) {
			moreListener.onMoreRefresh();
		}
		if (outerScrollListener != null) {
			outerScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshListener != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull can only begin while the header row is the first visible row.
				if (firstItemIndex == 0 && !isRecored) {
					isRecored = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Released short of the threshold, the header snaps shut; released past it, the
				// refresh begins. In other states a lift only clears the start point.
				if (state == PULL_TO_REFRESH) {
					changeHeaderViewByState(DONE);
				} else if (state == RELEASE_TO_REFRESH) {
					changeHeaderViewByState(REFRESHING);
					refreshListener.onRefresh();
				}
				isRecored = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				if (!isRecored && firstItemIndex == 0) {
					isRecored = true;
					startY = tempY;
				}
				if (state != REFRESHING && isRecored) {
					// E.g. a 300-pixel pull with RATIO 3 moves 100 px; with an 80-pixel header
					// that passes the threshold, giving RELEASE_TO_REFRESH and a top padding of
					// 100 − 80 = 20.
					int pulled = (tempY - startY) / RATIO;
					if (tempY - startY <= 0) {
						// Pushing back above the start point hides the header again.
						if (state != DONE) {
							changeHeaderViewByState(DONE);
						}
					} else {
						setSelection(0);
						changeHeaderViewByState(pulled >= headContentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
						headView.setPadding(0, pulled - headContentHeight, 0, 0);
					}
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	private void changeHeaderViewByState(int newState) {
		state = newState;
		// Only REFRESHING and DONE set the padding here; for the two pull states the move handler
		// sets it right after.
		switch (state) {
		case RELEASE_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText(R.string.str_tv_pull_to_refresh_release_label);
			break;
		case PULL_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText(R.string.str_tv_pull_to_refresh_pull_label);
			break;
		case REFRESHING:
			headView.setPadding(0, 0, 0, 0);
			arrowImageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextView.setText(R.string.str_tv_pull_to_refresh_refreshing_label);
			break;
		case DONE:
			headView.setPadding(0, -headContentHeight, 0, 0);
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText(R.string.str_tv_pull_to_refresh_pull_label);
			break;
		}
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setOnMoreListener(OnMoreListener moreListener) {
		this.moreListener = moreListener;
	}

	/**
	 * Hides the header again and notes the time of this refresh.
	 */
	public void onRefreshComplete() {
		lastUpdatedTextView.setText(getResources().getString(R.string.str_tv_last_update)
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
		changeHeaderViewByState(DONE);
	}
}
