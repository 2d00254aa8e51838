/*
 * Lets the balance page set its host's title; N_OneCardFun forwards the call to setTitle.
 */
package com.belsario.onecard.view.custom;

/**
 * 余额页设置宿主的标题
 */
public interface TitleController {
	void updateTitle(String text);
}
