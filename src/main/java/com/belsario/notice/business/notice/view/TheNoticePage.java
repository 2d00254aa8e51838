/*
 * Hosts the notice list as a NoticeFragment in the content container and listens for a reload
 * broadcast. The fragment manager, the fragment and the item listener are package-visible fields
 * that NoticeReloadReceiver and NoticeItemClickListener use. onCreate reuses a NoticeFragment the
 * manager already holds in the container before calling showNoticeList, so a restored fragment is
 * shown instead of a second one being added.
 */
package com.belsario.notice.business.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.AdapterView;

import cn.jpush.android.api.JPushInterface;

import com.belsario.af.notice.ui.NoticeFragment;
import com.belsario.af.notice.ui.NoticeTestFragment;
import com.belsario.core.pushmessage.PushMessageManager;
import com.belsario.notice.R;

/**
 * 显示公告列表，点击列表项显示公告详细信息
 */
public class TheNoticePage extends FragmentActivity {
	
	/** fragment 管理者 */
	FragmentManager fragmentManager = null;
	
	/** 公告列表fragment */
	NoticeFragment noticeListFragment = null;
	
	private NoticeTestFragment contentHelper = null;
	
	/** 收到广播时重新加载公告列表 */
	private BroadcastReceiver receiver;
	
	/** NoticeListFragment中条目点击时触发 */
	AdapterView.OnItemClickListener itemClickListener = new NoticeItemClickListener(TheNoticePage.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.notice_main_page);
		
		// The manager is fetched before super.onCreate, where support fragments are restored. The
		// container lookup below comes after that call, so it can find a restored fragment.
		initFragmentManager();
		
		super.onCreate(savedInstanceState);
		if (fragmentManager.findFragmentById(R.id.content) instanceof NoticeFragment) {
			noticeListFragment = (NoticeFragment) fragmentManager.findFragmentById(R.id.content);
			noticeListFragment.setItemClickListener(itemClickListener);
		}
		showNoticeList();
		
	}
	
	/**
	 * The receiver is registered at the first onResume and unregistered here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(receiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 注册重新加载公告列表的广播
		if (receiver != null) {
			return;
		}
		receiver = new NoticeReloadReceiver(TheNoticePage.this);
		IntentFilter intentFilter = new IntentFilter("com.belsario.notice.business.notice.view");
		this.registerReceiver(receiver, intentFilter);
	}

	/**
	 * 清除指定消息
	 * @param bussiness 业务类型
	 */
	final void clearPushNotifications(String bussiness)  {
		// 清掉
		Context context = this.getApplicationContext();
		PushMessageManager.init(context);
		// A null result means nothing is recorded for this business type. Otherwise each id is
		// cleared from JPush, and then the stored ids for the type are removed.
		if (PushMessageManager.getNotificationIds(bussiness) != null) {
			for (Integer id : PushMessageManager.getNotificationIds(bussiness)) {
				JPushInterface.clearNotificationById(context, id);
			}
			PushMessageManager.removeNotificationIds(bussiness);
		}
	}
	
	/** 
	 * 初始化fragment管理者
	 */
	private void initFragmentManager() {
		fragmentManager = this.getSupportFragmentManager();
	}

	/** 显示通知公告*/
	public void showNoticeList() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The field is null unless onCreate found an existing fragment or an earlier call created
		// one. In that case show() is used instead of add(), so the container never gets a second
		// fragment.
		if (noticeListFragment == null) {
			noticeListFragment = new NoticeFragment();
			noticeListFragment.setItemClickListener(itemClickListener);
			transaction.add(R.id.content, noticeListFragment);
		}
		else {
			transaction.show(noticeListFragment);
		}
		transaction.commit();
	}

}
