/*
 * Handles the home page broadcast. With the boolean extra M_HomePageAty set it acts as a back
 * press; otherwise it collapses the index view, but only while the page is not loaded.
 */
package com.belsario.business.mh.homepage_m.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeRefreshReceiver extends BroadcastReceiver{
	final M_HomePageAty activity;
	HomeRefreshReceiver(M_HomePageAty activity){
		super();
		this.activity=activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		//带返回标志时按返回处理，否则在未加载完成时重置下拉控件
		if(intent.getBooleanExtra("M_HomePageAty", false)){
			activity.handleBack();
		}else{
			if(!activity.loaded){
				activity.indexView.reset();
			}
		}
	}
}
