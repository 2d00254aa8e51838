/*
 * Feedback screen built on NewFeedBackFun. Submitting non-empty trimmed text shows a progress
 * dialog and calls the inherited submitSuggest. When the server responds, the inherited handler
 * calls onDetach here, which dismisses the dialog and finishes the page.
 */
package com.belsario.business.newjw.set.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.business.newjw.set.controller.NewFeedBackFun;

public class NewFeedBackPage extends NewFeedBackFun implements OnClickListener{


	private ImageButton  btnBack = null;
	private TextView n_topbar_title;
	EditText suggest = null;
	private Button submit = null;
	private LinearLayout ll;
	private ProgressDialog progressDialog;
	
	//初始化
		private void init(){
			btnBack = (ImageButton)findViewById(IdRes.btn_common_back);
			TextView titleText = (TextView)findViewById(IdRes.tv_common_back_title);
			titleText.setText(getString(ResourceIds.str_tv_feedback));
			ll = (LinearLayout)findViewById(IdRes.ll_suggest);
			// The container takes focus at start-up, so the edit box starts unfocused and shows
			// its hint. Tapping the container later takes focus off the box again.
			ll.requestFocus();
			ll.setOnClickListener(this);
			btnBack.setOnClickListener(this);
			suggest = (EditText)findViewById(IdRes.rl_suggest);
			submit = (Button)findViewById(IdRes.btn_feedback_submit);
			suggest.setOnClickListener(this);
			submit.setOnClickListener(this);
			suggest.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// The hint is removed while the box has focus and restored when focus leaves.
					if(hasFocus){
						suggest.setHint(null);
					}else{
						suggest.setHint(ResourceIds.msg_suggest);
					}
				}
			});
			progressDialog =  new ProgressDialog(this);
			progressDialog.setMessage("提交中");
			
		}
		/**
		 * 点击事件事件处理流程
		 */
		@Override
		public void onClick(View view) {
			// Runs on every click, not only submit. Trimming makes whitespace-only text count as
			// empty, which produces the fill-in toast.
			String content = suggest.getText().toString().trim();
			if(view.getId()==IdRes.btn_feedback_submit){
				if(content==null||"".equals(content)){
					Toast.makeText(this, "请填写意见!",Toast.LENGTH_SHORT).show();
				}else{
					// The dialog is shown before the request so that onDetach has it to dismiss
					// when the response arrives.
					progressDialog.show();
					submitSuggest(content);
				}
			}
			if(view.getId()==IdRes.ll_suggest){
				ll.requestFocus();
			}
			if(view.getId()==IdRes.btn_common_back){
				this.finish();
			}
		}
		

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(LayoutResourceIds.newpage_feedback);
			init();
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			
			btnBack = null;
			suggest = null;
			submit = null;
				
		}
		/**
		 * 提交结束回调，关闭进度框并结束页面
		 */
		@Override
		public void onDetach() {
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			NewFeedBackPage.this.finish();
		}
		
}
