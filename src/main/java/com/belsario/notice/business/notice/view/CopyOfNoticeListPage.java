/*
 * Shows a paged list of notices fetched through NoticeListPageTask and opens the detail page when
 * a row is tapped. onCreate wires the list's refresh, load-more and item-click callbacks to this
 * activity and starts the first load, and the task reports back through onSuccess or onError.
 * pageIndex is the shared paging cursor: it starts at 1, advances only after a successful load and
 * goes back to 1 on pull-to-refresh. A tap passes the whole loaded list to NoticeDetailPage so it
 * can page through the neighbouring notices.
 */
package com.belsario.notice.business.notice.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.belsario.af.common.adapter.NoticeListAdapter;
import com.belsario.af.model.NoticeItem;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.view.MyListView;
import com.belsario.core.view.MyListView.OnMoreListener;
import com.belsario.core.view.MyListView.OnRefreshListener;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.notice.R;
import com.belsario.notice.business.notice.protocol.DataCallback;
import com.belsario.notice.business.notice.protocol.conn.NoticeListPageTask;
import com.belsario.notice.business.notice.controller.CopyOfNoticeListFun;
import com.belsario.notice.business.notice.entity.NoticeInfo;

import java.util.List;

public class CopyOfNoticeListPage extends CopyOfNoticeListFun implements OnItemClickListener, OnMoreListener,
		OnRefreshListener, DataCallback {
	
	private PageInnerLoadingView loadingView = null, footerView = null;
	private MyListView listView = null;
	private NoticeListAdapter adapter = null;
	/**
	 * Page number sent with the next request. After two successful loads it is 3, and an error
	 * leaves it unchanged, so the next pull or load-more asks for the same page again.
	 */
	private int pageIndex = 1;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_copy_noticelist);
		bindClick(R.id.copynotice_back, true);
		loadingView = (PageInnerLoadingView) findView(R.id.copynotice_loadingview);
		footerView = getFooterView();
		listView = (MyListView) findView(R.id.copynotice_list);
		listView.setOnRefreshListener(this);
		listView.setOnMoreListener(this);
		listView.setOnItemClickListener(this);
		adapter = new NoticeListAdapter(this);
		listView.setAdapter(adapter);
		// The animation is stopped and the view hidden by hideLoadingView, which only onSuccess
		// calls.
		loadingView.startLoadingAnimation();
		loadNotices();
	}
	private void loadNotices() {
		try {
			// This activity is passed twice because it is both the activity and the DataCallback
			// that receives onSuccess or onError, together with the current pageIndex, the fixed
			// value 16 and the app token; an exception while building the request is only printed.
			new NoticeListPageTask(this, this, pageIndex, 16,DeviceInfo.getAppToken(this.getApplicationContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onButtonClick(int id) {
		if(id==R.id.copynotice_back){
			backView();
		}
	}
	@Override
	public void onError(String errMsg) {
		listView.onRefreshComplete();
		Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onSuccess(List<NoticeItem> elements) {
		listView.onRefreshComplete();
		hideLoadingView();
		pageIndex++;
		adapter.setData(elements);
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onMoreRefresh() {
		if(listView.getFooterViewsCount() > 0) {
			// The footer is removed before being added again so repeated load-more calls do not
			// stack a second copy; the check counts any footer, not only this one.
			listView.removeFooterView(footerView);
		}
		listView.addFooterView(footerView);
		loadNotices();
	}
	@Override
	public void onRefresh() {
		// Clearing first and resetting to page 1 drops the old rows and makes the request ask for
		// the first page again.
		adapter.clear();
		pageIndex = 1;
		loadNotices();
	}
	private void hideLoadingView(){
		// isShown is true only when the view and all its ancestors are visible; the visibility
		// check below runs on its own, so the view is hidden even when it was not on screen.
		if (loadingView.isShown()) {
			loadingView.stopLoadingAnimation();
		}
		if (loadingView.getVisibility() == View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, NoticeDetailPage.class);
		int t = position - 1;
		// The list view appears to report positions one higher than the adapter index, so one is
		// subtracted and clamped at zero; for a click at position 3 the detail page opens adapter
		// item 2. The "more" footer after the last notice opens none.
		if (t < 0)
			t = 0;
		if (t >= adapter.getCount())
			return;
		// 通知详情上下翻页需要的ID列表数组
		String[] listId = NoticeItem.getIdArray(adapter.getData());
		intent.putExtra("n_index", t);
		intent.putExtra("n_id", listId);
		intent.putExtra("n_type", "90");
		// The bundle keys are list positions, so bundle key t, n_id[t] and n_index all refer to
		// the same notice.
		intent.putExtra("noticeBundles", buildNoticeBundle(adapter.getData()));
		intent.putExtra("type", "1");
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	/**
	 * Returns an empty bundle for a null list; otherwise each item is copied into a NoticeInfo
	 * under its position as a string key ("0", "1", ...), with the new and top flags stored as 1
	 * or 0.
	 */
	private Bundle buildNoticeBundle(List<NoticeItem> elements) {
		Bundle bundle = new Bundle();
		if(elements != null) {
			int size = elements.size();
			for(int i=0; i<size; i++) {
				NoticeItem ni = elements.get(i);
				NoticeInfo info = new NoticeInfo(ni.getTitle(), ni.getDepartment(), ni.getTime(), ni.getSource(), ni.isNew()?1:0, ni.isTop()?1:0, ni.getAttachNames(), ni.getAttachUrls(), ni.getAttachIds());
				bundle.putSerializable(String.valueOf(i), info);
			}
			return bundle;
		}
		return bundle;
	}
	
}
