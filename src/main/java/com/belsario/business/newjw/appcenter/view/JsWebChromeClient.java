/*
 * Chrome client that forwards WebView events to JSCall. JavaScript prompts are offered to the
 * WebViewEx interface handler first. Progress and title changes reinject the interfaces and switch
 * the loading view.
 */
package com.belsario.business.newjw.appcenter.view;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belsario.core.view.WebViewEx;

class JsWebChromeClient extends WebChromeClient {
	final JSCall jsCall;
	
	JsWebChromeClient(JSCall jsCall){
		this.jsCall=jsCall;
	}
	
	@Override
	public final boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		// Returns true only when the handler consumed the prompt, otherwise the default prompt
		// runs. Once JSCall is destroyed, every prompt takes the default path.
		if (view instanceof WebViewEx && jsCall.webView != null) {
			if (jsCall.webView.handleJsInterface(view, url, message, defaultValue,
					result))
				return true;
		}
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		jsCall.injectJavascriptInterfaces(view);
		// Only 100 hides the loading view. Any other value shows it, and showLoading returns early
		// if the animation is already running.
		if (newProgress == 100) {
			jsCall.hideLoading();
		} else {
			jsCall.showLoading(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
	
	@Override
	public final void onReceivedTitle(WebView view, String title) {
		jsCall.injectJavascriptInterfaces(view);
	}
}
