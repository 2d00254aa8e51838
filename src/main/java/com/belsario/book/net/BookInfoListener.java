/*
 * Callback pair for a library card's loan lookup: a loan list (possibly empty), or an error text.
 */
package com.belsario.book.net;

import com.belsario.book.model.LoanInfo;

import java.util.List;

/**
 * 图书证借阅信息（BookInfoLoader）的结果
 */
public interface BookInfoListener {

	/** list: null 为失败，空表为没有借阅 */
	void bookInfoResponse(List<LoanInfo> list);

	void bookInfoErr(String err);
}
