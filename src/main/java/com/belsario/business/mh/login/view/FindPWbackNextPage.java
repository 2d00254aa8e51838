/*
 * Second step of password recovery: it shows the target phone number, runs a resend countdown and
 * lets the user request a new code once the countdown ends. isCountingDown blocks resending;
 * startCountdown sets it and schedules CountdownTask, and a what-1 message on handler clears it. A
 * successful resend restarts the countdown, and a failed one leaves resending open. Back or the
 * top-bar button returns to step one.
 */
package com.belsario.business.mh.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AnimRes;
import com.belsario.AppBaseActivity;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.login.presenter.PhoneCheckListener;
import com.belsario.business.mh.login.presenter.impl.PhoneCheckRequest;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;

/**
 * 密码找回第二步：验证码已发到上一步输入的手机号（extra "phonenumber"），
 * 倒计时（CountdownTask）结束后可点击重新获取。
 */
public class FindPWbackNextPage extends AppBaseActivity implements View.OnClickListener,
		PhoneCheckListener {

	/** 重新获取前等待的秒数 */
	static final int COUNTDOWN_SECONDS = 60;

	boolean isCountingDown = false;
	int countdownSeconds;
	TextView countdownText;
	/** what == 1：倒计时到 0，可以重新获取 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				isCountingDown = false;
				countdownText.setText("重新获取验证码");
			}
		}
	};

	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.pw_findback_step2);

		phone = getIntent().getStringExtra("phonenumber");
		((TextView) findViewById(IdRes.tv_commmon_top_bar_title)).setText("密码找回");
		((TextView) findViewById(IdRes.phone)).setText("验证码已发送至手机 " + phone);
		findViewById(IdRes.btn_mh_login_top_bar_login).setOnClickListener(this);
		countdownText = (TextView) findViewById(IdRes.tv_no_yzm);
		countdownText.setOnClickListener(this);
		startCountdown();
	}

	private void startCountdown() {
		// Drops any pending tick or message first, so a restart does not leave two countdowns
		// running on this handler.
		handler.removeCallbacksAndMessages(null);
		isCountingDown = true;
		countdownSeconds = COUNTDOWN_SECONDS;
		countdownText.setText("(" + countdownSeconds + ")秒后可重新获取");
		// The first tick runs one second later; CountdownTask is given the activity itself.
		handler.postDelayed(new CountdownTask(this), 1000);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.btn_mh_login_top_bar_login) {
			goBack();
		} else if (v.getId() == IdRes.tv_no_yzm && !isCountingDown) {
			countdownText.setText("正在获取验证码…");
			new PhoneCheckRequest(this, phone, this,
					ServerConfig.getBaseUrl(this) + "/zftal-mobile/webservice/mh/MobileManageXMLService",
					DeviceInfo.getAppToken(getApplicationContext()));
		}
	}

	@Override
	public void onPhoneChecked(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		startCountdown();
	}

	@Override
	public void onPhoneCheckFailed(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		// isCountingDown stays false, so the user can tap again right away.
		countdownText.setText("重新获取验证码");
	}

	/** 回到第一步 */
	private void goBack() {
		// Step one is opened as a new activity with a right-slide transition, and this page
		// finishes.
		startActivity(new Intent(this, PassWordFindBackPage.class));
		overridePendingTransition(AnimRes.push_right_in, AnimRes.push_right_out);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the top-bar button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		isCountingDown = false;
		// Removes queued ticks so that CountdownTask and message 1 do not run against a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
