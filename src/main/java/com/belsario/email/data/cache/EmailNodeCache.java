/*
 * Keeps one process-wide, lazily created list of top-level address-book nodes. Callers read and
 * replace the public nodes list directly, so every page that picks recipients sees the same
 * contents.
 */
package com.belsario.email.data.cache;

import com.belsario.email.business.email.entity.MailNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 选收件人时取到的通讯录树（顶层节点），供各选择页共用。
 */
public class EmailNodeCache {
	private static EmailNodeCache instance;
	public List<MailNode> nodes = new ArrayList<MailNode>();

	/**
	 * Synchronized so that two threads calling this for the first time cannot each create their
	 * own instance.
	 */
	public static synchronized EmailNodeCache getInstance() {
		if (instance == null) {
			instance = new EmailNodeCache();
		}
		return instance;
	}
}
