/*
 * Abstract activity base whose constructor passes every new instance to the inherited addView.
 */
package com.belsario.business.newjw.appcenter.controller;

import com.belsario.AppBaseActivity;

/**
 * 
 * @描述: 应用中心activity接口
 */
public abstract class NewJwAppCenterFun extends AppBaseActivity {
	/**
	 * The call runs before any subclass constructor body or field initializer.
	 */
	public NewJwAppCenterFun() {
		addView(this);
	}
}
