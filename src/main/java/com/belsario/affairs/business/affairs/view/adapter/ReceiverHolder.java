package com.belsario.affairs.business.affairs.view.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one receiver row's views, with a link back to the adapter that made it.
 */
public final class ReceiverHolder {
	public RelativeLayout itemLayout;
	public CheckBox checkBox;
	public ImageView iconView;
	public TextView nameView;
	public ImageView lineView;
	/**
	 * Package-private, so listeners in this package can reach the adapter that built the row.
	 */
	final ReceiverAdapter adapter;

	public ReceiverHolder(ReceiverAdapter adapter) {
		this.adapter = adapter;
	}
}
