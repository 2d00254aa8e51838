/*
 * Holds a mutable, never-reassigned list of names that callers fill through getItems.
 */
package com.belsario.affairs.business.affairs.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个环节的办理人（或退回时经手的人）姓名列表。
 */
public class AffairOperatorInfo {
	private final List<String> items = new ArrayList<String>();

	public List<String> getItems() { return items; }
}
