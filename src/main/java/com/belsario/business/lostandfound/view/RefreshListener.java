package com.belsario.business.lostandfound.view;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final LostFoundListFragment fragment;

    RefreshListener(LostFoundListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onRefresh() {
        // Items are cleared and the adapter is notified at once; the next page's addItems
        // notifies again when it arrives.
        fragment.adapter.clearItems();
        fragment.adapter.notifyDataSetChanged();
        fragment.page=1;fragment.lastPage=0;
        fragment.loadNextPage();
    }
}
