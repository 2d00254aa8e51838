/*
 * Switches the card screen's content to the menu entry at the given index.
 */
package com.belsario.onecard.view.custom;

/**
 * 切换一卡通页的内容（菜单的第几项）
 */
public interface FragmentSwitchListener {
	void switchFragment(int select);
}
