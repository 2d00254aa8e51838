/*
 * Runs the "more" screen of the new OA module. It wires its rows and buttons to the logic in
 * OaMorePageFun and implements that class's show/hide callbacks by toggling view visibility. On
 * create it inflates the layout, looks up the views, binds clicks and shows the new-version badge.
 * Each resume re-applies the login state. A version-check click creates a fresh UpdateDialog and
 * sends the request. The dialog's update button, cancel path and back key all come back here and
 * are handed to the base class.
 */
package com.belsario.business.newoa.set.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.account.session.SessionManager;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.oa.about.controller.OaMorePageFun;
import com.belsario.core.data.UserSession;
import com.belsario.core.view.UpdateDialog;
import com.belsario.core.view.UpdateDialog.OnUpdateteClickListener;
import com.belsario.core.view.UpdateDialog.UpdateDialogOnKeyDownListener;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.StyleRes;

/**
 * @Title: NewOaMorePage.java
 * @Description: 新OA更多界面
 */
public class NewOaMorePage extends OaMorePageFun implements	OnClickListener, UpdateDialogOnKeyDownListener,	OnUpdateteClickListener 
{
	private TextView accountManagerText = null;					//账户名
	private TextView loginHintText = null;						//点击登陆文字提示
	private ImageView userIcon = null;							//账户头像
	private ImageView newVersionIcon = null;					//新版本图标
	private RelativeLayout settingLayout = null;				//设置模块
	private RelativeLayout accountManagerLayout = null;			//账户管理模块
	private RelativeLayout opinionFeedbackLayout = null;		//意见反馈模块
	private RelativeLayout newVersionLayout = null;				//新版检测模块
	private RelativeLayout aboutLayout = null;					//关于模块
	private RelativeLayout helpLayout = null;					//常见问题模块
	private RelativeLayout deleteCacheLayout = null;		//清空缓存模块
	private Button loginOutButton = null;						//注销按钮
	/**
	 * Stays null until the first version-check click, so any use before then must check for null
	 * as onCancelUpdateClick does.
	 */
	private UpdateDialog updateDialog = null;					//更新对话框
	private ImageView backButton = null;						//返回按钮
	/**
	 * 初始化视图
	 */
	private void initViews() 
	{
		// Must run after setContentView, or every lookup returns null. The account, feedback and
		// help rows are looked up but hidden, so users never see them.
		settingLayout = (RelativeLayout) findViewById(IdRes.rl_more_setting);
		backButton=(ImageView) findViewById(IdRes.oa_morepage_back);
		accountManagerLayout = (RelativeLayout) findViewById(IdRes.rl_accountmanager);
		accountManagerLayout.setVisibility(View.GONE);
		accountManagerText = (TextView) findViewById(IdRes.tv_accountmanager);
		userIcon = (ImageView) findViewById(IdRes.iv_more_user_ico);
		opinionFeedbackLayout = (RelativeLayout) findViewById(IdRes.rl_opinionfeedback);
		opinionFeedbackLayout.setVisibility(View.GONE);
		newVersionLayout = (RelativeLayout) findViewById(IdRes.rl_newversionscheck);
		newVersionIcon = (ImageView) findViewById(IdRes.iv_more_newVersion_ico);
		aboutLayout = (RelativeLayout) findViewById(IdRes.rl_more_about);
		helpLayout = (RelativeLayout) findViewById(IdRes.rl_more_help);
		helpLayout.setVisibility(View.GONE);
		deleteCacheLayout=(RelativeLayout) findViewById(IdRes.rl_more_deleteCache);
		loginHintText = (TextView) findViewById(IdRes.tv_more_clicklogin);
		loginOutButton = (Button) findViewById(IdRes.bt_more_login_out);
		// Listeners and the version badge both read the fields assigned above, so these two calls
		// must stay last.
		bindListeners();
		refreshVersionIcon();
	}
	/**
	 * 设置监听器
	 */
	private void bindListeners() 
	{
		backButton.setOnClickListener(this);
		loginOutButton.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		accountManagerLayout.setOnClickListener(this);
		opinionFeedbackLayout.setOnClickListener(this);
		newVersionLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		deleteCacheLayout.setOnClickListener(this);
	}
	@Override
	public boolean UpdateDialogOnKeyDownClick(int keyCode, KeyEvent event)
	{
		// Treats back as a cancel of the update and returns true to consume it; other keys return
		// false so the dialog handles them normally.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) 
		{
			onCancelUpdateClick();
			return true;
		}
		return false;
	}
	@Override
	public void updateAccountText() 
	{
		accountManagerText.setText(getAccountText());
	}
	/**
	 * 设置更新对话框
	 * @param updateDialog
	 */
	public void setUpdateDialog(UpdateDialog updateDialog)
	{
		// Registers this page for both the update button and key events, so every choice made in
		// the dialog comes back to this class.
		this.updateDialog = updateDialog;
		this.updateDialog.setOnUpdateteClickListener(this);
		this.updateDialog.setUpdateDialogOnKeyDownListener(this);
	}
	@Override
	public void showUpdateDialog(String prompt) 
	{
		// Both update variants show the same dialog; whether cancelling is fatal is kept only in
		// the base class's forceUpdate flag.
		updateDialog.showUpdateDialog(prompt);
	}
	@Override
	public void showLoginHint() 
	{
		loginHintText.setVisibility(View.VISIBLE);
	}
	@Override
	public void showForceUpdateDialog(String prompt)
	{
		updateDialog.showUpdateDialog(prompt);
	}
	@Override
	public void hideLoginHint() 
	{
		loginHintText.setVisibility(View.GONE);	
	}
	@Override
	public void showNewVersionIcon() 
	{
		newVersionIcon.setVisibility(View.VISIBLE);
	}
	@Override
	public void hideNewVersionIcon()
	{
		newVersionIcon.setVisibility(View.GONE);
	}
	@Override
	public void showUserIcon() 
	{
		userIcon.setVisibility(View.VISIBLE);
	}
	@Override
	public void hideUserIcon() 
	{
		userIcon.setVisibility(View.GONE);
	}
	@Override
	public void showLoginOutButton() 
	{
		loginOutButton.setVisibility(View.VISIBLE);
	}
	@Override
	public void hideLoginOutButton() 
	{
		//本界面不隐藏注销按钮
	}
	@Override
	public void logout() 
	{
		// The account name is read first so its session entry can be cleared before the stored
		// login info is cleared.
		String accountName = UserSession.getInstance().getAccount();
		SessionManager.getInstance(this).clearSession(accountName);
		stopService();
		UserSession.getInstance(this).clearLoginInfo();
		// Opens the login screen with type "TAG_Login", then calls screenClean.
		startActivity(new Intent(this,N_MHLoginAty.class).putExtra("type", "TAG_Login"));
		screenClean();
	}
	@Override
	public void onNoUpdate() 
	{
		showNotUpdatedToast();		
	}
	@Override
	public void onCancelUpdateClick() 
	{
		// The dialog exists only after a version-check click, so the guard lets cancel run without
		// it; cancelUpdate then either kills the process (forced) or just clears the
		// pending-update flag.
		if(updateDialog != null)
			updateDialog.OnClose();
		cancelUpdate();
	}
	@Override
	public void onClick(View v) 
	{
		// All clickable views share this one listener, so each branch is picked by comparing the
		// view id.
		if(v.getId() == IdRes.rl_accountmanager)
		{
			openAccountManager();
		}
		else if (v.getId() == IdRes.rl_opinionfeedback)
		{
			onOpinionFeedbackClick();
		}
		else if (v.getId() == IdRes.rl_newversionscheck) 
		{
			// A new dialog is built and registered on every check click, before the request, so a
			// response always finds a dialog to show.
			setUpdateDialog(new UpdateDialog(NewOaMorePage.this,
					StyleRes.MyDialog));
			requestVersionCheck();
		}
		else if(v.getId() == IdRes.bt_more_login_out)
		{
			logout();
		}
		else if(v.getId() == IdRes.rl_more_deleteCache)
		{
			clearCache();
		}
		else if(v.getId() == IdRes.rl_more_about)
		{
			openAbout();
		}
		else if (v.getId() == IdRes.rl_more_setting) 
		{
			openSetting();
		}
		else if(v.getId() == IdRes.rl_more_help)
		{
			openHelp();
		}
		else if(v.getId() == IdRes.oa_morepage_back)
		{
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setContentView(LayoutResourceIds.oa_page_more);
		initViews();
	}
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		settingLayout = null;
		accountManagerLayout = null;
		opinionFeedbackLayout = null;
		newVersionLayout = null;
		aboutLayout = null;
		loginOutButton = null;
		loginHintText = null;
		userIcon = null;
		accountManagerText = null;
	}
	@Override
	protected void onRestart() 
	{
		super.onRestart();
		refreshLoginState();
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		// onResume also follows onCreate, so login-dependent views are set on first display and
		// again on return from the login or user-info screens.
		refreshLoginState();
	}
	@Override
	public void onUpdateClick() 
	{
		// Opens the stored update link and then ends the process.
		openUpdateUrl();
	}
}
