/*
 * Adds a failure callback, carrying a message, to the app-list callbacks.
 */
package com.belsario.business.mh.appcenter.connect;

/**
 * 门户应用列表的加载结果，含失败提示
 */
public interface AppCenterErrorListener extends AppCenterListener {

	public void onPortalInfoFailed(String message);
}
