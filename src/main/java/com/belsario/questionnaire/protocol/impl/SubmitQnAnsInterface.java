package com.belsario.questionnaire.protocol.impl;

/**
 * Result of SubmitQnAnsConn (the answers to a questionnaire).
 */
public interface SubmitQnAnsInterface {
	/**
	 * Called for every failure alike; no reason is passed on.
	 */
	void submitAsErr();

	void submitAsSuccess();
}
