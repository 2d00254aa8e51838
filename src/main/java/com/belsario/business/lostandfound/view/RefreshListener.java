package com.belsario.business.lostandfound.view;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final LostFoundListFragment fragment;

    RefreshListener(LostFoundListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onRefresh() {
        // Items are cleared without notifying the adapter; the view updates when the next page's
        // addItems notifies.
        fragment.adapter.clearItems();
        fragment.page=1;fragment.lastPage=0;
        fragment.loadNextPage();
    }
}
