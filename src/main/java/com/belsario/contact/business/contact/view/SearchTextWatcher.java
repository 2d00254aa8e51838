package com.belsario.contact.business.contact.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the list as the search text changes; the clear button shows while there is text, and the
 * letter index comes back when the text is empty.
 */
class SearchTextWatcher implements TextWatcher {

	final ContactListPage page;

	SearchTextWatcher(ContactListPage page) {
		this.page = page;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs on every edit, including the one that empties the box.
		page.applyFilter();
		page.searchDeleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		// Only empty text brings the letter index back; nothing here hides it.
		if (s.length() == 0) {
			page.showLetterIndex();
		}
	}
}
