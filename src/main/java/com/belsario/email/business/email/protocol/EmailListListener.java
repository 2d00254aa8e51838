/*
 * Receives the address book's top-level nodes, or the failure message when loading fails.
 */
package com.belsario.email.business.email.protocol;

import com.belsario.email.business.email.entity.MailNode;

import java.util.List;

public interface EmailListListener {
	void onEmailsLoaded(List<MailNode> list);
	void onFetchFailed(String detail);
}
