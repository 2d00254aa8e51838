/*
 * WebView client that reinjects the JSCall interfaces on every navigation and resource event.
 * Links to the current page's host stay inside the WebView, and other links go to an external app.
 */
package com.belsario.business.newjw.appcenter.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class JsWebViewClient extends WebViewClient {
	final JSCall jsCall;

	JsWebViewClient(JSCall jsCall) {
		this.jsCall = jsCall;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		jsCall.injectJavascriptInterfaces(view);
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		jsCall.injectJavascriptInterfaces(view);
		super.onLoadResource(view, url);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		jsCall.injectJavascriptInterfaces(view);
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		jsCall.injectJavascriptInterfaces(view);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri target = Uri.parse(url);
		String current = view.getUrl();
		// For example, on host A a link to A loads here, while a link to B opens an ACTION_VIEW
		// intent. With no current URL, every link stays. Two null hosts compare as equal.
		if (current == null
				|| TextUtils.equals(target.getHost(), Uri.parse(current).getHost())) {
			view.loadUrl(url);
			return true;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, target);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			view.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no application can open this link
		}
		// Both branches return true after handling the URL themselves. An off-host link that no
		// app can open therefore just does nothing.
		return true;
	}
}
