/*
 * Collects feedback text and optional contact details and hands them to submitSuggest in
 * FeedBackFun. onCreate sets the layout before init looks up the widgets, and the two getters trim
 * their fields for both onClick and the base class that calls them as overrides.
 */
package com.belsario.business.mh.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.more.controller.FeedBackFun;
import com.belsario.core.view.CommonTopBackBar;

/**
 * 
 * 类名称：FeedBackPage
 * 类描述：意见反馈
 *
 */
public class FeedBackPage extends FeedBackFun implements View.OnClickListener {

	/** 反馈提交按钮 */
	private Button btnSubmit = null;
	
	/** 反馈内容 */
	private EditText edFeedContent = null;
	
	/** 反馈信息联系方式 */
	private EditText edPhoneOrEmail = null;
	
	/**
	 * 初始化
	 */
	private void init(){
		//标题
		CommonTopBackBar c = (CommonTopBackBar) findViewById(IdRes.ctb_feedback_top_bar) ;
		c.setBackClickListener(this) ;
		
		btnSubmit = (Button) findViewById(IdRes.btn_feedback_submit);
		edFeedContent = (EditText) findViewById(IdRes.ed_feedback_content);
		edPhoneOrEmail = (EditText) findViewById(IdRes.ed_feedback_phone_email);
		setEventHandler();
	}
	
	/**
	 * 事件处理
	 */
	private void setEventHandler(){
		btnSubmit.setOnClickListener(this);
	}
	
	/**
	 * 获取反馈信息
	 */
	@Override
	public String getFeedBackContentCallBack() {
		return edFeedContent.getText().toString().trim();
	}

	/**
	 * 获取反馈信息联系方式
	 */
	@Override
	public String getFeedBackPhoneOrEmailCallBack() {
		return edPhoneOrEmail.getText().toString().trim();
	}

	/**
	 * 事件处理
	 */
	@Override
	public void onClick(View v) {
		// Blank or whitespace-only content is rejected with a toast, because the getter trims it
		// before the length check.
		if (v.getId() == IdRes.btn_feedback_submit && getFeedBackContentCallBack().length() == 0) {
			Toast.makeText(this, "请填写意见!", Toast.LENGTH_SHORT).show();
		} else if (v.getId() == IdRes.btn_feedback_submit) {
			String contact = getFeedBackPhoneOrEmailCallBack();
			// The contact is appended on a new line only when present: content "Hello" with
			// contact "12345" sends "Hello\n12345", while an empty contact sends just "Hello".
			submitSuggest(getFeedBackContentCallBack() + (contact.length() > 0 ? "\n" + contact : ""));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.page_feedback);
		init();
	}
	
	@Override
	public void onDetach() {
		finish();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The two getters read these fields, so they must not be called once the page is
		// destroyed.
		btnSubmit = null;
		edFeedContent = null;
		edPhoneOrEmail = null;
	}


}
