/*
 * Shows the user's reservations in a RecyclerView. onCreate builds the list over an empty
 * dataList, onResume starts a fetch each time, and the result callback refills that same list and
 * notifies the adapter. The adapter holds dataList by reference, so the list must be changed in
 * place, never replaced with a new one.
 */
package com.belsario.book.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belsario.book.R;
import com.belsario.book.adapter.ReservedBookAdapter;
import com.belsario.book.model.PreArrivalBook;
import com.belsario.book.controller.N_LibraryFun;
import com.belsario.book.view.custom.DividerLine;

import java.util.ArrayList;

/**
 * 预约查询结果展示界面
 */
public class N_PregArrivalsActivity extends N_LibraryFun{
	private RecyclerView recyclerView;
	private LinearLayoutManager manager;
	private ArrayList<PreArrivalBook> dataList;
	private ReservedBookAdapter adp;
	private TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the book list layout, and only the title text is changed.
		setContentView(R.layout.aty_bookslist);
		tv_title = (TextView) findViewById(R.id.books_title);
		tv_title.setText("预约查询");
		dataList=new ArrayList<PreArrivalBook> ();
		recyclerView=(RecyclerView)findViewById(R.id.books_recycler);
		manager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(manager);
		adp=new ReservedBookAdapter (N_PregArrivalsActivity.this,dataList);
		recyclerView.setAdapter(adp);
 
		// Insets the divider 20 px from both sides. With a 1080 px wide list and no padding, it
		// spans x 20 to 1060.
		DividerLine itemDecoration=new DividerLine(DividerLine.VERTICAL,20,20);
		itemDecoration.setSize(1);
		itemDecoration.setColor(getResources().getColor(R.color.color_bg_gray1));
		recyclerView.addItemDecoration(itemDecoration);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getPregArrivals();
	}
	@Override
	protected void getPregArrivalsResult(ArrayList<PreArrivalBook> preArrivalBooks) {
		super.getPregArrivalsResult(preArrivalBooks);
		// Clearing before addAll stops repeated resumes from appending duplicate rows.
		dataList.clear();
		dataList.addAll(preArrivalBooks);
		adp.notifyDataSetChanged();
	}
	public void backView (View view){
		backView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}		
}
