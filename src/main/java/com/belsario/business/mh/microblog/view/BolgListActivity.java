package com.belsario.business.mh.microblog.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsario.business.mh.microblog.controller.MicroBolgFun;
import com.belsario.business.mh.microblog.model.MicroblogPayload;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;

import java.util.ArrayList;

/**
 * Lists microblog accounts and opens MicroBolgActivity for the one tapped.
 */
public class BolgListActivity extends MicroBolgFun{
     ArrayList<MicroblogPayload> datalist;
    private int pageindex=1;
    /**
     * Only the first page of 5 entries is ever requested; pageindex is never advanced here.
     */
    private int size=5;
    private ListView lv;
    private Myadp adp;
    @Override
    protected void getMicroBolgIdSucessCallback(ArrayList<MicroblogPayload> timeLineList) {
        super.getMicroBolgIdSucessCallback(timeLineList);

       // Each success replaces the list contents rather than appending to it. The adapter holds
       // this same list, so it must be changed in place and never reassigned.
       datalist.clear();
        datalist.addAll(timeLineList);
        adp.notifyDataSetChanged();
        findViewById(IdRes.loading).setVisibility(View.GONE);
        lv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.microbolg_poplist);
        // datalist must exist before the adapter is built and before the request is started, or
        // the callback would dereference null.
        datalist=new ArrayList<MicroblogPayload>();
        lv=(ListView)findViewById(IdRes.mb_list);
         adp=new Myadp(this, datalist);
        lv.setAdapter(adp);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i=new Intent(BolgListActivity.this,MicroBolgActivity.class);
               // The extras come from getName and getExtra, which hold the wbbh and background
               // values given to the payload constructor.
               i.putExtra(USER_ID, datalist.get(position).getName());
                i.putExtra(BACKGROUND_URL,  datalist.get(position).getExtra());
                startActivity(i);
            }
        });
        getAllMicroBolgIdOfSchool(pageindex,size);
    }
}
