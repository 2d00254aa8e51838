/*
 * Turns a click on a carousel page into an ad index by taking the page position modulo the number
 * of items; for example, position 7 with 3 ads reports index 1. With no listener set, the click
 * does nothing.
 */
package com.belsario.business.mh.newhomepage.view.custom;

import android.view.View;

/**
 * 轮播图片点击：把虚拟页码折回广告列表的下标，交给广告点击回调。
 */
class CycleImageClickListener implements View.OnClickListener {
    final CyclePagerAdapter adapter;
    private final int position;

    CycleImageClickListener(CyclePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position % adapter.items.size(), v);
        }
    }
}
