/*
 * Base for the holder-information screen. It reads the balance record from OneCardFun's static
 * field, which it shares with the card screen.
 */
package com.belsario.onecard.controller;

import com.belsario.AppBaseActivity;
import com.belsario.onecard.entity.OneCardBalance;

/**
 * 持卡人信息页的基类：信息来自一卡通页最近一次查到的余额。
 */
public abstract class OneCardInformationFun extends AppBaseActivity {

	/** 没有查到过余额时为 null */
	public OneCardBalance getBalance() {
		return OneCardFun.balance;
	}
}
