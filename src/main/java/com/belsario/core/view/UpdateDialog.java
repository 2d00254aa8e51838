package com.belsario.core.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * 版本更新对话框: shows the update notes with "立即更新" / "以后再说". The buttons only report to
 * the listener; closing is left to the caller (OnClose or dismiss).
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

	private Context context = null;
	private TextView mMessageContent = null;
	/**
	 * Both listeners must be set before use; onClick and onKeyDown call them without a null check.
	 */
	private OnUpdateteClickListener mListener;
	private UpdateDialogOnKeyDownListener mOnKeyDownListener;

	public interface OnUpdateteClickListener {
		public void onUpdateClick();

		public void onCancelUpdateClick();
	}

	public interface UpdateDialogOnKeyDownListener {
		public boolean UpdateDialogOnKeyDownClick(int keyCode, KeyEvent event);
	}

	public UpdateDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// Must precede setContentView, as Android only accepts window features before content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_dialog);
		// Only the buttons, Back or the caller close it; a touch outside does not.
		setCanceledOnTouchOutside(false);
		mMessageContent = (TextView) findViewById(R.id.tv_update_dialog_content);
		findViewById(R.id.bt_update_dialog_ok).setOnClickListener(this);
		findViewById(R.id.bt_update_dialog_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_update_dialog_ok) {
			mListener.onUpdateClick();
		} else if (v.getId() == R.id.bt_update_dialog_cancel) {
			mListener.onCancelUpdateClick();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// true from the listener consumes the key; otherwise Back closes the dialog as usual.
		if (mOnKeyDownListener.UpdateDialogOnKeyDownClick(keyCode, event))
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows the dialog with the given update notes. From a Service (no Activity window) it is
	 * shown as an overlay window.
	 */
	public void showUpdateDialog(String message) {
		mMessageContent.setText(message);
		// Any context that is not an Activity has no window token for a dialog, so an overlay
		// window type is used; it needs the overlay permission.
		if (!(context instanceof Activity)) {
			// From API 26 apps must use TYPE_APPLICATION_OVERLAY; TYPE_SYSTEM_ALERT serves older
			// releases.
			getWindow().setType(Build.VERSION.SDK_INT >= 26
					? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
					: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		show();
	}

	/**
	 * 关闭对话框
	 */
	public void OnClose() {
		// Lets OnClose be called whether or not the dialog is showing.
		if (isShowing()) {
			dismiss();
		}
	}

	public void setOnUpdateteClickListener(OnUpdateteClickListener listener) {
		this.mListener = listener;
	}

	public void setUpdateDialogOnKeyDownListener(UpdateDialogOnKeyDownListener listener) {
		this.mOnKeyDownListener = listener;
	}
}
