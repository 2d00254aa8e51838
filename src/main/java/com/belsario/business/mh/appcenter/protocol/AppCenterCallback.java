package com.belsario.business.mh.appcenter.protocol;

/**
 * 学校概况页面：先取页面编号，再按编号取地址
 */
public interface AppCenterCallback extends AppCenterErrorCallback {

	/** 服务器给出的学校概况页面编号 */
	public void loadUrl(String key);

	/** 学校概况页面的地址 */
	public void onUrlReceived(String url);
}
