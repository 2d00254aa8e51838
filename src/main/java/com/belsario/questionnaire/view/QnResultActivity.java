/*
 * Shows a web page named by the "url" extra in a WebViewEx, under a title taken from "StrName" or,
 * when that is absent, from ServerConfig's default. Links open inside the same view, a load error
 * swaps in a bundled asset page, and a progress bar tracks loading until it reaches 100.
 */
package com.belsario.questionnaire.view;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.WebViewEx;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;

/**
 * 问卷结果
 */
public class QnResultActivity extends QuestionNaireFun {

    WebViewEx detailView = null;
    ProgressBar progressBar;

    private String url = "";

    /**
     * 回退
     */
    public void back(View v) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aty_result);

        TextView tv_title = (TextView) findViewById(R.id.qnweb_title);
        Bundle bundle = getIntent().getExtras();
        tv_title.setText((bundle.getString("StrName") != null ? bundle.getString("StrName") : ServerConfig.getDefaultTitle(QnResultActivity.this)));
        url = bundle.getString("url");

        progressBar = (ProgressBar) findViewById(R.id.qnprogressbar);
        // Matches the 0 to 100 range reported to onProgressChanged.
        progressBar.setMax(100);
        detailView = (WebViewEx) findViewById(R.id.qnweb_webView);

        detailView.setWebClient(new WebChromeClientEx(), new WebViewClientEx());
        detailView.setBackgroundColor(getResources().getColor(R.color.color_common_bg));
        WebSettings webSettings = detailView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 适应手机屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.supportMultipleWindows();
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        // 设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        // Loaded after the clients and settings are in place, so they apply to the first page.
        detailView.loadUrl(url);
    }

    // 内部类
    class WebViewClientEx extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same view; returning true tells the WebView that the
            // load was handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error replaces the page with erro.html from the app's assets.
            detailView.loadUrl("file:///android_asset/erro.html");
        }
    }

    class WebChromeClientEx extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // The bar is hidden at 100, and nothing here makes it visible again, so later page
            // loads show no progress.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
