package com.belsario.contact.business.contact.view;

import android.widget.TextView;

import java.util.List;

/**
 * Jumps the list to the first contact under the touched letter ("#": those without pinyin) and shows
 * the letter over the list for a moment.
 */
class LetterIndexListener implements OnLetterChangedListener {

	final ContactListPage page;

	LetterIndexListener(ContactListPage page) {
		this.page = page;
	}

	@Override
	public void onLetterChanged(String letter) {
		page.coverIndexText.setText(letter);
		page.coverIndexText.setVisibility(TextView.VISIBLE);
		// The pending hide is removed first, so each touch restarts the one-second timer.
		page.handler.removeCallbacks(page.refresher);
		page.handler.postDelayed(page.refresher, 1000);
		// The letter still shows before the list is loaded.
		if (page.adapter == null) {
			return;
		}
		List<String> keys = page.adapter.getSortKeys();
		for (int i = 0; i < keys.size(); i++) {
			// Relies on the keys being sorted: the first match is the top of that letter. With no
			// match, the list stays where it is.
			if (keys.get(i).startsWith(letter)) {
				page.contactListView.setSelection(i);
				return;
			}
		}
	}
}
