/*
 * Shows the reader's loans in a ListView and relies on BookCardFun, whose getBookInfo fetches the
 * data and whose overridden callbacks here receive rows, errors or the empty case. onCreate builds
 * the views, shows the loading page and requests the first page. The progress view overlays the
 * list: showProgressDataLoading hides the list and shows a message with an optional spinner, and
 * hideProgressDataLoading reverses that. Tapping progress or progressMore while no animation runs
 * retries the load. onPause and onResume pass mPageName and the activity to b_2.
 */
package com.belsario.book.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.f.a.b_2;
import com.belsario.book.R;
import com.belsario.book.adapter.BookListAdapter;
import com.belsario.book.controller.BookCardFun;
import com.belsario.book.model.LoanInfo;
import com.belsario.core.view.PageInnerLoadingView;

import java.util.List;

/**
 * 读者信息-图书借阅信息
 * 
 */
public class BookCardActivity extends BookCardFun implements View.OnClickListener {
	
	private final String mPageName = "BookCardActivity";// 统计用页面name
	
	private ListView lvBookList = null;

	private BookListAdapter adapterBookList = null;

	private Button btnBack = null;
	
	private PageInnerLoadingView progressMore = null;

	private PageInnerLoadingView progress = null;

	/**
	 * 加载第一页,调用BookCardFun中的getBookInfo方法
	 */
	private void getFirstPage() {
		getBookInfo();
	}

	/**
	 * bookInfoErr
	 * 返回错误,可选择重新读取或稍后读取
	 * 
	 * @param startID
	 * 用户请求时的起始ID
	 * @param lastID
	 * 列表目前已有的最后一个ID
	 * @param msg
	 * 返回的错误信息
	 */
	public void bookInfoErr(int startID, int lastID, String msg) {
		// A startID of 1 or less is a first-page failure, so the message covers the whole list.
		// For example, startID 1 uses the full-page view, while startID 5 shows the message in the
		// progressMore footer and keeps the rows already loaded.
		if (startID <= 1) {
			showProgressDataLoading(msg, false);
		} else {
			progressMore.showPage(msg, false, false);
		}
	}

	@Override
	public void getBookCardInfoCallBack(List<LoanInfo> list) {
		// Rows are appended, never replaced; they are removed only through resetBookListAdapter.
		for (int i = 0; i < list.size(); i++) {
			adapterBookList.addBook(list.get(i));
		}

		adapterBookList.notifyDataSetChanged();
		if (null != lvBookList) {
			lvBookList.setDividerHeight(0);
			lvBookList.setCacheColorHint(Color.TRANSPARENT);
			lvBookList.setAdapter(adapterBookList);
		}
	}

	@Override
	public void getBookCardInfoErrCallBack() {
		showProgressDataLoading(getResources().getString( R.string.str_tv_get_data_err_text), false);
	}

	@Override
	public void getBookCardInfoOnDateCallBack() {
		showProgressDataLoading(getResources().getString(R.string.str_tv_no_data_text), false);
	}

	@Override
	public void hideProgressDataLoading() {
		// Both references are null after onDestroy, so a callback that arrives after destruction
		// changes nothing.
		if (null != lvBookList && null != progress) {
			progress.stopLoadingAnimation();
			progress.setVisibility(View.INVISIBLE);
			lvBookList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * initViews
	 * 初始化界面上的控件
	 */
	public void initViews() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		// Uses the "title" intent extra when present, and otherwise the default book title string.
		if (null != getIntent() && null != getIntent().getStringExtra("title")) {
			title.setText(getIntent().getStringExtra("title"));
		} else {
			title.setText(R.string.str_tv_book_title);
		}
		
		btnBack = (Button) findViewById(R.id.b_back);
		btnBack.setOnClickListener(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout llheader;
		llheader = (LinearLayout) inflater.inflate(R.layout.book_listview_text_header, null);
 		TextView tvheader = (TextView) llheader.findViewById(R.id.tv_header_title);
		tvheader.setText(R.string.str_tv_book_booklistheader);
		lvBookList = (ListView) findViewById(R.id.lv_bookcard_list);
		lvBookList.setDividerHeight(0);
		// The header is added before setAdapter, which older ListView versions require.
		lvBookList.addHeaderView(llheader);
		adapterBookList = new BookListAdapter(this);
		lvBookList.setAdapter(adapterBookList);

		progress = (PageInnerLoadingView) findViewById(R.id.booksloading);
		progress.setOnClickListener(this);
		
		progressMore = new PageInnerLoadingView(this);
		// The id is the current time in seconds; onClick matches this view by reference, not by
		// id.
		progressMore.setId((int) (System.currentTimeMillis() / 1000));
		progressMore.setOnClickListener(this);	
	}

	@Override
	public void onClick(View v) {
		// The back button is matched by id, and the two loading views by object reference.
		if (v.getId() == R.id.b_back ) {
			finish();
		} else if (v == progress) {
			// Ignoring taps while the spinner runs keeps a second request from starting during a
			// load.
			if (!progress.isAnimationRunning()) {
				showProgressDataLoading(getResources().getString(R.string.msg_loadWord), true);
				getFirstPage();
			}
		} else if (v == progressMore) {
			if (!progressMore.isAnimationRunning()) {
				getBookInfo();
				progressMore.showPage(getResources().getString(R.string.msg_loadWord), false,true);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_page);

		initViews();
		showProgressDataLoading(getResources().getString(R.string.msg_loadWord),true);
		// 加载第一页消息
		getFirstPage();
	}

	@Override
	protected void onDestroy() {
		// Animations stop before the references are cleared. The cleared references turn the
		// guarded show and hide methods into no-ops for late callbacks.
		progress.stopLoadingAnimation();
		progressMore.stopLoadingAnimation();
		progress = null;
		progressMore = null;
		lvBookList = null;
		btnBack = null;
		adapterBookList = null;
		super.onDestroy();
	}
	
	
	
	@Override
	public void onPause() {
		super.onPause();
		b_2.b(mPageName);
		b_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		b_2.a(mPageName);
		b_2.b(this);
	}

	@Override
	public void resetBookListAdapter() {
		if (null != adapterBookList) {
			adapterBookList.clearBooks();
		}
	}
	
	 /**
	  * showProgressDataLoading
	  * 显示界面,有等待转轮和提示语句
	  * 
	  * @param msg 提示语句
	  * @param showSpinner 是否显示等待转轮
	  */
	@Override
	public void showProgressDataLoading(String msg, boolean showSpinner) {
		// This guard covers calls arriving after onDestroy has cleared the views.
		if (null != lvBookList && null != progress) {
			lvBookList.setVisibility(View.INVISIBLE);
			progress.setVisibility(View.VISIBLE);
			progress.showPage(msg, false, showSpinner);
		}
	}
}
