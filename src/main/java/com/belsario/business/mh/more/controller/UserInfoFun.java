/*
 * Abstract profile-screen activity that passes itself to the inherited addView when it is
 * constructed.
 */
package com.belsario.business.mh.more.controller;

import com.belsario.AppBaseActivity;

/**
 * <p/>
 * 
 *          个人资料控制类
 * 
 */
abstract public class UserInfoFun extends AppBaseActivity {

	/** 构造函数 */
	public UserInfoFun() {
		addView(this);
	}
}
