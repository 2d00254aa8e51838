package com.belsario.webmodule.view;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belsario.core.view.WebViewEx;

/**
 * Routes page progress to the activity's progress bar and gives the activity's detailView the
 * first chance to answer JavaScript prompts.
 */
class OtherFlagActivity$WebChromeClientEx extends WebChromeClient {
    OtherFlagActivity activity;
    /**
     * WebView 请求本地文件
     */
    public final static int FILECHOOSER_RESULTCODE = 117;

    OtherFlagActivity$WebChromeClientEx(OtherFlagActivity activity){
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }

    @Override
    public final void onReceivedTitle(final WebView view, final String title) {
        // The interfaces are injected only when the view is a WebViewEx and detailView is already
        // set.
        if (view instanceof WebViewEx) {
            if (activity.detailView != null) {
                activity.detailView.injectJavascriptInterfaces(view);
            }
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public final void onProgressChanged(final WebView view, final int newProgress) {
        if (activity.detailView != null && view instanceof WebViewEx) {
            activity.detailView.injectJavascriptInterfaces(view);
        }
        // The bar hides only at exactly 100, so a load that stops early leaves it visible.
        activity.pb.setProgress(newProgress);
        if (newProgress == 100) {
            activity.pb.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public final boolean onJsPrompt(final WebView view, final String url, final String message,
                                    final String defaultValue, final JsPromptResult result) {
        if (activity.detailView != null && view instanceof WebViewEx) {
            // A prompt that detailView handles returns true, and the default prompt dialog is
            // skipped; other prompts fall through to the default.
            if (activity.detailView.handleJsInterface(view, url, message, defaultValue, result)) {
                return true;
            }
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
