/*
 * Concrete settings screen for NewJwMorePageFun. It finds the row views, hides the account,
 * feedback and help rows, routes every row to one click handler, and implements each show/hide
 * callback as a visibility change. The login header is refreshed through initLoginUserInfo on
 * every onResume and onRestart. The version row creates a fresh UpdateDialog and registers this
 * page as its listener before calling checkVersion, so the update callbacks can show it. The
 * dialog's update button, cancel button and back key lead to handlerUpdate or handlerCancelUpdate.
 */
package com.belsario.business.newjw.set.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.StyleRes;
import com.belsario.account.session.SessionManager;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.newjw.set.controller.NewJwMorePageFun;
import com.belsario.core.data.UserSession;
import com.belsario.core.view.UpdateDialog;
import com.belsario.core.view.UpdateDialog.OnUpdateteClickListener;
import com.belsario.core.view.UpdateDialog.UpdateDialogOnKeyDownListener;

public class NewJwMorePage extends NewJwMorePageFun implements OnClickListener,OnUpdateteClickListener, UpdateDialogOnKeyDownListener{

	private TextView tvAccount = null;
	private TextView tvMoreClicklogin = null;
	private ImageView ivMoreUserIco = null;
	private ImageView ivMoreNewIco = null;

	private RelativeLayout rlMoreSetting = null;
	private RelativeLayout rlAccountManager = null;
	private RelativeLayout rlOpinionfeedBack = null;
	private RelativeLayout rlNewVersionsCheck = null;
	private RelativeLayout rlMoreAbout = null;
	private RelativeLayout rlMoreHelp = null;
	private RelativeLayout rlMoreDeleteCache = null;
	
	private Button btMoreLoginOut = null;

	private UpdateDialog updateDialog = null;
	
	private ImageButton  btnBack = null;

	//全局初始化
	private void init(){
		btnBack = (ImageButton)findViewById(IdRes.btn_common_back);
		TextView titleText = (TextView) findViewById(IdRes.tv_common_back_title);
		titleText.setText(getString(ResourceIds.str_btn_setting));
		//设置单元View
		this.rlMoreSetting = (RelativeLayout)findViewById(IdRes.rl_more_setting);
		this.rlAccountManager = (RelativeLayout)findViewById(IdRes.rl_accountmanager);
		// Hidden rows still get click listeners in setEventHandler, but they cannot be tapped
		// while GONE.
		rlAccountManager.setVisibility(View.GONE);//去除账户管理
		
		this.tvAccount = (TextView)findViewById(IdRes.tv_accountmanager);
		this.ivMoreUserIco = (ImageView)findViewById(IdRes.iv_more_user_ico);

		this.rlOpinionfeedBack = (RelativeLayout)findViewById(IdRes.rl_opinionfeedback);
		rlOpinionfeedBack.setVisibility(View.GONE);//去除意见反馈
		
		this.rlNewVersionsCheck = (RelativeLayout)findViewById(IdRes.rl_newversionscheck);
		this.ivMoreNewIco = (ImageView)findViewById(IdRes.iv_more_newVersion_ico);

		this.rlMoreAbout = (RelativeLayout)findViewById(IdRes.rl_more_about);
		this.rlMoreHelp = (RelativeLayout)findViewById(IdRes.rl_more_help);
		rlMoreHelp.setVisibility(View.GONE);//去除帮助
		
		this.rlMoreDeleteCache = (RelativeLayout)findViewById(IdRes.rl_more_deleteCache);
		this.tvMoreClicklogin = (TextView)findViewById(IdRes.tv_more_clicklogin);
		//退出登录按钮
		this.btMoreLoginOut = (Button)findViewById(IdRes.bt_more_login_out);
		//绑定事件
		this.setEventHandler();
		//初始化升级数据
		this.initUpdateInfo();
	}
	
	//设置事件处理流程
	private void setEventHandler(){
		this.btnBack.setOnClickListener(this);
		this.btMoreLoginOut.setOnClickListener(this);
		this.rlMoreSetting.setOnClickListener(this);
		this.rlAccountManager.setOnClickListener(this);
		this.rlOpinionfeedBack.setOnClickListener(this);
		this.rlNewVersionsCheck.setOnClickListener(this);
		this.rlMoreAbout.setOnClickListener(this);
		this.rlMoreHelp.setOnClickListener(this);
		this.rlMoreDeleteCache.setOnClickListener(this);
	}

	@Override
	public boolean UpdateDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		// Back in the dialog acts as cancel: the dialog closes and a forced update ends the
		// process. Returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onCancelUpdateClick();
			return true;
		}
		return false;
	}

	/**
	 * 显示升级更新提示内容
	 */
	@Override
	public void comUpdateCallBack(String content) {
		// updateDialog is assigned only in the version-row branch of onClick, which runs before
		// checkVersion. Both update callbacks rely on that order.
		updateDialog.showUpdateDialog(content);
	}

	/**
	 * 隐藏点击登录控件
	 */
	@Override
	public void hideClickLoginTextCallback() {
		this.tvMoreClicklogin.setVisibility(View.GONE);
	}

	@Override
	public void hideLoginOutButtonCallback() {
		this.btMoreLoginOut.setVisibility(View.GONE);
	}

	/**
	 * 隐藏新版本图标控件
	 */
	@Override
	public void hideNewVersionIcoCallback() {
		this.ivMoreNewIco.setVisibility(View.GONE);
	}

	/**
	 * 隐藏用户头像图标控件
	 */
	@Override
	public void hideUserIcoCallback() {
		this.ivMoreUserIco.setVisibility(View.GONE);
	}

	/**
	 * 登录异常callback
	 */
	@Override
	public void loginErrCallback() {
		// On a login error, the session id in UserSession is set to an empty string.
		UserSession.getInstance(this).setSessionId("");
	}

	/**
	 * 不需要升级，显示消息
	 */
	@Override
	public void noUpdateCallBack() {
		showNotUpdateToast();
	}
	
	@Override
	public void onCancelUpdateClick() {
		// updateDialog stays null until the version row has been tapped.
		if (updateDialog != null)
			updateDialog.OnClose();
		handlerCancelUpdate();
	}
	
	/**
	 * 点击事件事件处理流程
	 */
	@Override
	public void onClick(View view) {
		if(view.getId()==IdRes.rl_accountmanager){
			accountManager();
		}else if(view.getId() == IdRes.rl_opinionfeedback){
			opinionFeedback();
		}else if(view.getId() == IdRes.rl_newversionscheck){
			// A new dialog is created for each check, and its listeners are bound before
			// checkVersion so the response can show it.
			this.setUpdateDialog(new UpdateDialog(this, StyleRes.MyDialog));
			checkVersion();
		}else if(view.getId() == IdRes.bt_more_login_out){
			// The logout button does not call loginOut. It goes through showLogingDialogCallback,
			// which saves the session id, clears UserSession and opens the login screen.
			showLogingDialogCallback();
		}else if(view.getId() == IdRes.rl_more_deleteCache){
			deleteCacheData();
		}else if(view.getId() == IdRes.rl_more_about){
			showAboutActivity();
		}else if(view.getId() == IdRes.rl_more_setting){
			showSettingActivity();
		}else if(view.getId()==IdRes.rl_more_help){
			showHelpActivity();
		}else if(view.getId() == IdRes.btn_common_back){
			backView();
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutResourceIds.newjw_page_more);
		this.init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.rlMoreSetting = null;
		this.rlAccountManager = null;
		this.rlOpinionfeedBack = null;
		this.rlNewVersionsCheck = null;
		this.rlMoreAbout = null;
		this.rlMoreHelp = null;
		this.btMoreLoginOut = null;
		this.tvMoreClicklogin = null;
		this.ivMoreUserIco = null;
	
		this.tvAccount = null;
	}
	

	@Override
	protected void onRestart() {
		super.onRestart();
		this.initLoginUserInfo();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the header reflects a login or logout made on
		// the login screen.
		this.initLoginUserInfo();
	}
	

	@Override
	public void onUpdateClick() {
		handlerUpdate();
	}
	
	/**
	 * 设置Dialog
	 * @param updateDialog
	 */
	public void setUpdateDialog(UpdateDialog updateDialog) {
		this.updateDialog = updateDialog;
		this.updateDialog.setOnUpdateteClickListener(this);
		this.updateDialog.setUpdateDialogOnKeyDownListener(this);
	}

	/**
	 * 显示点击登录控件
	 */
	@Override
	public void showClickLoginTextCallback() {
		this.tvMoreClicklogin.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 显示退出登录
	 */
	@Override
	public void showLoginOutButtonCallback() {
		this.btMoreLoginOut.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 显示登录页面
	 */
	@Override
	public void showLogingDialogCallback() {
		//由于SessionId将被释放掉，在此保存SessionId
		String strSessionid = UserSession.getInstance().getSessionId();
		SessionManager.getInstance(this).setSessionId(strSessionid);
		UserSession.getInstance(this).clearSession();
		startActivity(new Intent(this,N_MHLoginAty.class).putExtra("type", "TAG_Login"));
		screenClean();
	}

	/**
	 * 显示新版本信息
	 */
	@Override
	public void showNewVersionIcoCallback() {
		this.ivMoreNewIco.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示用户头像图标控件
	 */
	@Override
	public void showUserIcoCallback() {
		this.ivMoreUserIco.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示升级更新提示内容
	 */
	@Override
	public void unComUpdateCallBack(String content) {
		updateDialog.showUpdateDialog(content);
	}

	/**
	 * 显示用户账户
	 */
	@Override
	public void updateUserNameCallback() {
		// The text comes from getLoginUserName: the stored name when logged in, the account label
		// otherwise.
		tvAccount.setText(this.getLoginUserName());
	}
}
