/*
 * Shows a titleless message dialog with two buttons and passes each tap to one registered
 * listener. The constructor fills in the message and routes both buttons to onClick, which tells
 * them apart by view id.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * Message with OK / Cancel, built on exit_dialog. The buttons only report to the listener; the
 * caller dismisses the dialog.
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {

	private OnNoticeDialogOnClickListener mListener;

	public interface OnNoticeDialogOnClickListener {
		public void OnNoticeDialogOkClick();

		public void OnNoticeDialogCancelClick();
	}

	public NoticeDialog(Context context, int theme, String message) {
		super(context, theme);
		// This must come before setContentView, because Android rejects window feature requests
		// once the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exit_dialog);
		((TextView) findViewById(R.id.tv_exit_dialog_content)).setText(message);
		findViewById(R.id.bt_exit_dialog_ok).setOnClickListener(this);
		findViewById(R.id.bt_exit_dialog_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons wired in the constructor reach this method. The listener is called
		// directly, so it has to be set before the dialog can be tapped.
		if (v.getId() == R.id.bt_exit_dialog_ok) {
			mListener.OnNoticeDialogOkClick();
		} else if (v.getId() == R.id.bt_exit_dialog_cancel) {
			mListener.OnNoticeDialogCancelClick();
		}
	}

	public void setOnNoticeDialogOnClickListener(OnNoticeDialogOnClickListener listener) {
		this.mListener = listener;
	}
}
