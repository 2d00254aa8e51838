/*
 * Receives ReaderTask's outcome: a non-empty key-value list, or an error message.
 */
package com.belsario.book.net;

import java.util.ArrayList;

import com.belsario.book.model.KeyValue;

public interface ReaderResultListener {

	void getResultSucess(ArrayList<KeyValue> result);

	/*************** 读者信息异常接口 *****************/
	void getResultErr(String result);

}
