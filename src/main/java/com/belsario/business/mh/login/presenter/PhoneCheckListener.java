package com.belsario.business.mh.login.presenter;

/**
 * 功能：找回密码时手机号校验的回调
 */
public interface PhoneCheckListener {

	/**
	 * 服务器已答复
	 * 
	 * @param msg 服务器的提示；"您输入的手机号码未被绑定" 表示该号码没有绑定任何帐号
	 */
	void onPhoneChecked(String msg);

	/**
	 * 请求失败
	 * 
	 * @param msg 给用户看的提示
	 */
	void onPhoneCheckFailed(String msg);
}
