package com.belsario.questionnaire.protocol.impl;

/**
 * Result of QnSubmitConn (publishing a questionnaire).
 */
public interface QnSubmitInterface {
	/**
	 * err is the server's message or a text from ResultParser.
	 */
	void submitErr(String err);

	void submitSucess();
}
