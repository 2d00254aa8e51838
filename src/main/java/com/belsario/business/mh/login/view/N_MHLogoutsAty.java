/*
 * Re-login screen for the user already held in UserSession. The user name is shown, and an avatar
 * request goes out as soon as the screen is created. fuc_login sends the typed password to the
 * login service. On success, onLoginSuccess stores the new app token and rewrites SessionManager
 * from UserSession. It then refreshes the unread count on the activity registered as "logic", sets
 * push identity and app root, and starts a token check. Finally it opens LogicActivity. The
 * progress dialog built in onCreate is shown by fuc_login and dismissed by either login callback.
 */
package com.belsario.business.mh.login.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.push.user.PushUserManager;
import com.belsario.AnimRes;
import com.belsario.AppBaseActivity;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.login.presenter.LoginResultListener;
import com.belsario.business.mh.login.presenter.impl.LoginRequest;
import com.belsario.business.mh.myportal.remote.AvatarConn;
import com.belsario.business.mh.myportal.remote.callback.AvatarCallback;
import com.belsario.core.data.AppConfig;
import com.belsario.business.mh.newschoolscenery.model.BitmapCache;
import com.belsario.business.mh.homepage.view.image.RequestQueueProvider;
import com.belsario.core.data.UserSession;
import com.belsario.core.net.callback.ConnCallback;
import com.belsario.core.pushmessage.PushHelper;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.CircleNetworkImage;
import com.belsario.tokenerr.protocol.TokenChecker;
import com.belsario.tokenerr.protocol.TokenErrorListener;
import com.belsario.account.session.SessionManager;

/**
 * 静默登录页面
 * 
 */
public class N_MHLogoutsAty extends AppBaseActivity implements TextWatcher,
		View.OnClickListener, LoginResultListener, AvatarCallback,
		TokenErrorListener {

	/**
	 * Width in pixels, read once in onCreate and used only to size the avatar.
	 */
	private int screenWidth;
	private InputMethodManager inputMethodManager;
	private TextView userNameView;
	private EditText passwordEdit;
	private ImageButton clearButton;
	private ProgressDialog progressDialog;

	private RequestQueue requestQueue;
	private BitmapCache bitmapCache;
	private ImageLoader imageLoader;
	private CircleNetworkImage avatarView;
	private ConnCallback pendingCallback;

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * 切换用户监听事件
	 * 
	 * @param v
	 */
	public void changeAccount(View v) {
		// Opens the full login screen with type "TAG_Login" so another account can sign in; this
		// activity is not finished.
		Intent intent = new Intent(this, N_MHLoginAty.class);
		intent.putExtra("type", "TAG_Login");
		startActivity(intent);
		overridePendingTransition(AnimRes.push_left_in, AnimRes.push_left_out);
	}

	@Override
	public void onCheckFailed(String errorMsg) {
	}

	/**
	 * 获取头像
	 * 
	 * @param url
	 */
	@Override
	public void loadAvatar(String url) {
		// The image is fetched through the shared request queue and the BitmapCache-backed loader
		// built in onCreate, so onCreate must have run first.
		avatarView.setImageUrl(url, imageLoader);

	}

	/**
	 * 点击忘记密码监听事件
	 * 
	 * @param v
	 */
	public void gotoSignInProAty(View v) {
		Intent intent = new Intent(this, N_MHLoginProblemAty.class);
		startActivity(intent);
		overridePendingTransition(AnimRes.push_left_in, AnimRes.push_left_out);
	}

	/**
	 * Dismisses the dialog shown by fuc_login and shows the server's error text unchanged.
	 */
	@Override
	public void onLoginFailed(String errorMsg) {
		// 取消进度条
		progressDialog.dismiss();
		// 弹出提示
		Toast.makeText(N_MHLogoutsAty.this, errorMsg, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * The order matters because later steps read what earlier ones store. The new app token is
	 * saved before TokenChecker reads it back from DeviceInfo. SessionManager is cleared, refilled
	 * from UserSession with six positional fields passed as empty strings, and committed before
	 * the home screen opens. The cast expects a LogicActivity registered under "logic" in the
	 * activity manager.
	 */
	@Override
	public void onLoginSuccess(Object object, String appToken) {
		// 取消进度条
		progressDialog.dismiss();
		// 应用token的存储
		DeviceInfo.setAppToken(getApplicationContext(), appToken);
		System.out.println("MhLoginPage app_token 存储完成");
		// 清除旧的数据
		SessionManager.getInstance(this).clear();
		// 保存新用户信息
		SessionManager.getInstance(this).save(
				UserSession.getInstance().getUserName(),
				UserSession.getInstance(this).getUserId(),
				UserSession.getInstance().getUserType(),
				UserSession.getInstance(this).getPassword(),
				UserSession.getInstance(this).getRealName(),
				UserSession.getInstance(this).getEmail(),
				UserSession.getInstance(this).getPhone(), "", "", "", "", "",
				UserSession.getInstance(this).getAvatarUrl(),
				UserSession.getInstance(this).getUserToken());
		// 提交用户信息
		SessionManager.getInstance(this).commit();

		// 登录进入成功后主动更新未读消息数量
		((LogicActivity) AppConfig.getInstance().activityManager
				.get("logic"))
				.refreshUnreadCount();
		
		// 设置推送UserId
		PushUserManager.setUserId(UserSession.getInstance(this)
				.getUserName());
		// Appends the user name to whatever app root is currently stored.
		ServerConfig.setAppRoot(ServerConfig.getAppRoot(this) + UserSession.getInstance(this).getUserName()) ;
		
		// Push setup runs in a fixed order: initialise, reset pendingRegId, then bind the trimmed
		// user name as alias together with the trimmed JPush registration id.
		PushHelper.init(this) ;
		PushHelper.pendingRegId = "" ;
		PushHelper.bindAlias(getApplicationContext(), UserSession.getInstance(this).getUserName().trim(), JPushInterface.getRegistrationID(this).trim(), null) ;
		System.out.println( JPushInterface.getRegistrationID(getApplicationContext()).trim()+"^^^MhLoginPage^^^^"+UserSession.getInstance(this).getUserName().trim());
		pendingCallback = this;
		// 进行token检测
		new TokenChecker(this, this, UserSession.getInstance(this)
				.getUserName(), UserSession.getInstance(this).getPassword(),
				new StringBuilder(String.valueOf(ServerConfig
						.getBaseUrl(this)))
						.append("/zftal-mobile/webservice/mh/MobileManageXMLService")
						.toString(), DeviceInfo
						.getAppToken(getApplicationContext()));
		
		// 跳转到首页
		Intent intent = new Intent(this, LogicActivity.class);
		// With CLEAR_TOP, if LogicActivity is already in the task, every activity above it, this
		// one included, is finished instead of a new copy being stacked on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Tells the home screen the app type, the page it came from, and an empty account.
		intent.putExtra("appType", "mh");
		intent.putExtra("fromPage", "N_MHLogoutsAty");
		intent.putExtra("account", "");
		
		startActivity(intent);
		overridePendingTransition(AnimRes.push_right_in,
				AnimRes.push_right_out);
	}

	/**
	 * 点击登录监听事件
	 * 
	 * @param v
	 */
	public void fuc_login(View v) 
	{

		// The keyboard is hidden before validation, whether or not the password is empty.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(
					passwordEdit.getWindowToken(), 0);
		}

		// 判断输入的密码是否为空
		if (passwordEdit.getText().toString().equals("")) {
			// Only an exact empty string is rejected; a password made of spaces is sent as typed.
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			passwordEdit.requestFocus();
		} 
		else {
			// 在senssion里保存新密码
			UserSession.getInstance(this).setToken("");
			UserSession.getInstance(this).setPassword(
					passwordEdit.getText().toString());

			// The result comes back through onLoginSuccess or onLoginFailed on this activity; the
			// dialog is shown right after the request object is created.
			new LoginRequest(N_MHLogoutsAty.this, UserSession.getInstance(this)
					.getUserName(), passwordEdit.getText().toString(), this,
					new StringBuilder(String.valueOf(ServerConfig
							.getBaseUrl(this)))
							.append("/zftal-mobile/webservice/newmobile/MobileLoginXMLService")
							.toString());

			// 显示进度条
			progressDialog.show();

		}

	}

	@Override
	public void onClick(View v) {

		// Only empties the field; onTextChanged then hides this button.
		if (v.getId() == IdRes.ibnl_del) {
			passwordEdit.setText("");
		}

	}

	/**
	 * 加载界面控件的声明
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before content is added, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutResourceIds.activity_nlogout);
		screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		requestQueue = RequestQueueProvider.getRequestQueue(this);
		bitmapCache = BitmapCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, bitmapCache);

		// 设置头像大小
		avatarView = (CircleNetworkImage) findViewById(IdRes.ivnl_ic);
		ViewGroup.LayoutParams param = avatarView.getLayoutParams();
		// The avatar is square at 19% of screen width. A 1080 px wide screen gives (int)(1080 ×
		// 0.19) = 205 px for both width and height.
		int height = (int) (screenWidth * 0.19);
		int widght = (int) (screenWidth * 0.19);

		param.width = widght;
		param.height = height;
		avatarView.setLayoutParams(param);
		userNameView = (TextView) findViewById(IdRes.tvnl_user);
		// The name comes from UserSession and cannot be edited here; a different user goes through
		// changeAccount.
		userNameView.setText(UserSession.getInstance(this).getUserName());

		clearButton = (ImageButton) findViewById(IdRes.ibnl_del);
		clearButton.setOnClickListener(this);

		passwordEdit = (EditText) findViewById(IdRes.etnl_password);
		passwordEdit.addTextChangedListener(this);

		// 初始化提示进度条
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(ResourceIds.str_et_logining));

		// Sent once per creation, after imageLoader and avatarView exist, because loadAvatar uses
		// both.
		requestLogin();
	}

	// 实时监听返回按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For back, backView runs and the event is still passed to super.onKeyDown; other keys go
		// straight to super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// The button is hidden when the field is empty and shown once it has text; its starting
		// visibility comes from the layout.
		if (s.length() == 0) {
			clearButton.setVisibility(View.GONE);
		} else {
			if (clearButton.getVisibility() == View.GONE) {
				clearButton.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * 静默登录发起请求
	 */
	private void requestLogin() {

		// Sends the stored user name and app token to the login service URL, with this activity
		// passed as the callback.
		new AvatarConn(
				this,
				UserSession.getInstance(this).getUserName(),
				this,
				new StringBuilder(String.valueOf(ServerConfig.getBaseUrl(this)))
						.append("/zftal-mobile/webservice/newmobile/MobileLoginXMLService")
						.toString(), DeviceInfo.getAppToken(getApplicationContext()));
	}

	@Override
	public void onLogoutInfoFailed() {
		// A failure is only logged under the tag "CATGC_logout"; nothing is shown to the user.
		Logger.log("CATGC_logout", "获取失败");
	}

	@Override
	public void saveTgc(String tgc) {
		// Stores the given value in DeviceInfo under the names "catgc" and "tgc".
		DeviceInfo.putValue(getApplicationContext(), "catgc", "tgc", tgc);
	}

	// 右上角取消按钮被点击
	public void onCancleClick(View v) {
		// Same action as the back key.
		backView();
	}

}
