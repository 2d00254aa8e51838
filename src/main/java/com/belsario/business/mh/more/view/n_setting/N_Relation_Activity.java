/*
 * Hosts the fragments through which the user binds or unbinds a phone number or an email address,
 * chosen by the "type" extra read in onCreate. Fragment callbacks start server requests through
 * the *Conn classes, always against the MobileManageXMLService path with the app token, passing
 * the activity twice. Each response callback either swaps in the next fragment, pushing the one it
 * replaces onto fragmentStack, or on success clears the stack and finishes. The back key and
 * backView pop fragmentStack to restore the previous fragment and finish once it is empty. The
 * bind flags, stored email and phone, and the unbinding mode are kept here and exposed through
 * getters.
 */
package com.belsario.business.mh.more.view.n_setting;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.business.mh.more.protocol.BindEmailConn;
import com.belsario.business.mh.more.protocol.BindPhoneConn;
import com.belsario.business.mh.more.protocol.CancelBindEmailConn;
import com.belsario.business.mh.more.protocol.CancelBindPhoneConn;
import com.belsario.business.mh.more.protocol.EmailBindingsYzmConn;
import com.belsario.business.mh.more.protocol.IBindEmailConn;
import com.belsario.business.mh.more.protocol.IBindPhoneConn;
import com.belsario.business.mh.more.protocol.ICancelBindEmailConn;
import com.belsario.business.mh.more.protocol.ICancelBindPhoneConn;
import com.belsario.business.mh.more.protocol.IEmailBindingsYzmConn;
import com.belsario.business.mh.more.protocol.IPhoneBindingsYzmConn;
import com.belsario.business.mh.more.protocol.IPhoneCancelBindingsYzmConn;
import com.belsario.business.mh.more.protocol.PhoneBindingsYzmConn;
import com.belsario.business.mh.more.protocol.PhoneCancelBindingsYzmConn;
import com.belsario.business.mh.more.view.N_EmailRelate_Fragment;
import com.belsario.business.mh.more.view.N_EmailRelate_Fragment.OnEmailRelateClickListener;
import com.belsario.business.mh.more.view.N_EmailRelate_Fragment.onEmailUnbundingClicklintener;
import com.belsario.business.mh.more.view.n_setting.N_Email_YZM_Fragment.OnPostYzmClickListener;
import com.belsario.business.mh.more.view.n_setting.N_NoPhoneRelate_Fragment.OnRelateClickListener;
import com.belsario.business.mh.more.view.n_setting.N_NoPhoneRelate_Fragment.OnUnbundingClickListener;
import com.belsario.business.mh.more.view.n_setting.N_Phone_YZM_Fragment.OnPostBtnClickListener;
import com.belsario.business.mh.more.view.n_setting.N_Phone_YZM_Fragment.OnRegetYZMClickListener;
import com.belsario.business.mh.more.view.n_setting.N_Relating_Phone_Fragment.OnGetYZMClickListener;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.view.ActionSheetDialog;
import com.belsario.core.view.ActionSheetDialog.OnSheetItemClickListener;
import com.belsario.core.view.ActionSheetDialog.SheetItemColor;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;

import java.util.Stack;

public class N_Relation_Activity extends Activity implements
		IBindEmailConn, IBindPhoneConn, ICancelBindEmailConn,
		ICancelBindPhoneConn, IEmailBindingsYzmConn, IPhoneBindingsYzmConn,
		IPhoneCancelBindingsYzmConn, OnEmailRelateClickListener,onEmailUnbundingClicklintener,
		OnPostYzmClickListener, OnRelateClickListener,OnUnbundingClickListener,OnPostBtnClickListener,OnRegetYZMClickListener,OnGetYZMClickListener{

	/**
	 * Every transaction below replaces whatever is in the n_userandsafe_contain container, so only
	 * one of these fragments is shown at a time.
	 */
	private FragmentManager manager = getFragmentManager();
	private TextView tv_title;
	private TextView tv_next;
	private N_Relating_Phone_Fragment relating_Phone_Fragment;
	private N_Phone_YZM_Fragment yzm_Fragment;
	private N_NoPhoneRelate_Fragment noPhoneRelate_Fragment;
	private N_EmailRelate_Fragment eamil_Fragment;
	private N_Email_YZM_Fragment emaiYzm_Fragment;
	/**
	 * Screen width in pixels, set in onCreate and passed to the phone code fragment and the
	 * no-phone fragment constructors.
	 */
	private int w;
	/**
	 * Only 0 and 1 are handled in onCreate; any other value leaves the container empty.
	 */
	private int type = -1;//类型
	private FragmentTransaction transaction;
	
	/**
	 * Holds the fragments that forward steps replaced; the top entry is what back restores.
	 */
	private Stack<Fragment> fragmentStack = new Stack<Fragment>();
	/**
	 * Read from the "phoneBind" extra, and set to false once an unbinding code has been sent
	 * successfully.
	 */
	private boolean isbinded = false;
	private boolean emailIsbinded = false;
	private String email = null;
	private String phone = null;
	/**
	 * True while the phone code fragment is shown for unbinding (set in
	 * PhoneCancelBindingsYzmConn), false when it is shown for binding (set in
	 * PhoneBindingsYzmResponse).
	 */
	private boolean isUnbundingCommit = false;
	
	public boolean getBindState(){
		return isbinded;
	}
	
	public boolean getEmailIsbinded(){
		return emailIsbinded;
	}
	
	public boolean getIsUnbundingCommit(){
		return isUnbundingCommit;
	}
	
	public String getEmail(){
		return email;
	}
	
	public String getPhone(){
		return phone;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.n_aty_relation);
		// getExtras() must not be null here. getInt yields 0 for a missing key and getString
		// yields null.
		type = getIntent().getExtras().getInt("type");
		// Any nonzero value counts as bound, e.g. 1 gives true and 0 gives false. The phone row in
		// N_UserAndSafeActivity sends no "emailBind" extra, so emailIsbinded is false in the phone
		// flow.
		isbinded = (getIntent().getExtras().getInt("phoneBind")==0)?false:true;
		emailIsbinded = (getIntent().getExtras().getInt("emailBind")==0)?false:true;
		email = getIntent().getExtras().getString("m_email");
		phone = getIntent().getExtras().getString("m_phone");
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		w = displayMetrics.widthPixels;
		// 0：手机绑定，1：邮箱绑定
		if (type == 0) {
			showPhoneRelate();
		}else if (type == 1) {
			showEmailRelate();
			
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: with the stack holding only noPhoneRelate_Fragment, the first back press shows
		// that fragment and empties the stack, and the next one finishes the activity.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			if(fragmentStack.size()>0){
				transaction = manager.beginTransaction();
				transaction.replace(IdRes.n_userandsafe_contain, fragmentStack.get(fragmentStack.size()-1));
				// Stack.remove(Object) drops the first occurrence of that fragment, which is the
				// top entry as long as the fragment appears only once in the stack.
				fragmentStack.remove(fragmentStack.get(fragmentStack.size()-1));
				transaction.commit();
			}else{
				finish();
			}
			
		}
		// Back is reported as handled whether it popped a fragment or finished, so super never
		// sees it; other keys go to super.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Same pop-or-finish logic as the back key, for use as a view click handler.
	 */
	public void backView(View View) {
		if(fragmentStack.size()>0){
			transaction = manager.beginTransaction();
			transaction.replace(IdRes.n_userandsafe_contain, fragmentStack.get(fragmentStack.size()-1));
			fragmentStack.remove(fragmentStack.get(fragmentStack.size()-1));
			transaction.commit();
		}else{
			finish();
		}
	}
	
	/**
	 * All three phone fragments are built up front so later callbacks can show them and push them
	 * onto the stack; the flow starts at noPhoneRelate_Fragment.
	 */
	public void showPhoneRelate(){
		// Binding reuses this instance (PhoneBindingsYzmResponse), while unbinding replaces it
		// with a fresh one.
		yzm_Fragment = new N_Phone_YZM_Fragment(w,this,this);
		relating_Phone_Fragment = new  N_Relating_Phone_Fragment();
		relating_Phone_Fragment.setOnTvNextClickListener(this);
		noPhoneRelate_Fragment = new N_NoPhoneRelate_Fragment(w,this,this);
		//进入默认页面
		transaction = manager.beginTransaction();
		transaction.replace(IdRes.n_userandsafe_contain, noPhoneRelate_Fragment);
		transaction.commit();
	}
	
	//显示邮箱绑定
	private void showEmailRelate() {
		tv_title = (TextView) findViewById(IdRes.n_topbar_title);
		tv_title.setText("修改邮箱地址");
		tv_next = (TextView) findViewById(IdRes.n_topbar_next);
		tv_next.setText("发送");
		tv_next.setVisibility(View.VISIBLE);
		eamil_Fragment = new N_EmailRelate_Fragment(this,this);
		transaction = manager.beginTransaction();
		transaction.replace(IdRes.n_userandsafe_contain, eamil_Fragment);
		transaction.commit();
	}


	public void showMore(View view){
		// The sheet cannot be closed by the back key or by touching outside it.
		ActionSheetDialog dialog = new ActionSheetDialog(this);
		dialog.builder().setTitle("解除绑定后,您将不能通过这个号码找回密码,确定要解除绑定？")
		.setCancelable(false).setCanceledOnTouchOutside(false)
		.addSheetItem("解除绑定", SheetItemColor.Red, new OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				
			}
		})
		.show();
	}

	@Override
	public void onRelateClick(View view) {
		// Pushing the current fragment first lets back return to it from the number-entry
		// fragment.
		fragmentStack.push(noPhoneRelate_Fragment);
		transaction = manager.beginTransaction();
		transaction.replace(IdRes.n_userandsafe_contain, relating_Phone_Fragment);
		transaction.commit();
		
	}

	@Override
	public void OnUnbundingClick(View view) {
		
		// Asks for an unbinding code for the stored phone; the reply arrives in
		// PhoneCancelBindingsYzmConn(boolean).
		new PhoneCancelBindingsYzmConn(phone, this,
				this, ServerConfig.getServerUrl(this)
						+ "/zftal-mobile/webservice/mh/MobileManageXMLService",
				DeviceInfo.getAppToken(getApplicationContext()));
		
	}

	@Override
	public void PhoneCancelBindingsYzmConn(boolean result) {
		if(result){
			isbinded = false;
			isUnbundingCommit = true;
			// A fresh code fragment is shown, and relating_Phone_Fragment is pushed even though
			// noPhoneRelate_Fragment was on screen, so back leads to the number-entry fragment.
			yzm_Fragment = new N_Phone_YZM_Fragment(w,this,this);
			fragmentStack.push(relating_Phone_Fragment);
			transaction = manager.beginTransaction();
			transaction.replace(IdRes.n_userandsafe_contain, yzm_Fragment);
			transaction.commit();
		}else{
			Toast.makeText(this, "获取解绑手机验证码失败！", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	public void OnPostYZMClick(String yzm) {
		// Uses the phone stored by OnGetYZMClick together with the entered code; the reply arrives
		// in BindPhoneInfoResponse.
		new BindPhoneConn(phone,yzm,this,
				this, ServerConfig.getServerUrl(this)
				+ "/zftal-mobile/webservice/mh/MobileManageXMLService",
        DeviceInfo.getAppToken(getApplicationContext()));
		
	}

	@Override
	public void BindPhoneInfoResponse(boolean result) {
		if(result){
			// Success finishes the activity. The caller, N_UserAndSafeActivity, queries binding
			// state again in its onResume, so its labels refresh.
			fragmentStack.removeAllElements();
			manager.popBackStack();
			
			finish();
		}else{
			Toast.makeText(this, "手机绑定验证码失败！", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	public void PhoneBindingsYzmResponse(boolean result) {
		// 发送验证码返回
		if(result){
			// Puts the code fragment in binding mode and reuses the instance built in
			// showPhoneRelate.
			isUnbundingCommit = false;
			fragmentStack.push(relating_Phone_Fragment);
			transaction = manager.beginTransaction();
			transaction.replace(IdRes.n_userandsafe_contain, yzm_Fragment);
			transaction.commit();
		}else{
			Toast.makeText(this, "获取手机验证码失败", Toast.LENGTH_SHORT).show();
		}
	
	}

	@Override
	public void OnRegetYZMClick(String phone) {
	    // Sends the stored phone plus the string passed in, which is named phone here, to
	    // CancelBindPhoneConn; the reply arrives in CancelBindPhoneInfoResponse.
	    new CancelBindPhoneConn(this.phone,phone,this,
				this, ServerConfig.getServerUrl(this)
				+ "/zftal-mobile/webservice/mh/MobileManageXMLService",
		DeviceInfo.getAppToken(getApplicationContext()));
		
	}

	@Override
	public void BindEmailConnInfoResponse(boolean result) {
		if(result){
			fragmentStack.removeAllElements();
			manager.popBackStack();
			finish();
		}else{
			Toast.makeText(this, "邮箱验证码验证失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void EmailBindingsYzmInfoResponse(boolean result, String message) {
		if(result){
			// A new code fragment is built for each successful request, and the email fragment is
			// pushed so back returns to it.
			emaiYzm_Fragment = new  N_Email_YZM_Fragment(this);
			fragmentStack.push(eamil_Fragment);
			transaction = manager.beginTransaction();
			transaction.replace(IdRes.n_userandsafe_contain, emaiYzm_Fragment);
			transaction.commit();
		}else{
			// Shows the server message and falls back to the default text when it is null or
			// empty.
			Toast.makeText(this, message == null || message.length() == 0 ? "获取邮箱验证码失败" : message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onEmailRelateClick(String email, View view) {
		new EmailBindingsYzmConn(email,
				this, this, ServerConfig.getServerUrl(this)
				+ "/zftal-mobile/webservice/mh/MobileManageXMLService",
        DeviceInfo.getAppToken(getApplicationContext()));
		// The address is stored only after the request has started; getEmail returns it from then
		// on.
		this.email = email;
	}

	@Override
	public void CancelBindEmailInfoResponse(boolean result) {
		if(result){
			fragmentStack.removeAllElements();
			manager.popBackStack();
			finish();
		}else{
			Toast.makeText(this, "解绑邮箱失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onEmailUnbundingClick(String email, View view) {

		// Sends the address handed over by the fragment, not the stored email field.
		new CancelBindEmailConn(email,this,
				this, ServerConfig.getServerUrl(this)
						+ "/zftal-mobile/webservice/mh/MobileManageXMLService",
				DeviceInfo.getAppToken(getApplicationContext()));
	}

	@Override
	public void OnGetYZMClick(View view, String phone) {
		//发送验证码
		new PhoneBindingsYzmConn(phone,
				this, this, ServerConfig.getServerUrl(this)
				+ "/zftal-mobile/webservice/mh/MobileManageXMLService",
        DeviceInfo.getAppToken(getApplicationContext()));
		// Stored for OnPostYZMClick, OnUnbundingClick and OnRegetYZMClick, which send this.phone.
		this.phone = phone;
		
	}

	@Override
	public void CancelBindPhoneInfoResponse(boolean result) {
		if(result){
			fragmentStack.removeAllElements();
			manager.popBackStack();
			finish();
		}else{
			Toast.makeText(this, "解绑手机验证码验证失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void OnPostYzmClick(String yzm) {
		//提交邮箱验证码
		new BindEmailConn(UserSession.getInstance(this).getAccount(),yzm,this,
				this, ServerConfig.getServerUrl(this)
				+ "/zftal-mobile/webservice/mh/MobileManageXMLService",
        DeviceInfo.getAppToken(getApplicationContext()));
		
	}
}
