/*
 * Restarts the fragment's list from page 1: it clears the adapter, hides the no-data view and
 * requests the first page.
 */
package com.belsario.business.mh.homepage_m.fragment;

import android.view.View;

class RefreshRunnable implements Runnable
{
  final NewsListFragment fragment;

  RefreshRunnable(NewsListFragment newsListFragment)
  {
    fragment = newsListFragment;
  }

  @Override
  public void run()
  {
    // adapter stays null until onCreateView runs.
    if(fragment.adapter != null)
    {
      fragment.adapter.clear();
      fragment.currentPage = 1;
      if(fragment.emptyView.getVisibility() == View.VISIBLE)
        fragment.emptyView.setVisibility(View.GONE);
      fragment.loadPage(fragment.currentPage);
      fragment.refreshView.setRefreshing(false);
    }
  }
}
