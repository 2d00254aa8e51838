package com.belsario.book.net;

import java.util.ArrayList;

import com.belsario.book.model.KeyValue;

/**
 * 获取欠款信息的接口
 * 
 */
public interface DebtListener {
	/**
	 * 获取欠款信息结果接口
	 */
	void GetDebtSucess(ArrayList<ArrayList<KeyValue>> result);

	/**
	 * 获取欠款信息错误接口
	 */
	void GetDebtErr(String result);
}
