package com.belsario.questionnaire.protocol.impl;

import com.belsario.questionnaire.data.QnAsLocal;

import java.util.ArrayList;

/**
 * Result of GetQnListConn: one page of questionnaires, an empty page, or an error text.
 */
public interface GetQnListInterface {
	void getQnListSucess(ArrayList<QnAsLocal> qnlist);

	void getQnListErr(String err);

	/**
	 * Called instead of getQnListSucess for an empty page, so a list never arrives empty.
	 */
	void noMoreData();
}
