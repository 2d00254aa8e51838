/*
 * Base activity for the microblog screens: it starts the user-timeline and account-list web
 * requests with itself as the callback, turns failures and empty pages into short toasts, and
 * hands successful results to protected hooks that subclasses override. It also holds
 * screen-metric helpers and setEllipsize, which fits a TextView to a line count and appends a
 * clickable expand label; CollapseSpan and ExpandSpan then swap between the full and the shortened
 * text.
 */
package com.belsario.business.mh.microblog.controller;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.microblog.callback.TimeLineCallback;
import com.belsario.business.mh.microblog.callback.WeiBoListCallback;
import com.belsario.business.mh.microblog.model.MicroBlog;
import com.belsario.business.mh.microblog.model.MicroblogPayload;
import com.belsario.business.mh.microblog.request.UserTimeLineRequest;
import com.belsario.business.mh.microblog.request.WeiBoListRequest;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.ColorRes;
import com.belsario.ResourceIds;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class MicroBolgFun extends AppBaseActivity implements TimeLineCallback ,WeiBoListCallback{

	@Override
	public void getTimeLineSucess(ArrayList<MicroBlog> timeLineList) {
		// Forwards to the overridable hook; the default hook ignores the list, so a subclass that
		// does not override it drops the results.
		getTimeLineSucessCallback(timeLineList);
	}

	protected void getTimeLineSucessCallback(ArrayList<MicroBlog> timeLineList){

	}
	@Override
	public void getTimeLineErr(String errMessage) {
		Toast.makeText(MicroBolgFun.this, errMessage,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void noMoreData() {
		// Reached when the timeline request gets the anyType{} reply, i.e. a page past the last
		// one.
		Toast.makeText(MicroBolgFun.this, "没有更多了",Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// backView runs first, and the key still goes to super, so the default back handling is
		// not suppressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Public with a single View parameter, the form android:onClick in a layout needs; it acts
	 * like the back key.
	 */
	public void mb_back(View v) {
		backView();
	}
	
	/**
	 * 获取屏幕的宽度
	 */
	public int getScreenW(Context context) {
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		// Physical pixels for the current display configuration, so width and height swap with
		// rotation.
		return dm.widthPixels;
	}
	/**
	 * 获取屏幕的高度
	 */
	public int getScreenH(Context context) {
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		return dm.heightPixels;
	}
	/**
	 * 获取屏幕的像素密度DPI
	 */
	public int getScreenDensityDPI(Context context) {
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		return dm.densityDpi;
	}
	/**
	 * 该函数是省略文本的方法，使text设置到view中时能够显示省略号，并且能够点击展开
	 */
	public static void setEllipsize(final Context context, TextView view, final String text, final int line) {
		// 如果text或控件文本为空，则退出
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(view.getText().toString())) {
			return;
		}

		// 展开以后可以使用的字
		final String exString = context.getResources().getString(ResourceIds.info_more);

		// 得到省略显示的控件是否能够显示
		String str = TextUtils.ellipsize(view.getText(), view.getPaint(), (float) view.getWidth() * line, TextUtils.TruncateAt.END).toString();
		String ell=context.getResources().getString(ResourceIds.ellipsis);
		// A trailing ellipsis, either the resource string or three dots, means the text did not
		// fit; otherwise the full text is shown unchanged.
		if (str.endsWith(ell)||str.endsWith("...")) {
			// 站位，记行
			int lineIndex = 0;
			// 如果当前显示进行进行裁剪
			if (str.split("\n").length > line) {
				Matcher m = Pattern.compile("\n").matcher(str);
				while (m.find()) {
					if (++lineIndex == line) {
						break;
					}
				}
				str = str.substring(0, m.start());
			}

			// Makes room for the ellipsis, the expand label and 2 spare characters by cutting that
			// many from the end; e.g. with a 40-char str, a 1-char ellipsis and a 4-char label,
			// index = 40 - 1 - 4 - 2 = 33, clamped to 0 for short strings.
			int index = str.length() - ell.length() - exString.length() - 2;
			if (index < 0) {
				index = 0;
			}

			// 处理展开后位于最后一行的情况
			String tempStr = str.substring(index, str.length() - 1);
			// If the part about to be cut holds a line break, the text is kept whole and only the
			// label is appended; otherwise everything from index on is replaced by the ellipsis
			// and the label.
			if (tempStr.contains("\n")) {
				str += exString;
			} else {
				str = str.substring(0, index) + ell + exString;
			}

			// A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
			view.setMovementMethod(LinkMovementMethod.getInstance());
			// The CollapseSpan covers the whole string, so a tap anywhere expands it, while only
			// the last exString.length() characters are coloured.
			SpannableString ss = new SpannableString(str);
			// 文字点击事件
			ss.setSpan(new CollapseSpan(context, text, view), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			// 文字改色
			ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorRes.color_bule)), str.length() - exString.length(), str.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			view.setText(ss);
		} else {
			view.setText(text);
		}
	}
	/**
	 * Intent extra keys that BolgListActivity uses when it opens a single account.
	 */
	public final String USER_ID="userid";
	public final String BACKGROUND_URL="bac_url";
	//这个方法用来处理获取某一个用户时间轴问题
	public void getBolgUserTimeLine(String wbbh,int pageIndex){
		// The page number is sent as a decimal string; the request starts itself in its
		// constructor and reports back here through TimeLineCallback.
		new UserTimeLineRequest(this, wbbh, new Integer(pageIndex).toString(), this, ServerConfig.getServerUrl(MicroBolgFun.this)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", DeviceInfo.getAppToken(getApplicationContext()));
	}
	//获取所有的微博id
	public void getAllMicroBolgIdOfSchool(int pageIndex,int size){
		// Same endpoint as the timeline request; WeiBoListRequest picks its own method name, and
		// BolgListActivity counts pageIndex from 1.
		new WeiBoListRequest(this, new Integer(pageIndex).toString(),new Integer(size).toString(), this, ServerConfig.getServerUrl(MicroBolgFun.this)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", DeviceInfo.getAppToken(getApplicationContext()));
	}
	
	
	@Override
	public void getMicroBolgIdSucess(ArrayList<MicroblogPayload> timeLineList) {
		getMicroBolgIdSucessCallback(timeLineList);
	}
	protected void getMicroBolgIdSucessCallback(ArrayList<MicroblogPayload> timeLineList){
		
	}

	@Override
	public void getMicroBolgIdErr(String errMessage) {
		// Failures only toast; BolgListActivity clears its loading flag only in the success hook,
		// so after this no further page is requested.
		Toast.makeText(MicroBolgFun.this, errMessage,Toast.LENGTH_SHORT).show();
	}
	

}
