/*
 * Backs a list view with push messages. Each row shows a message's content and time in an inflated
 * row layout, which is reused whenever the list passes an old row back.
 */
package com.belsario.message.business.message.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.core.pushmessage.model.PushMessage;
import com.belsario.messagepush.business.messagepush.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息列表：每行是消息内容和时间。
 */
public class MessageListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Starts empty, so getCount is 0 until setMessages is called.
	 */
	private List<PushMessage> messages = new ArrayList<PushMessage>();

	public MessageListAdapter(Context context) {
		this.context = context;
	}

	public void setMessages(List<PushMessage> messages) {
		// The given list is kept rather than copied, so the caller's later changes appear on the
		// next redraw.
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not stay with a message when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent for its layout params but not attached, since attaching
			// a row is the list view's job.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_messagelist, parent, false);
		}
		PushMessage message = messages.get(position);
		((TextView) convertView.findViewById(R.id.tv_message_list_title)).setText(message.getContent());
		((TextView) convertView.findViewById(R.id.tv_message_list_date)).setText(message.getTime());
		return convertView;
	}
}
