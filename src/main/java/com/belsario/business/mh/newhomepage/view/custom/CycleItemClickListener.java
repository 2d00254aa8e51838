package com.belsario.business.mh.newhomepage.view.custom;

import android.view.View;

/**
 * 轮播图 广告图片点击回调事件
 */
public interface CycleItemClickListener {
    /**
     * 图片点击回调事件
     *
     * @param position 图片条目下标
     * @param imageView    图片对应的ImageView
     */
    public void onItemClick(int position, View imageView);
}
