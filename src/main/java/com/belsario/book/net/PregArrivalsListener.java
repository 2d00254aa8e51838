package com.belsario.book.net;

import java.util.ArrayList;

import com.belsario.book.model.PreArrivalBook;

/**
 * Callbacks for PregArrivalsTask; an empty success clears the rows before the "暂无数据" error.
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
