/*
 * Sends the same login call as the protocol LoginRequest but reports to the presenter listener. It
 * goes through an adapter that maps onLoginFailure to onLoginFailed and passes success through
 * unchanged.
 */
package com.belsario.business.mh.login.presenter.impl;

import android.content.Context;

import com.belsario.business.mh.login.presenter.LoginResultListener;

/**
 * 功能：静默登录页用的登录请求；即 protocol.impl.LoginRequest，回调换成 presenter 的接口
 */
public class LoginRequest extends com.belsario.business.mh.login.protocol.impl.LoginRequest {

	public LoginRequest(Context context, String userName, String password,
			LoginResultListener listener, String url) {
		// The adapter is built inside the super argument because the parent constructor already
		// sends the request.
		super(context, userName, password, new ListenerAdapter(listener), url);
	}

	/** 把 protocol 的回调转给 presenter 的回调 */
	static class ListenerAdapter implements com.belsario.business.mh.login.protocol.LoginResultListener {
		private final LoginResultListener listener;

		ListenerAdapter(LoginResultListener listener) {
			this.listener = listener;
		}

		@Override
		public void onLoginSuccess(Object page, String appToken) {
			listener.onLoginSuccess(page, appToken);
		}

		@Override
		public void onLoginFailure(String msg) {
			listener.onLoginFailed(msg);
		}
	}
}
