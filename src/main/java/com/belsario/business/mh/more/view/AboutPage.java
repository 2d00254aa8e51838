package com.belsario.business.mh.more.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.DrawableRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.business.mh.more.controller.AboutPageFun;
import com.belsario.core.util.ServerConfig;

/**
*
* 类名称：AboutPage
* 类描述：关于我们
*
 */
public class AboutPage extends AboutPageFun implements View.OnClickListener {
	
	private TextView n_topbar_title ;
	/** 软件版本 */
	private TextView tvAppVersion  = null ;
	
	/** 官网链接 */
	private RelativeLayout rlBelsarioWeb =  null;
	
	/** 版权信息   */
	private TextView tv_copyRightInfo =  null ;
	
	/**
	 * 初始化
	 */
	private void init(){
		
		// The layout must be set before any findViewById below, or each lookup returns null and
		// the following setText throws.
		setContentView(LayoutResourceIds.page_about); 
		n_topbar_title  = (TextView) findViewById(IdRes.n_topbar_title);
		n_topbar_title.setText(ResourceIds.str_tv_about);
		tvAppVersion = (TextView)findViewById(IdRes.tv_about_software_version_text);
		tvAppVersion.setText(getAppVersion());	
		rlBelsarioWeb = (RelativeLayout) findViewById(IdRes.rl_about_belsario_web) ;
		tv_copyRightInfo = (TextView) findViewById(IdRes.tv_copyRightInfo);
		tv_copyRightInfo.setText(ServerConfig.getCopyRightInfo(this));
		setViewEventHandler();	
		
		// An empty or missing school title keeps the layout's default logo, title and website
		// text; only a non-empty one triggers the overrides below.
		if(!TextUtils.isEmpty(ServerConfig.getSchoolTitle(this))){
			
			ImageView iv_about_logo = (ImageView) findViewById(IdRes.iv_about_logo);
			iv_about_logo.setImageResource(DrawableRes.icooajw);			

			TextView  tv_school_show_title = (TextView) findViewById(IdRes.school_show_title);
			tv_school_show_title.setText(ServerConfig.getSchoolTitle(this));				
			
			TextView  tv_school_name = (TextView) findViewById(IdRes.school_name);
			
			TextView  tv_about_belsario_web_text = (TextView) findViewById(IdRes.tv_about_belsario_web_text);
			tv_about_belsario_web_text.setText(ServerConfig.getWebsiteText(this));
				
		}
		
	}
	
	/**
	 * 按钮事件处理
	 */
	private void setViewEventHandler(){
		rlBelsarioWeb.setOnClickListener(this) ;
	}
	
	/**
	 * 返回按钮
	 * @param view
	 */
	public void backView(View view){
		finish();
	}

	/**
	 * 按钮事件处理
	 */
	@Override
	public void onClick(View v) {
		
		// Only the website row is registered with this listener, so any other id is ignored.
		if(v.getId() == IdRes.rl_about_belsario_web){
			openWebPage();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
}
