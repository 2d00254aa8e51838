package com.belsario.webmodule.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Re-injects the JavaScript interfaces at every page, history and resource event, so they stay in
 * place after navigation.
 */
class OtherFlagActivity$WebViewClientEx extends WebViewClient {
    OtherFlagActivity activity;
    OtherFlagActivity$WebViewClientEx(OtherFlagActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        if (activity.detailView != null) {
            activity.detailView.injectJavascriptInterfaces(view);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Returning false lets the WebView itself load every link instead of handing it to another
        // app.
        return false;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (activity.detailView != null) {
            activity.detailView.injectJavascriptInterfaces(view);
        }
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        if (activity.detailView != null) {
            activity.detailView.injectJavascriptInterfaces(view);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(final WebView view, final String url) {
        if (activity.detailView != null) {
            activity.detailView.injectJavascriptInterfaces(view);
        }
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Unlike the other callbacks there is no null check on detailView here; each error loads
        // the bundled error page in place of the failed page.
        activity.detailView.loadUrl("file:///android_asset/erro.html");
    }
}
