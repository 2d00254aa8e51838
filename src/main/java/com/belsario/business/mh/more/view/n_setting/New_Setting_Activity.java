/*
 * Settings screen that routes taps on its rows to actions inherited from New_Setting_Fun and
 * refreshes its indicators whenever it comes back to the foreground. onCreate inflates the layout,
 * initView looks up the rows and indicators, and setListener points every row at onClick. Tapping
 * the version row first installs a fresh UpdateDialog, which the later update callbacks and key
 * handling read through the updateDialog field. onResume re-queries version and binding state and
 * relabels the logout row from UserSession, while the logout row either confirms and relaunches
 * the app or opens a login screen.
 */
package com.belsario.business.mh.more.view.n_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.login.view.N_MHLogoutsAty;
import com.belsario.business.mh.more.controller.New_Setting_Fun;
import com.belsario.business.mh.more.protocol.CheckBindPhoneAndEmailConn;
import com.belsario.business.mh.more.protocol.ICheckBindPhoneAndEmailConn;
import com.belsario.AnimRes;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.view.AlertDialog;
import com.belsario.core.view.UpdateDialog;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.StyleRes;
import com.belsario.ActivityStack;
import com.belsario.core.data.CacheManager;

/**
 * 设置
 */
public class New_Setting_Activity extends New_Setting_Fun implements View.OnClickListener,
        ICheckBindPhoneAndEmailConn, UpdateDialog.OnUpdateteClickListener, UpdateDialog.UpdateDialogOnKeyDownListener {

    private RelativeLayout rl_checkVersion; 	// 检查新版本
    private RelativeLayout rl_userAndSafe;  	// 帐户与安全
    private RelativeLayout rl_notification;		// 消息通知设置
    private RelativeLayout rl_clearCache;   	// 清除缓存
    private RelativeLayout rl_postSuggest;  	// 发表意见
    private RelativeLayout rl_aboutUs;      	// 关于我们
    private RelativeLayout rl_loginOut; 		// 退出登录
    private ImageView iv_newVersion;			// 新版本更新图标
    private ImageView iv_safeState; 			// 安全状态
    private TextView tv_safeInfo;   			// 是否绑定信息
    private TextView tv;    					// 修改登录状态

    /**
     * Stays null until the version row is tapped; comUpdateCallBack and unComUpdateCallBack
     * dereference it without a check, so they rely on setUpdateDialog having run first.
     */
    private UpdateDialog updateDialog = null;   // 自定义升级对话框


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.new_aty_setting);
        // 初始化视图
        initView();
        // 绑定事件监听
        setListener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        iv_newVersion           = (ImageView) findViewById(IdRes.n_iv_newversion);
        rl_checkVersion         = (RelativeLayout) findViewById(IdRes.n_rl_checkversion);
        rl_userAndSafe          = (RelativeLayout) findViewById(IdRes.n_rl_userandsafe);
        rl_notification         = (RelativeLayout) findViewById(IdRes.n_rl_notification);
        rl_clearCache           = (RelativeLayout) findViewById(IdRes.n_rl_clearcache);
        rl_postSuggest          = (RelativeLayout) findViewById(IdRes.n_rl_postsuggest);
        rl_aboutUs              = (RelativeLayout) findViewById(IdRes.n_rl_aboutus);
        rl_loginOut             = (RelativeLayout) findViewById(IdRes.n_rl_loginout);
        tv_safeInfo             = (TextView) findViewById(IdRes.n_tv_pro);
        iv_safeState            = (ImageView) findViewById(IdRes.n_iviv_pro);
        tv                      = (TextView) findViewById(IdRes.textView6);
    }

    /**
     * 绑定事件监听
     */
    private void setListener() {
        rl_checkVersion.setOnClickListener(this);
        rl_userAndSafe.setOnClickListener(this);
        rl_notification.setOnClickListener(this);
        rl_clearCache.setOnClickListener(this);
        rl_postSuggest.setOnClickListener(this);
        rl_aboutUs.setOnClickListener(this);
        rl_loginOut.setOnClickListener(this);
    }

    /**
     * 响应OnClickListener的onClick事件
     */
    @Override
    public void onClick(View v) {
        // 检查新版本
        if (IdRes.n_rl_checkversion == v.getId()) {
            // A new dialog is created and wired on every tap, before checkVersion runs, so the
            // version callbacks show their text in a dialog that already forwards its buttons and
            // keys to this activity.
            setUpdateDialog(new UpdateDialog(this, StyleRes.MyDialog));
            checkVersion();
        }
        // 帐户与安全
        else if (IdRes.n_rl_userandsafe == v.getId()) {
            showUserAndSafeAty();
        }
        // 消息通知设置
        else if (IdRes.n_rl_notification == v.getId()) {
            showCommingMsgAty();
        }
        // 清除缓存
        else if (IdRes.n_rl_clearcache == v.getId()) {
            deleteCacheData();
        }
        // 发表意见
        else if (IdRes.n_rl_postsuggest == v.getId()) {
            showSuggestActivity();
        }
        // 关于我们
        else if (IdRes.n_rl_aboutus == v.getId()) {
            showAboutActivity();
        }
        // 退出登录
        else if (IdRes.n_rl_loginout == v.getId()) {
            UserSession user = UserSession.getInstance(this);
            if (user.isLogin()) {
                // Logged-in users get a confirmation dialog; the negative button's listener is
                // empty.
                new AlertDialog(this).builder().setTitle("您确认要退出吗?")
                        .setPositiveButton("确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The session is ended through loginOut and
                                // ActivityStack.finishAll runs before the app is relaunched below.
                                loginOut();
                                ActivityStack.getInstance().finishAll();// 关闭所有act
                                // 清除首页中的缓存
                                try {
                                    // Any exception from removing the cached entry is swallowed so
                                    // the relaunch below still runs.
                                    CacheManager.getInstance(getApplicationContext()).remove(
                                            "AppCenterTopTypeConn");
                                } catch (Exception e) {
                                }

                                // 退出重启app
                                Intent intent = getBaseContext().getPackageManager()
                                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                // The launcher intent already carries FLAG_ACTIVITY_NEW_TASK;
                                // adding CLEAR_TASK makes the launch activity start in an emptied
                                // task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            } else {

                // Not logged in: a stored user id without a login opens N_MHLogoutsAty, while no
                // id at all opens N_MHLoginAty tagged with type TAG_Login.
                Intent intent = null;
                if (UserSession.getInstance(this).getUserId() != null) {
                    intent = new Intent(this, N_MHLogoutsAty.class);
                } else {
                    intent = new Intent(this, N_MHLoginAty.class);
                    intent.putExtra("type", "TAG_Login");
                }
                startActivity(intent);
                // Slide-in transition for whichever screen was chosen above.
                overridePendingTransition(AnimRes.push_left_in,
                        AnimRes.push_left_out);
            }

        }
    }

    @Override
    public void onUpdateClick() {
        handlerUpdate();
    }

    @Override
    public void onCancelUpdateClick() {
        if (updateDialog != null) {
            // The dialog is closed before the cancel logic runs; if no version check has been
            // started the dialog is null and only handlerCancelUpdate runs.
            updateDialog.OnClose();
        }
        handlerCancelUpdate();
    }

    /**
     * @param updateDialog the updateDialog to set
     */
    public void setUpdateDialog(UpdateDialog updateDialog) {
        // Registers this activity as both the button and the key listener, so Update and Cancel
        // reach onUpdateClick and onCancelUpdateClick, and key presses reach
        // UpdateDialogOnKeyDownClick.
        this.updateDialog = updateDialog;
        this.updateDialog.setOnUpdateteClickListener(this);
        this.updateDialog.setUpdateDialogOnKeyDownListener(this);
    }

    @Override
    public boolean UpdateDialogOnKeyDownClick(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back is handled as a cancel, and returning true marks the key as consumed.
            onCancelUpdateClick();
            handled = true;
        }

        return handled;
    }

    /**
     * View-taking overload of the inherited backView; the view is ignored.
     */
    public void backView(View v) {
        backView();
    }

    @Override
    public void comUpdateCallBack(String comUpdate) {
        updateDialog.showUpdateDialog(comUpdate);
    }

    @Override
    public void unComUpdateCallBack(String unComUpdate) {
        updateDialog.showUpdateDialog(unComUpdate);
    }

    @Override
    public void UserAndSafeInfoResponse(String type, String message, String bindInfo) {
        // Types 501, 502 and 503 count as protected, so for example 502 sets the protected label
        // and shows the state icon; any other type, including null, shows the unprotected label
        // and hides the icon. message and bindInfo are not read.
        if ("503".equals(type) || "502".equals(type) || "501".equals(type)) {
            System.out.println("绑定状态检查");
            tv_safeInfo.setText("已保护");
            iv_safeState.setVisibility(View.VISIBLE);
        } else {
            tv_safeInfo.setText("未保护");
            iv_safeState.setVisibility(View.GONE);
        }
    }

    /**
     * 新版本图标的显示
     */
    @Override
    public void showNewVersionIcoCallback() {
        iv_newVersion.setVisibility(View.VISIBLE);
    }

    /**
     * 新版本图标的隐藏
     */
    @Override
    public void noNewVersionIcoCallback() {
        iv_newVersion.setVisibility(View.GONE);
    }

    /**
     * 没有新版本
     */
    @Override
    public void noUpdateCallBack() {
        showNotUpdateToast();
    }

    /**
     * 获取安全状态失败
     */
    @Override
    public void getSafeStateErr() {
        // Same display as an unrecognised response type: unprotected label, icon hidden.
        tv_safeInfo.setText("未保护");
        iv_safeState.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // Runs on each return to the screen, so version, binding and login state changed elsewhere
        // show up here; the row label follows UserSession.isLogin.
        super.onResume();
        initVerSionInfo();
        initSafeInfo();
        UserSession user = UserSession.getInstance(this);
        if (user.isLogin()) {
            tv.setText("退出登录");
        } else {
            tv.setText("登 录");
        }
    }

    /**
     * 初始化保护状态
     */
    private void initSafeInfo() {
        // Only the constructor is called and the reference is not kept; this activity serves as
        // both context and listener, the endpoint is the server base URL plus the manage service
        // path, and the app token is passed alongside.
        CheckBindPhoneAndEmailConn conn = new CheckBindPhoneAndEmailConn(this, this,
                ServerConfig.getServerUrl(this) + "/zftal-mobile/webservice/mh/MobileManageXMLService", DeviceInfo.getAppToken(getApplicationContext()));
    }

}
