/*
 * Activity that shows a web page in a WebViewEx after single sign-on. On creation it wires up the
 * views and web clients, exposes a JavaScript bridge as "MobileJavaApi", and starts a
 * LoginUrlRequest with this activity as the callback. onUrlResolved stores the base URL and loads
 * a signed SSO URL. An empty URL or onError shows an error page in the loading view, and tapping
 * that view retries. The chrome and view clients call back into showLoading, hideLoading and
 * injectJavascriptInterfaces. Because webView is set to null in onDestroy, those calls do nothing
 * after destruction.
 */
package com.belsario.business.newjw.appcenter.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.ColorRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.business.newjw.login.model.LoginResult;
import com.belsario.business.newjw.login.service.LoginCallback;
import com.belsario.business.newjw.login.service.request.LoginUrlRequest;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.Crypto;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.core.view.WebViewEx;
import com.belsario.util.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JSCall extends AppBaseActivity implements View.OnClickListener,LoginCallback {
	WebViewEx webView = null;
	private ProgressBar progressBar = null;
	private TextView progressText = null;
	private PageInnerLoadingView loadingView = null;
	/**
	 * These are static, so all instances share them. ssoUid is overwritten on every buildSsoUrl
	 * call.
	 */
	private static String ssoChoice = "1";
	private static String ssoUid = "";
	
	private String baseUrl = "";
	
	/** 单点登录签名密钥 */
	private String ssoKey = "YOUR_SSO_KEY";
	
	/**
	 * percent is ignored. The early return keeps repeated progress callbacks from restarting a
	 * running animation.
	 */
	void showLoading(int percent) {
		if(loadingView!=null&&webView!=null){
			if (loadingView.isAnimationRunning()) {
				return;
			}
			webView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);

			loadingView.showPage(
					getString(ResourceIds.msg_loadWord), false, true);
			
		}
	}

	 final void hideLoading() {
		if(loadingView!=null&&webView!=null){
			loadingView.stopLoadingAnimation();
			webView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
		}
	}

	private void loadBaseUrl() {
		showLoading(0);
		// The outcome returns through onUrlResolved or onError.
		new LoginUrlRequest(this,ServerConfig.getServerUrl(this)+"/zftal-mobile/webservice/jw/EducationalPortXMLService");
	}

	protected void initView() {
		 progressBar = (ProgressBar) findViewById(IdRes.pageDetailProgressBar); progressText =
		 (TextView) findViewById(IdRes.progressPercent);
		 // The text reads the prompt followed by "1%". It is hidden right away, together with the
		 // bar.
		 progressText.setText(getString(ResourceIds.str_prompt_progress) + 1 +
		 "%");
		 progressBar.setVisibility(View.GONE);
		 progressText.setVisibility(View.GONE);
		loadingView = (PageInnerLoadingView) findViewById(IdRes.ll_page_inner_loading_detail);
		// Clicks on the loading view serve as the retry trigger handled in onClick.
		loadingView.setOnClickListener(JSCall.this);
		webView = (WebViewEx) findViewById(IdRes.webViewContent);
		webView.setWebClient(new JsWebChromeClient(this), new JsWebViewClient(
				this));
		webView.setBackgroundColor(this.getResources().getColor(
				ColorRes.color_common_bg));

		WebSettings settings = webView.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setLoadWithOverviewMode(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.supportMultipleWindows();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.addJavascriptInterface(new JsApiBridge(this), "MobileJavaApi");

		// Called last, because showLoading and the callbacks need webView and loadingView to be
		// assigned.
		loadBaseUrl();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutResourceIds.jscall);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView = null;
	}

	/** The page's interfaces are defined again in view, unless this screen is destroyed. */
	void injectJavascriptInterfaces(WebView view) {
		if (webView != null)
			webView.injectJavascriptInterfaces(view);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the web history, and the screen is left only when there is no page to
		// go back to.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			goBackOrExit();
			return true;
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public void goBackOrExit() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			backView();
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==loadingView.getId()){
			// A retry happens only when the loading view is visible, not animating and no base URL
			// is known. A pending request or a loaded page therefore ignores taps.
			if(!loadingView.isAnimationRunning()&&loadingView.getVisibility()==View.VISIBLE&&DateUtils2.isEmpty(baseUrl)){
				loadBaseUrl();
			}
		}
	}

	@Override
	public void onUrlResolved(LoginResult result) {
		// Results that arrive after onDestroy are ignored.
		if(webView!=null){
			baseUrl=result.getUrl();
			if(!DateUtils2.isEmpty(baseUrl)){
				webView.loadUrl(buildSsoUrl());
			}
			else{
				onError("");
			}
		}
	}

	@Override
	public void onError(String msg) {
		if(loadingView!=null&&webView!=null){
			webView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.showPage(getString(ResourceIds.str_tv_get_data_err_text), false, false);
		}
	}
	
	/**
	 * With base B, choice 1 and user u1, the result is
	 * B/login_sso.aspx?choice=1&uid=u1&key=K&time=T. K is Crypto.encode of "1" + "u1" + ssoKey.
	 */
	protected String buildSsoUrl(){
		ssoUid=UserSession.getInstance(this).getUserId();
		String url=baseUrl+"/login_sso.aspx?";
		url+="choice="+ssoChoice+"&";
		url+="uid="+ssoUid+"&";
		url+="key=";
		String key=Crypto.encode(ssoChoice+ssoUid+ssoKey);
		url+=key+"&";
		// The time is formatted with the default time zone and locale, down to the second.
		String now=(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date());
		url+="time="+now;
		return url;
	}
}
