/*
 * Shows personal information as key-value rows in a ListView. The fetch starts once in onCreate,
 * after the adapter is attached, and getVisitorResult refills the adapter's shared list in place.
 */
package com.belsario.book.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.book.R;
import com.belsario.book.adapter.VisitorAdapter;
import com.belsario.book.model.KeyValue;
import com.belsario.book.controller.N_LibraryFun;

import java.util.ArrayList;

/**
 * 个人信息界面
 */
public class N_VisitorActivity extends N_LibraryFun {
	
	private TextView title;
	private ListView lv;
	private ArrayList<KeyValue> dataList;
	private VisitorAdapter adp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_visitor);
		dataList=new ArrayList<KeyValue> ();
		title=(TextView)findViewById(R.id.visitor_title);
		lv =(ListView) findViewById(R.id.visitor_lv);
		adp=new VisitorAdapter (dataList,N_VisitorActivity.this);
		lv.setAdapter(adp);
		title.setText("个人信息");
		// Called only here and not in onResume, so the data is not reloaded when the screen comes
		// back into view.
		getVisitorBLInfo();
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
	
	@Override
	protected void getVisitorResult(ArrayList<KeyValue> keyValues) {
		super.getVisitorResult(keyValues);
		// Changing the contents rather than the list object keeps the adapter's reference valid.
		dataList.clear();
		dataList.addAll(keyValues);
		adp.notifyDataSetChanged();
	}
}
