/*
 * Mail list screen with three boxes, paging, keyword search and multi-select marking as read.
 * Every list or mark request goes through MailTask, which answers through onMailReply or
 * onMailError. A reply for page 1 replaces mails and checks, and later pages append to them. mails
 * and checks are parallel lists of equal length. Returning from a detail or edit screen reloads
 * page 1 and asks the registered LogicActivity to refresh its unread count.
 */
package com.belsario.email.business.email.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.LogicActivity;
import com.belsario.core.data.AppConfig;
import com.belsario.email.R;
import com.belsario.email.business.email.protocol.task.MailTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

/**
 * 邮件系统：收件箱、已发送、草稿箱；每页 10 封，加载更多；按关键字搜索；编辑时全选、标为已读；
 * 点一封看详情（草稿则接着编辑），写新邮件。
 */
public class EmailListPage extends AppBaseActivity implements OnClickListener, AdapterView.OnItemClickListener, MailTask.Callback {

	/**
	 * Indexed by box: tab i from email_box_titles selects BOXES[i]. That array must therefore list
	 * the boxes in this order and have no more than three entries.
	 */
	private static final String[] BOXES = { "inbox", "sent", "draft" };
	private static final int PAGE_SIZE = 10;

	private final List<Element> mails = new ArrayList<Element>();
	/**
	 * One flag per entry of mails, kept the same length by onMailReply.
	 */
	private final List<Boolean> checks = new ArrayList<Boolean>();
	private int box = 0;
	/**
	 * Last page received. It stays 0 until the first successful reply, which lets onMailError
	 * recognise a first load.
	 */
	private int page = 0;
	/**
	 * Server total for the current box and keyword; the footer offers more pages while fewer mails
	 * than this are held.
	 */
	private int total = 0;
	private boolean checkMode = false;
	private String keyword = "";
	private ListView listView;
	private TextView moreFooter;
	private TextView statusText;
	private LinearLayout typeBar;
	private EditText searchEdit;
	private final MailAdapter adapter = new MailAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_email_list);
		listView = (ListView) findViewById(R.id.lv_email_list);
		statusText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		typeBar = (LinearLayout) findViewById(R.id.ll_email_types);
		searchEdit = (EditText) findViewById(R.id.et_email_search);
		// Inflated with the list as parent for its layout params but not attached; addFooterView
		// attaches it.
		moreFooter = (TextView) LayoutInflater.from(this).inflate(R.layout.item_email_list_more, listView, false);
		moreFooter.setOnClickListener(this);
		// Added before setAdapter, which older Android versions require for footer views.
		listView.addFooterView(moreFooter);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		String[] titles = getResources().getStringArray(R.array.email_box_titles);
		for (int i = 0; i < titles.length; i++) {
			TextView type = (TextView) LayoutInflater.from(this).inflate(R.layout.email_adapter_emailtype, typeBar, false);
			type.setText(titles[i]);
			// The Integer tag marks the view as a box tab, and onClick checks tags before ids.
			type.setTag(i);
			type.setOnClickListener(this);
			typeBar.addView(type);
		}
		for (int id : new int[] { R.id.bt_email_list_back, R.id.bt_email_compose, R.id.bt_email_edit, R.id.bt_email_search,
				R.id.bt_email_selectall, R.id.bt_email_mark, R.id.bt_email_cancel, R.id.tv_page_inner_loading_text }) {
			findViewById(id).setOnClickListener(this);
		}
		// Opens the first box on start.
		selectBox(0);
	}

	private void selectBox(int index) {
		box = index;
		for (int i = 0; i < typeBar.getChildCount(); i++) {
			typeBar.getChildAt(i).setSelected(i == box);
		}
		// Switching boxes leaves check mode and clears every check.
		setCheckMode(false);
		load(1);
	}

	private void load(int p) {
		// A first page replaces the list with the status text, while a later page shows loading
		// only in the footer.
		if (p == 1) {
			listView.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(R.string.str_tv_loading_text);
		} else {
			moreFooter.setText(R.string.str_tv_loading_text);
		}
		// Parameters are name/value pairs. The keyword from the last search applies to every page
		// and every box.
		new MailTask(this, "getMailList", this, "box", BOXES[box], "page", String.valueOf(p), "size", String.valueOf(PAGE_SIZE),
				"keyword", keyword);
	}

	private void setCheckMode(boolean on) {
		checkMode = on;
		for (int i = 0; i < checks.size(); i++) {
			checks.set(i, false);
		}
		findViewById(R.id.ll_email_checkbar).setVisibility(on ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (v == moreFooter) {
			// Example: total 23 with 20 mails held loads page 3; with 23 held, a tap does nothing.
			if (mails.size() < total) {
				load(page + 1);
			}
		} else if (v.getTag() instanceof Integer) {
			selectBox((Integer) v.getTag());
		} else if (id == R.id.bt_email_list_back) {
			backView();
		} else if (id == R.id.bt_email_compose) {
			startActivityForResult(new Intent(this, EmailEditPage.class).putExtra("mode", "1"), 3);
		} else if (id == R.id.bt_email_edit) {
			setCheckMode(!checkMode);
		} else if (id == R.id.bt_email_cancel) {
			setCheckMode(false);
		} else if (id == R.id.bt_email_search) {
			// The keyword stays in effect until the next search, and an empty search box means no
			// filter.
			keyword = searchEdit.getText().toString().trim();
			load(1);
		} else if (id == R.id.tv_page_inner_loading_text) {
			// Tapping the status text retries the first page.
			load(1);
		} else if (id == R.id.bt_email_selectall) {
			// If any mail is unchecked, all become checked; if all are checked, all become
			// unchecked. An empty list counts as all checked.
			boolean all = !checks.contains(false);
			for (int i = 0; i < checks.size(); i++) {
				checks.set(i, !all);
			}
			adapter.notifyDataSetChanged();
		} else if (id == R.id.bt_email_mark) {
			StringBuilder ids = new StringBuilder();
			for (int i = 0; i < mails.size(); i++) {
				if (checks.get(i)) {
					// Ids of the checked mails are joined by commas, e.g. "12,15".
					ids.append(ids.length() > 0 ? "," : "").append(mails.get(i).elementTextTrim("id"));
				}
			}
			if (ids.length() == 0) {
				Toast.makeText(this, R.string.str_email_none_checked, Toast.LENGTH_SHORT).show();
				return;
			}
			new MailTask(this, "markMailRead", this, "ids", ids.toString());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer's position equals mails.size(), so footer taps stop here and are handled by
		// onClick.
		if (position >= mails.size()) {
			return;
		}
		if (checkMode) {
			checks.set(position, !checks.get(position));
			adapter.notifyDataSetChanged();
			return;
		}
		String mailId = mails.get(position).elementTextTrim("id");
		// Drafts open in the editor with mode "4", and other boxes open the detail page; both pass
		// the mail id.
		Intent intent = "draft".equals(BOXES[box]) ? new Intent(this, EmailEditPage.class).putExtra("mode", "4")
				: new Intent(this, EmailDetailPage.class);
		startActivityForResult(intent.putExtra("mailId", mailId), 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// a mail was read, sent or saved: the box shows it, the home page's count follows
		load(1);
		refreshHomeCount();
	}

	private void refreshHomeCount() {
		// Nothing happens when no LogicActivity is registered under "logic".
		Object logic = AppConfig.getInstance().activityManager.get("logic");
		if (logic instanceof LogicActivity) {
			((LogicActivity) logic).refreshUnreadCount();
		}
	}

	@Override
	public void onMailReply(String method, Element root) {
		if ("markMailRead".equals(method)) {
			// After marking, check mode ends and page 1 reloads so the new read flags show.
			setCheckMode(false);
			load(1);
			refreshHomeCount();
			return;
		}
		// If page does not parse, p stays 1 and total becomes 0. The list is then replaced by
		// whatever mails came back, and no further pages are offered.
		int p = 1;
		try {
			p = Integer.parseInt(root.elementTextTrim("page"));
			total = Integer.parseInt(root.elementTextTrim("total"));
		} catch (NumberFormatException e) {
			total = 0;
		}
		// Page 1 replaces both lists, and later pages append.
		if (p == 1) {
			mails.clear();
			checks.clear();
		}
		page = p;
		for (Iterator<?> it = root.elementIterator("mail"); it.hasNext();) {
			mails.add((Element) it.next());
			checks.add(false);
		}
		// The footer offers "load more" while fewer mails than total are held.
		moreFooter.setText(mails.size() < total ? R.string.str_tip_click_load_more : R.string.str_tv_schedule_no_more);
		boolean empty = mails.isEmpty();
		listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		statusText.setVisibility(empty ? View.VISIBLE : View.GONE);
		// The empty text differs between a search with no hits and an empty box; it is visible
		// only when the list is empty.
		statusText.setText(keyword.length() > 0 ? R.string.str_email_no_result : R.string.str_email_no_mail);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onMailError(String method, String message) {
		// The error text takes over the status only when nothing has loaded yet or the list is
		// hidden; otherwise the current list stays.
		if (page == 0 || listView.getVisibility() != View.VISIBLE) {
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(R.string.str_tv_get_data_err_text);
		}
		// Restores the footer text so a failed "more" can be tapped again.
		moreFooter.setText(R.string.str_tip_click_load_more);
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	private class MailAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mails.size();
		}

		@Override
		public Object getItem(int position) {
			return mails.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, so every field, check visibility included, is set again on each
			// call.
			if (convertView == null) {
				convertView = LayoutInflater.from(EmailListPage.this).inflate(R.layout.email_adapter_emaillist, parent, false);
			}
			Element mail = mails.get(position);
			CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_email_item);
			check.setVisibility(checkMode ? View.VISIBLE : View.GONE);
			check.setChecked(checks.get(position));
			TextView subject = (TextView) convertView.findViewById(R.id.tv_email_item_subject);
			subject.setText(mail.elementTextTrim("subject"));
			// A read value of "0" shows the subject in bold.
			subject.setTypeface(null, "0".equals(mail.elementTextTrim("read")) ? Typeface.BOLD : Typeface.NORMAL);
			((TextView) convertView.findViewById(R.id.tv_email_item_from)).setText(mail.elementTextTrim("who"));
			TextView time = (TextView) convertView.findViewById(R.id.tv_email_item_time);
			time.setText(mail.elementTextTrim("time"));
			time.setGravity(Gravity.RIGHT);
			return convertView;
		}
	}
}
