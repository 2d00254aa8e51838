/*
 * Holds the three child views of one list row, looked up once in WeixinAdapter.getView and kept as
 * that row's tag.
 */
package com.belsario.business.weixin.view;

import android.widget.ImageView;
import android.widget.TextView;

class WeixinViewHolder {
	final WeixinAdapter adapter;
	ImageView headerView;
	TextView nameView;
	TextView hostUnitView;

	WeixinViewHolder(WeixinAdapter adapter) {
		this.adapter = adapter;
	}
}
