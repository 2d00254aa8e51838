package com.belsario.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * In-page loading / message panel: a text with an optional spinning icon and an optional picture
 * above it. Callers use it as a retry button through setOnClickListener.
 */
public class PageInnerLoadingView extends LinearLayout {

	private ImageView mLoadingIcon;
	private ImageView mBackground;
	private TextView mText;
	/**
	 * Tracks only the calls to start and stop below, not whether the icon is actually drawn.
	 */
	private boolean mAnimationRunning = false;

	public PageInnerLoadingView(Context context) {
		super(context);
		init(context);
	}

	public PageInnerLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setGravity(Gravity.CENTER);
		// Attached to this view as root, so the layout's views become children and the lookups
		// below find them.
		LayoutInflater.from(context).inflate(R.layout.page_inner_loading, this, true);
		mLoadingIcon = (ImageView) findViewById(R.id.iv_page_inner_loading);
		mBackground = (ImageView) findViewById(R.id.iv_page_inner_loading_bg);
		mText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
	}

	/**
	 * Shows the panel with the text; showBackground shows the picture above it, animate runs the
	 * loading icon (otherwise the icon is hidden).
	 */
	public void showPage(String text, boolean showBackground, boolean animate) {
		setVisibility(View.VISIBLE);
		mText.setText(text);
		mBackground.setVisibility(showBackground ? View.VISIBLE : View.GONE);
		if (animate) {
			startLoadingAnimation();
		} else {
			// Without animation the icon is also hidden, leaving just the text and optional
			// picture.
			stopLoadingAnimation();
		}
	}

	/**
	 * Loads a new animation on each call, so calling it while running restarts the spin.
	 */
	public void startLoadingAnimation() {
		mLoadingIcon.setVisibility(View.VISIBLE);
		mLoadingIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.lan_loading));
		mAnimationRunning = true;
	}

	public void stopLoadingAnimation() {
		// Cleared before hiding so the icon does not keep an animation attached while gone.
		mLoadingIcon.clearAnimation();
		mLoadingIcon.setVisibility(View.GONE);
		mAnimationRunning = false;
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}
}
