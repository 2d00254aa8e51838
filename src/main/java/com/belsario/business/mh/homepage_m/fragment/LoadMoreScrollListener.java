/*
 * Drives paging for NewsListFragment: onScrolled records whether the last scroll moved toward the
 * end, and when scrolling stops at the bottom the fragment's page counter is advanced and the next
 * page is requested.
 */
package com.belsario.business.mh.homepage_m.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener
{
  final NewsListFragment fragment;

  LoadMoreScrollListener(NewsListFragment listFragment)
  {
    fragment = listFragment;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int state)
  {
    super.onScrollStateChanged(recyclerView, state);
    LinearLayoutManager lm = (LinearLayoutManager)recyclerView.getLayoutManager();
    // 判断是否处于中止状态并且滑动的最后一个位置是否到数据列表的底部
    if((state == RecyclerView.SCROLL_STATE_IDLE)
        && (lm.findLastVisibleItemPosition() > (lm.getItemCount() - 2)) && fragment.canLoadMore)
    {
      // Reached only when position itemCount-1 is visible: with 10 items plus the footer,
      // itemCount is 11, so position 10, the footer row, must be on screen.
      fragment.currentPage++;
      // The counter moves first, and a request goes out only while it has not passed the
      // totalPages reported by the last response.
      if(fragment.currentPage <= fragment.totalPages)
        fragment.loadPage(fragment.currentPage);
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    super.onScrolled(recyclerView, dx, dy);
    if(dy > 0)
      fragment.canLoadMore = true;
    else
      fragment.canLoadMore = false;
  }
}
