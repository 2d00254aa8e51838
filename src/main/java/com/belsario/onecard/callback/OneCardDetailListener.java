/*
 * Receives the outcome of fetching one page of card transactions: the records, a signal that the
 * page is empty, or an error text.
 */
package com.belsario.onecard.callback;

import com.belsario.onecard.model.OneCardDetail;

import java.util.ArrayList;

/**
 * 一卡通流水一页的结果（OneCardDetailConn）
 */
public interface OneCardDetailListener {

	void onDetailsLoaded(ArrayList<OneCardDetail> details);

	/** 这一页没有流水 */
	void onDetailEmpty();

	void onDetailError(String detailErrorInfo);
}
