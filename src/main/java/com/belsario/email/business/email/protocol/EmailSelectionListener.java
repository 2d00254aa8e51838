/*
 * Receives a node followed by its children, once fetched.
 */
package com.belsario.email.business.email.protocol;

import com.belsario.email.business.email.entity.MailNode;

import java.util.List;

public interface EmailSelectionListener {
	void onSelectionChanged(List<MailNode> nodes);
}
