package com.belsario.book.net;

import java.util.ArrayList;

import com.belsario.book.model.PreArrivalBook;

/**
 * Callbacks for PregArrivalsTask; a success always carries a non-empty list.
 */
public interface PregArrivalsListener {

	/**
	 * 返回查询结果的接口
	 * 
	 * @param result List-PreArrivalBook
	 */
	void getPregArrivalsSucess(ArrayList<PreArrivalBook> result);

	/**
	 * 返回查询错误结果的接口
	 * 
	 * @param result 错误信息
	 */
	void getPregArrivalsErr(String result);

}
