/*
 * Abstract activity base that loads a list of LoanInfo through BookInfoLoader and routes the
 * answer to subclass hooks. getBookInfo clears the stored list, marks loading and shows a
 * cancelable progress message, then hands this object to the loader as its listener.
 * bookInfoResponse hides the progress message and picks the error, no-data or data hook from the
 * list it receives.
 */
package com.belsario.book.controller;

import com.belsario.AppBaseActivity;
import com.belsario.book.model.LoanInfo;
import com.belsario.book.net.BookInfoListener;
import com.belsario.book.net.BookInfoLoader;

import java.util.List;

/**
 * 类详述:获取图书证信息 <br>
 */
public abstract class BookCardFun extends AppBaseActivity implements
		BookInfoListener {

	/**
	 * Holds the last non-empty list received; each new load clears it to null first.
	 */
	private List<LoanInfo> bookInfoList = null;
	private boolean isLoading = false;

	protected abstract void resetBookListAdapter();

	public BookCardFun() {
		// Passes each new instance to the inherited addView as soon as it is constructed, before
		// any activity lifecycle callback runs.
		addView(this);
	}

	/**
	 * 显示加载转发 Desc:
	 * 
	 * @param content
	 *            显示内容
	 * @param iscancancel
	 *            是否能取消
	 */
	public abstract void showProgressDataLoading(String content, boolean iscancancel);

	/**
	 * 隐藏加载转发 Desc:
	 */
	public abstract void hideProgressDataLoading();

	/**
	 * 初始化获取图书卡信息 Desc:
	 */
	public void getBookInfo() {
		bookInfoList = null;
		isLoading = true;
		showProgressDataLoading("正在加载数据", true);
		// Passes this object both as the first argument and as the BookInfoListener that later
		// receives bookInfoResponse or bookInfoErr.
		BookInfoLoader.getInstance(BookCardFun.this, BookCardFun.this);
	}

	/**
	 * 重新获取图书证信息 Desc:
	 */
	public void againGetOnCardInfo() {
		bookInfoList = null;
		isLoading = true;
		showProgressDataLoading("正在加载数据", true);
		getBookInfo();
	}

	/**
	 * 图书证信息获取成功 Desc:
	 */
	@Override
	public void bookInfoResponse(List<LoanInfo> bookInfoList) {
		isLoading = false;
		hideProgressDataLoading();
		// A null list is handled like a failure and an empty one calls the no-data hook. Only a
		// list with entries is passed on and stored; for example, a list of size 3 reaches
		// getBookCardInfoCallBack.
		if (bookInfoList == null) {
			getBookCardInfoErrCallBack();
		} else if (bookInfoList.size() == 0) {
			getBookCardInfoOnDateCallBack();
		} else {
			getBookCardInfoCallBack(bookInfoList);
			// Stored only after the hook runs, so inside getBookCardInfoCallBack the field still
			// holds its earlier value.
			this.bookInfoList = bookInfoList;
		}
	}

	/**
	 * 图书证信息获取失败 Desc:
	 */
	@Override
	public void bookInfoErr(String err) {
		// Only the failure hook runs here; this method neither hides the progress message nor
		// resets isLoading.
		getBookCardInfoErrCallBack();
	}

	/**
	 * 图书证信息为空 Desc:
	 */
	public abstract void getBookCardInfoOnDateCallBack();

	/**
	 * 图书证信息获取成功数据回掉 Desc:
	 * 
	 * @param list
	 *            图书证列表
	 */
	public abstract void getBookCardInfoCallBack(List<LoanInfo> list);

	/**
	 * 图书证信息获取失败回掉 Desc:
	 */
	public abstract void getBookCardInfoErrCallBack();
}
