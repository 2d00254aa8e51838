/*
 * Drives paging and the sticky month header of a bill list by reading and writing fields on its
 * ConsumeBillFragment. Scroll deltas record whether the last move was downward. When scrolling
 * settles near the end after such a move, the next page is requested. On each scroll it reads the
 * month of the row under the list top and the tag of the row under the cover's bottom edge, both
 * set by BillAdapter, to relabel and shift the sticky cover.
 */
package com.belsario.onecard.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

/**
 * 监听滚动事件
 */
class StickyHeaderScrollListener extends RecyclerView.OnScrollListener {
    final ConsumeBillFragment host;

    StickyHeaderScrollListener(ConsumeBillFragment f) {
        host = f;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Paging is checked only once scrolling stops: with 20 items, a last visible position of
        // 18 exceeds 17, and if the last scroll went down, page is incremented before requestPage
        // receives it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            host.lastVisibleItem = llm.findLastVisibleItemPosition();
            host.itemCount = llm.getItemCount();
            if (host.lastVisibleItem > (host.itemCount - 3)
                    && host.hasMore) {
                ConsumeBillFragment.requestPage(host, ++host.page);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Any upward or zero move clears hasMore, so reaching the end while scrolling up never
        // loads a page.
        if (dy > 0) {
            host.hasMore = true;
        } else {
            host.hasMore = false;
        }
        //当前最顶部的view（不是sticky的view）
        host.monthHeaderView = host.recyclerView.findChildViewUnder(host.stickyCover.getMeasuredWidth() / 2, 5);
        if (host.monthHeaderView != null && host.monthHeaderView.getContentDescription() != null) {
            host.currentMonth = (String) host.monthHeaderView.getContentDescription();
            if (!TextUtils.equals(host.currentMonth, host.stickyMonthView.getText())) {
                host.stickyMonthView.setText(host.currentMonth);
            }
        }
        // Samples the row just below the cover's bottom edge; its tag tells whether it starts a
        // new month (2) or continues one (3).
        host.thisMonthView = host.recyclerView.findChildViewUnder(host.stickyCover.getMeasuredWidth() / 2, host.stickyCover.getMeasuredHeight() + 1);
        if (host.thisMonthView != null && host.thisMonthView.getTag() != null) {
            host.firstVisibleItem = (Integer) host.thisMonthView.getTag();
            // Holds a pixel offset rather than a count: a row top of 40 with a cover height of 60
            // gives -20.
            host.totalItems = host.thisMonthView.getTop() - host.stickyCover.getMeasuredHeight();
            // While a new month's row is inside the cover, the cover moves up by that offset, so
            // the new header pushes the old one off. Once that row's top reaches 0, or a
            // same-month row is below, the cover returns to 0.
            if (host.firstVisibleItem == 2) {
                if(host.thisMonthView.getTop() >0){
                    host.stickyCover.setTranslationY(host.totalItems);
                }else {
                    host.stickyCover.setTranslationY(0);
                }

            } else if (host.firstVisibleItem == 3) {
                host.stickyCover.setTranslationY(0);
            }
        }
    }
}
