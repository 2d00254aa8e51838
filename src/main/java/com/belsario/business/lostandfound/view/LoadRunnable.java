/*
 * Posted by LostFoundListFragment.loadNextPage; it creates a LostFoundListTask from the fragment's
 * current keyword, page, category and owner, with a new ListLoadCallback.
 */
package com.belsario.business.lostandfound.view;

import com.belsario.business.lostandfound.task.LostFoundListTask;

class LoadRunnable implements Runnable {

    final LostFoundListFragment fragment;

    LoadRunnable(LostFoundListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void run() {
        new LostFoundListTask(fragment.getActivity(), fragment.keyword,
                fragment.page,
                fragment.category, fragment.owner, new ListLoadCallback(this));
    }
}
