/*
 * Asks the user to type the code sent to their email. The view shows the address taken from the
 * hosting N_Relation_Activity, focuses the code box, and on submit passes the trimmed code to the
 * listener given at construction. The host must be an N_Relation_Activity, or the cast fails while
 * the view is being built.
 */
package com.belsario.business.mh.more.view.n_setting;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;

/**
 * 邮箱验证码页面
 */
public class N_Email_YZM_Fragment extends Fragment{
	/**
	 * Set only by the one-argument constructor and read by the submit button.
	 */
	OnPostYzmClickListener mListener;//监听
	private TextView emailText;//邮箱
	EditText editText_yzm;//验证码输入框
	private Button btn_post_yzm;//提交按钮
	public N_Email_YZM_Fragment() {
	}
	public N_Email_YZM_Fragment(OnPostYzmClickListener listener){
		this.mListener = listener;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(LayoutResourceIds.n_fmg_email_yzm, container, false);
		
		emailText = (TextView)rootView.findViewById(IdRes.emailText);
		emailText.setText(((N_Relation_Activity)getActivity()).getEmail());
		
		editText_yzm = (EditText)rootView.findViewById(IdRes.fmg_et_yzm);
		// Focus goes to the code box at once. Tapping the box asks the input method service to
		// show the soft keyboard for its window.
		editText_yzm.requestFocus();
		editText_yzm.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				((InputMethodManager)editText_yzm.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInputFromInputMethod(editText_yzm.getWindowToken(), 0);
	
						
				}
			
		});
		
		btn_post_yzm = (Button)rootView.findViewById(IdRes.btn_post_yzm);
		btn_post_yzm.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Surrounding spaces are trimmed, so " 1234 " arrives as "1234". An empty box
				// sends an empty string.
				mListener.OnPostYzmClick(editText_yzm.getText().toString().trim());
			}
			
		});
		return rootView;
	}
	
	/**
	 * 邮箱验证码提交监听接口
	 */
	public interface OnPostYzmClickListener {
		public void OnPostYzmClick(String yzm);
	}

}
