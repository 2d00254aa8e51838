/*
 * Shows the notification settings and writes each change back through SettingPageFun. init looks
 * up the three checkboxes and the sound/shake radio group, hides the email-push row for user type
 * "XS", attaches this activity as listener, then calls initSettings to load stored values from
 * ServerConfig. Checkbox changes swap the button icon and call the matching setter, and radio
 * changes map sound to remind type 0 and shake to 1.
 */
package com.belsario.business.mh.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belsario.DrawableRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.more.controller.SettingPageFun;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.ServerConfig;

/**
 * 
 * 类名称：SettingPage
 * 类描述： 设置
 *
 */
public class SettingPage extends SettingPageFun implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,RadioGroup.OnCheckedChangeListener {

	/** 新闻推送  */
	private CheckBox cbNewsPush = null;
	
	/** 允许通知 */
	private CheckBox cbEmailPush = null;
	
	/** 收到消息后退出  */
	private CheckBox cbExitReceiveMsg = null;
	
	/** 声音通知 */
	private RadioButton rbSound = null;
	
	/** 震动通知  */
	private RadioButton rbShake = null;
	
	/** 提醒方式 列表  */
	private RadioGroup rgRemind = null;
	
	private ImageView back=null ;
	
	/**
	 * 初始化
	 */
	private void init(){
		
		//标题栏
		back = (ImageView) findViewById(IdRes.oa_newinfo_back);
		back.setOnClickListener(this);
		
		cbNewsPush = (CheckBox) findViewById(IdRes.cb_setting_news_push);
		cbNewsPush.setButtonDrawable(DrawableRes.setting_checkbox_selector) ;
		cbEmailPush = (CheckBox) findViewById(IdRes.cb_setting_allow_push);
		cbEmailPush.setButtonDrawable(DrawableRes.setting_checkbox_selector) ;
		cbExitReceiveMsg = (CheckBox) findViewById(IdRes.cb_exit_after_receive_msg);
		cbExitReceiveMsg.setButtonDrawable(DrawableRes.setting_checkbox_selector) ;
		
		//声音震动提醒
		rgRemind = (RadioGroup) findViewById(IdRes.rg_setting_remind_group) ;
		rbSound = (RadioButton) findViewById(IdRes.rb_setting_remind_sound) ;  //0 声音
		// Tags 0 and 1 match the remind type codes used by initSettings and setRemindtype.
		rbSound.setTag(0) ;
		rbShake = (RadioButton) findViewById(IdRes.rb_setting_remind_shake) ;   //1 震动
		rbShake.setTag(1) ;
		
		// These calls replace the setting_checkbox_selector drawables set just above, and
		// initSettings later replaces them again with the selected or normal icon.
		cbNewsPush.setButtonDrawable(DrawableRes.email_checkbox_selector) ;
		cbEmailPush.setButtonDrawable(DrawableRes.email_checkbox_selector) ;
		cbExitReceiveMsg.setButtonDrawable(DrawableRes.email_checkbox_selector) ;
		
		View rlMailPush = findViewById(IdRes.rl_email_push) ;
		// For user type "XS" the email-push row is removed from the layout, but its checkbox is
		// still initialised and listened to.
		if(UserSession.getInstance().getUserType().equals("XS")){
			rlMailPush.setVisibility(View.GONE) ;
		}
		setEventHandler();
		// Listeners are attached before initSettings, so any setChecked there that changes a box's
		// state also runs onCheckedChanged, which writes the loaded value back through the
		// setters.
		initSettings();
	} 
	
	/**
	 * 事件处理
	 */
	private void setEventHandler(){
		cbNewsPush.setOnCheckedChangeListener(this);
		cbEmailPush.setOnCheckedChangeListener(this);
		cbExitReceiveMsg.setOnCheckedChangeListener(this);
		rgRemind.setOnCheckedChangeListener(this);
	}
	
	/**
	 * 初始化按钮的值
	 */
	public void initSettings(){
		
		boolean newsPush = ServerConfig.isNewsPush(this);
		cbNewsPush.setChecked(newsPush);
		if(cbNewsPush.isChecked()) {
			cbNewsPush.setButtonDrawable(DrawableRes.setting_ico01_sel) ;
		}else {
			cbNewsPush.setButtonDrawable(DrawableRes.setting_ico01_normal) ;
		}
		
		boolean emailPush = ServerConfig.isEmailPush(this);
		cbEmailPush.setChecked(emailPush);
		if(cbEmailPush.isChecked()) {
			cbEmailPush.setButtonDrawable(DrawableRes.setting_ico01_sel) ;
		}else {
			cbEmailPush.setButtonDrawable(DrawableRes.setting_ico01_normal) ;
		}
		
		boolean exitWhenReceive = ServerConfig.isExitAfterPush(this);
		cbExitReceiveMsg.setChecked(exitWhenReceive);
		if(cbExitReceiveMsg.isChecked()) {
			cbExitReceiveMsg.setButtonDrawable(DrawableRes.setting_ico01_sel) ;
		}else {
			cbExitReceiveMsg.setButtonDrawable(DrawableRes.setting_ico01_normal) ;
		}
		
		int type = ServerConfig.getRemindType(this);
		// Only a stored type of 1 selects shake; 0 and any other value fall back to sound.
		if(type == 1){
			rbShake.setChecked(true);
		}else{
			rbSound.setChecked(true);
		}
	}
	
	/**
	 * 事件处理
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == IdRes.oa_newinfo_back)
			finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.page_setting);
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cbNewsPush = null;
		cbEmailPush = null;
		cbExitReceiveMsg = null;
		rbSound = null;
		rbShake = null;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The icon swap applies to every checkbox routed here, before the id dispatch below.
		if(isChecked) {
			buttonView.setButtonDrawable(DrawableRes.setting_ico01_sel) ;
		}else {
			buttonView.setButtonDrawable(DrawableRes.setting_ico01_normal) ;
		}
		
		//新闻推送
		if(buttonView.getId() == IdRes.cb_setting_news_push){
			setWhetherNewsPush(isChecked);
		//允许邮件推送
		}else if(buttonView.getId() == IdRes.cb_setting_allow_push){
			// Turning email push on or off also passes the same flag to cleanEmailUnReadCount and
			// then setJPushAllowed.
			setWhetherEmailPush(isChecked);
			cleanEmailUnReadCount(isChecked);
			setJPushAllowed(isChecked);
		//收到消息后退出
		}else if(buttonView.getId() == IdRes.cb_exit_after_receive_msg){
			setWhetherExitAfterPush(isChecked);
		}
		
	}

	/**
	 * 设置提醒方式
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		//声音
		if(group.getCheckedRadioButtonId() == IdRes.rb_setting_remind_sound){
			// Sound maps to 0 here and shake to 1 below, matching the radio tags and initSettings;
			// the method reads the group's checked id rather than checkedId.
			setRemindtype(0);
		//震动
		}else if(group.getCheckedRadioButtonId() == IdRes.rb_setting_remind_shake){
			setRemindtype(1);
		}
	}

	

}
