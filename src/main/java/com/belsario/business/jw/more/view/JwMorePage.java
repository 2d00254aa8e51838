/*
 * Renders the academic "more" page and supplies the view half of the flow whose logic lives in
 * JwMorePageFun. That class decides what to show and calls the show and hide hooks here, which
 * only toggle view visibility or fill text. onCreate inflates the layout and looks up every view
 * before any hook can run, and onResume refreshes login state each time the page comes forward. A
 * version check creates a fresh update dialog, registers this page as its listener, then asks the
 * base class to query the server, whose response opens the dialog through the update hooks.
 */
package com.belsario.business.jw.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.StyleRes;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.jw.more.controller.JwMorePageFun;
import com.belsario.core.data.UserSession;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.view.UpdateDialog;
import com.belsario.core.view.UpdateDialog.OnUpdateteClickListener;
import com.belsario.core.view.UpdateDialog.UpdateDialogOnKeyDownListener;
import com.belsario.account.session.SessionManager;

/**
 * 教务更多页
 */
public class JwMorePage extends JwMorePageFun implements View.OnClickListener,
		OnUpdateteClickListener, UpdateDialogOnKeyDownListener {
	private TextView accountNameText = null;
	private TextView loginHintText = null;
	private ImageView userIconView = null;
	private ImageView newVersionIconView = null;
	private RelativeLayout settingLayout = null;
	private RelativeLayout accountManagerLayout = null;
	private RelativeLayout opinionFeedbackLayout = null;
	private RelativeLayout newVersionCheckLayout = null;
	private RelativeLayout aboutLayout = null;
	private RelativeLayout helpLayout = null;
	private RelativeLayout clearCacheLayout = null;
	private Button loginOutButton = null;
	private UpdateDialog updateDialog = null;

	private void initViews() {
		CommonTopBackBar ctb = (CommonTopBackBar) findViewById(IdRes.ctb_jw_more_top_bar);
		ctb.setBackClickListener(this);
		settingLayout = (RelativeLayout) findViewById(IdRes.rl_more_setting);
		// The setting and account-manager rows start hidden, but their listeners are still bound,
		// so their onClick branches fire only if the rows are made visible again.
		settingLayout.setVisibility(View.GONE);
		accountManagerLayout = (RelativeLayout) findViewById(IdRes.rl_accountmanager);
		accountManagerLayout.setVisibility(View.GONE);
		accountNameText = (TextView) findViewById(IdRes.tv_accountmanager);
		userIconView = (ImageView) findViewById(IdRes.iv_more_user_ico);
		opinionFeedbackLayout = (RelativeLayout) findViewById(IdRes.rl_opinionfeedback);
		newVersionCheckLayout = (RelativeLayout) findViewById(IdRes.rl_newversionscheck);
		newVersionIconView = (ImageView) findViewById(IdRes.iv_more_newVersion_ico);
		aboutLayout = (RelativeLayout) findViewById(IdRes.rl_more_about);
		helpLayout = (RelativeLayout) findViewById(IdRes.rl_more_help);
		clearCacheLayout = (RelativeLayout) findViewById(IdRes.rl_more_deleteCache);
		loginHintText = (TextView) findViewById(IdRes.tv_more_clicklogin);
		loginOutButton = (Button) findViewById(IdRes.bt_more_login_out);

		bindClickListeners();
		// Must follow the lookup of newVersionIconView, since the version-icon hooks it calls use
		// that field; it sets the icon from the stored need-update flag without contacting the
		// server.
		refreshVersionIcon();
	}

	private void bindClickListeners() {
		loginOutButton.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		accountManagerLayout.setOnClickListener(this);
		opinionFeedbackLayout.setOnClickListener(this);
		newVersionCheckLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById returns null for views not
		// yet inflated.
		setContentView(LayoutResourceIds.jw_page_more);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		settingLayout = null;
		accountManagerLayout = null;
		opinionFeedbackLayout = null;
		newVersionCheckLayout = null;
		aboutLayout = null;
		helpLayout = null;
		loginOutButton = null;
		loginHintText = null;
		userIconView = null;
		accountNameText = null;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onResume follows every onRestart, so the login state is refreshed again there.
		refreshLoginState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshLoginState();
	}

	@Override
	public boolean UpdateDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back while the dialog is open is handled as a cancel and reports the key as handled.
			onCancelUpdateClick();
			result = true;
		}
		return result;
	}

	@Override
	public void showAccountName() {
		accountNameText.setText(getAccountName());
	}

	public void setUpdateDialog(UpdateDialog updateDialog) {
		// Must be called before either update-dialog hook, since both dereference updateDialog
		// without a null check.
		this.updateDialog = updateDialog;
		this.updateDialog.setOnUpdateteClickListener(this);
		this.updateDialog.setUpdateDialogOnKeyDownListener(this);
	}

	@Override
	public void showForceUpdateDialog(String message) {
		// Forced and optional prompts use the same dialog. The difference lies in the base class's
		// forceUpdate flag, which decides on cancel whether the process is killed or the
		// new-version icon is shown.
		updateDialog.showUpdateDialog(message);
	}

	@Override
	public void showLoginHint() {
		loginHintText.setVisibility(View.VISIBLE);
	}

	@Override
	public void showOptionalUpdateDialog(String message) {
		updateDialog.showUpdateDialog(message);
	}

	@Override
	public void hideLoginHint() {
		loginHintText.setVisibility(View.GONE);
	}

	@Override
	public void showNewVersionIcon() {
		newVersionIconView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideNewVersionIcon() {
		newVersionIconView.setVisibility(View.GONE);
	}

	@Override
	public void showUserIcon() {
		userIconView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideUserIcon() {
		userIconView.setVisibility(View.GONE);
	}

	@Override
	public void showLoginOutButton() {
		loginOutButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoginOutButton() {
		loginOutButton.setVisibility(View.GONE);
	}

	@Override
	public void logout() {
		// The user id is read before the session is cleared so it can be written back below with
		// every other field blank.
		String num = UserSession.getInstance().getUserId();

		SessionManager.getInstance(this).clear();
		// 切换账号 清空原先登陆用户的个人信息
		SessionManager.getInstance(this).saveUserInfo(num, "", "", "", "", "", "", "", "", "", "",
				"", "", "");
		// Opens the login screen with type "TAG_Login" before screenClean runs.
		startActivity(new Intent(this, N_MHLoginAty.class).putExtra("type", "TAG_Login"));

		screenClean();
	}

	@Override
	public void showNoUpdateMessage() {
		showNoUpdateToast();
	}

	@Override
	public void onCancelUpdateClick() {
		// The dialog exists only after a version-check click; the base-class cancel handling runs
		// either way.
		if (updateDialog != null) {
			updateDialog.OnClose();
		}
		handleCancelUpdate();
	}

	@Override
	public void onUpdateClick() {
		// 启动自升级
		startUpdate();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == IdRes.rl_accountmanager) {
			onAccountManagerClick();
		} else if (view.getId() == IdRes.rl_opinionfeedback) {
			// 意见反馈
			onFeedbackClick();
		} else if (view.getId() == IdRes.rl_newversionscheck) {
			// 检查版本
			setUpdateDialog(new UpdateDialog(this, StyleRes.MyDialog));
			// Each click builds a new dialog that replaces any earlier one, and it must be wired
			// before the request so the response has a dialog to show.
			requestVersionInfo();
		} else if (view.getId() == IdRes.bt_more_login_out) {
			logout();
		} else if (view.getId() == IdRes.rl_more_deleteCache) {
			// Clears the in-memory contacts, the contact database and cached server data at once,
			// with no confirmation step.
			clearCache();
		} else if (view.getId() == IdRes.rl_more_about) {
			openAboutPage();
		} else if (view.getId() == IdRes.rl_more_setting) {
			openSettingPage();
		} else if (view.getId() == IdRes.rl_more_help) {
			onHelpClick();
		}
	}
}
