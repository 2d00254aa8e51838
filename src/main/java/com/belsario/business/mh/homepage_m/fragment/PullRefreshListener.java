/*
 * Handles a pull-to-refresh gesture by marking the list as loading and running the fragment's
 * refresh after 800 ms.
 */
package com.belsario.business.mh.homepage_m.fragment;

import com.belsario.business.mh.homepage_m.fragment.custom.OnRefreshListener;

class PullRefreshListener implements OnRefreshListener
{
  final NewsListFragment fragment;

  PullRefreshListener(NewsListFragment listFragment)
  {
    fragment = listFragment;
  }

  @Override
  public void onRefresh()
  {
    fragment.handler.postDelayed(fragment.refreshRunnable, 800);
    fragment.recyclerView.setLoading(true);
  }

}
