package com.belsario.webmodule.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * H5调用原生调用的方法
 */
final class OtherFlagActivity$MobileJavaApi {
    /**
     * Every bridge method runs on a WebView background thread, so all view and activity work is
     * posted to this activity's handler.
     */
    OtherFlagActivity activity;

    OtherFlagActivity$MobileJavaApi(OtherFlagActivity activity) {
        this.activity = activity;
    }

    /**
     * 退出
     **/
    @JavascriptInterface
    public void Quit() {
        Log.e("== xh ==", "=== Call Java Quit ===");
        // The page is told notify(11) before finish() so it can react while the view still exists.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.detailView.loadUrl("javascript: notify(11)");
                activity.finish();
            }
        });
    }

    /**
     * 提示
     **/
    @JavascriptInterface
    public void ShowAlert(final String msg) {
        Log.e("== xh ==", "=== Call Java ShowAlert ===");
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                // The OK button does nothing; the dialog only dismisses.
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage(msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int who) {

                            }
                        })
                        .create().show();
            }
        });
    }

    /**
     * 提示后退出
     **/
    @JavascriptInterface
    public void ShowAlertQuit(final String msg) {
        Log.e("== xh ==", "=== Call Java ShowAlertQuit ===");
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage(msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Calls Quit() again, which posts another step to the handler, so
                                // the notify and finish run after this click handler returns.
                                Quit();
                            }
                        })
                        .create().show();
            }
        });
    }

    /**
     * 返回
     **/
    @JavascriptInterface
    public void GoBack() {
        Log.e("== xh ==", "=== Call Java GoBack ===");
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                // With no history left, going back means closing the activity through the same
                // path as Quit().
                if (!activity.detailView.canGoBack())
                    Quit();
                else
                    activity.detailView.goBack();
            }
        });
    }

    /**
     * 播放视频
     **/
    @JavascriptInterface
    public void PlayVideo(final String fUrl, String title) {
        Log.e("== xh ==", "=== Call Java PlayVideo() url = " + fUrl + " ===");
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                // fUrl goes straight to Uri.parse; title is not used.
                activity.detailView.playMedia(Uri.parse(fUrl));
            }
        });
    }

    /**
     * 拍照上传
     **/
    @JavascriptInterface
    public void webviewFileUpload(final String fileTypes, final String maxCount) {
        // Only fileTypes is logged; maxCount is accepted but not read here.
        Log.e("== xh ==", "=== Call Java webviewFileUpload() uri = " + fileTypes + " ===");
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 拨打电话
     **/
    @JavascriptInterface
    public void CallPhone(final String p) {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
