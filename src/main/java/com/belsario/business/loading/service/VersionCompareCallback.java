package com.belsario.business.loading.service;

import com.belsario.business.loading.entity.VersionInfo;

/**
 * 功能：版本校验网络请求的回调函数
 * 
 */
public interface VersionCompareCallback {
	
	/**
	 * 功能：版本校验回复请求信息
	 * @param versionInfo 版本实例信息
	 */
	public void versionCompareResponse(VersionInfo versionInfo);
	
	/**
	 * 功能：版本校验请求异常信息
	 * @param err 请求错误信息
	 */
	public void versionCompareErr(String err);

}
