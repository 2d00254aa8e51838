/*
 * About screen showing the app version and a website link. init appends the package versionName to
 * the label's existing text. When ServerConfig holds a school name, it also swaps the logo and
 * fills the title, name and website labels from ServerConfig. Tapping the link row opens the
 * configured website, or a default address from resources, in an external viewer. Back, by button
 * or key, goes through the inherited backView.
 */
package com.belsario.business.newjw.set.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.DrawableRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;

public class NewJwAboutPage extends AppBaseActivity implements OnClickListener  {
private ImageButton  btAboutBack = null;
private TextView tvAppVersion = null;
private RelativeLayout rlBelsarioWeb = null;
	
	//全局初始化
	private void init(){
		this.btAboutBack = (ImageButton)findViewById(IdRes.btn_common_back);
		this.btAboutBack.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(IdRes.tv_common_back_title);
		titleText.setText(getString(ResourceIds.str_tv_about));
		this.rlBelsarioWeb = (RelativeLayout)findViewById(IdRes.rl_about_belsario_web);
		this.tvAppVersion = (TextView)findViewById(IdRes.tv_about_software_version_text);
		// Keeps the layout's label text as a prefix. For example, "Version " plus versionName
		// "2.1" shows "Version 2.1".
		this.tvAppVersion.setText(tvAppVersion.getText()+getAppVersion());
		this.setViewEventHandler();
		// The branding changes only when a school name is configured; otherwise the layout
		// defaults stay.
		if(!TextUtils.isEmpty(ServerConfig.getSchoolName(this))){				
			ImageView iv_about_logo=(ImageView)findViewById(IdRes.iv_about_logo);
			iv_about_logo.setImageResource(DrawableRes.icooajw);
			TextView school_show_title=(TextView)findViewById(IdRes.school_show_title);
			school_show_title.setText(ServerConfig.getSchoolName(this));
			TextView school_name=(TextView)findViewById(IdRes.school_name);
			school_name.setText(ServerConfig.getAppTitle(this));
			TextView tv_about_belsario_web_text=(TextView)findViewById(IdRes.tv_about_belsario_web_text);
			tv_about_belsario_web_text.setText(ServerConfig.getSchoolWebsite(this));
		}
	}
	
	//设置View事件处理流程
	private void setViewEventHandler(){
		this.rlBelsarioWeb.setOnClickListener(this);
	}
	
	/**
	 * 获取软件版本号
	 */
	public String getAppVersion() {
		// Returns an empty string when the package lookup throws NameNotFoundException.
		String strAppVersionName = "";
			PackageManager pm = this.getPackageManager();
			PackageInfo packInfo;
		try {
			packInfo = pm.getPackageInfo(this.getPackageName(), 0);
			strAppVersionName = packInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			Logger.error("", e.getMessage());
		}
		return strAppVersionName;
	}


	@Override
	public void onClick(View view) {
		if(view.getId()==IdRes.btn_common_back){
			backView();
		}
		if(view.getId()==IdRes.rl_about_belsario_web){
			openWebPage();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutResourceIds.newjw_page_about);
		// Passes itself to the inherited addView each time onCreate runs, after the layout is set.
		this.addView(this);
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// backView runs on the back key, and the event is still passed to super, so the default
		// back handling also runs.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 打开学校网页，未配置时打开默认网页
	 */
	public void openWebPage(){
		Uri uri;
		String schoolWebsite = ServerConfig.getSchoolWebsite(this);
		if(TextUtils.isEmpty(schoolWebsite))
			uri = Uri.parse("http://"+getResources().getString(ResourceIds.str_tv_belsario_web_address_text));
		else{			
			uri = Uri.parse("http://"+schoolWebsite);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		// FLAG_ACTIVITY_NEW_TASK makes the external viewer open in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
