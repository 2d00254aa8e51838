/*
 * Lists receiver names, each with a check box, and keeps a selection value for each row in a list
 * parallel to the labels. addReceiver appends to both lists together, so index i in each names the
 * same receiver; getSelection and setSelection read and write that value by position. getView
 * draws selection 0 with one icon and any other value with another.
 */
package com.belsario.affairs.business.affairs.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.affairs.R;

import java.util.ArrayList;
import java.util.List;

public class ReceiverAdapter extends BaseAdapter {
	private Context context = null;
	private List<String> labels = null;
	/**
	 * Same length and order as labels; 0 or non-zero picks the check box icon.
	 */
	List<Integer> selections = null;
	public ReceiverHolder holder = null;
	
	private int mode = 0;
	
	public ReceiverAdapter(Context context) {
		super();
		this.context = context;
		labels = new ArrayList<String>();
		selections = new ArrayList<Integer>();
	}
	
	public int getSelection(int position) {
		return selections.get(position);
	}
	
	/**
	 * Changes only the stored value; the icon follows the next time getView binds this row. An
	 * index outside the list throws IndexOutOfBoundsException.
	 */
	public void setSelection(int position, int select) {
		selections.set(position, select);
	}
	
	public void addReceiver(String label, int selection) {
		labels.add(label);
		selections.add(selection);
	}

	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_affairs_receiver, null);
			holder = new ReceiverHolder(this);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.ll_01);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
			holder.iconView = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.nameView = (TextView) convertView.findViewById(R.id.textView1);
			holder.lineView = (ImageView) convertView.findViewById(R.id.iv_contact_line);
			convertView.setTag(holder);
		} else {
			holder = (ReceiverHolder) convertView.getTag();
		}
		
		holder.nameView.setText(labels.get(position));
		// Tagging the check box with its position ties a recycled check box to the row it shows
		// now.
		holder.checkBox.setTag(Integer.valueOf(position));
		
		holder.checkBox.setOnClickListener(new ReceiverCheckListener(this));
		
		if (selections.get(position) == 0) {
			holder.checkBox.setButtonDrawable(R.drawable.ico_01);
		} else {
			holder.checkBox.setButtonDrawable(R.drawable.ico_02);
		}
		// Icon visibility, background, text size (16 sp) and padding (raw pixels) are set again on
		// every bind, so each recycled row gets the same look.
		holder.iconView.setVisibility(View.GONE);
		convertView.setBackgroundResource(R.color.color_white);
		holder.nameView.setTextSize(16);
		holder.lineView.setBackgroundResource(R.drawable.contact_line);
		holder.itemLayout.setPadding(30, 5, 5, 0);

		return convertView;
	}

}
