/*
 * Hosts a WebViewEx page for a web module: onCreate reads title and url from the intent, wires the
 * chrome client, view client, download listener and the MobileJavaApi bridge, then loads the page.
 * The bridge, the clients and the back handling all reach into the same detailView and pb fields.
 * Downloads flow from WebViewDownLoadListener, which pulls a file name out of Content-Disposition,
 * to startAttachFileDownloadPage, which queues the file with DownloadManager. The back key and
 * back button walk page history before leaving through backView.
 */
package com.belsario.webmodule.view;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.R;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.WebViewEx;

/**
 * 第三方网页应用：标题取 title，在页内打开 url，页面通过 MobileJavaApi 调用原生功能；
 * 有进度条、出错页，页面里的下载交给系统下载管理器。
 */
public class OtherFlagActivity extends AppBaseActivity implements View.OnClickListener {

	/** UI 线程的 Handler：JS 桥的方法在 WebView 的后台线程里被调用 */
	final Handler handler = new Handler();
	/**
	 * Null until onCreate assigns it; most client callbacks check for null before using it.
	 */
	WebViewEx detailView = null;
	ProgressBar pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutResourceIds.webmodule);
		addView(this);

		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(IdRes.web_oa_title)).setText(title != null ? title : ServerConfig.getDefaultTitle(this));
		findViewById(IdRes.web_b_back).setOnClickListener(this);

		pb = (ProgressBar) findViewById(IdRes.pb);
		// WebView reports progress from 0 to 100, so this maximum lets onProgressChanged pass its
		// value straight through.
		pb.setMax(100);
		detailView = (WebViewEx) findViewById(IdRes.webview);
		detailView.setWebClient(new WebChromeClientEx(this), new WebViewClientEx(this));
		detailView.setDownloadListener(new WebViewDownLoadListener(this));
		WebSettings settings = detailView.getSettings();
		// Pages without a declared charset are decoded as UTF-8.
		settings.setDefaultTextEncodingName("utf-8");
		// Scripts must run for the bridge and the javascript: call in Quit to work.
		settings.setJavaScriptEnabled(true);
		// Together with the wide view port, pages laid out wider than the screen are zoomed out to
		// fit.
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setAllowFileAccess(true);
		// Page scripts reach the bridge as window.MobileJavaApi.
		detailView.addJavascriptInterface(new MobileJavaApi(this), "MobileJavaApi");

		String url = getIntent().getStringExtra("url");
		// Without a url extra nothing is loaded and the view stays empty.
		if (!TextUtils.isEmpty(url)) {
			detailView.loadUrl(url);
		}
	}

	/**
	 * 下载页面里的附件：交给系统下载管理器存入下载目录，文件名取 attachName（为空时由 url 推出）。
	 */
	void startAttachFileDownloadPage(String url, String attachName) {
		String name = TextUtils.isEmpty(attachName) ? URLUtil.guessFileName(url, null, null) : attachName;
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(name);
		// The notification stays while downloading and remains after completion.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// Saved under the public Downloads directory with exactly this name; the manager, not this
		// activity, performs the transfer.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
		((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		// enqueue returns at once, so this toast, the web_download_start string formatted with the
		// name, reports a queued download, not a finished one.
		Toast.makeText(this, getString(R.string.web_download_start, name), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's back button is handled; other clicks are ignored.
		if (v.getId() == IdRes.web_b_back) {
			backView();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back walks page history first and only leaves via backView when none is left;
			// returning true stops the default back handling.
			if (detailView.canGoBack()) {
				detailView.goBack();
			} else {
				backView();
			}
			return true;
		}
		// Other keys keep their default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * H5调用原生调用的方法
	 */
	static final class MobileJavaApi {
	    /**
	     * Every bridge method runs on a WebView background thread, so all view and activity work is
	     * posted to this activity's handler.
	     */
	    OtherFlagActivity activity;

	    /**
	     * Holds the activity so each posted step can reach its handler and detailView.
	     */
	    MobileJavaApi(OtherFlagActivity activity) {
	        this.activity = activity;
	    }

	    /**
	     * 退出
	     **/
	    @JavascriptInterface
	    public void Quit() {
	        // Each bridge entry point logs its name at error level with a fixed tag before posting
	        // its work.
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
	                // Dismissing this dialog without pressing OK, e.g. with the back key, leaves
	                // the activity open.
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

	/**
	 * Routes page progress to the activity's progress bar and gives the activity's detailView the
	 * first chance to answer JavaScript prompts.
	 */
	static class WebChromeClientEx extends WebChromeClient {
	    /**
	     * Back-reference used to reach detailView and pb.
	     */
	    OtherFlagActivity activity;
	    /**
	     * WebView 请求本地文件
	     */
	    public final static int FILECHOOSER_RESULTCODE = 117;

	    WebChromeClientEx(OtherFlagActivity activity){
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
	        // Every progress step reinjects the interfaces, not only the first.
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

	/**
	 * Re-injects the JavaScript interfaces at every page, history and resource event, so they stay in
	 * place after navigation.
	 */
	static class WebViewClientEx extends WebViewClient {
	    OtherFlagActivity activity;
	    WebViewClientEx(OtherFlagActivity activity)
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

	/**
	 * Turns each page download into a file name and hands it to startAttachFileDownloadPage;
	 * userAgent, mimetype and contentLength are not used.
	 */
	static class WebViewDownLoadListener implements DownloadListener {
	    OtherFlagActivity activity;

	    WebViewDownLoadListener(OtherFlagActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
	        // downloads without a Content-Disposition header get an empty attachment name
	        String[] attachs = contentDisposition == null ? new String[0] : contentDisposition.split("=");
	        String attachName = "";
	        // A header with no "=" leaves the name empty; with several "=" only the value after the
	        // first one, up to the next ";", is kept.
	        if (attachs.length > 1) {
	            // Quotes are removed and spaces trimmed: attachment; filename="a.txt" becomes
	            // a.txt.
	            attachName = attachs[1].split(";")[0].replace("\"", "").trim();
	            // An encoded form such as filename*=UTF-8''a%20b.pdf keeps only the text after the
	            // two single quotes.
	            int enc = attachName.indexOf("''");
	            if (enc >= 0) {
	                // Uri.decode turns %XX escapes back into characters read as UTF-8, so
	                // a%20b.pdf becomes "a b.pdf".
	                attachName = Uri.decode(attachName.substring(enc + 2));
	            }
	            // Anything up to the last / or \ is dropped, so dir/x.txt becomes x.txt; with
	            // neither, max(-1, -1) + 1 = 0 keeps the whole name.
	            attachName = attachName.substring(Math.max(attachName.lastIndexOf('/'), attachName.lastIndexOf('\\')) + 1);
	            // These leave an empty name, so startAttachFileDownloadPage guesses one from the
	            // url instead.
	            if (attachName.equals(".") || attachName.equals("..")) {
	                attachName = "";
	            }
	        }
	        // Always reached, with "" when no name could be taken from the header.
	        activity.startAttachFileDownloadPage(url, attachName);
	    }
	}
}
