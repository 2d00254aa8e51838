/*
 * First step of password recovery. The user types a phone number, and it must be exactly 11
 * characters after trimming. If the launching intent carried a "phone" extra, the number must also
 * match it. A valid number is sent to the server with PhoneCheckRequest, while the next button
 * stays unclickable and a loading animation runs. onPhoneChecked or onPhoneCheckFailed restores
 * both. A checked number is forwarded to FindPWbackNextPage and this page finishes. Back, by
 * button or key, returns to N_MHLoginAty with type "HomePage".
 */
package com.belsario.business.mh.login.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AnimRes;
import com.belsario.AppBaseActivity;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.login.presenter.PhoneCheckListener;
import com.belsario.business.mh.login.presenter.impl.PhoneCheckRequest;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;

/**
 * 门户登录的忘记密码
 */
public class PassWordFindBackPage extends AppBaseActivity implements
		TextWatcher, View.OnClickListener, PhoneCheckListener {

	private EditText phoneEdit = null;
	private ImageButton clearButton = null,backButton = null;
	private TextView titleView = null;
	private Button nextButton = null;
	private ImageView loadingView = null;
	/**
	 * Set from the launching intent's "phone" extra; when null, any 11-character number is
	 * accepted.
	 */
	private String expectedPhone = null;
	private AnimationDrawable loadingAnimation = null;

	/**
	 * 初始化组件
	 */
	private void initViews() {
		titleView = (TextView) findViewById(IdRes.tv_commmon_top_bar_title);
		titleView.setText("密码找回");// 设置标题
		
		backButton = (ImageButton) findViewById(IdRes.btn_mh_login_top_bar_login);//头部后退按钮

		clearButton = (ImageButton) findViewById(IdRes.imbtn_phone_delete);
		nextButton = (Button) findViewById(IdRes.btn_next);
		loadingView = (ImageView) findViewById(IdRes.conning);
		// The loading view's background has to be an AnimationDrawable or this cast fails.
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();

		phoneEdit = (EditText) findViewById(IdRes.phonenumber);//手机号输入框
		phoneEdit.setFocusable(true);
		phoneEdit.setFocusableInTouchMode(true);
		phoneEdit.requestFocus();// 得到焦点，弹出软件盘

		// Listeners are bound only after every view is found, since onTextChanged uses
		// clearButton.
		this.bindListeners();
	}

	private void bindListeners() {
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);//头部后退按钮
		clearButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(this);
	}

	private void showLoading() {
		// Visibility is set only when the view is not shown; isShown is also false when an
		// ancestor is hidden, and setting visibility alone does not change that.
		if (loadingView.isShown() == false) {
			loadingView.setVisibility(View.VISIBLE);
		}
		loadingAnimation.start();
	}

	private void hideLoading() {
		loadingAnimation.stop();
		// INVISIBLE keeps the loading view's space in the layout.
		loadingView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPhoneChecked(String msg) {
		// Re-enables the button disabled in onClick before the request was sent.
		nextButton.setClickable(true);
		hideLoading();
	
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		
		// Every message except this exact text counts as a bound number and moves on; the message
		// is shown in both cases.
		if (!"您输入的手机号码未被绑定".equals(msg)) {
			//跳转到手机号验证页面进行验证
			Intent intent = new Intent(PassWordFindBackPage.this,FindPWbackNextPage.class);
			//将手机号传递到下一个页面
			intent.putExtra("phonenumber",phoneEdit.getText().toString());
			startActivity(intent);
			overridePendingTransition(AnimRes.push_left_in,
			          AnimRes.push_left_out);
			// this 所在的Activity结束
			finish();
		}
		
		// Runs in both branches; in the forward branch the number was already copied into the
		// intent above.
		phoneEdit.setText("");
		phoneEdit.requestFocus();// 得到焦点，弹出软件盘
	}
	
	@Override
	public void onPhoneCheckFailed(String msg) {
		// A failure only restores the button, clears the field, hides loading and logs msg.
		nextButton.setClickable(true);
		
		phoneEdit.setText("");
		phoneEdit.requestFocus();// 得到焦点，弹出软件盘
		hideLoading();
		Logger.log("PassWordFindBackPage", msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去除标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.pw_findback_step1);

		this.initViews();

		Intent intent = getIntent();
		// Read after initViews and used only by the next-button check in onClick.
		expectedPhone = intent.getStringExtra("phone");
	}

	@Override
	public void onClick(View v) {
		// 回退登陆页面
		if (v.getId() == IdRes.btn_mh_login_top_bar_login) {
			Intent intent = new Intent(PassWordFindBackPage.this,N_MHLoginAty.class);
			// 回退门户首页
			intent.putExtra("type", "HomePage");
			startActivity(intent);

			overridePendingTransition(AnimRes.push_right_in,
					AnimRes.push_right_out);
			// this 所在的Activity结束
			finish();
		}
		//点击删除按钮，手机号全部清除
		else if (v.getId() == IdRes.imbtn_phone_delete) {
			phoneEdit.setText("");
			phoneEdit.requestFocus();
		}
		//点击下一步按钮
		else if (v.getId() == IdRes.btn_next) {
			// Inner spaces are counted, so "123 4567 8901" has 13 characters and is rejected.
			if (phoneEdit.getText().toString().trim().length() != 11) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				phoneEdit.setText("");
				phoneEdit.requestFocus();
			} else if (expectedPhone != null && !expectedPhone.equals(phoneEdit.getText().toString()
					.trim())) {
				// Compared with the trimmed input, so spaces around an otherwise matching number
				// still pass.
				Toast.makeText(this, "您输入的手机号码不匹配", Toast.LENGTH_SHORT).show();
				phoneEdit.setText("");
				phoneEdit.requestFocus();
			} else {
				// Stays unclickable, with the animation running, until one of the two check
				// callbacks runs.
				nextButton.setClickable(false);
				showLoading();

				// 验证手机号码
				new PhoneCheckRequest(
						this,
						phoneEdit.getText().toString().trim(),
						this,
						new StringBuilder(String.valueOf(ServerConfig
								.getBaseUrl(this)))
								.append("/zftal-mobile/webservice/mh/MobileManageXMLService")
								.toString(),
						DeviceInfo.getAppToken(getApplicationContext()));

			}
		}
		
		
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// onDestroy sets phoneEdit to null, so text events after that are ignored.
		if (phoneEdit != null) {
			if (phoneEdit.getText() != null
					&& !"".equals(phoneEdit.getText().toString().trim())) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onDestroy() {

		// All view fields are cleared before super.onDestroy.
		loadingAnimation = null;
		loadingView = null;
		phoneEdit = null;
		clearButton = null;
		titleView = null;
		backButton = null;
		nextButton = null;
		super.onDestroy();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	// 实时监听返回按键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// For back, the login screen opens with type "HomePage" and this page finishes. Every
			// key returns false, and super.onKeyDown is never called.
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				Intent intent = new Intent(PassWordFindBackPage.this,N_MHLoginAty.class);
				// 回退门户首页
				intent.putExtra("type", "HomePage");
				startActivity(intent);

				overridePendingTransition(AnimRes.push_right_in,
						AnimRes.push_right_out);
				// this 所在的Activity结束
				finish();
			}
			return false;
		}
	
}
