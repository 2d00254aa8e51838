/*
 * Shows one web page in an embedded WebViewEx, taking the title and url from intent extras. The
 * title falls back from StrName to title to the configured default. Progress is shown on a bar.
 * The back key steps back through the web history first and closes only when there is none. On
 * load errors the page is swapped for a bundled asset page.
 */
package com.belsario.webmodule.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.WebViewEx;

/**
 * 网页模块：标题取 StrName（没有时取 title），在页内打开 url；
 * 顶部返回按钮关闭页面，返回键先在网页历史中后退。
 */
public class WebModuleOaActivity extends AppBaseActivity implements View.OnClickListener {

	WebViewEx detailView = null;
	ProgressBar pb;
	private RelativeLayout webLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutResourceIds.webmodule_oa);
		addView(this);

		String title = getIntent().getStringExtra("StrName");
		if (title == null) {
			title = getIntent().getStringExtra("title");
		}
		((TextView) findViewById(IdRes.web_oa_title)).setText(title != null ? title : ServerConfig.getDefaultTitle(this));
		findViewById(IdRes.web_b_back).setOnClickListener(this);

		pb = (ProgressBar) findViewById(IdRes.pb);
		pb.setMax(100);
		webLayout = (RelativeLayout) findViewById(IdRes.webviewRelativeLayout);
		// The web view is built in code and added to the layout; onDestroy removes and destroys
		// it.
		detailView = new WebViewEx(this);
		webLayout.addView(detailView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		detailView.setWebClient(new WebChromeClientEx(), new WebViewClientEx());
		WebSettings settings = detailView.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);

		String url = getIntent().getStringExtra("url");
		// With a missing or empty url, nothing is loaded and the page stays blank.
		if (!TextUtils.isEmpty(url)) {
			detailView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.web_b_back) {
			backView();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed: it steps back in the web view while it can, otherwise
		// it closes like the top back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (detailView != null && detailView.canGoBack()) {
				detailView.goBack();
			} else {
				backView();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (detailView != null) {
			// The view is detached from the layout before destroy, and the field is nulled so the
			// back-key check skips it afterwards.
			webLayout.removeView(detailView);
			detailView.destroy();
			detailView = null;
		}
		super.onDestroy();
	}

	class WebViewClientEx extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 链接都在本页内打开
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Any load error replaces the page with the bundled local error page.
			view.loadUrl("file:///android_asset/erro.html");
		}
	}

	class WebChromeClientEx extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar stays visible while progress is below 100 and is hidden once loading is
			// complete.
			pb.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			pb.setProgress(newProgress);
			super.onProgressChanged(view, newProgress);
		}
	}
}
