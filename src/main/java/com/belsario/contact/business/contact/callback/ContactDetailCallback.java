package com.belsario.contact.business.contact.callback;

import com.belsario.contact.business.contact.model.ContactInfo;

/**
 * Receives the outcome of a contact detail request: the parsed contact, or the error text.
 */
public interface ContactDetailCallback {

	void onDetailLoaded(ContactInfo contact);

	/**
	 * Gets the error text in place of a contact.
	 */
	void onDetailError(String error);
}
