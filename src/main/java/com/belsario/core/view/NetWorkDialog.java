/*
 * A dialog with a message and two buttons that leaves each decision to the caller: taps go to the
 * click listener, and key presses are offered to the key listener before default handling. Both
 * listeners are called without a null check, so each must be set before the dialog is shown.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * Prompt with a message and two buttons (e.g. "下载" / "取消"), built on exit_dialog. The buttons
 * only report to the listener; the caller closes the dialog with onClose().
 */
public class NetWorkDialog extends Dialog implements View.OnClickListener {

	private TextView mMessageContent;
	private Button mBtnOk;
	private Button mBtnCancel;
	private NetWorkDialogOnClickListener mListener;
	private NetWorkDialogOnKeyDownListener mOnKeyDownListener;

	public interface NetWorkDialogOnClickListener {
		public void OnSettingClick();

		public void OnCancelClick();
	}

	public interface NetWorkDialogOnKeyDownListener {
		public boolean NetWorkDialogOnKeyDownClick(int keyCode, KeyEvent event);
	}

	public NetWorkDialog(Context context, int theme) {
		super(context, theme);
		// Window features must be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exit_dialog);
		mMessageContent = (TextView) findViewById(R.id.tv_exit_dialog_content);
		mBtnOk = (Button) findViewById(R.id.bt_exit_dialog_ok);
		mBtnCancel = (Button) findViewById(R.id.bt_exit_dialog_cancel);
		mBtnOk.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The buttons are told apart by view id, since one listener serves both.
		if (v.getId() == R.id.bt_exit_dialog_ok) {
			mListener.OnSettingClick();
		} else if (v.getId() == R.id.bt_exit_dialog_cancel) {
			mListener.OnCancelClick();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key; false passes it to Dialog's default handling.
		if (mOnKeyDownListener.NetWorkDialogOnKeyDownClick(keyCode, event))
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置两个按钮的文字
	 */
	public void setSelectorText(String okText, String cancelText) {
		mBtnOk.setText(okText);
		mBtnCancel.setText(cancelText);
	}

	/**
	 * The text is set before showing, so the same dialog can be reused with new messages.
	 */
	public void showNetWorkDialog(String message) {
		mMessageContent.setText(message);
		show();
	}

	/**
	 * Dismisses only while showing, so repeated calls do nothing.
	 */
	public void onClose() {
		if (isShowing()) {
			dismiss();
		}
	}

	public void setNetWorkDialogOnClickListener(NetWorkDialogOnClickListener listener) {
		this.mListener = listener;
	}

	public void setNetWorkDialogOnKeyDownListener(NetWorkDialogOnKeyDownListener listener) {
		this.mOnKeyDownListener = listener;
	}
}
