/*
 * Shows the user's portrait, name, department, card balance and unread mail count, and opens the
 * card, mail or settings page on tap. onCreate binds the views once, while onResume refreshes
 * every displayed value each time the page comes to the front. It reads the unread count from
 * shared preferences and, for a logged-in user, fires the avatar and balance requests. Their
 * answers come back through the AvatarCallback and CardBalanceCallback methods this class
 * implements.
 */
package com.belsario.business.mh.myportal.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.R;
import com.belsario.business.mh.appcenter.model.AppRouteTable;
import com.belsario.business.mh.more.view.n_setting.New_Setting_Activity;
import com.belsario.business.mh.myportal.remote.AvatarConn;
import com.belsario.business.mh.myportal.remote.CardBalanceManager;
import com.belsario.business.mh.myportal.remote.callback.AvatarCallback;
import com.belsario.business.mh.myportal.remote.callback.CardBalanceCallback;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.bumptech.glide.Glide;

/**
 * 我的：头像、姓名、部门，一卡通余额，未读邮件数，以及一卡通、邮件、设置的入口（中枢的"我的"标签）。
 */
public class MyPortalPage extends Activity implements View.OnClickListener, AvatarCallback, CardBalanceCallback {

	/** 一卡通、邮件在应用表中的编号 */
	private static final int APP_ONE_CARD = 506;
	private static final int APP_EMAIL = 302;

	private ImageView avatar;
	private TextView name;
	private TextView department;
	private TextView balance;
	private TextView unread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, which Android enforces by
		// throwing.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.page_my_portal);
		avatar = (ImageView) findViewById(IdRes.iv_my_portal_user_avatar);
		name = (TextView) findViewById(IdRes.tv_my_portal_user_nickname);
		department = (TextView) findViewById(IdRes.tv_my_portal_user_department);
		balance = (TextView) findViewById(IdRes.tv_my_portal_my_one_card_balance);
		unread = (TextView) findViewById(IdRes.tv_my_portal_my_email_unread_count);
		findViewById(IdRes.tv_my_portal_my_one_card).setOnClickListener(this);
		findViewById(IdRes.tv_my_portal_my_email).setOnClickListener(this);
		findViewById(IdRes.portal_ll_setting).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserSession user = UserSession.getInstance(this);
		// The unread count comes from the "UnreadCount" preferences and defaults to 0. A count of
		// zero or less shows an empty label instead of "0".
		int count = getSharedPreferences("UnreadCount", MODE_PRIVATE).getInt("emailUnreadCount", 0);
		unread.setText(count > 0 ? String.valueOf(count) : "");
		// A logged-out user sees a placeholder name and a blank department and balance, and no
		// avatar or balance request is sent.
		if (!user.isLoggedIn()) {
			name.setText("未登录");
			department.setText("");
			balance.setText("");
			return;
		}
		name.setText(user.getRealName());
		department.setText(user.getDepartment());
		// The avatar request starts in its constructor, and its reply calls loadAvatar or
		// onCheckFailed here. Because onResume runs on every return to the page, new avatar and
		// balance requests go out each time.
		new AvatarConn(this, user.getAccount(), this, ServerConfig.getServerUrl(this)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", DeviceInfo.getAppToken(this));
		CardBalanceManager.fetchBalance(this, this, DeviceInfo.getAppToken(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.portal_ll_setting) {
			startActivity(new Intent(this, New_Setting_Activity.class));
			return;
		}
		// Any view other than settings and the card entry maps to the mail app code, so only the
		// three registered views may reach this method.
		int code = v.getId() == IdRes.tv_my_portal_my_one_card ? APP_ONE_CARD : APP_EMAIL;
		startActivity(new Intent(this, AppRouteTable.getTargetClass(code)).putExtra("title", AppRouteTable.getTitle(code)));
	}

	@Override
	public void loadAvatar(String url) {
		// Glide loads the portrait asynchronously into the avatar view, tied to this activity's
		// lifecycle.
		Glide.with(this).load(url).into(avatar);
	}

	@Override
	public void onCheckFailed(String errorMsg) {
		// 取不到头像时保留默认头像
	}

	@Override
	public void onBalanceLoaded(int requestType, String cardBalance) {
		// Prefixes the balance with the label from resources and a space.
		balance.setText(getString(R.string.str_tv_my_one_card_ye) + " " + cardBalance);
	}

	@Override
	public void onBalanceFailed(int requestType, int code) {
		// On failure the label is cleared, and the failure code is not shown.
		balance.setText("");
	}
}
