/*
 * Shows either an email entry form or the already-bound email, depending on what the host
 * N_Relation_Activity reports, and forwards the user's choice to a listener. onCreateView casts
 * getActivity() to N_Relation_Activity to read the binding state and the email and to hide that
 * activity's top-bar next button, so the fragment only works inside that activity. Bind requests
 * go to OnEmailRelateClickListener after the address passes validation, and unbind requests go to
 * onEmailUnbundingClicklintener with the displayed email.
 */
package com.belsario.business.mh.more.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.business.mh.more.view.n_setting.N_Relation_Activity;

public class N_EmailRelate_Fragment extends Fragment {
	N_EmailRelate_Fragment.OnEmailRelateClickListener mListener;
	N_EmailRelate_Fragment.onEmailUnbundingClicklintener unListener;
	EditText editText_et_email;
	TextView textView_tv_email;
	private Button button_goto_relate;
	private TextView textView_tip;
	private TextView txnext;
	private Button button_goto_unbunding;

	/**
	 * Android recreates fragments through this constructor, which leaves both listeners null; the
	 * click handlers then stop after validation.
	 */
	public N_EmailRelate_Fragment() {
		super();
	}

	/**
	 * Listeners are passed in here rather than through arguments; either may be null, and each
	 * click handler checks for null before calling it.
	 */
	public N_EmailRelate_Fragment(N_EmailRelate_Fragment.OnEmailRelateClickListener mListener
			, N_EmailRelate_Fragment.onEmailUnbundingClicklintener unListener) {
		super();
		this.mListener = mListener;
		this.unListener=unListener;
	}
	
	public interface OnEmailRelateClickListener {
		
		void onEmailRelateClick(String msg, View v);
	}
	
	public interface onEmailUnbundingClicklintener {
		void onEmailUnbundingClick(String msg, View v);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResourceIds.n_fmg_noemailrelate, container, false);
		
		editText_et_email = (EditText) view.findViewById(IdRes.fmg_et_email);
		editText_et_email.requestFocus();
		textView_tv_email = (TextView) view.findViewById(IdRes.fmg_tv_email);
		textView_tip = (TextView) view.findViewById(IdRes.textView_tip);
		button_goto_relate = (Button) view
				.findViewById(IdRes.btn_goto_relate);
		button_goto_unbunding = (Button) view
				.findViewById(IdRes.btn_goto_unbunding);

		txnext = (TextView) ((N_Relation_Activity) getActivity())
				.findViewById(IdRes.n_topbar_next);
		txnext.setVisibility(View.INVISIBLE);
		
		// In the bound state the entry field and bind button are hidden and only the unbind button
		// is offered; the else branch shows the opposite set.
		if(((N_Relation_Activity) getActivity()).getEmailIsbinded()){//邮箱已绑定
			editText_et_email.setVisibility(View.INVISIBLE);
			textView_tv_email.setText(((N_Relation_Activity) getActivity()).getEmail());
			textView_tip.setText(ResourceIds.email_isundbunded);
			
			button_goto_relate.setVisibility(View.INVISIBLE);
			button_goto_unbunding.setVisibility(View.VISIBLE);
			
		}else{  //邮箱未绑定
			editText_et_email.setVisibility(View.VISIBLE);
			textView_tv_email.setVisibility(View.INVISIBLE);
			textView_tip.setText(ResourceIds.email_notundbunded);
			button_goto_relate.setVisibility(View.VISIBLE);
			button_goto_unbunding.setVisibility(View.INVISIBLE);
			
			// Tapping the field forces it focusable and asks the input method manager to show the
			// soft keyboard for it.
			editText_et_email.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					editText_et_email.setFocusable(true); 
					editText_et_email.setFocusableInTouchMode(true); 
					editText_et_email.requestFocus(); 
					
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(editText_et_email, 0);
				}
			});
		}
		
		
		button_goto_relate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Validation runs on the untrimmed text: empty text and text failing
				// Patterns.EMAIL_ADDRESS each get a toast, so "abc", or an otherwise valid address
				// preceded by a space, never reaches the listener.
				if (!TextUtils.isEmpty(editText_et_email.getText().toString())) {
					if (Patterns.EMAIL_ADDRESS.matcher(editText_et_email.getText().toString()).matches()) {
						if (mListener != null) {
							// The view argument is always null here and in the unbind handler
							// below.
							mListener.onEmailRelateClick(editText_et_email.getText().toString(), null);
						}
					} else {
						Toast toast = Toast.makeText(getActivity(), "邮箱不正确",
								Toast.LENGTH_SHORT);
						toast.show();
					}
				} else {
					Toast toast = Toast.makeText(getActivity(), "邮箱不能为空",
							Toast.LENGTH_SHORT);
					toast.show();
				}
				
			}
		});
		
		
		button_goto_unbunding.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (unListener != null) {
					// Unbinding sends the text shown in textView_tv_email, which the bound branch
					// above filled from the host activity.
					unListener.onEmailUnbundingClick(textView_tv_email.getText().toString(), null);
				}
				
			}
		});
		return view;
	}
	
	
}
