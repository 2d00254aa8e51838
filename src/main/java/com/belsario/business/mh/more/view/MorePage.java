/*
 * Drives the More menu: init looks up every row and button, registers this activity as their click
 * listener and calls initLoginUserInfo, whose show/hide callbacks toggle the account text, login
 * hint, user icon, new-version icon and the login and logout buttons. onClick maps each row id to
 * a MorePageFun action or a new activity. A version check creates a fresh UpdateDialog, registers
 * this page as its click and key listener, then calls checkVersion. The result returns through
 * comUpdateCallBack, unComUpdateCallBack or noUpdateCallBack. Login state is refreshed again in
 * onResume and onRestart so the menu reflects changes made while another activity was in front.
 */
package com.belsario.business.mh.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.StyleRes;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.more.controller.MorePageFun;
import com.belsario.business.qrcodepage.QRCodePage;
import com.belsario.core.data.UserSession;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.view.UpdateDialog;
import com.belsario.core.view.UpdateDialog.OnUpdateteClickListener;
import com.belsario.core.view.UpdateDialog.UpdateDialogOnKeyDownListener;

/**
*
* 类名称：MorePage
* 类描述：更多页面(个人、设置、洗去缓存、检查更新)
*
 */
public class MorePage extends MorePageFun implements View.OnClickListener,OnUpdateteClickListener,UpdateDialogOnKeyDownListener{
	/** 账号  */	
	private TextView tvAccount  = null ;
		
	//点击登录
	private TextView tvMoreClicklogin = null;
	
	//更多用户信息图标
	private ImageView ivMoreUserIco = null;
	
	//更多新版本图标
	private ImageView ivMoreNewIco = null;
	
	/** 设置  */
	private RelativeLayout rlMoreSetting  = null ;
	
	/** 账号管理 */
	private RelativeLayout rlAccountManager = null;
	
	/** 意见反馈 */
	private RelativeLayout rlOpinionfeedBack = null;
	
	/** 检测新版本 */
	private RelativeLayout rlNewVersionsCheck = null;
	
	/** 关于我们 */
	private RelativeLayout rlMoreAbout = null;
	
	/** 使用帮助 */
	private RelativeLayout rlMoreHelp = null;
	
	/** 清除缓存  */
	private RelativeLayout rlMoreDeleteCache  = null ;  
	
	/** 扫码 */
	private RelativeLayout rlMoreQRCode = null;
	
	/** 建议 */
	private RelativeLayout rlSuggest = null;
	
	/** 注销按钮 */
	private Button btMoreLoginOut = null;
	
	/** 登录按钮 */
	private Button btMoreLogIn = null;
	
	/** 更新dialog */
	private UpdateDialog updateDialog = null;
	
	/**
	 * 初始化
	 */
	private void init(){
		
		CommonTopBackBar c = (CommonTopBackBar) findViewById(IdRes.ctb_more_top_bar) ;
		c.setBackClickListener(this) ;
		
		rlMoreSetting = (RelativeLayout) findViewById(IdRes.rl_more_setting);
		rlAccountManager = (RelativeLayout)findViewById(IdRes.rl_accountmanager);
		rlOpinionfeedBack = (RelativeLayout)findViewById(IdRes.rl_opinionfeedback);
		rlNewVersionsCheck = (RelativeLayout)findViewById(IdRes.rl_newversionscheck);
		rlMoreAbout = (RelativeLayout)findViewById(IdRes.rl_more_about);		
		rlMoreHelp = (RelativeLayout)findViewById(IdRes.rl_more_help);
		rlMoreDeleteCache = (RelativeLayout) findViewById(IdRes.rl_more_deleteCache) ;
		rlSuggest = (RelativeLayout) findViewById(IdRes.rl_more_suggest);
		
		tvAccount = (TextView)findViewById(IdRes.tv_accountmanager);	
		
		tvMoreClicklogin = (TextView)findViewById(IdRes.tv_more_clicklogin);
		
		ivMoreUserIco = (ImageView)findViewById(IdRes.iv_more_user_ico);
		
		ivMoreNewIco = (ImageView)findViewById(IdRes.iv_more_newVersion_ico);
		rlMoreQRCode = (RelativeLayout) findViewById(IdRes.rl_more_qrcode) ;
		btMoreLoginOut = (Button) findViewById(IdRes.bt_more_login_out);
		btMoreLogIn = (Button) findViewById(IdRes.btn_more_login);
		// initLoginUserInfo comes last because its callbacks write to tvAccount, tvMoreClicklogin,
		// both icons and both buttons, which must already be looked up.
		setEventHandler();
		initLoginUserInfo();
	}
	
	/**
	 * 设置按钮
	 */
	private void setEventHandler(){
		btMoreLoginOut.setOnClickListener(this);
		rlMoreSetting.setOnClickListener(this);
		rlAccountManager.setOnClickListener(this);
		rlOpinionfeedBack.setOnClickListener(this);
		rlNewVersionsCheck.setOnClickListener(this);
		rlMoreAbout.setOnClickListener(this);
		rlMoreHelp.setOnClickListener(this);
		rlMoreDeleteCache.setOnClickListener(this);
		btMoreLogIn.setOnClickListener(this);
		rlMoreQRCode.setOnClickListener(this);
		rlSuggest.setOnClickListener(this);
	}
	
	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == IdRes.rl_accountmanager) {
			accountManager();
		}else if(v.getId() == IdRes.rl_opinionfeedback) {
			opinionFeedback();
		}else if(v.getId() == IdRes.rl_newversionscheck) {
			// The dialog is created and registered before checkVersion so the update callbacks,
			// which call updateDialog.showUpdateDialog directly, have a dialog to show; each check
			// replaces the previous instance.
			setUpdateDialog(new UpdateDialog(this,StyleRes.MyDialog));
			checkVersion();
		}else if(v.getId() == IdRes.bt_more_login_out) {
			loginOut();
			// The analytics tracker is told of the logout only after loginOut has run.
			ActivityTracker.onUserLogout() ;
		}else if(v.getId() == IdRes.btn_more_login) {
			// Opens the login screen tagged with type "HomePage" and then calls backView from the
			// base class; compare showLogingDialogCallback, which tags "MorePage" and starts login
			// for a result.
			Intent it = new Intent(MorePage.this, N_MHLoginAty.class) ;
			it.putExtra("type", "HomePage");
			startActivity(it) ;
			backView();
		}else if(v.getId() == IdRes.rl_more_deleteCache) {
			deleteCacheData();
		}else if(v.getId() == IdRes.rl_more_about) {
			showAboutActivity() ;
		}else if(v.getId() == IdRes.rl_more_setting) {
			showSettingActivity();
		}else if(v.getId() == IdRes.rl_more_qrcode) {
			startActivity(new Intent(this, QRCodePage.class)) ;
		}else if(v.getId() == IdRes.rl_more_suggest){
			showSuggestActivity();
		}else if(v.getId() == IdRes.rl_more_help) {
			openHelp();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.page_more) ;
		init();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		rlMoreSetting = null;
		rlAccountManager = null;
		rlOpinionfeedBack = null;
		rlNewVersionsCheck = null;
		rlMoreAbout = null;
		rlMoreHelp = null;
		btMoreLoginOut = null ;
		tvMoreClicklogin = null;
		ivMoreUserIco = null;
		tvAccount = null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// On first launch, init in onCreate has already called initLoginUserInfo, so it runs
		// twice; after a restart, onRestart and then onResume each run it again.
		initLoginUserInfo();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		initLoginUserInfo();
	}
	
	/**
	 * 检测更新回调函数
	 * @param updateInfo
	 */
	@Override
	public void comUpdateCallBack(String updateInfo) {
		// Both update callbacks pass the update text to the dialog created in onClick, so they
		// rely on checkVersion having been started from there.
		updateDialog.showUpdateDialog(updateInfo);
	}

	@Override
	public void unComUpdateCallBack(String updateInfo) {
		updateDialog.showUpdateDialog(updateInfo);
	}

	/**
	 * 更新
	 */
	@Override
	public void onUpdateClick() {
		handlerUpdate();
	}
	
	/**
	 * 取消更新
	 */
	@Override
	public void onCancelUpdateClick() {
		// The dialog is closed when one exists, and handlerCancelUpdate runs either way, including
		// when the back key cancels through UpdateDialogOnKeyDownClick.
		if(updateDialog != null){
			updateDialog.OnClose();
		}
		handlerCancelUpdate();
	}
	
	/**
	 * 点击返回键
	 */
	@Override
	public boolean UpdateDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		// Returns true only for Back, after handling it as a cancel; other keys stay unhandled.
		boolean keyDownReturn = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			keyDownReturn = true;
			onCancelUpdateClick();
		}
		return keyDownReturn;
	}
	
	/**
	 * 无更新回调函数
	 */
	@Override
	public void noUpdateCallBack() {
		showNotUpdateToast();
	}
	
	
	
	/**
     * 设置UpdateDialog的回调函数,用来处理响应事件
     * @param updateDialog
     */
    public void setUpdateDialog(UpdateDialog updateDialog) {
    	// Registering both listeners routes the dialog's update, cancel and back-key events to
    	// onUpdateClick, onCancelUpdateClick and UpdateDialogOnKeyDownClick on this page.
    	this.updateDialog = updateDialog;
    	this.updateDialog.setOnUpdateteClickListener(this);
    	this.updateDialog.setUpdateDialogOnKeyDownListener(this);
    }

	/**
	 * 更新用户名
	 */
	@Override
	public void updateUserNameCallback() {
		tvAccount.setText(getLoginUserName());
	}
	
	@Override
	public void showClickLoginTextCallback() {
		tvMoreClicklogin.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void hideClickLoginTextCallback() {
		tvMoreClicklogin.setVisibility(View.GONE);
	}
	
	@Override
	public void showUserIcoCallback() {
		ivMoreUserIco.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideUserIcoCallback() {
		ivMoreUserIco.setVisibility(View.GONE);
	}

	@Override
	public void showNewVersionIcoCallback() {
		ivMoreNewIco.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideNewVersionIcoCallback() {
		ivMoreNewIco.setVisibility(View.GONE);
	}

	@Override
	public void showLoginOutButtonCallback() {
		// The login and logout buttons are toggled as a pair, so exactly one of them is visible
		// after either callback.
		btMoreLoginOut.setVisibility(View.VISIBLE);
		btMoreLogIn.setVisibility(View.GONE);
	}

	@Override
	public void hideLoginOutButtonCallback() {
		btMoreLoginOut.setVisibility(View.GONE);
		btMoreLogIn.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void showLogingDialogCallback() {
		Intent it = new Intent(this, N_MHLoginAty.class) ;
		it.putExtra("type", "MorePage");
		// Unlike the login button in onClick, this keeps the page open and starts login for a
		// result with request code 3 and type "MorePage".
		startActivityForResult(it, 3) ;
	}
	
	@Override
	public void loginErrCallback() {
		// A failed login clears the stored login info in the shared UserSession.
		UserSession.getInstance(this).setLoginInfo("");
	}




}
