/*
 * Collects a free-text suggestion and passes it to submitSuggest in SuggestPageFun, showing a
 * progress dialog while it is sent. onCreate removes the title bar, sets the layout and runs init,
 * which gives focus to the outer layout and toggles the field's hint as focus changes.
 */
package com.belsario.business.mh.more.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.business.mh.more.controller.SuggestPageFun;
import com.belsario.core.view.CommonTopBackBar.OnBackClickListener;

/***
 * 意见建议页面
 *
 *
 */
public class SuggestPage extends SuggestPageFun implements View.OnClickListener, OnBackClickListener {
	private LinearLayout ll;
	private TextView n_topbar_title ;
	/** 意见内容  */	
	EditText suggest = null ;
	/** 提交建议 */
	private Button submit = null ;
	/** 提交等待框 */
	private ProgressDialog progressDialog;
	
	/**
	 * 初始化
	 */
	
	private void init() {
		// Focusing the container rather than the text field leaves the hint visible on entry, and
		// tapping the container later pulls focus back off the field.
		ll= (LinearLayout) findViewById(IdRes.ll_suggest);
		ll.requestFocus();
		ll.setOnClickListener(this);
		n_topbar_title  = (TextView) findViewById(IdRes.n_topbar_title);
		n_topbar_title.setText(ResourceIds.str_tv_opinionfeedback);
		suggest = (EditText) findViewById(IdRes.rl_suggest);
		submit = (Button) findViewById(IdRes.btn_more_login);
		suggest.setOnClickListener(this);
		submit.setOnClickListener(this);
		suggest.setOnFocusChangeListener( new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint is removed while the field has focus and restored from
				// ResourceIds.msg_suggest when focus leaves.
				if(hasFocus){
					suggest.setHint(null);
				}else{
					suggest.setHint(ResourceIds.msg_suggest);
                	}
			}
        });
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("提交中");
	}
	
	/**
	 * 返回按钮
	 * @param view
	 */
	public void backView(View view){
		finish();
	}
	
	/**
	 * 顶部栏返回按钮
	 */
	@Override
	public void onBackClick(View v) {
		finish();
	}
	
	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		// The content is read on every click, but only the submit button uses it; whitespace-only
		// input trims to "" and gets a toast.
		final String content = suggest.getText().toString().trim();
		if (v.getId() == IdRes.btn_more_login) {
			if (content==null || "".equals(content)) {
				Toast.makeText(SuggestPage.this, "请填写意见!", Toast.LENGTH_SHORT).show();
			} else {
				progressDialog.show();
				submitSuggest(content);
			}
		}
		if(v.getId() == IdRes.ll_suggest) {
			ll.requestFocus();
		}
	} 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, so it comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.page_suggest) ;
		init() ;
	}
	
	@Override
	public void onDetach() {
		// The dialog is dismissed before finishing so it does not stay attached to a window that
		// is going away.
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		finish();
	}

}
