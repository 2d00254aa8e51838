package com.belsario.questionnaire.view.custom;

import android.os.Bundle;

/**
 * Implemented by the questionnaire editor's activity: the fragments ask it for the next page
 * (flag 2 question list, 3 type picker, 4 question editor, 6 close) or to edit a question.
 */
public interface FmgSkipListener {
	void SkipFragment(Bundle args, int succOrBackFlag);

	/**
	 * qtid is the question's row id, as queryQtdetail takes it.
	 */
	void modifyTopic(int qtid);
}
