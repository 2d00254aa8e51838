/*
 * Backs the card screens: queryBalance fetches the balance and card id, and its reply stores the
 * card id in DeviceInfo under "onecard"/"ocid", which queryByDateRange later reads to ask for that
 * card's records. Replies arrive through the listener methods, which turn them into subclass calls
 * such as showBalance, showAdapter and showNoData. The date helpers work on "yyyy-MM-dd E" text by
 * reading only its first ten characters.
 */
package com.belsario.onecard.controller;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.myportal.remote.CardBalanceConn;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DateFormatUtil;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.onecard.adapter.OneCardInfoAdapter;
import com.belsario.onecard.callback.CardBalanceListener;
import com.belsario.onecard.callback.OneCardDetailListener;
import com.belsario.onecard.callback.conn.OneCardDetailConn;
import com.belsario.onecard.entity.OneCardBalance;
import com.belsario.onecard.model.CardBalance;
import com.belsario.onecard.model.OneCardDetail;
import com.belsario.onecard.view.OneCardInformationActivity;
import com.belsario.util.DateUtils2;

import java.util.ArrayList;
import java.util.Date;

/**
 * 一卡通余额和按日期查询流水（旧版页面）。日期文字为 "yyyy-MM-dd E"。
 */
public abstract class OneCardFun extends AppBaseActivity implements CardBalanceListener, OneCardDetailListener {

	/** 最近一次查到的余额和持卡人，供持卡人信息页 */
	static OneCardBalance balance;

	public abstract void showCardList();

	public abstract void showAdapter(OneCardInfoAdapter infoAdapter);

	public abstract void showBalance(String balance);

	public abstract void showProgress(String text, boolean animation);

	public abstract void showLoadError();

	public abstract void showNoData();

	private static Date day(String text) {
		// Only the leading yyyy-MM-dd part is parsed, so the weekday suffix is ignored; shorter
		// text is parsed whole.
		return DateFormatUtil.parse(text.substring(0, Math.min(10, text.length())), "yyyy-MM-dd");
	}

	/** a 不早于 b（只比日期） */
	public boolean isNotBefore(String a, String b) {
		// Two texts on the same day give true.
		return !day(a).before(day(b));
	}

	/** date 加 days 天，格式不变 */
	public String addDays(String date, int days) {
		// daysBefore with -days moves forward, so days 1 gives the next day and -1 the previous
		// one, with the weekday recomputed.
		return DateUtils2.format(DateUtils2.daysBefore(day(date), -days), "yyyy-MM-dd E");
	}

	public void queryBalance() {
		new CardBalanceConn(this, UserSession.getInstance(this).getUserId(), this, ServerConfig.getDataServerUrl(this)
				+ "/zftal-mobile/webservice/sjzx/YktXMLService", DeviceInfo.getAppToken(this));
	}

	public void queryByDateRange(String begin, String end) {
		String ocid = DeviceInfo.getString(getApplicationContext(), "onecard", "ocid");
		// Without a card id from an earlier balance reply there is nothing to ask for.
		if (DateUtils2.isEmpty(ocid)) {
			showNoData();
			return;
		}
		// A single request for page 1 with up to 100 records of any type; both dates must be at
		// least ten characters long.
		new OneCardDetailConn(this, this, "", ocid, 1, 100, ServerConfig.getServerUrl(this)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", begin.substring(0, 10), end.substring(0, 10));
	}

	@Override
	public void onCardBalanceLoaded(CardBalance result) {
		DeviceInfo.putValue(this, "onecard", "ocid", result.getCardId());
		UserSession session = UserSession.getInstance(this);
		// Stored in the static field, so it survives this activity.
		balance = new OneCardBalance(session.getRealName(), session.getUserId(), session.getDepartment(), result.getCardId(),
				result.getBalance(), "");
		showBalance(result.getBalance());
	}

	@Override
	public void onCardBalanceError(String error) {
		showBalance(error);
	}

	@Override
	public void onDetailsLoaded(ArrayList<OneCardDetail> details) {
		OneCardInfoAdapter adapter = new OneCardInfoAdapter(this);
		adapter.setItems(details);
		showAdapter(adapter);
		showCardList();
	}

	@Override
	public void onDetailEmpty() {
		showNoData();
	}

	@Override
	public void onDetailError(String detailErrorInfo) {
		// The error text is not shown; the subclass gets only showLoadError.
		showLoadError();
	}

	/** 持卡人信息页 */
	public void openInformation() {
		showActivity(this, OneCardInformationActivity.class);
	}
}
