package com.belsario.core.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 每个界面持有的小工具：显示提示，并记住邮箱帐号（由 MailResponse 填入）。
 */
public class ContextUtil {

	private Context context;
	private String email = "";
	private String password = "";

	public ContextUtil(Context context) {
		this.context = context;
	}

	public void showToast(Context context, String msg) {
		Toast.makeText(context != null ? context : this.context, msg, Toast.LENGTH_SHORT).show();
	}

	public void showMessage(Context context, String msg) {
		showToast(context, msg);
	}

	public void setEmail(String email) {
		this.email = email == null ? "" : email;
	}

	public void setPassword(String password) {
		this.password = password == null ? "" : password;
	}

	/**
	 * 邮箱帐号是否已取得（邮箱和密码都不为空）。
	 */
	public boolean isStateValid() {
		return email.length() > 0 && password.length() > 0;
	}
}
