package com.belsario.book.net;

/**
 * 图书搜索结果接口
 * 
 */
public interface BookSearchListener {

	/*************** 图书搜索异常接口 *****************/
	public void getQueryResultErr(String result);

}
