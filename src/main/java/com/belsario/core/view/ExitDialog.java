/*
 * Asks the user to confirm leaving the app. Unlike the other dialogs, the layout and button wiring
 * happen in onCreate, which Dialog runs the first time the dialog is shown, so the buttons only
 * exist from then on. OK notifies the listener and then ends the whole process, so the listener's
 * work has to finish synchronously inside onExitDialogOkClick. The listener must be set before any
 * click.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.belsario.core.R;

public class ExitDialog extends Dialog implements android.view.View.OnClickListener{

	private Context context = null;
	private Button btn_ok;
	private Button btn_cancel;
	private ExitDialogOnClickListener mListener;
	public ExitDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}




	@Override
	public void onClick(View v) {
		// OK dismisses the dialog, tells the listener, then ends this app's own process using its pid.
		if(v.getId()==R.id.bt_exit_dialog_ok){
			dismiss();
			mListener.onExitDialogOkClick();
			int pid = android.os.Process.myPid();  
			// No code after this call runs, and the Activity lifecycle callbacks that a normal
			// finish would trigger are skipped.
			android.os.Process.killProcess(pid); 
		}else if(v.getId() == R.id.bt_exit_dialog_cancel){
			// cancel() also fires any OnCancelListener set on the Dialog before the custom
			// listener is told.
			cancel();
			mListener.onExitDialogCancelClick();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        // requestWindowFeature still comes before setContentView here, as Android requires.
        requestWindowFeature( Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit_dialog);  
        btn_ok     = (Button)findViewById(R.id.bt_exit_dialog_ok);
        btn_cancel = (Button)findViewById(R.id.bt_exit_dialog_cancel);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }
	public void setExitDialogOnClickListener(ExitDialogOnClickListener listener){
		this.mListener = listener;
	}

	public interface ExitDialogOnClickListener {

		public void onExitDialogOkClick();
		
		public void onExitDialogCancelClick();
		
	}

}
