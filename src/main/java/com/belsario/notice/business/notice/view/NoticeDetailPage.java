/*
 * Shows one notice's detail, with previous and next buttons, an HTML body, an attachment popup, a
 * loading and error overlay and a download confirmation dialog. onCreate must run initViews before
 * initData, because the overridden hooks (showTitle, loadContent, addAttachment, showLoading and
 * the rest) write into the views that initViews looks up. Each loadContent builds a new WebView
 * inside webContainer, and attachment rows are inflated into the popup's layout until
 * clearAttachments empties it. Clicks and dialog callbacks become calls on inherited methods such
 * as showPreviousNotice, reloadNotice and downloadAttachment.
 */
package com.belsario.notice.business.notice.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.core.view.MyAlertDialog;
import com.belsario.core.view.MyAlertDialog.MyAlertDialogOnClickListener;
import com.belsario.core.view.MyAlertDialog.MyAlertDialogOnKeyDownListener;
import com.belsario.notice.R;
import com.belsario.notice.business.notice.controller.NoticeDetailFun;

@SuppressLint("NewApi")
public class NoticeDetailPage extends NoticeDetailFun implements 
View.OnClickListener ,MyAlertDialogOnClickListener,MyAlertDialogOnKeyDownListener{
		
	/**
	 * Name passed to b_2 in onPause and onResume; it is used nowhere else.
	 */
	private final String tag="NoticeDetailPage";	
	private Button backButton = null;
	private TextView countText = null; // 通知数量文本视图
	private ImageButton upwardButton = null; // 上翻按钮对象
	private ImageButton nextButton = null; // 下翻按钮对象
	private TextView titleText = null; // 通知标题文本视图
	private TextView fromText = null; // 通知来源文本视图
	private TextView timeText = null; // 通知时间文本视图
	private ImageView headImage = null;
	
	
	private WebView webView = null; // webview的实例对象
	// webview的容器
	private LinearLayout webContainer = null;
	private LinearLayout loadingLayout = null;// 缓冲布局
	private ImageView loadingIcon = null; // 缓冲效果的图标
	private AnimationDrawable loadingAnimation = null;// 缓冲效果的动画
	private TextView loadingText = null; // 缓冲布局的文本

	private RelativeLayout backTopLayout = null;

	private MyAlertDialog alertDialog=null;
	
	private PopupWindow attachPopup = null; // 附件弹出窗口
	/**
	 * Root of the inflated popup layout; the onClick parameter and the locals in the attachment
	 * methods share this name and shadow it.
	 */
	private View v = null; // 弹出窗口View
	private LinearLayout attachLayout = null; // 附件的总布局
	private TextView attachmentsText = null; // 附件TextView
	private ImageView topLine = null; // 头部的底部线

	private void initViews() {
		
		backTopLayout=(RelativeLayout)findViewById(R.id.rl_notice_backtop);
		//返回按钮
		backButton=(Button) this.findViewById(R.id.bt_notice_back);
		//通知计数
		countText = (TextView) findViewById(R.id.tv_notice_count_text);
		upwardButton = (ImageButton) findViewById(R.id.bt_notice_detail_upward);
		nextButton = (ImageButton) findViewById(R.id.bt_notice_detail_next);
		titleText = (TextView) findViewById(R.id.tv_notice_detial_title);
		fromText = (TextView) findViewById(R.id.tv_notice_detail_from);
		timeText = (TextView) findViewById(R.id.tv_notice_detail_time);
		attachmentsText = (TextView) findViewById(R.id.tv_notice_check_attachments);
		topLine = (ImageView) findViewById(R.id.iv_notice_head_top_line);

		webContainer = (LinearLayout) findViewById(R.id.ll_wv_notice);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingIcon = (ImageView) loadingLayout.findViewById(R.id.iv_page_inner_loading);
		
		//截取固定高度
		loadingIcon.measure(0, 0);
		int iconHeight = loadingIcon.getMeasuredHeight();
		
		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(iconHeight);
		// The cast requires the icon's background to be an AnimationDrawable; its start and stop
		// drive the spinner.
		loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
		
		bindClickListeners();
		
		initPopWindow();
	}
	
	// 初始化附件弹出窗口
	private void initPopWindow() {
		v = LayoutInflater.from(this).inflate(R.layout.page_notice_detail_attach_pop_window, null);
		attachLayout = (LinearLayout) v.findViewById(R.id.ll_notice_atts1);
		// The last argument makes the popup focusable, and its background drawable is set on the
		// next line.
		attachPopup = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		attachPopup.setBackgroundDrawable(getResources().getDrawable(R.color.color_white));
	}
	
	// 绑定点击事件
	private void bindClickListeners() {
		// 顶端的点击事件
		backTopLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		upwardButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		loadingLayout.setOnClickListener(this);
		attachmentsText.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.bt_notice_back) {
			
			back();

		} else if (id == R.id.bt_notice_detail_upward) {
			
			showPreviousNotice();

		} else if (id == R.id.bt_notice_detail_next) {
			
			showNextNotice();

		}  else if(id==R.id.ll_page_inner_loading){
			
			// Only showLoadError hides the icon, so a tap reloads only after a failure and is
			// ignored while loading is in progress.
			if (!loadingIcon.isShown()) {
				reloadNotice();
			}

		} else if (id == R.id.tv_notice_check_attachments) {
			
			showAttachPopup(v);

		} 
	}
	
	private void initWebView() {

		// The WebView from the previous notice is dropped, so each load starts in a fresh view
		// with no page history.
		webContainer.removeAllViews();
		
		webView = new WebView(this);
		webView.setId(1);
		webView.getSettings().setDefaultTextEncodingName("utf-8");

		// 设置背景色
		webView.setBackgroundColor(getResources().getColor(R.color.color_common_bg));

		// 设置显示的大小，完全显示
		WebSettings webSetting = webView.getSettings();
		webSetting.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
		webSetting.setRenderPriority(RenderPriority.HIGH);
		// LOAD_NO_CACHE makes the WebView ignore its cache for this content.
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// A wide viewport with overview mode scales the page to the screen width; pinch zoom stays
		// allowed while the built-in zoom controls are off.
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setTextSize(TextSize.LARGEST);
		webSetting.setDefaultFontSize(22);
		webSetting.setBuiltInZoomControls(false);
		webSetting.setSupportZoom(true);
		webSetting.setUseWideViewPort(true);

		webView.setWebChromeClient(new WebChromeClient());

		LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		webContainer.addView(webView, params);
	
	}
	
	
	//显示附件列表
	private void showAttachPopup(View v) {
		int screenWidth = getWindow().getDecorView().getWidth();
		// The popup width is 87% of the window, truncated: a 1080 px decor view gives 939 px. The
		// popup opens below the attachments text, shifted 5 px right.
		int width = (int) (screenWidth * 0.87f);
		attachPopup.setWidth(width);
		attachPopup.showAsDropDown(v, 5,0);
		
		
	}

	// 设置附件展示控件的显示机制
	private void setAttachVisibility(int visibility) {
		// The attachments text and the line under the header always change visibility together.
		attachmentsText.setVisibility(visibility);
		topLine.setVisibility(visibility);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Black_NoTitleBar);
		
		setContentView(R.layout.page_notice_detail);
		
		// 初始化控件
		initViews();
		
		// 初始化数据加载
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Views are dropped after super.onDestroy; showLoading and hideLoading check for null, so
		// a late call does nothing.
		backButton = null; // 返回按钮
		countText = null; // 通知数量文本视图
		upwardButton = null; // 上翻按钮对象
		nextButton = null; // 下翻按钮对象
		titleText = null; // 通知标题文本视图
		fromText = null; // 通知来源文本视图
		timeText = null; // 通知时间文本视图
		headImage = null;
		webView = null;
		webContainer = null;
		loadingLayout = null;
		loadingIcon = null;
		loadingAnimation = null;
		loadingText = null;
		backTopLayout = null;
		attachmentsText = null; // 附件TextView
		topLine = null; // 头部的底部线
	}
	
	
	@Override
	public void updateNavButtons() {
		// 更新上翻下翻按钮的状态
		if (useUpwardAltIcon()) {
			upwardButton.setBackgroundResource(R.drawable.mail_ico_upward02);
		} else {
			upwardButton.setBackgroundResource(R.drawable.mail_ico_upward);
		}
		if (useNextAltIcon()) {
			nextButton.setBackgroundResource(R.drawable.mail_ico_next02);
		} else {
			nextButton.setBackgroundResource(R.drawable.mail_ico_next);
		}
	}
		
	@Override
	public void showFromAndTime() {
		fromText.setText(getFrom());
		timeText.setText(getTime());
	}
	
	@Override
	public void showCount() {
		countText.setText(getCountText());
	}
	
	@Override
	public void showTitle() {

		titleText.setText(getTitle());
	}
	@Override
	public void loadContent() {
	
		// 初始化WebView
		initWebView();

		// 获取内容，其中整个内容需要对其中的字符进行转义
		String html = getContent();

		// Entities are decoded with &amp; handled last, so a sequence such as "&amp;lt;" becomes
		// "&lt;" and is not decoded a second time into "<".
		html = html.replaceAll("&apos;", "'");
		html = html.replaceAll("&lt;", "<");
		html = html.replaceAll("&gt;", ">");
		html = html.replaceAll("&quot;", "\"");
		html = html.replaceAll("&#47;", "/");
		html = html.replaceAll("&amp;", "&");
		// No base URL or history URL is given, and the decoded HTML is rendered as UTF-8
		// text/html.
		webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

	}

	@Override
	public void onNoAttachments() {
	}
	@Override
	public void addAttachment(int id, String url, String name, int imageId,
			String extenName) {
		// Entries with a null url or name are skipped. The row's tag holds the attachment id for
		// its click listener, and the label is the name followed directly by extenName with no
		// separator.
		if (url != null && name != null) {

			View v = LayoutInflater.from(this).inflate(R.layout.item_notice_atts, null);
			TextView textView = (TextView) v.findViewById(R.id.tv_detail_fujian);
			ImageView image = (ImageView) v.findViewById(R.id.iv_postfixIcon);
			v.setTag(id);
			image.setBackgroundResource(imageId);

			attachLayout.addView(v);
			// Rows added here act through DownloadClickListener when tapped; addOpenAttachment
			// builds the same row but attaches AttachmentClickListener.
			v.setOnClickListener(new  DownloadClickListener(this));
			textView.setText(name);

			textView.setText(textView.getText() + extenName);

			// 展示出附件控件来
			if (attachmentsText.getVisibility() != View.VISIBLE) {
				setAttachVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void addOpenAttachment(int id, String url, String name, int imageId,
			String extenName) {

		if (url != null && name != null) {

			View v = LayoutInflater.from(this).inflate(R.layout.item_notice_atts, null);
			TextView textView = (TextView) v.findViewById(R.id.tv_detail_fujian);
			ImageView image = (ImageView) v.findViewById(R.id.iv_postfixIcon);
			v.setTag(id);
			image.setBackgroundResource(imageId);

			attachLayout.addView(v);
			v.setOnClickListener(new  AttachmentClickListener(this));
			textView.setText(name);

			textView.setText(textView.getText() + extenName);

			// 展示出附件控件来
			if (attachmentsText.getVisibility() != View.VISIBLE) {
				setAttachVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void clearAttachments() {
		// Empties the popup list and hides its trigger, so rows from the previous notice do not
		// carry over.
		attachLayout.removeAllViews();
		setAttachVisibility(View.GONE);
	}
	@Override
	public void onDetailEmpty() {
	}

	
	@Override
	public void showLoading() {
		if (loadingLayout != null) {
			// The body is hidden while the overlay shows the spinning icon and the loading text;
			// showLoadError later swaps the icon for error text.
			webContainer.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingIcon.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
			loadingAnimation.start();
		}
	}
	@Override
	public void hideLoading() {
		if (webContainer != null && loadingLayout != null) {
			webContainer.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}
	}
	@Override
	public void showLoadError() {
		// The error text is set only while the overlay is on screen, and hiding the icon is what
		// lets a tap on the overlay call reloadNotice.
		if (loadingLayout.isShown()) {
			loadingIcon.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
		if(attachmentsText.getVisibility()==View.VISIBLE){
			setAttachVisibility(View.GONE);
		}
	}


	@Override
	public void showDownloadDialog(int id) {
		// The dialog is created once and reused; each call stores the attachment id as its tag,
		// which onMyAlertDialogOkClick reads back.
		if(alertDialog==null){
			alertDialog=new MyAlertDialog(this);
			alertDialog.setMessageContent(R.string.msg_notice_attachment_downlaod_alert_text);
			alertDialog.setMyAlertDialogOnClickListener(this);
			alertDialog.setMyAlertDialogOnKeyDownListener(this);
		}
		alertDialog.setTag(id);
		alertDialog.show();
		
	}
	
	@Override
	public boolean MyAlertDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		boolean ret=false;
		// Back closes the dialog and is consumed; any other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			alertDialog.cancel();
			ret=true;
		}
		return ret;
	}
	@Override
	public void onMyAlertDialogCancelClick(View v) {
		alertDialog.cancel();
	}
	@Override
	public void onMyAlertDialogOkClick(View v) {
		 // The tag was set from an int in showDownloadDialog, so it unboxes to that attachment id.
		 downloadAttachment((Integer) alertDialog.getTag());
	}

	
	/**
	 * 硬件返回键的监听事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			back();

		}
		// back() runs first, and the event is still passed to the superclass for back and for
		// every other key.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 当窗口失去或得到焦点时的处理
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (loadingLayout.isShown()) {
				// Calling start on a running AnimationDrawable does nothing, so it is stopped
				// first to restart the spinner when the window regains focus.
				if (loadingAnimation.isRunning()) {
					loadingAnimation.stop();
					loadingAnimation.start();
				} else {
					loadingAnimation.start();
				}
			}
		}

	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Here b_2.b takes the tag and b_2.a the activity; onResume calls the same pair with the
		// two methods swapped.
		com.f.a.b_2.b(tag);
		com.f.a.b_2.a(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.f.a.b_2.a(tag);
		com.f.a.b_2.b(this);
	}



	
}
