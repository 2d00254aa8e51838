/*
 * Displays an about screen whose version line is the layout's own text for that view with the
 * installed package's version name appended. onCreate builds the views once. The back key calls
 * backView and then still passes the event on to the default handling.
 */
package com.belsario.business.jw.more.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.core.util.Logger;
import com.belsario.core.view.CommonTopBackBar;

public class JwAboutPage extends AppBaseActivity {
	private TextView versionTextView= null;
	
	private void initViews() {
		addView(this);
		setContentView(LayoutResourceIds.jw_page_about);
		CommonTopBackBar ctb = (CommonTopBackBar)findViewById(IdRes.ctb_jw_about_top_bar);
		ctb.setBackClickListener(this);
		
		versionTextView = (TextView)findViewById(IdRes.tv_about_version);
		// Appends to the text the layout already holds, so a label "Version " and a version name
		// "2.1" show "Version 2.1"; running this twice would append twice.
		versionTextView.setText(versionTextView.getText()+getAppVersion());
	}
	
	public String getAppVersion(){
		String version="";
		PackageManager manager = getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			Logger.log("", e.getMessage());
		} 
		return version;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}
}
