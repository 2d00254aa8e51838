/*
 * Pairs one suggestion row's text and divider views, which SuggestionAdapter.getView fills in,
 * with a fixed reference to the adapter that created the holder.
 */
package com.belsario.business.mh.affair.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 编辑意见列表的条目控件持有对象
 */
public final class SuggestionViewHolder {

	final SuggestionAdapter adapter;// 编辑意见的适配器对象

	public TextView textView;// 意见文本
	public ImageView lineView;// 意见之间的分割线

	/**
	 * 初始化adapter
	 * 
	 * @param l
	 **/

	public SuggestionViewHolder(SuggestionAdapter l) {
		this.adapter = l;
	}
}
