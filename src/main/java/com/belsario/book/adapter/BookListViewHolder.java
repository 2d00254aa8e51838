package com.belsario.book.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图书App的图书列表数据处理类
 */
class BookListViewHolder {

    /**
     * 书名
     */
    TextView titleView;

    /**
     * 日期
     */
    TextView dateView;

    /**
     * 图标
     */
    ImageView stateIcon;

}
