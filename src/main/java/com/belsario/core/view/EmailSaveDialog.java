/*
 * Shows a dialog that confirms saving an e-mail. The constructor loads the exit dialog layout and
 * relabels its title, confirm button and message from string resources. Clicks on the two buttons
 * go through onClick to a listener that the caller registers with setOnSaveDialogOnClickListener,
 * and that listener must be set before either button is pressed. Neither button closes the dialog
 * here, so the listener decides when to dismiss it.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.core.R;

public class EmailSaveDialog extends Dialog implements android.view.View.OnClickListener{

	Context                  context        = null;
	private Button           btn_save;
	private Button           btn_cancel;
	private TextView         tv_title;
	private TextView         tv_content;
	private onSaveDialogOnClickListener mListener;
	public EmailSaveDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// The no-title feature has to be requested before setContentView, because Android rejects
		// window feature requests once content has been added.
		requestWindowFeature( Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exit_dialog);
		// init runs after setContentView because findViewById only finds views once the layout has
		// been inflated.
		init();
	}
	/**
	 * Reuses the exit dialog layout and relabels it for saving an e-mail.
	 */
	private void init() {
		// The exit layout's ids are kept as they are, and onClick matches these same ids.
		btn_save   = (Button)findViewById(R.id.bt_exit_dialog_ok);
		btn_cancel = (Button)findViewById(R.id.bt_exit_dialog_cancel);
		tv_title = (TextView)findViewById(R.id.tv_exit_dialog_title);
		tv_content = (TextView)findViewById(R.id.tv_exit_dialog_content);
		Resources res = context.getResources();
		tv_title.setText(res.getString(R.string.str_btn_save));
		// Only the confirm button is relabelled, so the cancel button keeps the text from the
		// layout.
		btn_save.setText(res.getString(R.string.str_btn_save));
		tv_content.setText(res.getString(R.string.msg_email_save));
		btn_save.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Clicks from any view other than the two buttons fall through and do nothing.
		if(v.getId()==R.id.bt_exit_dialog_ok){
			mListener.onSaveDialogOkClick();
		}else if(v.getId() == R.id.bt_exit_dialog_cancel){
			mListener.onSaveDialogCancleClick();
		}
	}
	public void setOnSaveDialogOnClickListener(onSaveDialogOnClickListener listener){
		this.mListener = listener;
	}

	public interface onSaveDialogOnClickListener {

		public void onSaveDialogOkClick();
		
		public void onSaveDialogCancleClick();
		
	}

}
