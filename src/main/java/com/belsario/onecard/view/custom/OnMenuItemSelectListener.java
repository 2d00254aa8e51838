/*
 * Reports the position of the selected balance-page menu entry; N_OneCardFun routes it to
 * switchFragment.
 */
package com.belsario.onecard.view.custom;

/**
 * 余额页菜单的某一项被选中
 */
public interface OnMenuItemSelectListener {
	void onMenuItemSelected(int position);
}
