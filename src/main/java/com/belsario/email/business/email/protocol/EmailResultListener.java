/*
 * Receives all the people found under one address node.
 */
package com.belsario.email.business.email.protocol;

import com.belsario.email.business.email.entity.MailNode;

import java.util.List;

public interface EmailResultListener {
	void onSelectedListLoaded(List<MailNode> list);
}
