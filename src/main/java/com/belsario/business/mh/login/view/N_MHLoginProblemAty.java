/*
 * Shows the password-recovery entry screen with an email option and a phone option. When the
 * screen is created, it asks the server which email and phone are bound to the stored app token.
 * The answer arrives through UserAndSafeInfoResponse, which keeps both values in fields. The two
 * option click handlers read those fields later and show a warning when a value is null or empty.
 * If no answer arrives, both fields stay null and each option reports that nothing is bound.
 */
package com.belsario.business.mh.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.more.protocol.CheckBindPhoneAndEmailConn;
import com.belsario.business.mh.more.protocol.ICheckBindPhoneAndEmailConn;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;

/**
 * 帮助页面的逻辑实现
 * 
 */
public class N_MHLoginProblemAty extends AppBaseActivity implements
		View.OnClickListener, ICheckBindPhoneAndEmailConn {
	private LinearLayout emailLayout, phoneLayout;
	private TextView titleView;
	private String email, phone;

	@Override
	public void UserAndSafeInfoResponse(String status, String emails, String phones) { // 返回信息
		// Both values are stored as given and status is not looked at, so a null or empty value
		// later produces the same not-bound warning.
		email = emails;
		phone = phones;
	}

	@Override
	public void getSafeStateErr() {
	}

	@Override
	public void onClick(View v) {

		// 邮箱绑定
		if (IdRes.fb_email_ll == v.getId()) {
			// The warning appears only when the value is null or an exact empty string; a bound
			// email leads to no action here.
			if (email == null || email.equals("")) {
				Toast.makeText(this, "您没有绑定邮箱", Toast.LENGTH_SHORT).show();
			}
		}

		// 手机绑定
		else if (IdRes.fb_phone_ll == v.getId()) {
			if (phone == null || phone.equals("")) {
				Toast.makeText(this, "您没有绑定手机", Toast.LENGTH_SHORT).show();
			}
		}

		else if (IdRes.nl_topbar_back == v.getId()) {
			backView();
		}

	}

	/**
	 * 加载界面控件的声明
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.activity_nloginproblem);

		titleView = (TextView) findViewById(IdRes.nlp_ctv);
		titleView.setText("开始找回密码");

		emailLayout = (LinearLayout) findViewById(IdRes.fb_email_ll);
		phoneLayout = (LinearLayout) findViewById(IdRes.fb_phone_ll);

		emailLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);

		// The connection object is not kept, and this activity is passed as both the first and
		// second argument. The URL is the configured server address plus the manage service path.
		new CheckBindPhoneAndEmailConn(
				this,
				this,
				new StringBuilder(String.valueOf(ServerConfig.getServerAddress(this))).append(
						"/zftal-mobile/webservice/mh/MobileManageXMLService")
						.toString(),
				DeviceInfo.getAppToken(getApplicationContext()));
	}

}
