/*
 * Lets card-screen content set the host's title text.
 */
package com.belsario.onecard.view.custom;

/**
 * 一卡通页的标题随内容改变
 */
public interface TitleChangeListener {
	void setTitle(String text);
}
