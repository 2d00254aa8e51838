/*
 * Collects the SMS code for binding or unbinding a phone number. The view hides the host's "next"
 * top-bar control, shows the phone number taken from the hosting N_Relation_Activity, sizes the
 * code box to 45% of the width passed in, and retitles the bar. Which listener the submit button
 * calls depends on the activity's unbinding flag. That flag is read only once, when the view is
 * built, so it must be set before this fragment's view is created.
 */
package com.belsario.business.mh.more.view.n_setting;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;

/**
 * 手机验证码页面
 */
public class N_Phone_YZM_Fragment extends Fragment{
	/**
	 * Both listeners come only from the three-argument constructor.
	 */
	OnPostBtnClickListener btnListener;//提交验证码按钮监听
	OnRegetYZMClickListener tvListener;//重新获取验证码点击监听
	EditText et;//验证码输入框
	private TextView phoneText;//显示用户输入的手机号
	private Button btn_post_yzm;//提交验证码的按钮
	private int width;
	String yzm;
	public N_Phone_YZM_Fragment() {
	}
	/**
	 * @param width 用于计算验证码输入框宽度
	 * @param btnListener  提交验证码监听
	 * @param tvListener  重新获取验证码监听
	 */
	public N_Phone_YZM_Fragment(int width,OnPostBtnClickListener btnListener,OnRegetYZMClickListener tvListener) {
		this.btnListener=btnListener;
		this.tvListener = tvListener;
		this.width = width;
				
	}
	private TextView tv_no_yzm;//无验证码按钮
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(LayoutResourceIds.n_fmg_phone_yzm, container, false);
		//隐藏“下一步”控件
		View tv_next = getActivity().findViewById(IdRes.n_topbar_next);
		tv_next.setVisibility(View.GONE);
		phoneText = (TextView)rootView.findViewById(IdRes.phone);
		phoneText.setText(((N_Relation_Activity)getActivity()).getPhone());
		btn_post_yzm = (Button)rootView.findViewById(IdRes.btn_post_yzm);
		tv_no_yzm = (TextView)rootView.findViewById(IdRes.tv_no_yzm);
		et = (EditText)rootView.findViewById(IdRes.fmg_et_yzm);
		LayoutParams params = et.getLayoutParams();
		// For a width of 1080 the box becomes 486 pixels wide. A width of zero, as left by the
		// empty constructor, gives a box of zero width.
		params.width = (int) (0.45*width);
		et.setLayoutParams(params);
		et.requestFocus();
		// Tapping the box asks the input method service to show the soft keyboard for its window.
		et.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				((InputMethodManager)et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInputFromInputMethod(et.getWindowToken(), 0);
				
						
				}
			
		});
		
		//提交按钮的监听，解绑和关联分别设置
		boolean isUnbunding= ((N_Relation_Activity)getActivity()).getIsUnbundingCommit();
		// In unbinding mode the trimmed code goes to the second listener, and otherwise to the
		// first. Both receive the same trimmed text.
		if (isUnbunding) {//解绑
			btn_post_yzm.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					tvListener.OnRegetYZMClick(et.getText().toString().trim());
				}
				
			});
		}else {
			btn_post_yzm.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					btnListener.OnPostYZMClick(et.getText().toString().trim());					
				}
				
			});
		}
		//设置topbar标题
		TextView tv_title = (TextView)getActivity().findViewById(IdRes.n_topbar_title);
		tv_title.setText("填写验证码");
		return rootView;
	}

	/**
	 * 提交验证码按钮监听接口
	 */
	public interface OnPostBtnClickListener {
		public void OnPostYZMClick(String yzm);
	}

	/**
	 *重新获取验证码监听接口
	 */
	public interface OnRegetYZMClickListener {
		public void OnRegetYZMClick(String phone);
	}
	
}
