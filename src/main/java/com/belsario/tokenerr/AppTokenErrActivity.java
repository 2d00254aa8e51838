/*
 * A re-login screen with the user name filled in from UserSession and focus on the password. The
 * login button checks that both fields are filled, stores them in UserSession and sends a
 * LoginRequest with this activity as its listener. On success, it saves the app token and the
 * user, starts a TokenChecker for the single sign-on ticket, and closes. The ticket's answer comes
 * back through saveTgc or onCatgcFailure.
 */
package com.belsario.tokenerr;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.account.session.SessionManager;
import com.belsario.business.mh.login.protocol.LoginResultListener;
import com.belsario.business.mh.login.protocol.impl.LoginRequest;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.tokenerr.protocol.TokenChecker;
import com.belsario.tokenerr.protocol.TokenErrorListener;

/**
 * 安全令牌失效（帐号在另外的设备登录）后的重新登录页，由令牌失效对话框的“重新登录”打开。
 * 用户名预先填上当前账号；登录成功后保存新的应用令牌和用户，取单点登录票据，回到原来的页面。
 */
public class AppTokenErrActivity extends AppBaseActivity implements View.OnClickListener,
		TextWatcher, LoginResultListener, TokenErrorListener {

	private EditText userNameEdit;
	private EditText passwordEdit;
	private ImageButton userNameDeleteButton;
	private ImageButton passwordDeleteButton;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.activity_apptokenerr);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(ResourceIds.str_et_logining));

		userNameEdit = (EditText) findViewById(IdRes.e_etnlogin_username);
		passwordEdit = (EditText) findViewById(IdRes.e_etnlogin_password);
		userNameDeleteButton = (ImageButton) findViewById(IdRes.e_ibnlogin_del);
		passwordDeleteButton = (ImageButton) findViewById(IdRes.e_ibnlogin_del2);
		userNameDeleteButton.setOnClickListener(this);
		passwordDeleteButton.setOnClickListener(this);
		findViewById(IdRes.e_login).setOnClickListener(this);
		findViewById(IdRes.e_cancle).setOnClickListener(this);
		userNameEdit.addTextChangedListener(this);
		passwordEdit.addTextChangedListener(this);

		// Prefilled from the current session, so normally only the password needs typing.
		userNameEdit.setText(UserSession.getInstance(this).getUserName());
		passwordEdit.requestFocus();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The user-name clear button empties both fields, because a different user needs a new
		// password.
		if (id == IdRes.e_ibnlogin_del) {
			userNameEdit.setText("");
			passwordEdit.setText("");
			userNameEdit.requestFocus();
		} else if (id == IdRes.e_ibnlogin_del2) {
			passwordEdit.setText("");
			passwordEdit.requestFocus();
		} else if (id == IdRes.e_login) {
			login();
		} else if (id == IdRes.e_cancle) {
			finish();
		}
	}

	private void login() {
		// The user name is trimmed but the password is not, so spaces in a password are kept.
		String userName = userNameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if ("".equals(userName) || "".equals(password)) {
			Toast.makeText(this, getString(ResourceIds.str_et_login_nousername_hint), Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog.show();
		// Name and password go into UserSession before the request; onLoginSuccess reads them back
		// from there.
		UserSession.getInstance(this).setUserName(userName);
		UserSession.getInstance(this).setPassword(password);
		new LoginRequest(this, userName, password, this,
				ServerConfig.getServerUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
	}

	@Override
	public void onLoginSuccess(Object page, String appToken) {
		progressDialog.dismiss();
		// The token is saved first; the TokenChecker below reads it back from DeviceInfo for
		// encryption.
		DeviceInfo.setAppToken(getApplicationContext(), appToken);
		UserSession session = UserSession.getInstance(this);
		// The session store is opened just for the save and closed right after; the empty strings
		// fill fields this screen does not have.
		SessionManager.getInstance(this).open();
		SessionManager.getInstance(this).saveUser(session.getUserId(), session.getUserName(),
				session.getRealName(), session.getPassword(), session.getDepartment(), session.getRoleId(),
				session.getUserType(), "", "", "", "", "", session.getSchoolId(), session.getLoginTime());
		SessionManager.getInstance(this).close();
		// The ticket request starts in the constructor, and finish runs right after it without
		// waiting for the answer.
		new TokenChecker(this, this, session.getUserId(), session.getPassword(),
				ServerConfig.getServerUrl(this) + "/zftal-mobile/webservice/mh/MobileManageXMLService",
				DeviceInfo.getAppToken(getApplicationContext()));
		finish();
	}

	@Override
	public void onLoginFailure(String msg) {
		progressDialog.dismiss();
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void saveTgc(String tgc) {
		// The ticket is stored under key "tgc" in the "catgc" preference group.
		DeviceInfo.putValue(getApplicationContext(), "catgc", "tgc", tgc);
	}

	@Override
	public void onCatgcFailure() {
		Logger.log("CATGC_relogin", "获取失败");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A change in either field refreshes both clear buttons, each shown only while its field
		// has text.
		userNameDeleteButton.setVisibility(userNameEdit.getText().length() == 0 ? View.GONE : View.VISIBLE);
		passwordDeleteButton.setVisibility(passwordEdit.getText().length() == 0 ? View.GONE : View.VISIBLE);
	}
}
