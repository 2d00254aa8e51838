package com.belsario.business.mh.newhomepage.view;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Holds one grid cell's views, kept in the cell view's tag.
 */
final class AppGridViewHolder {
	NetworkImageView iconView;
	TextView titleView;
	TextView unreadView;
}
