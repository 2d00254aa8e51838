/*
 * Loads the next page when scrolling stops near the list's end after a downward move, recording
 * direction in the fragment's scrolledDown flag.
 */
package com.belsario.business.lostandfound.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {

    final LostFoundListFragment fragment;

    ScrollListener(LostFoundListFragment fragment){
        super();
        this.fragment=fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if(newState== RecyclerView.SCROLL_STATE_IDLE){
            // With 20 items, getItemCount()-3 is 17, so the last visible position must be 18 or
            // 19; loadNextPage itself skips a page already requested.
            if(layoutManager.findLastVisibleItemPosition()>layoutManager.getItemCount()-3 && fragment.scrolledDown) fragment.loadNextPage();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A zero dy also clears the flag.
        if(dy>0)fragment.scrolledDown=true;
        else fragment.scrolledDown=false;
    }
}
