package com.belsario.tokenerr.protocol;

/**
 * 功能：单点登录票据（CAS TGC）请求的回调
 */
public interface TokenErrorListener {

	/**
	 * 取得票据
	 * 
	 * @param tgc 票据，存入偏好 catgc / tgc
	 */
	void saveTgc(String tgc);

	/**
	 * 取票据失败（登录页的叫法）
	 */
	default void onCatgcFailure() {
		// Implementers override either name; by default this one forwards to onLogoutInfoFailed.
		onLogoutInfoFailed();
	}

	/**
	 * 取票据失败（静默登录页的叫法）
	 */
	default void onLogoutInfoFailed() {
	}
}
