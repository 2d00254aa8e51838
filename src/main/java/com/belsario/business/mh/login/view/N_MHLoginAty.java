/*
 * Newer login screen whose user-name field autocompletes from the user ids that have logged in
 * successfully on this device, kept newest first in a comma-separated preference. Login goes
 * through the same UserSession and LoginRequest path as the older page, via the public View-taking
 * methods _login and _cancle, with results arriving at onLoginSuccess or onLoginFailure. After a
 * successful login it saves the session, updates the remembered names, routes by pageType, uploads
 * the push registration id, starts a TokenChecker and relaunches the app. It also receives the
 * LoginManager captcha callbacks and stores the value passed to saveTgc. A touch outside the
 * focused edit box hides the keyboard.
 */
package com.belsario.business.mh.login.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.analytics.agent.ActivityTracker;
import com.belsario.AppBaseActivity;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.account.session.SessionManager;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.appcenter.view.nac.N_Aty_AppCenter;
import com.belsario.business.mh.login.protocol.LoginResultListener;
import com.belsario.business.mh.login.protocol.impl.LoginRequest;
import com.belsario.business.mh.login.view.captcha.CaptchaCallback;
import com.belsario.business.mh.login.view.captcha.LoginCallback;
import com.belsario.business.mh.login.view.captcha.LoginManager;
import com.belsario.business.mh.more.view.MorePage;
import com.belsario.core.connect.callback.ActivityCallback;
import com.belsario.core.data.AppConfig;
import com.belsario.core.constant.AppConstants;
import com.belsario.core.data.CacheManager;
import com.belsario.core.data.UserSession;
import com.belsario.core.pushmessage.PushMessageManager;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.tokenerr.protocol.TokenChecker;
import com.belsario.tokenerr.protocol.TokenErrorListener;
import com.belsario.webmodule.view.WebModuleOaActivity;
import com.belsario.AnimRes;

import java.util.ArrayList;
import java.util.List;

public class N_MHLoginAty extends AppBaseActivity implements View.OnClickListener,
        LoginResultListener, CaptchaCallback, LoginCallback, TokenErrorListener {
    /*****
     * 自动补全的EditText
     */
    AutoCompleteTextView userNameInput;
    /***********
     * 密码输入框
     **********/
    private EditText passwordInput;
    /************
     * 用户名删除按钮
     *************/
    ImageButton userNameDeleteButton;
    /**
     * *********
     * 密码删除按钮
     *********
     */
    ImageButton passwordDeleteButton;
    /*********
     * 登录的进度框
     */
    private ProgressDialog progressDialog;
    /******
     * 登录后的回调
     ****/
    private ActivityCallback loginListener;
    /**
     * "type" extra, "" when absent; compared in _cancle, onKeyDown and onLoginSuccess.
     */
    private String pageType;


    private ImageView captchaView;

    /**
     * 是否刷新验证码后可以点击获取验证码
     */
    private Boolean captchaLoaded = true;
    /**
     * ***
     * 点击下拉列表按钮
     **
     */
    private ImageButton dropdownButton;
    /**********
     * 消息机制
     *******/
    Handler handler = new Handler();
    /***
     * 点击下拉列表按钮后的任务
     ****/
    Runnable runnable = new DropDownTask(this);


    /**
     * Acts only on ACTION_DOWN and always passes the event to super, so a tap that hides the
     * keyboard still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEdit(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断触摸点是否落在输入框之外
     */
    private boolean isTouchOutsideEdit(View view, MotionEvent ev) {
        // Returns false when nothing has focus or the focused view is not an EditText, so the
        // keyboard is left alone in those cases.
        boolean isOutsideEdit = false;
        if ((view != null) && (view instanceof EditText)) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // The bounds come from the view's window position plus its size. For example, left 40,
            // top 200, width 300 and height 50 give right 340 and bottom 250.
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left
                    + view.getWidth();
            // The tests are strict, so a touch exactly on an edge counts as outside. With the
            // bounds above, a touch at y=260 is outside and hides the keyboard.
            if (!((ev.getX() > left) && (ev.getX() < right) && (ev.getY() > top) && (ev.getY() < bottom))) {
                isOutsideEdit = true;
            }
        }
        return isOutsideEdit;
    }

    private void hideKeyboard(IBinder token) {
        // A null window token is skipped; HIDE_NOT_ALWAYS is passed as the hide flag.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Re-enables captcha taps, then asks LoginManager for a captcha image, which comes back
     * through onCaptchaLoaded.
     */
    @Override
    public void onTokenReady() {
        captchaLoaded = true;
        LoginManager.getInstance().loadCaptcha(this);
    }

    @Override
    public void onCaptchaLoaded(Bitmap bitmap) {
        // Scales the captcha bitmap to fit centered in its ImageView.
        captchaView.setImageBitmap(bitmap);
        captchaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.activity_nlogin);

        // Normalises a missing extra to "" so the later equals() calls see a string; an exception
        // while reading it is only logged.
        try {
            pageType = this.getIntent().getStringExtra("type");
            if (pageType == null) pageType = "";
        } catch (Exception e) {
            Logger.log(this.getPackageName(), "没有传入type");
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(ResourceIds.str_et_logining));

        userNameInput = (AutoCompleteTextView) findViewById(IdRes.etnlogin_username);
        passwordInput = (EditText) findViewById(IdRes.etnlogin_password);
        userNameDeleteButton = (ImageButton) findViewById(IdRes.ibnlogin_del);
        passwordDeleteButton = (ImageButton) findViewById(IdRes.ibnlogin_del2);
        dropdownButton = (ImageButton) findViewById(IdRes.actv_show);
        userNameDeleteButton.setOnClickListener(this);
        dropdownButton.setOnClickListener(this);
        passwordDeleteButton.setOnClickListener(this);
        findViewById(IdRes.tvnl_pro).setOnClickListener(this);
        userNameInput.addTextChangedListener(new UserNameWatcher(this));
        passwordInput.addTextChangedListener(new PasswordWatcher(this));
        captchaView = (ImageView) findViewById(IdRes.iv_yzm);
        captchaView.setOnClickListener(this);
        // Gives LoginManager the server URL before any captcha tap can reach fetchLoginTicket.
        LoginManager.getInstance().setServerUrl(ServerConfig.getServerUrl(this));


        // 获取上次登录的用户名----------------------------start---------------------------------------
        if (UserSession.getInstance(this).getUserId() != null && !"".equals(UserSession.getInstance(this).getUserId())) {
            userNameInput.setText(UserSession.getInstance(this).getUserId());
            passwordInput.requestFocus();
        }
        // 获取上次登录的用户名-------------------------------------end---------------------------------------
        userNameInput.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, rememberedNames()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The user-name clear button empties both fields, while the password clear button below
        // empties only the password.
        if (IdRes.ibnlogin_del == id) {
            userNameInput.setText("");
            passwordInput.setText("");
            userNameInput.requestFocus();
        } else if (IdRes.tvnl_pro == id) {
            showActivity(N_MHLoginAty.this, N_MHLoginProblemAty.class);
        } else if (IdRes.ibnlogin_del2 == id) {
            passwordInput.setText("");
            passwordInput.requestFocus();
        } else if (IdRes.iv_yzm == id) {
            // A captcha tap fetches a new login ticket only while captchaLoaded is true.
            if (captchaLoaded)
                LoginManager.getInstance().fetchLoginTicket(this);
        } else if (IdRes.actv_show == id) {
            // The dropdown task runs 700 ms after the tap, through the handler created with this
            // activity.
            handler.postDelayed(runnable, 700);
        }

    }

    /*******
     * 重启程序
     *************/
    private void restartApp() {

        // Starts this package's launch intent with FLAG_ACTIVITY_CLEAR_TASK added.
        Intent intent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);


    }

    /**
     * Matches onKeyDown's back handling. "TAG_Login" goes through backView, and without a login
     * record or live session the page finishes with result code 1 and a slide-right animation.
     */
    public void _cancle(View view) {

        if (ServerConfig.hasLoginRecord(this) || UserSession.getInstance(this).isLoggedIn()) {
            if (pageType.equals("AppcenterPage")) {
                setResult(Activity.RESULT_OK, new Intent(this, N_Aty_AppCenter.class));
                this.finish();
            } else if (pageType.equals("MorePage")) {
                setResult(Activity.RESULT_OK, new Intent(this, MorePage.class));
                this.finish();
            } else if (pageType.equals("HomePage")) {
                setResult(Activity.RESULT_OK, new Intent(this, MorePage.class));
                this.finish();
            } else if (pageType.equals("TAG_HOMEPAGE")) {
                LogicActivity logic = (LogicActivity) AppConfig
                        .getInstance().activityManager.getActivity("logic");
                logic.refreshUnreadCount();
                ServerConfig.setUserKey(ServerConfig
                        .getUserKeyPrefix(this)
                        + UserSession.getInstance(this).getUserId());
                logic.showHomePage();
                this.finish();

            } else if (pageType.equals("TAG_Login")) {
                backView();
            }
        } else {
            setResult(1);
            this.finish();
            this.overridePendingTransition(AnimRes.push_right_in, AnimRes.push_right_out);
        }
    }

    /***
     * 登录
     ***/
    public void _login(View view) {
        // Compares the raw text with "", then stores the trimmed name and raw password in
        // UserSession before building the request.
        if (userNameInput.getText().toString().equals("") || passwordInput.getText().toString().equals("")) {
            Toast.makeText(this, getString(ResourceIds.str_et_login_nousername_hint), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            UserSession.getInstance(this).setUserId("");
            UserSession.getInstance(this).setUserName(userNameInput.getText().toString().trim());
            UserSession.getInstance(this).setPassword(passwordInput.getText().toString());
            new LoginRequest(this, userNameInput.getText().toString().trim(), passwordInput.getText().toString(),
                    this, (ServerConfig.getServerUrl(this)) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
        }
    }


    /********
     * 登录成功后的回调
     ********/
    @Override
    public void onLoginSuccess(Object page, String appToken) {
        progressDialog.dismiss();
        try {
            // Drops the cached "AppCenterTopTypeConn" entry; any exception from the cache is
            // ignored.
            CacheManager.getInstance(this.getApplicationContext()).remove("AppCenterTopTypeConn");
        } catch (Exception e) {
        }
        DeviceInfo.setAppToken(this.getApplicationContext(), appToken);
        System.out.println("MhLoginPage app_token 存储完成");
        SessionManager.getInstance(this).open();
        // Persists the UserSession fields between open and close, with five positional arguments
        // passed as empty strings.
        SessionManager.getInstance(this).saveUser(
                UserSession.getInstance().getUserId(),
                UserSession.getInstance(this).getUserName(),
                UserSession.getInstance().getRealName(),
                UserSession.getInstance(this).getPassword(),
                UserSession.getInstance(this).getDepartment(),
                UserSession.getInstance(this).getRoleId(),
                UserSession.getInstance(this).getUserType(),
                "",
                "",
                "",
                "",
                "",
                UserSession.getInstance(this).getSchoolId(),
                UserSession.getInstance(this).getLoginTime()
        );
        SessionManager.getInstance(this).close();
        // Moves the logged-in user id to the front of the autocomplete list for later launches.
        rememberName(UserSession.getInstance(this).getUserId());
        LogicActivity logic = (LogicActivity) AppConfig.getInstance().activityManager.getActivity("logic");
        logic.refreshUnreadCount();
        ActivityTracker.onSignIn(UserSession.getInstance(this).getUserId());
        // The user key is the stored prefix followed by the user id.
        ServerConfig.setUserKey(ServerConfig.getUserKeyPrefix(this) + UserSession.getInstance(this).getUserId());
        PushMessageManager.getInstance(this);
        // a pending push (pushType) is opened by the splash of the restart below, the user logged in
        if ("".equals(PushMessageManager.pushType)) {
            if (pageType.equals("AppcenterPage")) {
                setResult(Activity.RESULT_OK, new Intent(this, N_Aty_AppCenter.class));
            } else if (pageType.equals("MorePage")) {
                setResult(Activity.RESULT_OK, new Intent(this, MorePage.class));
            } else if (pageType.equals("HomePage")) {
                logic.showAppCenter();

            } else if (pageType.equals("CommunityPage")) {
                Intent i = new Intent(N_MHLoginAty.this,
                        WebModuleOaActivity.class);
                i.putExtra("StrName", AppConstants.COMMUNITY_PAGE_NAME);
                startActivity(i);
            }
        }
        // When contextUtil reports the state as invalid, the flag is set true; otherwise it is set
        // false and the stored state is reset.
        if (!contextUtil.isStateValid()) {
            ServerConfig.setStateFlag(this, true);
            progressDialog.dismiss();
        } else {
            ServerConfig.setStateFlag(this, false);
            ServerConfig.resetState(this);
        }
        // Sends the trimmed user id with the trimmed JPush registration id for this device.
        PushMessageManager.uploadRegistrationId(this
                .getApplicationContext(), UserSession.getInstance(this).getUserId().trim(),
                JPushInterface.getRegistrationID(this).trim(), null);
        System.out.println(JPushInterface.getRegistrationID(this
                .getApplicationContext()).trim() + "^^^MhLoginPage^^^^" + UserSession.getInstance(this).getUserId().trim());

        loginListener = this;
        // Starts a token check with the stored user id, password and app token, passing this
        // activity as both its context and its listener.
        new TokenChecker(this, this, UserSession.getInstance(this).getUserId(),
                UserSession.getInstance(this).getPassword(),
                ServerConfig.getServerUrl(this) + "/zftal-mobile/webservice/mh/MobileManageXMLService",
                DeviceInfo.getAppToken(this.getApplicationContext()));
        // Relaunches the app right after the token check is created; this activity does not call
        // finish itself.
        restartApp();
    }

    @Override
    public void onLoginFailure(String msg) {//登录失败后的回调
        progressDialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back event and returns false on every path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (ServerConfig.hasLoginRecord(this) || UserSession.getInstance(this).isLoggedIn()) {
                if (pageType.equals("AppcenterPage")) {
                    setResult(Activity.RESULT_OK, new Intent(this, N_Aty_AppCenter.class));
                    this.finish();
                } else if (pageType.equals("MorePage")) {
                    setResult(Activity.RESULT_OK, new Intent(this, MorePage.class));
                    this.finish();
                } else if (pageType.equals("HomePage")) {
                    setResult(Activity.RESULT_OK, new Intent(this, MorePage.class));
                    this.finish();
                } else if (pageType.equals("TAG_HOMEPAGE")) {
                    LogicActivity logic = (LogicActivity) AppConfig
                            .getInstance().activityManager.getActivity("logic");
                    logic.refreshUnreadCount();
                    ServerConfig.setUserKey(ServerConfig
                            .getUserKeyPrefix(this)
                            + UserSession.getInstance(this).getUserId());
                    logic.showHomePage();
                    this.finish();

                } else if (pageType.equals("TAG_Login")) {
                    backView();
                }
            } else {
                setResult(1);
                this.finish();
                this.overridePendingTransition(AnimRes.push_right_in, AnimRes.push_right_out);
            }
        }
        return false;
    }

    /** 本机登录成功过的用户号（偏好文件 loginNames 的 names，以 "," 分隔，最近的在前），供下拉列表选择 */
    private List<String> rememberedNames() {
        List<String> names = new ArrayList<String>();
        for (String name : DeviceInfo.getString(this, "loginNames", "names").split(",")) {
            if (!"".equals(name)) names.add(name);
        }
        return names;
    }

    /**
     * Removes the first matching copy, puts the name at the front, and rejoins the list. For
     * example, "b,a" with a becomes "a,b", so the list never holds the same name twice.
     */
    private void rememberName(String name) {
        List<String> names = rememberedNames();
        names.remove(name);
        names.add(0, name);
        DeviceInfo.putValue(this, "loginNames", "names", TextUtils.join(",", names));
    }

    @Override
    public void saveTgc(String tgc) {

        // Stores the value under key "tgc" in the "catgc" preferences, using the application
        // context.
        DeviceInfo.putValue(this.getApplicationContext(), "catgc", "tgc", tgc);
    }

    @Override
    public void onCatgcFailure() {

        // Only logs the failure; nothing is retried or shown to the user.
        Logger.log("CATGC_login", "获取失败");

    }

}
