package com.belsario.contact.business.contact.view;

/**
 * Told by LetterIndexListView which letter the finger is on.
 */
public interface OnLetterChangedListener {

	/**
	 * Called with the letter under the finger.
	 */
	void onLetterChanged(String letter);
}
