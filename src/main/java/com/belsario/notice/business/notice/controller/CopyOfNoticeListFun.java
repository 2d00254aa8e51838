package com.belsario.notice.business.notice.controller;

import android.view.View;

import com.belsario.AppBaseActivity;
import com.belsario.core.view.PageInnerLoadingView;

/**
 * Base of the notice bulletin screen: clicks of the bound views go to onButtonClick, and the list's
 * "loading more" footer is made once.
 */
public abstract class CopyOfNoticeListFun extends AppBaseActivity implements View.OnClickListener {

	private PageInnerLoadingView footerView = null;

	/**
	 * Given the id of the clicked view.
	 */
	public abstract void onButtonClick(int id);

	/** Sends clicks of the view to onButtonClick (clickable or not). */
	public void bindClick(int viewId, boolean clickable) {
		// The view must be in the layout: findViewById gives null otherwise and the calls on it
		// fail.
		View v = findViewById(viewId);
		v.setOnClickListener(this);
		v.setClickable(clickable);
	}

	public View findView(int viewId) {
		return findViewById(viewId);
	}

	/** The footer shown while a further page loads. */
	public PageInnerLoadingView getFooterView() {
		// Made on first use and kept, so every call returns the one footer.
		if (footerView == null) {
			footerView = new PageInnerLoadingView(this);
			footerView.showPage("", false, true);
		}
		return footerView;
	}

	@Override
	public void onClick(View v) {
		onButtonClick(v.getId());
	}
}
