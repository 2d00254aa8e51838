/*
 * Holds the four text views of one affair row and is kept as that row's tag, so recycled rows skip
 * findViewById.
 */
package com.belsario.business.mh.affair.view.adapter;

import android.widget.TextView;

public class AffairViewHolder {
	TextView titleView = null;//标题
	TextView typeView = null;//类型
	TextView writerView = null;//撰写人
	TextView draftTimeView = null;//起草时间
}
