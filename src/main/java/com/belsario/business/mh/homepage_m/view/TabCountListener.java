/*
 * Implemented by the host of CommonServiceFragment, which reports mode 1 for up to four grid items
 * and 2 for more.
 */
package com.belsario.business.mh.homepage_m.view;

public interface TabCountListener {
	/**
	 * 更新常用应用显示行数
	 */
	public void setTabMode(int tabCount);
}
