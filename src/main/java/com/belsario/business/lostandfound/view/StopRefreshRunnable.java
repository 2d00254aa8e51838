/*
 * Posted with a delay by ListLoadCallback to hide the fragment's refresh spinner if it is still
 * showing.
 */
package com.belsario.business.lostandfound.view;

class StopRefreshRunnable implements Runnable {

    final LostFoundListFragment fragment;

    StopRefreshRunnable(LostFoundListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void run() {
        if(fragment.refresher.isRefreshing()) fragment.refresher.setRefreshing(false);
    }
}
