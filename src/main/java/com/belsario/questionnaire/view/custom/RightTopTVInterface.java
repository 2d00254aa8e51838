package com.belsario.questionnaire.view.custom;

/**
 * Implemented by the questionnaire editor's activity: each fragment names its page (1 to 6) so
 * that the title bar shows the page's title and button.
 */
public interface RightTopTVInterface {
	/**
	 * currentFragment must be 1 to 6; each fragment passes its own number.
	 */
	void setRightTopTV(int currentFragment);
}
