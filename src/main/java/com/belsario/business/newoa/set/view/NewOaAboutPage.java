/*
 * Shows the about screen for the OA module. onCreate sets the layout, registers the page with
 * addView, and then calls initViews. initViews fills in the version label and sends taps on the
 * back image and the web row to onClick, which either finishes the page or calls openWebsite. When
 * a school title is configured, it also swaps in the configured logo, titles and web address.
 * openWebsite opens the configured address, or a string resource when none is set, in an external
 * viewer.
 */
package com.belsario.business.newoa.set.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.business.oa.about.controller.OaAboutFun;
import com.belsario.core.util.ServerConfig;
import com.belsario.DrawableRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;

/**
 * @Title: NewOaAboutPage.java
 * @Description:新OA关于界面
 */
public class NewOaAboutPage extends OaAboutFun implements OnClickListener 
{
	private TextView versionText = null;
	private RelativeLayout webLayout = null;
	private ImageView backButton = null;
	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		//返回按钮
		backButton = (ImageView) findViewById(IdRes.oa_pageabout_back);
		// The page is its own listener, so onClick must keep checking for this view's id.
		backButton.setOnClickListener(this);
		//版本号
		versionText = (TextView) findViewById(IdRes.tv_about_software_version_text);
		// Shows an empty label if the package lookup in getVersionName failed.
		versionText.setText(getVersionName());
		//网址
		webLayout = (RelativeLayout)findViewById(IdRes.rl_about_belsario_web);
		webLayout.setOnClickListener(this);
		//判断是否换皮肤
		if(!TextUtils.isEmpty(ServerConfig.getSchoolTitle(NewOaAboutPage.this)))
		{
			// Skin swap: these views change only when the school title is non-empty; otherwise the
			// layout's defaults stay.
			ImageView logoView =(ImageView) findViewById(IdRes.iv_about_logo);
			logoView.setImageResource(DrawableRes.icooajw);
			TextView titleView=(TextView) findViewById(IdRes.school_show_title);
			titleView.setText(ServerConfig.getSchoolTitle(NewOaAboutPage.this));
			TextView schoolNameView=(TextView) findViewById(IdRes.school_name);
			schoolNameView.setText(ServerConfig.getAppTitle(NewOaAboutPage.this));
			TextView zfwenView=(TextView) findViewById(IdRes.tv_about_belsario_web_text);
			// Shows the same configured address that openWebsite opens.
			zfwenView.setText(ServerConfig.getWebAddress(NewOaAboutPage.this));
		}
	}
	/**
	 * 网址跳转
	 */
	public void openWebsite()
	{
		String mUrlWebAdd=ServerConfig.getWebAddress(NewOaAboutPage.this);
		Uri uri;
		//判断是否换皮肤
		if(TextUtils.isEmpty(mUrlWebAdd))
			uri = Uri.parse("http://"+getResources().getString(ResourceIds.str_tv_belsario_web_address_text));
		else
			uri = Uri.parse("http://"+mUrlWebAdd);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// Lets the browser activity start in its own task.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(it);
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v)
	{
		//网址
		if (v.getId() == IdRes.rl_about_belsario_web)
		{
			openWebsite();
		}
		//返回按钮
		else if(v.getId()==IdRes.oa_pageabout_back)
		{
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must come before initViews, since every findViewById call there needs this layout.
		setContentView(LayoutResourceIds.oa_page_about);
		/**
		 * 添加本界面
		 */
		addView(this);
		initViews();
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent)
	{
		if (kCode ==KeyEvent.KEYCODE_BACK) 
		{
			// Runs backView and then still passes the key on, so the return value comes from the
			// default handling.
			backView();
		}
		return super.onKeyDown(kCode, kEvent);
	}
}
