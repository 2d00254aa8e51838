/*
 * Shared logic for a message list activity. initData creates the filtered list and the adapter,
 * then loadData reads stored push messages from the session and picks the error, empty or list
 * state through abstract hooks that a subclass implements. filter rebuilds filterMessages from
 * messages by keyword, by day, or both, then attaches a new adapter. openDetail and list positions
 * index filterMessages.
 */
package com.belsario.message.business.message.controller;

import android.content.Intent;

import com.analytics.agent.ActivityTracker;
import com.belsario.AppBaseActivity;
import com.belsario.account.session.SessionManager;
import com.belsario.core.util.Logger;
import com.belsario.core.pushmessage.model.PushMessage;
import com.belsario.message.business.message.view.MessageInfoPage;
import com.belsario.message.business.message.view.adapter.MessageListAdapter;
import com.belsario.util.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * 描述 消息列表的相关实现
 *
 */
public abstract class MessageListFun extends AppBaseActivity {
	public List<PushMessage> messages = null;
	public List<PushMessage> filterMessages = null;
	public MessageListAdapter adapter = null;

	public MessageListFun() {
		addView(this);
	}

	/**
	 *	功能：将日期转换为 yyyy-MM-dd
	 *	参数：
	 *	@param year 年
	 *	@param month 月
	 *	@param day 日
	 *	@return 格式化后的日期，形如：yyyy-MM-dd
	 */
	public String formatDate(int year, int month, int day) {
		// The 23:59:59 time is dropped by the yyyy-MM-dd pattern, so only year, month and day
		// reach the result.
		Date date = DateUtils2.createDate(year, month, day, 23, 59, 59);
		return DateUtils2.format(date, "yyyy-MM-dd");
	}

	/**
	 * 描述：打开详情
	 */
	public void openDetail(int mPosition) {
		Intent intent = new Intent(this, MessageInfoPage.class);
		// MessageInfoPage reads this back with getSerializableExtra under the same "message" key.
		intent.putExtra("message", filterMessages.get(mPosition));
		startActivity(intent);
	}

	public abstract void showList();

	public void filter(String keyword, String dateTime) {
		Logger.log("MessageListFun getSearchInput", "keyword = " + keyword + " dateTime = " + dateTime);

		if (this.messages == null) {
			return;
		}
		// Cleared first so each call rebuilds the result from an empty list.
		this.filterMessages.clear();

		// Four cases: both empty keeps every message, keyword only matches content, date only
		// matches the day, and both applies the keyword and then the day.
		if (("".equals(keyword)) || ("".equals(dateTime))) {
			if ((!"".equals(keyword)) || ("".equals(dateTime))) {
				if ((!"".equals(keyword)) && ("".equals(dateTime))) {
					for (int i = 0; i < this.messages.size(); i++) {
						// Both sides are upper-cased, so the match ignores case.
						if ((this.messages.get(i)).getContent().toUpperCase().contains(keyword.toUpperCase())) {
							this.filterMessages.add(this.messages.get(i));
						}
					}
				} else {
					for (int i = 0; i < this.messages.size(); i++) {
						this.filterMessages.add(this.messages.get(i));
					}
				}
			} else {
				for (int i = 0; i < this.messages.size(); i++) {
					String temStr = messages.get(i).getTime();
					Logger.log("", "temStr =" + temStr + "dateTime =" + dateTime);
					if (isSameDate(temStr, dateTime)) {
						filterMessages.add(this.messages.get(i));
					}
				}
			}
		} else {
			// Keyword matches are gathered first, then only those on the chosen day are kept, in
			// their original order.
			List<PushMessage> tempMessages = new ArrayList<PushMessage>();
			for (int i = 0; i < this.messages.size(); i++) {
				if ((this.messages.get(i)).getContent().toUpperCase().contains(keyword.toUpperCase())) {
					tempMessages.add(this.messages.get(i));
				}
			}
			for (int i = 0; i < tempMessages.size(); i++) {
				if (isSameDate(tempMessages.get(i).getTime(), dateTime)) {
					this.filterMessages.add(tempMessages.get(i));
				}
			}

		}

		// A fresh adapter is built for each filter, and refreshAdapter attaches it to the view.
		this.adapter = new MessageListAdapter(this);
		this.adapter.setMessages(this.filterMessages);
		refreshAdapter();
	}

	public abstract void showLoading();

	/**
	 * Compares only the text before the first space of each string, split on "-" and parsed as
	 * integers, so a leading zero makes no difference: "05" and "5" give the same value.
	 */
	public boolean isSameDate(String dateFrom, String dateTo) {
		int iYearFrom = 0;
		int iMonthFrom = 0;
		int iDayFrom = 0;
		int iYearTo = 0;
		int iMonthTo = 0;
		int iDayTo = 0;
		boolean isCompare = false;
		try {
			String tempDate = dateFrom.split(" ")[0];
			// A part with fewer than three dash fields leaves its numbers at zero.
			if ((tempDate != null) && (!"".equals(tempDate)) && (!"".equals(tempDate.split(" "))) && (tempDate.split("-").length > 2)) {
				iYearFrom = Integer.parseInt(tempDate.split("-")[0]);
				iMonthFrom = Integer.parseInt(tempDate.split("-")[1]);
				iDayFrom = Integer.parseInt(tempDate.split("-")[2]);
			}
			tempDate = dateTo.split(" ")[0];
			if ((tempDate != null) && (!"".equals(tempDate)) && (!"".equals(tempDate.split(" "))) && (tempDate.split("-").length > 2)) {
				iYearTo = Integer.parseInt(tempDate.split("-")[0]);
				iMonthTo = Integer.parseInt(tempDate.split("-")[1]);
				iDayTo = Integer.parseInt(tempDate.split("-")[2]);
			}
			if ((iYearFrom == iYearTo) && (iMonthFrom == iMonthTo) && (iDayFrom == iDayTo)) {
				isCompare = true;
			}
		} catch (Exception e) {
			ActivityTracker.reportError(this, e);
			e.printStackTrace();
		}
		Logger.log("", "isCompare = " + isCompare);
		return isCompare;
	}

	public abstract void refreshAdapter();

	public abstract void showLoadError();

	public abstract void showNoData();

	public void loadData() {
		showLoading();
		this.messages = SessionManager.getInstance(this).getPushMessages();
		// If messages is null the method stops after showLoadError.
		if (this.messages == null) {
			showLoadError();
			return;
		} else if (messages.size() == 0) {
			showNoData();
		} else {
			showList();
		}

		// All loaded messages are appended to filterMessages, which initData must have created
		// beforehand.
		for (int i = 0; i < this.messages.size(); i++) {
			this.filterMessages.add(this.messages.get(i));
		}
		this.adapter.setMessages(this.messages);
		refreshAdapter();
	}

	public void initData() {
		// Both are created only when missing, so loadData can use them without null checks.
		if(filterMessages == null){
			filterMessages = new ArrayList<PushMessage>();
		}
		if (this.adapter == null) {
			this.adapter = new MessageListAdapter(this);
		}
		loadData();
	}
}
