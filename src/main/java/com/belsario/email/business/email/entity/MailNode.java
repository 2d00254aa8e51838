/*
 * One node of the address tree, a department or a person, linked both down to its children and up
 * to its parent. The adapters read and write state and expanded directly, and isLeaf judges the
 * kind only from the id's prefix.
 */
package com.belsario.email.business.email.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录树的一个节点：部门（id 形如 "d-部门"）或人（"p-帐号"）；extra 为邮箱。
 * state：0 未选，1 部分选中，2 全选。
 */
public class MailNode {
	/**
	 * state is 0 for unticked, 1 for partly ticked (departments only) and 2 for fully ticked.
	 */
	public int state = 0;
	public MailNode parent;
	public boolean expanded = false;
	private final String name;
	private final String id;
	private final String extra;
	/**
	 * Starts empty, and setChildren replaces the whole list rather than copying into it.
	 */
	private List<MailNode> children = new ArrayList<MailNode>();

	public MailNode(String name, String id, String extra) {
		this.name = name;
		this.id = id;
		this.extra = extra;
	}

	public List<MailNode> getChildren() {
		return children;
	}

	public void setChildren(List<MailNode> children) {
		this.children = children;
	}

	public void addChild(MailNode child) {
		children.add(child);
	}

	public void setParent(MailNode parent) {
		this.parent = parent;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getExtra() {
		return extra;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/** 人是叶子；部门在取到成员之前也没有孩子 */
	public boolean isLeaf() {
		// Only ids starting "p-" are leaves; any other id, even one with no children, is treated
		// as a department.
		return id.startsWith("p-");
	}
}
