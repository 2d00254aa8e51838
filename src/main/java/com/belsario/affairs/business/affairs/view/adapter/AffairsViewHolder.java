/*
 * Caches the four text views of one affairs row so getView does not look them up again.
 */
package com.belsario.affairs.business.affairs.view.adapter;

import android.widget.TextView;

public class AffairsViewHolder {
	TextView titleView = null;
	TextView typeView = null;
	TextView writerView = null;
	TextView draftTimeView = null;
}
