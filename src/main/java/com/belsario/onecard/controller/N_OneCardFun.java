/*
 * Base activity for the card screens that routes the balance page's callbacks. updateTitle
 * forwards to the subclass's setTitle, and onMenuItemSelected passes the menu position on to
 * switchFragment.
 */
package com.belsario.onecard.controller;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.belsario.onecard.view.custom.OnMenuItemSelectListener;
import com.belsario.onecard.view.custom.TitleController;

/**
 * 一卡通页的基类：余额页的标题和菜单选择交给子类的 setTitle 和 switchFragment。
 */
public abstract class N_OneCardFun extends FragmentActivity implements TitleController, OnMenuItemSelectListener {

	public abstract void setTitle(String text);

	public abstract void switchFragment(int select);

	@Override
	public void updateTitle(String text) {
		setTitle(text);
	}

	@Override
	public void onMenuItemSelected(int position) {
		switchFragment(position);
	}

	/** 屏幕宽度（像素） */
	public int getScreenWidth(Context context) {
		// Width in pixels taken from the given context's current display metrics.
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
