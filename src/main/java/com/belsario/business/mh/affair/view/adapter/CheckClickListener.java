/*
 * On each click, reads the row index from the clicked view's tag, flips that row's entry in the
 * adapter's checkStates between 0 and 1, and asks the list to redraw.
 */
package com.belsario.business.mh.affair.view.adapter;

import android.view.View;

class CheckClickListener implements View.OnClickListener {

	final ReceiverAdapter adapter;

	/**
	 * 
	 * 构造参数
	 * 
	 * @param l
	 * 
	 */

	CheckClickListener(ReceiverAdapter l) {
		this.adapter = l;
	}

	/**
	 * 点击事件：切换选择状态
	 */
	@Override
	public void onClick(View view) {
		
		Integer chkId = (Integer) view.getTag();
		if (adapter.checkStates.get(chkId) == 0) {
			adapter.checkStates.set(chkId, 1);
		}else{
			adapter.checkStates.set(chkId, 0);
		}
		
		// 刷新ListView
		adapter.notifyDataSetChanged();
	}
}
