package com.belsario.core.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.belsario.salary.model.SalaryListItem;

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
	 * 打开工资的一笔其他收入：名称、金额和发放日期
	 */
	public void openItem(Context context, SalaryListItem item) {
		new AlertDialog.Builder(context).setTitle(item.name)
				.setMessage("金额：" + item.amount + "\n发放日期：" + item.date).setPositiveButton("确定", null).show();
	}

	/**
	 * 邮箱帐号是否已取得（邮箱和密码都不为空）。
	 */
	public boolean isStateValid() {
		return email.length() > 0 && password.length() > 0;
	}
}
