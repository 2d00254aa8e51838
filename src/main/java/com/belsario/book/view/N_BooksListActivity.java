/*
 * Shows the reader's borrowed books in a vertical RecyclerView backed by dataList. The adapter
 * receives that same list object at construction. Every onResume refetches the loans through
 * getBooksList from N_LibraryFun, and getCircsResult replaces the list contents in place and
 * notifies the adapter. The per-row renew action only shows a "续借开发中" toast.
 */
package com.belsario.book.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.book.R;
import com.belsario.book.adapter.BorrowedBookAdapter;
import com.belsario.book.adapter.OnNextClickListener;
import com.belsario.book.controller.N_LibraryFun;
import com.belsario.book.model.BorrowedBook;
import com.belsario.book.view.custom.DividerLine;

import java.util.ArrayList;

/**
 * 描述: 我的借阅
 */

public class N_BooksListActivity extends N_LibraryFun {
    private LinearLayoutManager manager;

    private TextView tv_title;
    private RecyclerView recyclerView;
    private BorrowedBookAdapter adp;
    /**
     * 数据集
     */
    private ArrayList<BorrowedBook> dataList;

    /**
     * The public method(View) signature is the form an XML android:onClick attribute can call.
     */
    public void backView(View view) {
        backView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_bookslist);

        // The adapter keeps this exact list object, so later updates change its contents rather
        // than assign a new list.
        dataList = new ArrayList<BorrowedBook>();

        tv_title = (TextView) findViewById(R.id.books_title);
        tv_title.setText("我的借阅");

        recyclerView = (RecyclerView) findViewById(R.id.books_recycler);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adp = new BorrowedBookAdapter(this, dataList);
        recyclerView.setAdapter(adp);
        adp.setOnNextClickListener(new OnNextClickListener() {
            @Override
            public void OnNextClick(View v, int position) {
                Toast.makeText(N_BooksListActivity.this, "续借开发中", Toast.LENGTH_SHORT).show();
            }
        });

        DividerLine line = new DividerLine(1, 20, 20);
        line.setSize(1);
        line.setColor(getResources().getColor(R.color.color_bg_gray1));
        recyclerView.addItemDecoration(line);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBooksList();
    }

    @Override
    protected void getCircsResult(ArrayList<BorrowedBook> result) {
        // The base handling runs first, and then the displayed rows are replaced.
        super.getCircsResult(result);

        // An empty result, such as the one sent before "暂无数据", clears every row on screen.
        dataList.clear();
        dataList.addAll(result);
        adp.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The default key handling in super.onKeyDown still runs after backView.
            backView();
        }
        return super.onKeyDown(keyCode, event);
    }
}
