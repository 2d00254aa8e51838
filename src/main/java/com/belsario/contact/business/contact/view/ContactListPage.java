/*
 * Shows the contact list on an Android screen built on ContactListFun, which supplies
 * loadContacts, filterContacts, openContact, reload, refresh, confirmExit, back, canExit and imm,
 * and calls back into the show* methods here. initViews binds the views, attaches
 * SearchTextWatcher and LetterIndexListener (both given this activity), and finally calls
 * loadContacts. Two indicators track a load: the inner loading panel with a spinner, and a wave
 * animation that is replaced by a timestamp text when loading ends. Leaving the screen goes
 * through a NoticeDialog confirmation unless the inherited canExit is true.
 */
package com.belsario.contact.business.contact.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.contact.R;
import com.belsario.contact.business.contact.controller.ContactListFun;
import com.belsario.contact.business.contact.view.adapter.ContactListAdapter;
import com.belsario.core.view.NoticeDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * 联系人列表页面
 * 
 */
public class ContactListPage extends ContactListFun implements View.OnClickListener,
		View.OnTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		NoticeDialog.OnNoticeDialogOnClickListener {

	Handler handler;

	/**
	 * Passed to com.f.a.b_2 in onPause and onResume, together with this activity.
	 */
	private final String logTag = "ContactListPage";
	
	// 返回按钮
	private ImageButton backButton;
	// 搜索栏
	private EditText searchEdit;
	// 删除搜索字符按钮
	ImageButton searchDeleteButton;

	// ListView容器
	ListView contactListView;
	// 适配器
	ContactListAdapter adapter;
	// 首字母提示
	TextView coverIndexText, titleIndexText;
	// 字母列表
	LetterIndexListView letterIndexView;
	// 页面标题
	private TextView titleText = null;
	// 加载组件
	private LinearLayout loadingLayout = null;
	private ImageView loadingIcon = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;
	private LinearLayout contactListLayout = null;
	private RelativeLayout titleBarLayout = null;
	/**
	 * Tapping it clears the search and calls refresh(), but only while the spinner is hidden.
	 */
	private ImageView flashIcon = null;
	ContactListRefresher refresher;
	
	/**
	 * The wave icon and loadingWordText are visible while loading; loadWordText takes their place
	 * afterwards with the time the load ended.
	 */
	private ImageView loadingWaveIcon = null;
	private TextView loadingWordText = null;
	private TextView loadWordText = null;
	private AnimationDrawable loadingWaveAnimation = null;
	// 离开提示
	private NoticeDialog exitDialog = null;

	/**
	 * loadContacts is the last step, after every view field, the handler and the refresher are
	 * set, so callbacks it triggers find them bound.
	 */
	private void initViews() {
		flashIcon = (ImageView) findViewById(R.id.iv_flash);
		flashIcon.setOnClickListener(this);
		// 标题
		titleText = (TextView) findViewById(R.id.tv_contact_title);
		titleText.setText(getResources().getString(R.string.str_tv_contactlist_title));
		titleBarLayout = (RelativeLayout) findViewById(R.id.rl_contact_title_bar);
		titleBarLayout.setOnClickListener(this);

		contactListLayout = (LinearLayout) findViewById(R.id.ll_contact_list);
		// 搜索
		searchEdit = (EditText) findViewById(R.id.et_contact_list_search);
		// 删除搜索字符
		searchDeleteButton = (ImageButton) findViewById(R.id.ib_contact_list_search_delete);
		searchDeleteButton.setOnClickListener(this);
		// 返回按钮
		backButton = (ImageButton) findViewById(R.id.btn_common_back);
		backButton.setOnClickListener(this);
		// 首字母提示容器
		coverIndexText = (TextView) findViewById(R.id.tv_cover_index);
		coverIndexText.setVisibility(TextView.GONE);
		// 首字母提示
		titleIndexText = (TextView) findViewById(R.id.tv_titleindex);
		// Hidden until onScroll shows it and replaces this placeholder with the first visible
		// contact's letter.
		titleIndexText.setText("A");
		titleIndexText.setVisibility(TextView.GONE);
		// 联系人列表
		contactListView = (ListView) findViewById(R.id.lv_contact);
		contactListView.setDivider(null);
		contactListView.setOnScrollListener(this);
		contactListView.setOnItemClickListener(this);
		contactListView.setOnTouchListener(this);
		// 页面布局
		RelativeLayout contactLayout = (RelativeLayout) findViewById(R.id.rl_contact_title_bar);
		RelativeLayout searchLayout = (RelativeLayout) findViewById(R.id.rl_contact_list_search);
		// 字母列表
		letterIndexView = (LetterIndexListView) findViewById(R.id.lv_contact_index);
		// 添加字母表触屏监听器
		letterIndexView
				.setOnTouchingLetterChangedListener(new LetterIndexListener(
						this));
		// 添加搜索栏文字变化监听器
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		
		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingIcon = (ImageView) loadingLayout
				.findViewById(R.id.iv_page_inner_loading);
		// A zero spec means unspecified, so the spinner reports its natural height and the loading
		// text is sized to match.
		loadingIcon.measure(0, 0);
		// 调整等待字间距
		int height = loadingIcon.getMeasuredHeight();
		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(height);
		loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
		
		loadingWaveIcon=(ImageView) findViewById(R.id.iv_loading);
		loadingWaveAnimation=(AnimationDrawable) loadingWaveIcon.getBackground();
		loadingWordText=(TextView) findViewById(R.id.tv_loadingword);
		loadWordText=(TextView) findViewById(R.id.tv_loadword);
				
		this.handler = new Handler();
		this.refresher = new ContactListRefresher(this);

		loadContacts();
	}

	/**
	 * 应用搜索条件，刷新列表
	 */
	final void applyFilter() {
		// While a filter applies, the title letter and the letter bar are hidden; showLetterIndex
		// is what brings the bar back. The list is cleared before the new adapter from
		// filterContacts is attached.
		titleIndexText.setVisibility(TextView.GONE);
		letterIndexView.setVisibility(TextView.GONE);
		contactListView.setAdapter(null);
		String filterStr = searchEdit.getText().toString();
		ContactListAdapter contactAdapter = filterContacts(filterStr);
		contactListView.setAdapter(contactAdapter);
	}

	/**
	 * 隐藏虚拟键盘
	 */
	private void hideKeyboard() {
		// Needs both the letter bar and the inherited imm to be set. The keyboard is closed
		// through the search field's window token.
		if (letterIndexView != null) {
			if (imm != null) {
				imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
				if (letterIndexView.getVisibility() != View.VISIBLE) {
					letterIndexView.invalidate();
				}
			}
		}
	}
	
	@Override
	public void OnNoticeDialogCancelClick() {
		if (exitDialog.isShowing()) {// 对话框显示
			exitDialog.dismiss();// 使对话框失效
		}
	}

	/**
	 * Order is confirmExit, then dismiss, then back, and all three run only if the dialog is still
	 * showing.
	 */
	@Override
	public void OnNoticeDialogOkClick() {
		if (exitDialog.isShowing()) {
			confirmExit();
			exitDialog.dismiss();
			back();
		}
	}
	
	/**
	 * Hiding the spinner while keeping the panel up lets a tap on the panel call reload() through
	 * onClick.
	 */
	@Override
	public void showDataError() {		
		hideLoadingWave();		
		if (loadingLayout != null) {
			loadingIcon.setVisibility(ImageView.GONE);
			loadingText.setText(getResources().getString(
					R.string.str_tv_get_data_err_text));
		}
	}

	/**
	 * The letter bar gets the distinct first characters of the sort keys, in TreeSet string order.
	 * For example, keys "bob", "alice", "#x" and "bill" give {"#", "a", "b"}, since '#' sorts
	 * before letters; setLetters then moves "#" to the end, giving a, b, #. Every sort key up to
	 * getCount() must be non-empty, or substring throws.
	 */
	@Override
	public void showContacts(ContactListAdapter adapter) {
		if (contactListView != null) {
			this.adapter = adapter;
			contactListView.setAdapter(this.adapter);
			String[] lettersArr = new String[adapter.getCount()];
			for (int i = 0; i < lettersArr.length; i++) {
				lettersArr[i] = ((String) adapter.getSortKeys().get(i)).substring(0, 1);
			}
			List<String> letters = new ArrayList<String>();
			for (String letter : lettersArr) {
				letters.add(letter);
			}

			Set<String> set = new TreeSet<String>();
			set.addAll(letters);			
			letterIndexView.setLetters(set.toArray(new String[set.size()]));
		}
	}

	/**
	 * The panel's visibility is not changed here; it only swaps the spinner for the no-data text,
	 * which also makes a panel tap call reload().
	 */
	@Override
	public void showNoData() {
		hideLoadingWave();
		contactListLayout.setVisibility(LinearLayout.GONE);
		loadingIcon.setVisibility(ImageView.GONE);
		loadingText.setText(getResources().getString(
				R.string.str_tv_no_contact_data_text));
	}

	/**
	 * While the spinner is visible, taps on the panel and on the flash icon are ignored.
	 */
	@Override
	public void showLoading() {
		startLoadingWave();
		if (loadingLayout != null && contactListLayout != null) {
			contactListLayout.setVisibility(LinearLayout.GONE);
			loadingLayout.setVisibility(LinearLayout.VISIBLE);
			loadingIcon.setVisibility(ImageView.VISIBLE);
			loadingText.setText(getResources().getString(
					R.string.str_tv_loading_text));			
			loadingAnimation.start();
		}
	}

	@Override
	public void showContent() {	
		hideLoadingWave();
		if (contactListLayout != null && loadingLayout != null) {
			contactListLayout.setVisibility(LinearLayout.VISIBLE);
			loadingLayout.setVisibility(LinearLayout.GONE);
			loadingAnimation.stop();
		}
	}

	/**
	 * Does nothing when the dialog was never created or is not showing.
	 */
	@Override
	public void dismissExitDialog() {
		if (exitDialog != null) {// 对话框显示且可见
			if (exitDialog.isShowing()) {
				exitDialog.dismiss();// 使对话框失效
			}
		}
	}

	@Override
	public void showLetterIndex() {
		titleIndexText.setVisibility(TextView.GONE);
		letterIndexView.setVisibility(TextView.VISIBLE);
	}	
	/**
	 * start() on a running AnimationDrawable does not rewind it, hence the stop first. INVISIBLE
	 * keeps the timestamp text's space reserved, so the bar does not shift.
	 */
	public void startLoadingWave(){
		if((loadingWaveAnimation != null) && loadingWaveAnimation.isRunning()){
			loadingWaveAnimation.stop();
			loadingWaveAnimation.start();
		}else{
			loadingWaveAnimation.start();
		}
		loadingWaveIcon.setVisibility(ImageView.VISIBLE);
		loadingWordText.setVisibility(TextView.VISIBLE);		
		loadWordText.setVisibility(TextView.INVISIBLE);
	}
	
	/**
	 * The stamp uses month/day/two-digit-year and a 12-hour clock, with an English AM/PM marker
	 * whatever the device locale.
	 */
	public void hideLoadingWave(){
		if((loadingWaveAnimation != null)){
			loadingWaveAnimation.stop();
			SimpleDateFormat sdf = new SimpleDateFormat( "MM/dd/yy hh:mm aa",Locale.ENGLISH ); 
			String time=sdf.format(new Date());		
			loadWordText.setText(getResources().getString(R.string.str_tv_email_loadword) + " " + time);
			loadingWaveIcon.setVisibility(ImageView.INVISIBLE);
			loadingWordText.setVisibility(TextView.INVISIBLE);
			loadWordText.setVisibility(TextView.VISIBLE);
		}
		
	}
	/**
	 * The exit dialog is created once, on first need, and reused; its listener is set again before
	 * each show.
	 */
	@Override
	public void onClick(View v) {
		// 返回
		if (v.equals(backButton)) {
			if (!canExit) {
				if (exitDialog == null) {
					exitDialog = new NoticeDialog(this, R.style.MyDialog,
							getResources().getString(
									R.string.str_tv_contactList_Dialog));
				}
				exitDialog.setOnNoticeDialogOnClickListener(this);
				exitDialog.show();// 显示提示对话框
			} else {
				back();
			}
		} else if (v.equals(loadingLayout)) {
			if (!loadingIcon.isShown()) {
				reload();
			}
		} else if (v.getId() == R.id.ib_contact_list_search_delete) {
			searchEdit.setText("");
		}
		else if (v.equals(flashIcon)) {
			if (!loadingIcon.isShown()) {
				// Clearing the text also notifies the SearchTextWatcher before refresh() runs.
				searchEdit.setText("");
				refresh();				
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_contact_list);
		initViews();
	}

	@Override
	protected void onDestroy() {
		adapter = null;
		contactListView = null;
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Uses the adapter the list currently holds, which after applyFilter is the filtered one,
		// so position indexes the filtered results rather than this.adapter.
		openContact(position, (ContactListAdapter) contactListView.getAdapter());
	}

	/**
	 * Returns true only when back() runs at once. While the dialog is shown the key is reported
	 * unconsumed, and the superclass is not called for it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean hasConsumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			if (!canExit) {			
				if (exitDialog == null) {
					exitDialog = new NoticeDialog(this, R.style.MyDialog,
							getResources().getString(
									R.string.str_tv_contactList_Dialog));
				}
				exitDialog.setOnNoticeDialogOnClickListener(this);
				exitDialog.show();// 显示提示对话框
			} else {
				back();
				hasConsumed = true;
			}
		} else {
			hasConsumed = super.onKeyDown(keyCode, event);
		}
		return hasConsumed;
	}

	@Override
	public void onPause() {
		super.onPause();
		com.f.a.b_2.b(logTag);
		com.f.a.b_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.f.a.b_2.a(logTag);
		com.f.a.b_2.b(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The sort keys must cover firstVisibleItem, since that index is read directly.
		ContactListAdapter adapter = (ContactListAdapter) contactListView
				.getAdapter();
		if (adapter == null || adapter.getSortKeys().size() == 0) {
			return;
		}
		titleIndexText.setVisibility(TextView.VISIBLE);
		// For example, key "zhang" gives "Z". If isIndexLetter accepts the letter, the cover text
		// takes it; the title shows "#" instead when the whole key is the literal string "null".
		String firstLetter = ((String) adapter.getSortKeys().get(firstVisibleItem))
				.substring(0, 1).toUpperCase();
		if (isIndexLetter(firstLetter)) {
			coverIndexText.setText(firstLetter);
			if ("null".equals(adapter.getSortKeys().get(firstVisibleItem))) {
				firstLetter = "#";
			}
			titleIndexText.setText(firstLetter);
		}
		if (searchEdit.getText().toString().equals("")) {
			titleIndexText.setVisibility(TextView.VISIBLE);
		}
	}

	/**
	 * Required by OnScrollListener; scroll state changes are not used.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch to the list, so scrolling and item clicks still work
		// after the keyboard closes.
		hideKeyboard();
		return false;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Restarts both the wave and the spinner when focus returns while the panel is visible.
		if (hasFocus && loadingLayout.isShown()) {
			startLoadingWave();
			// 重启动画
			if (loadingAnimation.isRunning()) {
				loadingAnimation.stop();
				loadingAnimation.start();
			} else {
				loadingAnimation.start();
			}
		}
	}	
}
