/*
 * Switches the home page between its interactive state and its pulled-down state, using messages
 * from the handler that initViews gives the index view. Message 2 highlights the first tab, stops
 * banner autoplay, disables the header and pager, and marks a reset as pending. Message 1 undoes
 * this and returns the pager to page 0, resetting its adapter, when a reset is pending. The loaded
 * flag set here decides how back presses and refresh broadcasts behave.
 */
package com.belsario.business.mh.homepage_m.view;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.belsario.IdRes;

class HomeHandler extends Handler{
	final M_HomePageAty activity;
	HomeHandler(M_HomePageAty activity){
		super();
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg){
		switch(msg.what){
		case 1:
			if(activity.selectedTab!=null){
				activity.selectedTab.setTextColor(activity.normalColor);
				activity.selectedTab.setTextSize(12);
				activity.selectedTab=null;
			}
			activity.loaded=true;
			activity.banner.startAutoPlay();
			//UI操作区
			activity.findViewById(IdRes.m_header).setEnabled(true);
			activity.viewPager.setIs(true);
			//将viewpager置换到第一页
			if(activity.needsReset&&activity.pagerAdapter!=null){
				activity.viewPager.setCurrentItem(0, false);
				//重置所有新闻分页的状态
				if(activity.pagerAdapter!=null)
				activity.pagerAdapter.reset();
			}
			activity.needsReset=false;
			break;
		case 2:
			//选中第一个新闻标题并停止轮播
			activity.needsReset=true;
			activity.tabScrollView.scrollTo(0, 0);
			TextView tvTab=(TextView) activity.tabContainer.getChildAt(0);
			if(tvTab!=null){
				tvTab.setTextColor(activity.selectedColor);
				tvTab.setTextSize(14);
				activity.selectedTab=tvTab;
			}
			activity.loaded=false;
			activity.banner.stopAutoPlay();
			//UI操作区
			activity.findViewById(IdRes.m_header).setEnabled(false);
			activity.viewPager.setIs(false);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
