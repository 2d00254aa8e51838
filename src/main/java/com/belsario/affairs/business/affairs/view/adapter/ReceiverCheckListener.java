package com.belsario.affairs.business.affairs.view.adapter;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Toggles the check state of the row whose index is the clicked view's tag.
 */
public class ReceiverCheckListener implements OnClickListener {
	final ReceiverAdapter adapter;

	public ReceiverCheckListener(ReceiverAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must hold the row index as an Integer.
		int position = (Integer) v.getTag();
		// Each row's selection is 0 or 1; any nonzero value counts as checked and flips to 0.
		adapter.selections.set(position, adapter.selections.get(position) == 0 ? 1 : 0);
		adapter.notifyDataSetChanged();
	}
}
