/*
 * Shows a title-less dialog with a message and OK and Cancel buttons, built from the exit_dialog
 * layout when constructed. Button taps close the dialog and go to the
 * MyAlertDialogOnClickListener. Key presses are offered first to the
 * MyAlertDialogOnKeyDownListener, and a caller object can be attached with setTag. Both listeners
 * must be set before use, as neither call is null-checked.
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
 * 自定义Dialog
 */
public class MyAlertDialog extends Dialog implements View.OnClickListener {

	private Context context = null;
	
	private Button mBtnOk;
	private Button mBtnCancel;
	private TextView mMessageContent=null;

	private Object mTag;
	private MyAlertDialogOnClickListener mListener;
	private MyAlertDialogOnKeyDownListener mOnKeyDownListener;

	public interface MyAlertDialogOnClickListener {
		public void onMyAlertDialogOkClick(View v);

		public void onMyAlertDialogCancelClick(View v);
	}
	
	public interface MyAlertDialogOnKeyDownListener{
		public boolean MyAlertDialogOnKeyDownClick(int keyCode, KeyEvent event);
	}

	public MyAlertDialog(Context context) {
		// Uses the MyDialog style when no theme is given.
		this(context, R.style.MyDialog);
	}

	public MyAlertDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;

		init();
	}

	private void init() {
		// Must come before setContentView, as Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.exit_dialog);
		mMessageContent=(TextView)findViewById(R.id.tv_exit_dialog_content);
		mBtnOk = (Button) findViewById(R.id.bt_exit_dialog_ok);
		mBtnCancel = (Button) findViewById(R.id.bt_exit_dialog_cancel);

		mBtnOk.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	public Object getTag() {
		return mTag;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_exit_dialog_ok) {
			// The dialog is cancelled before the callback runs, so the listener sees it already
			// closed.
			this.cancel();
			mListener.onMyAlertDialogOkClick(v);
		} else if (v.getId() == R.id.bt_exit_dialog_cancel) {
			this.cancel();
			mListener.onMyAlertDialogCancelClick(v);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true from the listener consumes the key; false passes it to Dialog's default
		// handling, such as Back closing the dialog.
		if(mOnKeyDownListener.MyAlertDialogOnKeyDownClick(keyCode, event))
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}

	public void setMessageContent(int rId){
		mMessageContent.setText(rId);
	}
	
	public void setMessageContent(String content){
		mMessageContent.setText(content);
	}
	
	public void setMyAlertDialogOnClickListener(MyAlertDialogOnClickListener mMyAlertDialogOnClickListener) {
		this.mListener = mMyAlertDialogOnClickListener;
	}
	
	public void setMyAlertDialogOnKeyDownListener(MyAlertDialogOnKeyDownListener mMyAlertDialogOnKeyDownListener){
		this.mOnKeyDownListener=mMyAlertDialogOnKeyDownListener;
	}

	public void setTag(Object tag) {
		this.mTag = tag;
	}

}
