/*
 * Caches the title and content views of one VisitorAdapter row so getView can rebind them without
 * looking them up again.
 */
package com.belsario.book.adapter;

import android.widget.TextView;

/**
 * 图书App的Visitor列表数据处理类
 */
class VisitorViewHolder {

    final VisitorAdapter owner;
    /**
     * 标题
     */
    TextView titleView;
    /**
     * 内容
     */
    TextView contentView;

    VisitorViewHolder(VisitorAdapter owner) {
        this.owner = owner;
    }

}
