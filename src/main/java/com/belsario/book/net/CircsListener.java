package com.belsario.book.net;

import java.util.ArrayList;

import com.belsario.book.model.BorrowedBook;

/**
 * Callbacks for the borrowed-books query run by CircsTask.
 */
public interface CircsListener {

	/**
	 * 返回查询结果的接口
	 * 
	 * @param result List-BorrowedBook
	 */
	void getCircsSucess(ArrayList<BorrowedBook> result);

	/**
	 * 返回查询错误结果的接口
	 * 
	 * @param result 错误信息
	 */
	void getCircsErr(String result);
}
