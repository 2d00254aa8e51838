/*
 * New-message notification settings: three toggles that all mirror whether the JPush service is
 * running. They start from JPushInterface.isPushStopped, and a change to any one of them resumes
 * or stops push and sets the other two to the same state.
 */
package com.belsario.business.mh.more.view.n_setting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.belsario.AppBaseActivity;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;

/** 
 * @Description: 新消息通知
 */
public class N_notification_Activity extends AppBaseActivity implements
		OnCheckedChangeListener{
	private TextView tvTitle;
	private ToggleButton mTogBtn;
	private ToggleButton mTogBtn302;
	private ToggleButton mTogBtn306;
	private RelativeLayout rl302;
	private RelativeLayout rl306;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.n_aty_notification);
		tvTitle = (TextView) findViewById(IdRes.n_topbar_title);
		tvTitle.setText(ResourceIds.nstr_comming_newmsg);
		// The switches start from the push service's state, before their listener is attached.
		boolean on = !JPushInterface.isPushStopped(getApplicationContext());
		mTogBtn = (ToggleButton) findViewById(IdRes.mTogBtn);
		mTogBtn.setChecked(on);
		mTogBtn.setOnCheckedChangeListener(this);
		mTogBtn302 = (ToggleButton) findViewById(IdRes.mTogBtn302);
		mTogBtn302.setChecked(on);
		mTogBtn302.setOnCheckedChangeListener(this);
		mTogBtn306 = (ToggleButton) findViewById(IdRes.mTogBtn306);
		mTogBtn306.setChecked(on);
		mTogBtn306.setOnCheckedChangeListener(this);
		rl302 = (RelativeLayout) findViewById(IdRes.n_rl_allow302);
		rl306 = (RelativeLayout) findViewById(IdRes.n_rl_allow306);
	}

	public void backView(View View) {
		finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Push is resumed or stopped only when its current state differs from the requested one.
		if (isChecked) {
			if(JPushInterface.isPushStopped(getApplicationContext())){
				JPushInterface.resumePush(getApplicationContext());
			}
		} else {
			if(!JPushInterface.isPushStopped(getApplicationContext())){
				JPushInterface.stopPush(getApplicationContext());
			}
		}
		// Each setChecked that changes a button fires onCheckedChanged again. The nested call
		// finds push already in the requested state, and setChecked only notifies when the value
		// changes, so the chain ends once all three buttons match.
		mTogBtn.setChecked(isChecked);
		mTogBtn302.setChecked(isChecked);
		mTogBtn306.setChecked(isChecked);
	}
}
