/*
 * Shows one category of news as a paged list with pull-to-refresh. Loading starts only once the
 * view exists and the fragment is visible to the user, and each page is then requested through
 * NewsListTask. The callbacks onNewsLoaded and onLoadFailed append data to the adapter, choose the
 * footer and turn the loading indicators off. Helper classes in this package use its
 * package-private fields: LoadMoreScrollListener advances currentPage, and PullRefreshListener and
 * scrollToTopAndRefresh post refreshRunnable, which clears the adapter and reloads page 1.
 */
package com.belsario.business.mh.homepage_m.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.ColorRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.archives.business.archives.view.custom.GridSpacingDecoration;
import com.belsario.business.mh.homepage_m.fragment.custom.PullToRefreshView;
import com.belsario.business.mh.homepage_m.fragment.custom.SunRecyclerView;
import com.belsario.business.mh.newhomepage.model.NewsItem;
import com.belsario.business.mh.newhomepage.task.NewsListTask;
import com.belsario.business.mh.newhomepage.callback.NewsListView;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.avloading.AVLoadingIndicatorView;

import java.util.ArrayList;

public class NewsListFragment extends Fragment implements NewsListView
{
  /*
   * 界面UI
   */
  SunRecyclerView recyclerView;
  PullToRefreshView refreshView;
  TextView emptyView;
  private AVLoadingIndicatorView loadingIndicator;	// 加载

  /*
   * recyclerview的item
   */
  private View loadingFooter;

  /*
   * recyclerview的数据适配器
   */
  NewsListAdapter adapter;

  /*
   * 新闻列表类型
   */
  private String type;

  /*
   * 页码
   */
  int currentPage = 1;
  /**
   * Updated from every response and compared with currentPage to decide whether more pages exist.
   */
  int totalPages;

  //下拉刷新的加载等待
  Handler handler = new Handler();
  /**
   * Posted with a delay by both pull-to-refresh and scrollToTopAndRefresh.
   */
  Runnable refreshRunnable = new RefreshRunnable(this);

  /*
   * 数据请求
   */
  private boolean viewCreated = false;
  /**
   * Set once the first page has been requested, so later visibility changes do not reload it;
   * onCreateView resets it.
   */
  private boolean requested = false;
  boolean canLoadMore = false;				// 判断手指滑动的方向，往上滑时才加载更多

  /**
   * NewsListFragment的实例化方法
   */
  public static NewsListFragment newInstance(String newsType)
  {
    NewsListFragment fragment = new NewsListFragment();
    Bundle args = new Bundle();
    // onCreate reads the type back from this key, so the fragment must be built here; without
    // arguments getArguments() returns null.
    args.putString("type", newsType);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * 请求数据
   */
  void loadPage(int page)
  {
    // The indicator field is assigned only in onCreateView.
    if(viewCreated)
      loadingIndicator.show();
    // Nothing is kept of the task; the fragment is passed as its NewsListView, whose callbacks
    // onNewsLoaded and onLoadFailed are implemented below.
    new NewsListTask(type, String.valueOf(page), NewsListFragment.this,
        String.valueOf(8),
        ServerConfig.getServerAddress(getActivity()) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
  }

  private void addLoadingFooter(ViewGroup viewGroup)
  {
    // Inflated against the container to get matching layout params but left unattached; the
    // adapter shows it at the footer position while more pages remain.
    loadingFooter = LayoutInflater.from(viewGroup.getContext()).inflate(
        LayoutResourceIds.item_newslist_loading, viewGroup, false);
  }

  private void loadIfNeeded()
  {
    // All three conditions are needed because setUserVisibleHint can arrive before or after the
    // view exists, so whichever of it and onActivityCreated comes last triggers the first load.
    if(viewCreated && getUserVisibleHint() && !requested)
    {
      requested = true;
      loadPage(currentPage);
    }
  }

  private void setScrollListener()
  {
    recyclerView.setOnScrollListener(new LoadMoreScrollListener(this));
  }

  ////////////////////////////////////////////////////////////////////////////////////

  private void showToast(String msg)
  {
    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * 删除全部数据，刷新
   */
  public void scrollToTopAndRefresh()
  {
    if(recyclerView != null)
    {
      recyclerView.scrollToPosition(0);
      // After 500 ms refreshRunnable empties the adapter and requests page 1.
      handler.postDelayed(refreshRunnable, 500);
    }
  }

  @Override
  public void onNewsLoaded(ArrayList<NewsItem> newsList, int totalPages)
  {
    if(loadingIndicator.isShown()){
      loadingIndicator.hide();
    }
    refreshView.setRefreshing(false);

    this.totalPages = totalPages;
    // An empty first page leaves the adapter untouched and only shows a toast.
    if(currentPage == 1)    //第一页判空
    {
      if(newsList.size() == 0)
      {
        if(getActivity() != null)
          showToast(getActivity().getString(ResourceIds._news_nodata));
      }
      else
      {
        // E.g. with totalPages 3, pages 1 and 2 pass the fragment's loading footer as the extra
        // footer, while page 3 falls back to the adapter's own footer view.
        if(currentPage >= this.totalPages)    //只有一页
          adapter.setData(newsList, null, false);
        else
          adapter.setData(newsList, loadingFooter, true);
      }
    }
    else if(currentPage < this.totalPages)
      adapter.setData(newsList, loadingFooter, true);
    else if(currentPage >= this.totalPages)
      adapter.setData(newsList, null, false);

    recyclerView.setLoading(false);
  }

  @Override
  public void onLoadFailed(String msg)
  {
    refreshView.setRefreshing(false);
    recyclerView.setLoading(false);
    if(loadingIndicator.isShown()){
      loadingIndicator.hide();
    }
    // Any failed page, not only the first, reveals the no-data view; RefreshRunnable hides it
    // again.
    emptyView.setVisibility(View.VISIBLE);
  }

  ////////////////////////////////////////////////////////////////////////////////////

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    loadIfNeeded();

  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.type = getArguments().getString("type");

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // A recreated view starts over from page 1 and may request it again.
    currentPage = 1;
    requested = false;

    View rootView = inflater.inflate(LayoutResourceIds.fmg_newslist, container, false);
    viewCreated = true;

    // 无数据提示
    emptyView = (TextView) rootView.findViewById(IdRes.news_nodata);
    recyclerView = (SunRecyclerView) rootView.findViewById(IdRes.mhp_news_recycler);
    /*
     * 获取加载loading控件
     */
    loadingIndicator = (AVLoadingIndicatorView) rootView.findViewById(IdRes.newslis_tavloading);

    recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false));
    refreshView = (PullToRefreshView) rootView.findViewById(IdRes.ptrefresh);
    refreshView.setOnRefreshListener(new PullRefreshListener(this));
    adapter = new NewsListAdapter(container.getContext());

    adapter.setItemClickListener(new WebOpenListener(this));
    recyclerView.setAdapter(adapter);

    GridSpacingDecoration decoration = new GridSpacingDecoration(1, 20, 20);
    decoration.setOrientation(LinearLayoutManager.VERTICAL);
    decoration.setColor(getResources().getColor(ColorRes.color_bg_gray1));
    recyclerView.addItemDecoration(decoration);

    setScrollListener();
    addLoadingFooter(container);

    return rootView;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
    loadIfNeeded();
  }
}
