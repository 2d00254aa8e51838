/*
 * Paged account screen built on MicroBolgFun's account request and success hook. onCreate binds
 * the adapter to datalist and asks for page 1; each success appends rows, updates the paging flags
 * and reveals the list; onScroll asks for the following page when the last row is visible.
 */
package com.belsario.business.mh.microblog.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsario.business.mh.microblog.controller.MicroBolgFun;
import com.belsario.business.mh.microblog.model.MicroblogPayload;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;

import java.util.ArrayList;

/**
 * Lists microblog accounts, a page of 5 at a time (the next at the list's end, until a page comes
 * back short), and opens MicroBolgActivity for the one tapped.
 */
public class BolgListActivity extends MicroBolgFun implements AbsListView.OnScrollListener{
     ArrayList<MicroblogPayload> datalist;
    private int pageindex=1;
    private int size=5;
    /**
     * Starts true so onScroll, which can fire as soon as the list is attached, requests nothing
     * until page 1 arrives.
     */
    private boolean loading=true;
    /**
     * Set when a page has fewer than size items; e.g. 3 items with size 5 ends paging.
     */
    private boolean noMore=false;
    private ListView lv;
    private Myadp adp;
    @Override
    protected void getMicroBolgIdSucessCallback(ArrayList<MicroblogPayload> timeLineList) {
        super.getMicroBolgIdSucessCallback(timeLineList);

       // Each page is appended. The adapter holds this same list, so it must be changed in place
       // and never reassigned.
        datalist.addAll(timeLineList);
        noMore=timeLineList.size()<size;
        loading=false;
        adp.notifyDataSetChanged();
        // The loading view stays up until the first successful page.
        findViewById(IdRes.loading).setVisibility(View.GONE);
        lv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.microbolg_poplist);
        datalist=new ArrayList<MicroblogPayload>();
        lv=(ListView)findViewById(IdRes.mb_list);
         adp=new Myadp(this, datalist);
        lv.setAdapter(adp);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i=new Intent(BolgListActivity.this,MicroBolgActivity.class);
               i.putExtra(USER_ID, datalist.get(position).getName());
                i.putExtra(BACKGROUND_URL,  datalist.get(position).getExtra());
                startActivity(i);
            }
        });
        lv.setOnScrollListener(this);
        getAllMicroBolgIdOfSchool(pageindex,size);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滚到最后一个帐号时取下一页
        if (!loading && !noMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before the request, so further scroll events send nothing until the success hook
            // clears it; pageindex is pre-incremented so page 2 follows page 1.
            loading = true;
            getAllMicroBolgIdOfSchool(++pageindex, size);
        }
    }
}
