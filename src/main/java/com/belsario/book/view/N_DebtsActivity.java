/*
 * Shows the reader's debts as a vertical RecyclerView, one adapter row per inner key-value list.
 * dataList is shared with DebtAdapter from onCreate onward. GetDebtsInfo refetches on every
 * onResume, and getDebtResult copies each result into that shared list in place before notifying
 * the adapter.
 */
package com.belsario.book.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belsario.book.R;
import com.belsario.book.adapter.DebtAdapter;
import com.belsario.book.controller.N_LibraryFun;
import com.belsario.book.model.KeyValue;
import com.belsario.book.view.custom.DividerLine;

import java.util.ArrayList;

/**
 * 描述: 欠款信息
 */

public class N_DebtsActivity extends N_LibraryFun {
    private LinearLayoutManager manager;

    private TextView tv_title;
    private RecyclerView recyclerView;
    private DebtAdapter adp;
    /**
     * 数据集
     */
    private ArrayList<ArrayList<KeyValue>> dataList;

    public void backView(View view) {
        backView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_bookslist);
        // The adapter keeps this list object, so updates must modify it in place.
        dataList = new ArrayList<ArrayList<KeyValue>>();

        tv_title = (TextView) findViewById(R.id.books_title);
        tv_title.setText("欠款信息");

        recyclerView = (RecyclerView) findViewById(R.id.books_recycler);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adp = new DebtAdapter(this, dataList);
        recyclerView.setAdapter(adp);

        DividerLine line = new DividerLine(1, 1, 1);
        line.setSize(8);
        line.setColor(getResources().getColor(R.color.color_bg_gray2));
        recyclerView.addItemDecoration(line);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the debts are refetched each time the activity is
        // resumed.
        GetDebtsInfo();

    }

    @Override
    protected void getDebtResult(ArrayList<ArrayList<KeyValue>> result) {
        super.getDebtResult(result);

        // An empty result clears every displayed row.
        dataList.clear();
        dataList.addAll(result);
        adp.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After backView, super.onKeyDown still applies the default back handling.
            backView();
        }
        return super.onKeyDown(keyCode, event);
    }
}
