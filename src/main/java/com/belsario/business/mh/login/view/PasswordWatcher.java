/*
 * Toggles the activity's passwordDeleteButton after each edit; the other two callbacks are left
 * empty.
 */
package com.belsario.business.mh.login.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 密码输入框的监听：有内容时显示密码删除按钮，没有时隐藏 */
class PasswordWatcher implements TextWatcher {

	final N_MHLoginAty loginActivity;

	PasswordWatcher(N_MHLoginAty loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Unlike the user name field, no trim is done, so a password made of spaces still shows
		// the button.
		loginActivity.passwordDeleteButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
