/*
 * Moves the carousel pager forward one page and reposts itself on the view's handler every 3000
 * ms, so it keeps running until it is removed from that handler.
 */
package com.belsario.business.mh.newhomepage.view.custom;

/**
 * 轮播图自动滚动：翻到下一页，3 秒后再翻。
 */
class AutoScrollTask implements Runnable {
    final ImageCycleView view;

    AutoScrollTask(ImageCycleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.pager.setCurrentItem(view.pager.getCurrentItem() + 1);
        view.handler.postDelayed(this, 3000);
    }
}
