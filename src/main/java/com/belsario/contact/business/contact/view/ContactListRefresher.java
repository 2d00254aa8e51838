package com.belsario.contact.business.contact.view;

import android.widget.TextView;

/**
 * Hides the big letter shown over the list a moment after a letter of the index was touched.
 */
class ContactListRefresher implements Runnable {

	final ContactListPage page;

	ContactListRefresher(ContactListPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		// LetterIndexListener posts this 1000 ms after the latest touch. It runs on page.handler's
		// thread.
		page.coverIndexText.setVisibility(TextView.GONE);
	}
}
