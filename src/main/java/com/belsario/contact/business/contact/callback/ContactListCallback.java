/*
 * Callback pair that receives either the loaded contact list or an error message.
 */
package com.belsario.contact.business.contact.callback;

import com.belsario.contact.business.contact.model.ContactInfo;

import java.util.List;

public interface ContactListCallback {

	void onListLoaded(List<ContactInfo> contacts);

	void onError(String error);
}
