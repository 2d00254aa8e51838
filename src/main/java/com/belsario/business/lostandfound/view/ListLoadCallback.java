/*
 * Receives one page of LostFoundItem results for the fragment reached through its LoadRunnable. It
 * schedules the spinner to stop 500 ms later, then reports an empty page or appends the items.
 */
package com.belsario.business.lostandfound.view;

import android.widget.Toast;

import com.belsario.ResourceIds;
import com.belsario.business.lostandfound.model.LostFoundItem;
import com.belsario.business.lostandfound.task.ResultCallback;

import java.util.ArrayList;

class ListLoadCallback implements ResultCallback<ArrayList<LostFoundItem>> {

    final LoadRunnable loadRunnable;

    ListLoadCallback(LoadRunnable loadRunnable){
        this.loadRunnable=loadRunnable;
    }

    @Override
    public void onResult(ArrayList<LostFoundItem> t) {
        loadRunnable.fragment.handler.postDelayed(loadRunnable.fragment.stopRefreshRunnable, 500L);
        // An empty result leaves page unchanged, so it still equals lastPage and loadNextPage asks
        // for nothing more until a refresh resets both.
        if(t.size()==0){
            if(loadRunnable.fragment.page==1)Toast.makeText(loadRunnable.fragment.getActivity(), ResourceIds.temp_nodata,Toast.LENGTH_SHORT).show();
            else Toast.makeText(loadRunnable.fragment.getActivity(),ResourceIds.temp_nomoredata,Toast.LENGTH_SHORT).show();
        }else{
            loadRunnable.fragment.page++;
            loadRunnable.fragment.adapter.addItems(t);
        }
    }
}
