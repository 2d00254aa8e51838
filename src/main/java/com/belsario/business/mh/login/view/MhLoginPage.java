/*
 * Login screen where the user types a user name and password and taps login. The credentials are
 * first written into UserSession, then a LoginRequest is built with this activity as its
 * LoginResultListener. onLoginSuccess stores the returned app token and saves the session through
 * SessionManager in the order open, saveUser, close. It then updates the user key and either sets
 * a result for the calling page or passes control to PushMessageManager before finishing. The
 * "type" extra read in initViews decides where the back key and the top-bar button return, so
 * initViews must run from onCreate before any handler fires.
 */
package com.belsario.business.mh.login.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.analytics.agent.ActivityTracker;
import com.belsario.AnimRes;
import com.belsario.AppBaseActivity;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.account.session.SessionManager;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.appcenter.view.nac.N_Aty_AppCenter;
import com.belsario.business.mh.login.protocol.LoginResultListener;
import com.belsario.business.mh.login.protocol.impl.LoginRequest;
import com.belsario.business.mh.more.view.MorePage;
import com.belsario.core.connect.callback.ActivityCallback;
import com.belsario.core.data.AppConfig;
import com.belsario.core.constant.AppConstants;
import com.belsario.core.data.UserSession;
import com.belsario.core.pushmessage.PushMessageManager;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.webmodule.view.WebModuleOaActivity;

public class MhLoginPage extends AppBaseActivity implements TextWatcher, OnClickListener,
        LoginResultListener, ActivityCallback {

    private final String tag = "MhLoginPage";

    /**
     * Application context, assigned in initViews and used for the UserSession calls in the login
     * branch of onClick.
     */
    private Context context = null;
    private Button loginButton = null;
    private EditText userNameEdit = null;
    private EditText passwordEdit = null;
    private ImageButton userNameDeleteButton = null;
    private ImageButton passwordDeleteButton = null;
    private TextView forgotPasswordView = null;
    /**
     * Created in initViews, shown when a login is submitted, and dismissed by both login
     * callbacks.
     */
    private ProgressDialog progressDialog;


    /**
     * Value of the "type" extra, or "" when absent; matched against "AppcenterPage", "MorePage",
     * "HomePage", "TAG_HOMEPAGE" and "CommunityPage" to choose where the page returns.
     */
    private String pageType;

    private InputMethodManager inputMethodManager;

    private TextView titleView = null;

    private ImageButton topBarLoginButton = null;

    private ActivityCallback loginListener;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Both fields share this watcher, so every edit re-checks both fields; a field counts as
     * filled only when its trimmed text is not empty. For example, user name "abc" with an empty
     * password shows the user-name clear button and hides the password one.
     */
    @Override
    public void afterTextChanged(Editable s) {

        // The text listeners are attached in initViews before the clear buttons are looked up, so
        // this guard skips any change that arrives before then.
        if ((userNameEdit != null) && (passwordEdit != null) && (userNameDeleteButton != null)
                && (passwordDeleteButton != null)) {
            if ((userNameEdit.getText().toString() != null)
                    && (!"".equals(userNameEdit.getText().toString().trim()))) {
                userNameDeleteButton.setVisibility(View.VISIBLE);
                passwordDeleteButton.setVisibility(View.VISIBLE);
            } else {
                userNameDeleteButton.setVisibility(View.GONE);
                passwordDeleteButton.setVisibility(View.GONE);
            }
            // This check runs second and overrides the password button state set above, so that
            // button follows the password field alone.
            if ((passwordEdit.getText().toString() != null)
                    && (!"".equals(passwordEdit.getText().toString().trim()))) {
                passwordDeleteButton.setVisibility(View.VISIBLE);
            } else {
                passwordDeleteButton.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Dismisses the progress dialog and shows the server's message; the name and password already
     * placed in UserSession stay there, with an empty user id.
     */
    @Override
    public void onLoginFailure(String msg) {

            progressDialog.dismiss();
            contextUtil.showToast(MhLoginPage.this, msg);

    }

    /**
     * Must run after setContentView, because every lookup below finds its view in the inflated
     * layout.
     */
    private void initViews() {
        context = this.getApplicationContext();
        progressDialog = new ProgressDialog(this);
        inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        /* 标题 */
        titleView = (TextView) this.findViewById(IdRes.tv_commmon_top_bar_title);
        titleView.setText(getResources().getString(ResourceIds.str_btn_Login));

        /* 登录 */
        loginButton = (Button) this.findViewById(IdRes.btn_login);

        topBarLoginButton = (ImageButton) this.findViewById(IdRes.btn_mh_login_top_bar_login);
        topBarLoginButton.setOnClickListener(this);
        userNameEdit = (EditText) this.findViewById(IdRes.et_mh_login_user_name);
        passwordEdit = (EditText) this.findViewById(IdRes.et_mh_login_user_password);
        userNameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);

        userNameDeleteButton = (ImageButton) this
                .findViewById(IdRes.imbtn_mh_login_user_name_delete);
        passwordDeleteButton = (ImageButton) this
                .findViewById(IdRes.imbtn_mh_login_user_password_delete);
        userNameDeleteButton.setOnClickListener(this);
        passwordDeleteButton.setOnClickListener(this);
        forgotPasswordView = (TextView) this.findViewById(IdRes.tv_pw_findback);
        forgotPasswordView.setOnClickListener(this);

        loginButton.setOnClickListener(this);
        //得到前一页面传来的值
        Bundle bundle = this.getIntent().getExtras();
        // Defaults to "" when there are no extras or no "type" key, so the later equals() calls
        // never run on null.
        pageType = bundle == null ? "" : bundle.getString("type", "");

        // A non-empty stored user id means an earlier login, so the field is prefilled with the
        // stored user name.
        if(!"".equals(UserSession.getInstance(this).getUserId())){
            userNameEdit.setText(UserSession.getInstance(this).getUserName());
        }
    }

    /* 确认点击后处理 */
    @Override
    public void onClick(View v) {
        // Each branch is a separate if; only the view's id decides which one runs. Password
        // recovery opens with a slide-left animation and finishes this page.
        if (v.getId() == IdRes.tv_pw_findback) {// 跳转找回密码页面
            Intent intent = new Intent(this, PassWordFindBackPage.class);
            this.startActivity(intent);
            this.overridePendingTransition(AnimRes.push_left_in, AnimRes.push_left_out);
            this.finish();
        }
        if (v.getId() == IdRes.imbtn_mh_login_user_name_delete) {
            userNameEdit.setText("");
            userNameEdit.requestFocus();
        }
        if (v.getId() == IdRes.imbtn_mh_login_user_password_delete) {
            passwordEdit.setText("");
            passwordEdit.requestFocus();
        }
        if (v.getId() == IdRes.btn_login) {// 登录
            // Both fields are asked to hide the keyboard because either one may hold the focus.
            inputMethodManager.hideSoftInputFromWindow(userNameEdit.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
            // Compares the raw, untrimmed text with "", so both fields must hold at least one
            // character.
            if ((userNameEdit.getText().toString().equals(""))
                    || (passwordEdit.getText().toString().equals(""))) {
                contextUtil.showToast(this,
                        getString(ResourceIds.str_et_login_nousername_hint));
            } else {

                /* 提交网络请求（登录） */
                progressDialog.setMessage(getString(ResourceIds.str_et_logining));
                progressDialog.show();
                // Clears the user id and stores the trimmed name and the raw password before
                // sending; onLoginSuccess later reads these back from UserSession for saveUser.
                UserSession.getInstance(context).setUserId("");
                UserSession.getInstance(context).setUserName(userNameEdit.getText().toString().trim());
                UserSession.getInstance(context).setPassword(passwordEdit.getText().toString());

                // The request object is not kept; the reply comes back through onLoginSuccess or
                // onLoginFailure on this activity.
                new LoginRequest(this, userNameEdit.getText().toString().trim(), passwordEdit.getText().toString(),
                        this, (ServerConfig.getServerUrl(this)) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
            }

        }
        // Matches the back-key handling in onKeyDown. With a login record or a live session, it
        // returns according to pageType, and an unmatched pageType leaves the page open. Without
        // either, it finishes with result code 1.
        if (v.getId() == IdRes.btn_mh_login_top_bar_login) {
            if (ServerConfig.hasLoginRecord(this) || UserSession.getInstance(this).isLoggedIn()) {
                if(pageType.equals("AppcenterPage")){
                    setResult(Activity.RESULT_OK, new Intent(this, N_Aty_AppCenter.class));
                    this.finish();
                }else if(pageType.equals("MorePage")){
                    setResult(Activity.RESULT_OK, new Intent(this, MorePage.class));
                    this.finish();
                }else if(pageType.equals("HomePage")){
                    setResult(Activity.RESULT_OK, new Intent(this, MorePage.class));
                    this.finish();
                }else if(pageType.equals("TAG_HOMEPAGE")){
                    // For "TAG_HOMEPAGE" it finds the activity registered as "logic", refreshes
                    // its unread count, rebuilds the user key as prefix plus user id, and shows
                    // the home page.
                    LogicActivity logic = (LogicActivity) AppConfig
                            .getInstance().activityManager.getActivity("logic");
                    logic.refreshUnreadCount();
                    ServerConfig.setUserKey(ServerConfig
                            .getUserKeyPrefix(this)
                            + UserSession.getInstance(this).getUserId());
                    logic.showHomePage();
                    this.finish();

                }
            } else {
                setResult(1);
                this.finish();

            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.mh_page_login);
        initViews();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back event (repeat count 0), so holding the key does not run the
        // routing again. Returns false on every path, reporting the key as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (ServerConfig.hasLoginRecord(this) || UserSession.getInstance(this).isLoggedIn()) {
                if(pageType.equals("AppcenterPage")){
                    setResult(Activity.RESULT_OK, new Intent(this, N_Aty_AppCenter.class));
                    this.finish();
                }else if(pageType.equals("MorePage")){
                    setResult(Activity.RESULT_OK, new Intent(this, MorePage.class));
                    this.finish();
                }else if(pageType.equals("HomePage")){
                    setResult(Activity.RESULT_OK, new Intent(this, MorePage.class));
                    this.finish();
                }else if(pageType.equals("TAG_HOMEPAGE")){
                    LogicActivity logic = (LogicActivity) AppConfig
                            .getInstance().activityManager.getActivity("logic");
                    logic.refreshUnreadCount();
                    ServerConfig.setUserKey(ServerConfig
                            .getUserKeyPrefix(this)
                            + UserSession.getInstance(this).getUserId());
                    logic.showHomePage();
                    this.finish();

                }
            } else {
                setResult(1);
                this.finish();


            }
        }
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Ends the tracked page visit begun under the same name in onResume.
        ActivityTracker.onPageEnd("MhLoginPage");
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the tracked page visit under the same name that onPause ends.
        ActivityTracker.onPageStart("MhLoginPage");
        ActivityTracker.onResume(this);
    }

    @Override
    public void onLoginSuccess(Object page, String appToken) {
        Logger.log("MhLoginPage", "newLoginSucces  +  app_token :");

        // Stores the token the server returned.
        DeviceInfo.setAppToken(this.getApplicationContext(), appToken);

        System.out.println("MhLoginPage app_token 存储完成");

        progressDialog.dismiss();


        // Writes "1" under two keys in the "homePageLogicActivity" preferences; commit writes them
        // synchronously.
        SharedPreferences preferences = getSharedPreferences("homePageLogicActivity",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("homePageLogicActivity", "1");
        editor.putString("appcenterpage", "1");
        editor.commit();

        // saveUser is called between open and close and takes its values from UserSession, with
        // five positional arguments passed as empty strings.
        SessionManager.getInstance(this).open();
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
                UserSession.getInstance(this).getLoginTime());
        SessionManager.getInstance(this).close();
        LogicActivity logic = (LogicActivity) AppConfig.getInstance().activityManager.getActivity(
                "logic");
        // The "logic" activity is looked up by name; the refresh is skipped when none is
        // registered.
        if (logic != null) logic.refreshUnreadCount();

        ActivityTracker.onSignIn(UserSession.getInstance(this).getUserId());
        // The user key is the stored prefix followed by the user id.
        ServerConfig.setUserKey(ServerConfig.getUserKeyPrefix(this) + UserSession.getInstance(this).getUserId());

        PushMessageManager.getInstance(this);
        // An empty static pushType sends control by pageType: set a result for the app center or
        // the More page, show the app center for "HomePage", or open the web module with the
        // community page name. A non-empty pushType is handed to handlePushMessage instead.
        if("".equals(PushMessageManager.pushType)){
            if(pageType.equals("AppcenterPage")){
                setResult(Activity.RESULT_OK, new Intent(this, N_Aty_AppCenter.class));

            }else if(pageType.equals("MorePage")){
                setResult(Activity.RESULT_OK, new Intent(this, MorePage.class));

            }else if(pageType.equals("HomePage")){
                logic.showAppCenter();

            }else if(pageType.equals("CommunityPage")){
                Intent i = new Intent(MhLoginPage.this,
                        WebModuleOaActivity.class);
                i.putExtra("StrName", AppConstants.COMMUNITY_PAGE_NAME);
                startActivity(i);
            }
        }else {
            PushMessageManager.getInstance(this).handlePushMessage();
        }
        // When contextUtil reports the state as invalid, the state flag is set true; otherwise it
        // is set false and the stored state is reset.
        if (!contextUtil.isStateValid()) {
            ServerConfig.setStateFlag(this, true);
            progressDialog.dismiss();
        } else {

            ServerConfig.setStateFlag(this, false);
            ServerConfig.resetState(this);
        }

        PushMessageManager.getInstance(this);
        // Clears pushType so the next login routes by pageType again.
        PushMessageManager.pushType = "";
        // finish() does not stop this method, so the registration id upload below still runs.
        this.finish();
        
     
        //上传pushid
        PushMessageManager.getInstance(this);
        // Sends the trimmed user id with the trimmed JPush registration id for this device.
        PushMessageManager.uploadRegistrationId(this
        		.getApplicationContext(), UserSession.getInstance(this).getUserId().trim(),
                        JPushInterface.getRegistrationID(this).trim(), null);
        System.out.println(JPushInterface.getRegistrationID(this
                .getApplicationContext()).trim() + "^^^MhLoginPage^^^^" + UserSession.getInstance(this).getUserId().trim());

        loginListener = this;

    }



}
