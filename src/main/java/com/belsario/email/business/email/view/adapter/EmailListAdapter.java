/*
 * Flat list of a department's members, each row with one checkbox tied to the node's state. A tap
 * on the row or on the box flips the node between 2 and 0 and redraws the list.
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

import java.util.List;

/**
 * 一个部门的全部成员（平铺），每人一个勾选框。
 */
public class EmailListAdapter extends BaseAdapter {
	private final Context context;
	private final List<MailNode> nodes;

	public EmailListAdapter(Context context, List<MailNode> nodes, EmailReceiverFun page) {
		this.context = context;
		this.nodes = nodes;
	}

	@Override
	public int getCount() {
		return nodes.size();
	}

	@Override
	public Object getItem(int position) {
		return nodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are recycled, so the checkbox, listener and name are set again on every call, not
		// only when inflating.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_email_receiver, parent, false);
		}
		final MailNode node = nodes.get(position);
		final CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_email_receiver);
		check.setChecked(node.state == 2);
		OnClickListener toggle = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Here a member is only ever 0 or 2; the partial state 1 is never set.
				node.state = node.state == 2 ? 0 : 2;
				notifyDataSetChanged();
			}
		};
		check.setOnClickListener(toggle);
		// The row and the box share one listener, so either tap flips the same node.
		convertView.setOnClickListener(toggle);
		((TextView) convertView.findViewById(R.id.tv_email_receiver_name)).setText(node.getName());
		return convertView;
	}
}
