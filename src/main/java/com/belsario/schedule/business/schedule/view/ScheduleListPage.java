/*
 * Turns the schedule list screen's taps into calls on the inherited ScheduleListFun logic, and
 * draws whatever that logic reports back through the overridden show and on callbacks. Loading
 * starts with the share-person types. On its first call only, showTypeTitles builds one tab per
 * title and selects the tab at typeIndex, which loads the list. typeIndex is the one selected-tab
 * value used by tab clicks, the retry tap and the return from the add page. The list view's tag
 * carries the current adapter, so taps can tell whether check mode is on.
 */
package com.belsario.schedule.business.schedule.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.view.MyListView;
import com.belsario.schedule.R;
import com.belsario.schedule.business.schedule.controller.ScheduleListFun;
import com.belsario.schedule.business.schedule.view.adapter.ScheduleListAdapter;

import java.util.List;

/**
 * OA 日程：我的日程和把日程共享给我的人（顶部的种类），分页列表（下拉刷新、加载更多），
 * 编辑时全选、删除选中、全部删除，长按删除一条，新建日程，点一条看详情。
 */
public class ScheduleListPage extends ScheduleListFun implements OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, MyListView.OnRefreshListener, MyListView.OnMoreListener {

	/**
	 * Its tag holds the ScheduleListAdapter last passed to showScheduleList; onItemClick reads it
	 * to choose between toggling a check and opening a detail.
	 */
	private MyListView listView;
	/**
	 * A footer row whose text shows the paging state: the tap-to-load tip, loading, or no more. A
	 * tap on it calls loadMore, the same as the list's own more callback.
	 */
	private TextView moreFooter;
	private LinearLayout typeBar;
	private LinearLayout checkBar;
	private Button checkAllButton;
	private Button deleteButton;
	private LinearLayout loadingLayout;
	private ImageView loadingImage;
	private TextView loadingText;
	private AnimationDrawable loadingAnimation;
	/**
	 * Index of the selected type tab, matching the Integer tag each tab gets in showTypeTitles.
	 */
	private int typeIndex = 0;
	/**
	 * Set on the first showTypeTitles. After that, a later title list does not reload the
	 * schedules, and onShareListFailed no longer replaces the screen with an error.
	 */
	private boolean typesShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_schedule_list);
		listView = (MyListView) findViewById(R.id.lv_schedulelist);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnMoreListener(this);
		// The footer is built in code and added before any adapter is set, since older platform
		// versions accept footers only before setAdapter.
		moreFooter = new TextView(this);
		moreFooter.setGravity(Gravity.CENTER);
		moreFooter.setPadding(0, 30, 0, 30);
		moreFooter.setOnClickListener(this);
		listView.addFooterView(moreFooter);
		typeBar = (LinearLayout) findViewById(R.id.ll_schedule_types);
		checkBar = (LinearLayout) findViewById(R.id.ll_schedule_checkbar);
		checkAllButton = (Button) findViewById(R.id.bt_schedule_checkall);
		deleteButton = (Button) findViewById(R.id.bt_schedule_delete);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		loadingImage = (ImageView) findViewById(R.id.iv_page_inner_loading);
		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		// The loading layout is clickable too: onClick uses a tap on it as a retry once an error
		// or no-data message shows.
		for (int id : new int[] { R.id.bt_schedule_list_back, R.id.bt_schedule_list_add, R.id.bt_schedule_list_edit,
				R.id.bt_schedule_checkall, R.id.bt_schedule_delete, R.id.bt_schedule_deleteall, R.id.bt_schedule_cancel,
				R.id.ll_page_inner_loading }) {
			findViewById(id).setOnClickListener(this);
		}
		// the types come first: selectType reads them
		loadSharePersons();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The footer has no id, so it is matched by identity before the id checks.
		if (v == moreFooter) {
			moreFooter.setText(R.string.str_tv_loading_text);
			loadMore();
		} else if (id == R.id.bt_schedule_list_back) {
			back();
		} else if (id == R.id.bt_schedule_list_add) {
			openAddPage();
		} else if (id == R.id.bt_schedule_list_edit) {
			setCheckMode(true);
		} else if (id == R.id.bt_schedule_cancel) {
			setCheckMode(false);
		} else if (id == R.id.bt_schedule_checkall) {
			// The row count is the wrapped adapter's count minus the header and footer views.
			// Example: 5 rows, 1 header and 1 footer give 7 − 1 − 1 = 5. With 3 checked,
			// checkAll(true) checks all; with 5 checked, checkAll(false) clears them. The delete
			// button then follows the new count.
			checkAll(getCheckedCount() < listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount());
			if (getCheckedCount() > 0) {
				onItemsChecked();
			} else {
				onNoItemChecked();
			}
		} else if (id == R.id.bt_schedule_delete) {
			// The inherited deleteSelected reads the operation code: 2 for the checked rows here,
			// 1 for all rows below, 0 for the single long-pressed row.
			setOperationType(2);
			deleteSelected();
		} else if (id == R.id.bt_schedule_deleteall) {
			setOperationType(1);
			deleteSelected();
		} else if (id == R.id.ll_page_inner_loading && !loadingImage.isShown()) {
			if (getTypeCount() == 0) {
				loadSharePersons();
			} else {
				selectType(typeIndex);
			}
		} else if (v.getTag() instanceof Integer) {
			typeIndex = (Integer) v.getTag();
			highlightType();
			setCheckMode(false);
			selectType(typeIndex);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count header views first, so they are taken off to get the row index; a
		// negative result means a header was tapped.
		int row = position - listView.getHeaderViewsCount();
		if (row < 0) {
			return;
		}
		ScheduleListAdapter adapter = (ScheduleListAdapter) listView.getTag();
		if (adapter != null && adapter.isCheckMode()) {
			toggleChecked(row);
		} else {
			// The row is stored with setLastPosition, the same call the long-press delete makes
			// before deleteSelected.
			setLastPosition(row);
			openDetail(row);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final int row = position - listView.getHeaderViewsCount();
		if (row < 0) {
			return false;
		}
		// Only the dialog's delete button removes the row. Returning true consumes the long press,
		// so no item click follows it.
		new AlertDialog.Builder(this).setMessage(R.string.str_schedule_delete_one)
				.setPositiveButton(R.string.str_btn_delete, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setLastPosition(row);
						setOperationType(0);
						deleteSelected();
					}
				}).setNegativeButton(R.string.str_btn_cancel, null).show();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// a new schedule was saved: show my schedule again from its first page
		if (requestCode == 0 && resultCode == RESULT_OK && getTypeCount() > 0) {
			typeIndex = 0;
			highlightType();
			// selectType(0) runs only when the current type is not the first type's account;
			// refresh then reloads the first page in either case.
			if (!getTypeAccount(0).equals(getCurrentType())) {
				selectType(0);
			}
			refresh();
		}
	}

	@Override
	public void onRefresh() {
		// Check mode is dropped before reloading, so no checks or check bar stay over the
		// refreshed rows.
		setCheckMode(false);
		refresh();
	}

	@Override
	public void onMoreRefresh() {
		loadMore();
	}

	@Override
	public void showTypeTitles(List<String> titles) {
		// Old tabs are removed first, so repeated calls never stack duplicates. Each tab's tag is
		// its index for onClick.
		typeBar.removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			TextView title = (TextView) getLayoutInflater().inflate(R.layout.adapter_scheduletype, typeBar, false);
			title.setText(titles.get(i));
			title.setTag(i);
			title.setOnClickListener(this);
			typeBar.addView(title);
		}
		highlightType();
		if (!typesShown) {
			typesShown = true;
			selectType(typeIndex);
		}
	}

	/**
	 * Marks only the tab at typeIndex as selected; for any other tab the selected state is
	 * cleared.
	 */
	private void highlightType() {
		for (int i = 0; i < typeBar.getChildCount(); i++) {
			typeBar.getChildAt(i).setSelected(i == typeIndex);
		}
	}

	@Override
	public void onShareListFailed() {
		// The error page shows only before any tabs exist; later failures keep the list already on
		// screen.
		if (!typesShown) {
			showLoadError();
		}
	}

	@Override
	public void showScheduleList(ScheduleListAdapter adapter) {
		// The tag is set together with the adapter, so onItemClick always sees the adapter in use.
		listView.setTag(adapter);
		listView.setAdapter(adapter);
		listView.setVisibility(View.VISIBLE);
		// Each new list puts the footer back to the tap-to-load tip, replacing a previous "no
		// more".
		moreFooter.setText(R.string.str_tip_click_load_more);
		// The check bar and the check-all label are synced with the new adapter's state.
		updateCheckViews(adapter.isCheckMode(), adapter.isAllChecked());
	}

	@Override
	public void onDeleteFinished() {
		setCheckMode(false);
	}

	@Override
	public void updateCheckViews(boolean checkMode, boolean allChecked) {
		checkBar.setVisibility(checkMode ? View.VISIBLE : View.GONE);
		checkAllButton.setText(allChecked ? R.string.str_btn_uncheck_all : R.string.str_btn_check_all);
	}

	@Override
	public void onLoadFinished(boolean finished) {
		// Ends the list's pull-to-refresh state.
		listView.onRefreshComplete();
	}

	@Override
	public void stopLoadMore() {
		moreFooter.setText(R.string.str_tv_schedule_no_more);
	}

	@Override
	public void hideNoDataView() {
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void showLoading() {
		// The full-page spinner shows only while the list is off screen, so a reload over a
		// visible list keeps the list.
		if (!listView.isShown()) {
			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.VISIBLE);
			loadingText.setText(R.string.str_tv_loading_text);
			loadingAnimation.start();
		}
	}

	@Override
	public void hideLoading() {
		loadingAnimation.stop();
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onNoItemChecked() {
		deleteButton.setEnabled(false);
	}

	@Override
	public void onItemsChecked() {
		deleteButton.setEnabled(true);
	}

	@Override
	public void showLoadError() {
		showMessage(R.string.str_tv_get_data_err_text);
	}

	@Override
	public void showNoData() {
		showMessage(R.string.str_tv_no_schedule_data_text);
	}

	/**
	 * Hides the list and the check bar and shows the loading layout with its image gone. That
	 * hidden image is what lets onClick treat a tap on the layout as a retry.
	 */
	private void showMessage(int text) {
		loadingAnimation.stop();
		listView.setVisibility(View.GONE);
		checkBar.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.GONE);
		loadingText.setText(text);
	}
}
