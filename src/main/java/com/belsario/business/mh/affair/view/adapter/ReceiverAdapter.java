/*
 * Shows receiver names, each with a check box whose state is kept in checkStates at the same index
 * as the name. addReceiver appends to both lists together, so they always have equal length, and
 * getCheckState and setCheckState work by that shared index. Each bound check box carries its row
 * index as a tag and gets a fresh CheckClickListener. That listener flips the stored state and
 * refreshes the list, and getView then redraws the box from the stored value.
 */
package com.belsario.business.mh.affair.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.ColorRes;
import com.belsario.DrawableRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;

import java.util.ArrayList;
import java.util.List;

public class ReceiverAdapter extends BaseAdapter {

	private Context context = null;// 上下文对象
	private List<String> names = null;// 名字集合
	private int layoutFlag = 0;
	/**
	 * Package-visible so CheckClickListener can flip its entries directly. 0 means unchecked, and
	 * any other value is drawn as checked.
	 */
	List<Integer> checkStates = null;// 选择的状态集合

	/**
	 * Reassigned on every getView, so it refers to the holder of whichever row was bound last.
	 */
	public ReceiverViewHolder holder = null;

	public ReceiverAdapter(Context context) {
		this.context = context;
		names = new ArrayList<String>();// 接收人名字集合
		checkStates = new ArrayList<Integer>();// 选择状态集合
	}

	/**
	 * 获取条目的选择状态
	 * 
	 * @param i
	 * @return
	 */
	public int getCheckState(int i) {
		return checkStates.get(i);
	}

	/**
	 * 设置条目的选择状态
	 * 
	 * @param i
	 * @param IS_CHECK
	 */
	public void setCheckState(int i, int IS_CHECK) {
		// Replaces an existing entry only. i must be below getCount, because List.set does not
		// grow the list.
		checkStates.set(i, IS_CHECK);
	}

	/**
	 * 添加接收人及其选择状态
	 * 
	 * @param name
	 * @param IS_CHECK
	 */
	public void addReceiver(String name, int IS_CHECK) {
		names.add(name);
		checkStates.add(IS_CHECK);
	}

	/**
	 * 获取条目总数
	 */
	@Override
	public int getCount() {
		return names.size();
	}

	/**
	 * 获取条目
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * 获取条目id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(LayoutResourceIds.item_affairs_receiver,null);

			holder = new ReceiverViewHolder(this);
			holder.layoutView = (RelativeLayout) view.findViewById(IdRes.ll_01);
			holder.checkBox = (CheckBox) view.findViewById(IdRes.checkBox1);
			holder.imageView = (ImageView) view.findViewById(IdRes.imageView1);
			holder.textView = (TextView) view.findViewById(IdRes.textView1);
			holder.lineView = (ImageView) view.findViewById(IdRes.iv_contact_line);

			view.setTag(holder);
		} else {
			holder = (ReceiverViewHolder) view.getTag();
		}

		holder.textView.setText(names.get(i));

		// 接收人check事件
		holder.checkBox.setTag(i);
		holder.checkBox.setOnClickListener(new CheckClickListener(this));
		// The icon comes from the stored state, not from the box's own checked flag, so a recycled
		// row shows its own receiver's state.
		if (checkStates.get(i) == 0) {
			holder.checkBox.setButtonDrawable(DrawableRes.ico_01);
		} else {
			holder.checkBox.setButtonDrawable(DrawableRes.ico_02);
		}
		holder.imageView.setVisibility(View.GONE);
		view.setBackgroundResource(ColorRes.color_white);
		holder.textView.setTextSize(16);
		holder.lineView.setBackgroundResource(DrawableRes.contact_line);
		// Padding values are raw pixels, whereas setTextSize(16) above is in scaled pixels.
		holder.layoutView.setPadding(30, 5, 5, 0);
		return view;
	}
}
