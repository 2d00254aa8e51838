/*
 * Opens the login activity with a type extra naming this page. Request code 0 lets the page's
 * result handling recognise the return.
 */
package com.belsario.business.mh.appcenter.view;

import android.content.Intent;
import android.view.View;

import com.belsario.business.mh.login.view.N_MHLoginAty;

/**
 * 应用中心的登录按钮：打开登录页，登录成功后（请求码 0）重新加载应用列表
 */
class LoginClickListener implements View.OnClickListener {
	final AppCenterPage page;

	LoginClickListener(AppCenterPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page, N_MHLoginAty.class);
		intent.putExtra("type", "AppcenterPage");
		page.startActivityForResult(intent, 0);
	}
}
