/*
 * Shows a dialog for sending an e-mail, with send and cancel buttons and two check boxes. The
 * layout is inflated and the views are wired in the constructor. Button clicks go through onClick
 * to the listener set by setOnSendDialogOnClickListener, which must be registered before a button
 * is pressed. Cancel dismisses the dialog itself and then notifies the listener. Send leaves the
 * dialog showing, so the listener chooses when to close it.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.belsario.core.R;

public class EmailSendDialog extends Dialog implements android.view.View.OnClickListener{

	Context             context        = null;
	
	private Button      btn_send;
	private Button      btn_cancel;
	private CheckBox    cb_phonesms;
	private CheckBox    cb_terracsms;
	private OnSendDialogOnClickListener mListener;
	
	public  EmailSendDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// As in the other dialogs, the title feature is requested before the content view is set,
		// which is the order Android requires.
		requestWindowFeature( Window.FEATURE_NO_TITLE);
		setContentView(R.layout.email_send_dialog);
		init();
	}

	private void init(){
		btn_send   = (Button)findViewById(R.id.bt_email_send_dialog_send);
		btn_cancel = (Button)findViewById(R.id.bt_email_send_dialog_cancel);
		cb_phonesms = (CheckBox)findViewById(R.id.cb_email_send_dialog_phonesms);
		cb_terracsms = (CheckBox)findViewById(R.id.cb_email_send_dialog_terracsms);
		btn_send.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		cb_phonesms.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.bt_email_send_dialog_send){
			mListener.OnSendClick();
		}else if(v.getId() == R.id.bt_email_send_dialog_cancel){
			// Dismissing first means the dialog is already gone by the time OnCancelClick runs.
			dismiss();
			mListener.OnCancelClick();
		}
	}
	public void setOnSendDialogOnClickListener(OnSendDialogOnClickListener listener){
		this.mListener = listener;
	}

	public interface OnSendDialogOnClickListener {

		public void OnSendClick();
		
		public void OnCancelClick();
		
	}

}
