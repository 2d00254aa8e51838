/*
 * Callback that receives a tapped directory row's position and its view type.
 */
package com.belsario.business.mh.directories.view.adapter;

public interface OnDirectoryItemClickListener {
	 void onItemClick(int position, int viewType);
}
