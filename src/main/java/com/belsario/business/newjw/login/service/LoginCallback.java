/*
 * Receives either the resolved site URL wrapped in a LoginResult or an error text; LoginUrlRequest
 * reports success through onUrlResolved and every failure through onError.
 */
package com.belsario.business.newjw.login.service;

import com.belsario.business.newjw.login.model.LoginResult;

/**
 * 教务网站地址查询（LoginUrlRequest）的回调。
 */
public interface LoginCallback {

	void onUrlResolved(LoginResult result);

	void onError(String message);
}
