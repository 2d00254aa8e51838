/*
 * A single failure callback that receives a message text for display.
 */
package com.belsario.business.mh.appcenter.protocol;

/**
 * 请求失败的提示
 */
public interface AppCenterErrorCallback {
	public void onError(String errorMessage);
}
