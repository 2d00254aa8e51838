/*
 * Account and security screen: it shows the signed-in account and, on every resume, asks the
 * server which of phone and email are bound. UserAndSafeInfoResponse turns the returned status
 * code into label text and into the phoneBind/emailBind flags and the m_email/m_phone values.
 * Tapping the phone or email row opens N_Relation_Activity with type 0 or 1 and these values as
 * extras. Because the query runs in onResume, returning from N_Relation_Activity refreshes the
 * labels.
 */
package com.belsario.business.mh.more.view.n_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.more.protocol.CheckBindPhoneAndEmailConn;
import com.belsario.business.mh.more.protocol.ICheckBindPhoneAndEmailConn;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.DeviceInfo;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;

/** 
 * @Description: 账号与安全
 */
public class N_UserAndSafeActivity extends AppBaseActivity implements
		ICheckBindPhoneAndEmailConn {

	private TextView tv_title;
	private TextView tv_phonenumber; // 手机号码text
	private TextView tv_emailaddress; // email text
	private TextView tv_user_account;

	private RelativeLayout rl_phonenumber;
	private RelativeLayout rl_emailaddress;
	/**
	 * 1 means bound and 0 means not; both stay 0 until the first status reply arrives.
	 */
	int phoneBind;
	int emailBind;
	/**
	 * Set only by status replies that report the matching item as bound.
	 */
	String m_email = null;
	String m_phone = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.n_aty_userandsafe);

		tv_phonenumber = (TextView) findViewById(IdRes.n_tv_phonenumber);
		tv_emailaddress = (TextView) findViewById(IdRes.n_tv_emailaddress);
		tv_title = (TextView) findViewById(IdRes.n_topbar_title);
		tv_title.setText(ResourceIds.nstr_userandsafe);
		tv_user_account = (TextView) findViewById(IdRes.n_tv_account);

		tv_user_account.setText(UserSession.getInstance(this).getAccount());

		// 点击手机，进入手机绑定或解绑窗口
		rl_phonenumber = (RelativeLayout) findViewById(IdRes.n_rl_phonenumber);
		rl_phonenumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(N_UserAndSafeActivity.this,
						N_Relation_Activity.class);
				// The phone row sends no "emailBind" extra; only the email row does.
				intent.putExtra("type", 0);
				intent.putExtra("phoneBind", phoneBind);
				intent.putExtra("m_email", m_email);
				intent.putExtra("m_phone", m_phone);
				startActivity(intent);

			}
		});
		// 点击邮箱，进入邮箱绑定或解绑窗口
		rl_emailaddress = (RelativeLayout) findViewById(IdRes.n_rl_emailaddress);
		rl_emailaddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(N_UserAndSafeActivity.this,
						N_Relation_Activity.class);
				intent.putExtra("type", 1);

				intent.putExtra("phoneBind", phoneBind);
				intent.putExtra("emailBind", emailBind);
				intent.putExtra("m_email", m_email);
				intent.putExtra("m_phone", m_phone);
				startActivity(intent);

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 查询绑定情况
		new CheckBindPhoneAndEmailConn(this, this,
				ServerConfig.getServerUrl(this) + "/zftal-mobile/webservice/mh/MobileManageXMLService",
				DeviceInfo.getAppToken(getApplicationContext()));
	}

	public void backView(View View) {
		finish();
	}

	@Override
	public void UserAndSafeInfoResponse(String statue, String email,
			String phone) {
		// Checked by substring in the order 504 (neither bound), 503 (email only), 502 (phone
		// only), 501 (both). A status containing both "504" and "501" therefore takes the 504
		// branch. statue must not be null.
		if (statue.contains("504")) {
			tv_phonenumber.setText(ResourceIds.safe_notbinded);
			tv_emailaddress.setText(ResourceIds.safe_notbinded);
			phoneBind = 0;
			emailBind = 0;
		} else if (statue.contains("503")) {
			tv_phonenumber.setText(ResourceIds.safe_notbinded);
			tv_emailaddress.setText(email);
			phoneBind = 0;
			emailBind = 1;
			m_email = email;
		} else if (statue.contains("502")) {
			tv_phonenumber.setText(phone);
			tv_emailaddress.setText(ResourceIds.safe_notbinded);
			phoneBind = 1;
			emailBind = 0;
			m_phone = phone;
		} else if (statue.contains("501")) {
			tv_phonenumber.setText(phone);
			tv_emailaddress.setText(email);
			phoneBind = 1;
			emailBind = 1;
			m_email = email;
			m_phone = phone;
		} else {
			Toast.makeText(this, "检验绑定状态错误！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void getSafeStateErr() {
		// Only prints to standard output; the screen keeps its previous state.
		System.out.println("检验绑定状态错误！");

	}



}
