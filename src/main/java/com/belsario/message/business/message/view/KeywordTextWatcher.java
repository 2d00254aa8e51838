/*
 * Listens to MessageListPage's keyword field. After each change it shows or hides the page's clear
 * button and reruns the page's filter with the new keyword and the current date text.
 */
package com.belsario.message.business.message.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 关键字一变就按关键字和已选日期重新筛选，有关键字时显示清除按钮。
 */
class KeywordTextWatcher implements TextWatcher {
	final MessageListPage page;

	KeywordTextWatcher(MessageListPage page) {
		this.page = page;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString();
		page.clearKeywordButton.setVisibility(keyword.length() > 0 ? View.VISIBLE : View.GONE);
		// The date is read fresh from the page's date text on every change, so both criteria
		// always apply together.
		page.filter(keyword, page.dateText.getText().toString());
	}
}
