/*
 * Shows the address tree as a flat list of the visible rows, indenting each by depth. A ticked
 * department passes its tick down to every descendant. toggle recounts each ancestor upwards as
 * full (2), none (0) or partial (1). Tapping a department row expands it; if it has no children
 * yet, the page is asked to fetch them instead. rows is rebuilt from the root list through flatten
 * whenever setNodes is called.
 */
package com.belsario.email.business.email.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belsario.email.R;
import com.belsario.email.business.email.controller.EmailReceiverFun;
import com.belsario.email.business.email.entity.MailNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录树：部门可展开（第一次展开时向服务器取成员），每行的勾选框三态（0 未选，1 部分，2 全选），
 * 勾选部门即勾选其全部成员，成员全选或全不选时部门随之改变。
 */
public class EmailTreeAdapter extends BaseAdapter {
	private final Context context;
	private final EmailReceiverFun page;
	/**
	 * The roots; rows are always derived from them, never edited on their own.
	 */
	private List<MailNode> nodes;
	private List<MailNode> allNodes;
	/**
	 * The visible rows in display order; getView's position indexes this list.
	 */
	private final List<MailNode> rows = new ArrayList<MailNode>();

	public EmailTreeAdapter(Context context, List<MailNode> nodes, EmailReceiverFun page) {
		this.context = context;
		this.nodes = nodes;
		this.page = page;
		flatten();
	}

	public void setAllNodes(List<MailNode> allNodes) {
		this.allNodes = allNodes;
	}

	public void setNodes(List<MailNode> nodes) {
		this.nodes = nodes;
		flatten();
		notifyDataSetChanged();
	}

	private void flatten() {
		rows.clear();
		add(nodes);
	}

	/**
	 * Depth-first, with each node before its children; a collapsed department hides its subtree.
	 * For example, a root A, expanded, with child B, followed by root C, gives rows A, B, C.
	 */
	private void add(List<MailNode> list) {
		for (MailNode node : list) {
			rows.add(node);
			// Children fetched under a ticked department take its tick on the next rebuild.
			if (node.state == 2) {
				setState(node.getChildren(), 2);
			}
			if (node.expanded) {
				add(node.getChildren());
			}
		}
	}

	private static void setState(List<MailNode> list, int state) {
		for (MailNode node : list) {
			node.state = state;
			setState(node.getChildren(), state);
		}
	}

	private static int depth(MailNode node) {
		int d = 0;
		// Counts the ancestors: a root is 0, and its child is 1, so it gets 20 + 40 = 60 px of
		// left padding.
		for (MailNode p = node.parent; p != null; p = p.parent) {
			d++;
		}
		return d;
	}

	/** 勾选或取消一行，再自下而上改它各级部门的状态 */
	void toggle(MailNode node) {
		// A partial node (1) becomes fully ticked, since anything that is not 2 becomes 2.
		node.state = node.state == 2 ? 0 : 2;
		setState(node.getChildren(), node.state);
		for (MailNode p = node.parent; p != null; p = p.parent) {
			int selected = 0, none = 0;
			for (MailNode c : p.getChildren()) {
				selected += c.state == 2 ? 1 : 0;
				none += c.state == 0 ? 1 : 0;
			}
			// For example, with 3 children, 2 of them at 2 and 1 at 0, selected is 2 and none is
			// 1, so the parent becomes 1. A parent with no children at all becomes 2.
			p.state = selected == p.getChildren().size() ? 2 : none == p.getChildren().size() ? 0 : 1;
		}
		notifyDataSetChanged();
	}

	/** 展开或收起一个部门；没有成员时先向服务器取 */
	void expand(MailNode node) {
		if (node.isLeaf()) {
			toggle(node);
			return;
		}
		// The node is marked expanded before the fetch, so once the page supplies the children and
		// the tree is rebuilt they show as open.
		if (!node.expanded && node.getChildren().isEmpty()) {
			node.expanded = true;
			page.setPendingNode(node);
			page.fetchEmails(node.getId());
			return;
		}
		// Otherwise just flip it and rebuild the rows; a department whose fetch found nobody
		// collapses here, and its next tap fetches again.
		node.expanded = !node.expanded;
		setNodes(nodes);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_email_receiver, parent, false);
		}
		final MailNode node = rows.get(position);
		// Indents 40 px per level on top of a 20 px base.
		convertView.setPadding(20 + 40 * depth(node), 16, 20, 16);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_email_receiver);
		check.setChecked(node.state == 2);
		// The partial state has no checkbox state of its own, so it shows as an unticked box at
		// half opacity.
		check.setAlpha(node.state == 1 ? 0.5f : 1f);
		check.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle(node);
			}
		});
		TextView name = (TextView) convertView.findViewById(R.id.tv_email_receiver_name);
		// Departments show an arrow for open or closed; people show only their name.
		name.setText(node.isLeaf() ? node.getName() : (node.expanded ? "▾ " : "▸ ") + node.getName());
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				expand(node);
			}
		});
		return convertView;
	}
}
