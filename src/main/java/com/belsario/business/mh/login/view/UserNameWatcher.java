/*
 * Toggles the activity's userNameDeleteButton after each edit, using only afterTextChanged.
 */
package com.belsario.business.mh.login.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 用户名输入框的监听：有内容时显示用户名删除按钮，没有时隐藏 */
class UserNameWatcher implements TextWatcher {

	final N_MHLoginAty loginActivity;

	UserNameWatcher(N_MHLoginAty loginActivity) {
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
		// The text is trimmed first, so a name made only of spaces hides the button just as an
		// empty one does.
		loginActivity.userNameDeleteButton.setVisibility(
				"".equals(s.toString().trim()) ? View.GONE : View.VISIBLE);
	}
}
