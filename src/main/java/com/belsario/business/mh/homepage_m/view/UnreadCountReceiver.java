/*
 * Refreshes the common-service grid on each unread-count broadcast; the receiver is registered in
 * M_HomePageAty.onCreate after the fragment exists.
 */
package com.belsario.business.mh.homepage_m.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收更新首页常用服务未读消息计数器的广播
 *
 */
class UnreadCountReceiver extends BroadcastReceiver{

	final M_HomePageAty activity;
	UnreadCountReceiver(M_HomePageAty activity){
		super();
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 刷新首页列表
		System.out.println("homepage notify unreadcount");
		activity.commonServiceFragment.refreshAdapter();
	}

}
