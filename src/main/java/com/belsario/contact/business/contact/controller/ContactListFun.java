/*
 * Shows the address book from memory, then the database, then the server, and stores server
 * changes in the database in the background. loadContacts fills the list from ContactCache or
 * ContactDatabase and then calls requestList. requestList asks the server only for contacts
 * changed since the saved update time, or for all of them when that time is empty. onListLoaded
 * merges the reply by user id, saves the request time as the new update time and starts
 * ContactImportTask on a copy of the list. canExit, importing and cancelImport coordinate leaving
 * the screen during that import.
 */
package com.belsario.contact.business.contact.controller;

import android.content.Intent;
import android.os.Handler;

import com.belsario.AppBaseActivity;
import com.belsario.contact.business.contact.callback.ContactListCallback;
import com.belsario.contact.business.contact.callback.task.ContactListTask;
import com.belsario.contact.business.contact.model.ContactInfo;
import com.belsario.contact.business.contact.view.ContactDetailPage;
import com.belsario.contact.business.contact.view.adapter.ContactListAdapter;
import com.belsario.contact.cache.ContactCache;
import com.belsario.contact.database.ContactDatabase;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.PinyinUtil;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通讯录列表功能类：先显示缓存或数据库中的联系人，再向服务器取上次同步以来变动的联系人，
 * 并入列表后在后台存入数据库（存入期间离开需确认）。
 */
public abstract class ContactListFun extends AppBaseActivity implements ContactListCallback {

	/** false while the import runs: leaving asks first */
	public boolean canExit = true;
	/**
	 * Set by confirmExit, and only while an import is running.
	 */
	boolean cancelImport = false;
	/**
	 * Reset to false before each import starts.
	 */
	boolean importSucceeded = false;
	boolean importing = false;
	Handler importHandler = new ContactListHandler(this);

	private List<ContactInfo> contacts = new ArrayList<ContactInfo>();
	/** the time the running request was sent; becomes the update time when it succeeds */
	private String requestTime;
	/** the running request asks for the whole list (no update time), which replaces the list */
	private boolean fullRequest;

	public abstract void showDataError();

	public abstract void showContacts(ContactListAdapter adapter);

	public abstract void showNoData();

	public abstract void showLoading();

	public abstract void showContent();

	public abstract void dismissExitDialog();

	public abstract void showLetterIndex();

	/**
	 * 加载联系人：缓存为空时读数据库，都为空时从头同步；然后向服务器取变动
	 */
	public void loadContacts() {
		showLoading();
		// The in-memory cache is tried first. The database is read only when the cache is empty,
		// and its result goes into the cache so the next load skips the database.
		contacts = ContactCache.getInstance().getContacts();
		if (contacts.isEmpty()) {
			contacts = ContactDatabase.getInstance(this).queryAllContacts();
			ContactCache.getInstance().setContacts(contacts);
		}
		if (contacts.isEmpty()) {
			// Nothing is stored locally, so clearing the update time makes requestList ask for the
			// whole list.
			ContactInfo.getInstance().setUpdateTime("");
		} else {
			showList();
		}
		requestList();
	}

	private void requestList() {
		if (isNet(this)) {
			// Taken before sending, so changes made on the server while the request runs fall
			// after this time and are fetched again on the next sync.
			requestTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
			// Recorded at send time because refresh and loadContacts may clear the update time
			// just before calling here.
			fullRequest = ContactInfo.getInstance().getUpdateTime().length() == 0;
			new ContactListTask(this, this, ServerConfig.getServerUrl(this)
					+ "/zftal-mobile/webservice/oa/EmailInformationXMLService", DeviceInfo.getAppToken(getApplicationContext()));
		} else {
			// Offline: contacts already loaded still show, and only an empty list shows the error
			// view.
			contextUtil.showToast(this, "网络无连接!");
			if (contacts.isEmpty()) {
				showDataError();
			} else {
				showContent();
			}
		}
	}

	@Override
	public void onListLoaded(List<ContactInfo> changed) {
		// A full reply is the whole address book, so contacts missing from it drop out of the
		// list.
		if (fullRequest) {
			contacts.clear();
		}
		// 变动的联系人按编号替换原有的，新的加在后面
		for (ContactInfo contact : changed) {
			// A linear search runs for each changed contact, so a merge costs about changed ×
			// list-size comparisons.
			int i = indexOf(contact.getUserId());
			if (i < 0) {
				contacts.add(contact);
			} else {
				contacts.set(i, contact);
			}
		}
		// The update time moves forward only after a successful reply. onError leaves it
		// unchanged, so a failed sync is retried from the same point.
		ContactInfo.getInstance().setUpdateTime(requestTime);
		if (contacts.isEmpty()) {
			showNoData();
		} else {
			showList();
		}
		// ContactImportTask tells the handler only after a last row, so an empty list is not imported
		if (!contacts.isEmpty() && (!changed.isEmpty() || fullRequest)) {
			// Example: an incremental reply with no changes does not start an import, while a full
			// reply with any contacts always does.
			canExit = false;
			importing = true;
			importSucceeded = false;
			// The task gets its own copy, so later merges or sorts of contacts do not change what
			// is being stored.
			new ContactImportTask(this).execute(new ArrayList<ContactInfo>(contacts));
		}
	}

	@Override
	public void onError(String error) {
		// With nothing on screen the error view appears; otherwise the current list stays and the
		// error is only toasted.
		if (contacts.isEmpty()) {
			showDataError();
		} else {
			contextUtil.showToast(this, error);
			showContent();
		}
	}

	private int indexOf(String userId) {
		for (int i = 0; i < contacts.size(); i++) {
			if (contacts.get(i).getUserId().equals(userId)) {
				return i;
			}
		}
		return -1;
	}

	private void showList() {
		// Sorting is done in place on the shared list. This reorders indexes, which does no harm
		// because indexOf searches by id.
		sortContacts(contacts);
		showContacts(new ContactListAdapter(this, contacts));
		showContent();
	}

	/** 按拼音排序，没有拼音的（#）排在最后 */
	public static void sortContacts(List<ContactInfo> list) {
		Collections.sort(list, new Comparator<ContactInfo>() {
			public int compare(ContactInfo a, ContactInfo b) {
				String x = ContactListAdapter.sortKey(a), y = ContactListAdapter.sortKey(b);
				boolean xNone = "#".equals(x), yNone = "#".equals(y);
				// Example: keys "#" and "B" give xNone true and yNone false, so the result is 1
				// and "#" sorts after "B". Two keys of the same kind compare as plain strings.
				return xNone != yNone ? (xNone ? 1 : -1) : x.compareTo(y);
			}
		});
	}

	/** 存入数据库完成（ContactImportTask 经 importHandler 通知） */
	void onImportFinished() {
		importing = false;
		canExit = true;
		dismissExitDialog();
	}

	/** 确认在存入期间离开：取消存入 */
	public void confirmExit() {
		// cancelImport turns true only if an import is running. canExit is freed at once, without
		// waiting for onImportFinished.
		cancelImport = importing;
		canExit = true;
	}

	public void back() {
		finish();
	}

	/** 加载失败后点击重试 */
	public void reload() {
		loadContacts();
	}

	/** 刷新：从头同步整个通讯录 */
	public void refresh() {
		showLoading();
		// Clearing the update time turns the next request into a full one, which replaces the
		// whole list.
		ContactInfo.getInstance().setUpdateTime("");
		requestList();
	}

	/**
	 * 姓名、拼音或号码含有搜索文字的联系人（不分大小写）；空文字为全部
	 */
	public ContactListAdapter filterContacts(String text) {
		// The key is trimmed and uppercased once, and each field is then searched for it as a
		// substring.
		String key = text.trim().toUpperCase(Locale.ENGLISH);
		List<ContactInfo> found = new ArrayList<ContactInfo>();
		for (ContactInfo contact : contacts) {
			if (key.length() == 0 || StringUtils.nullToEmpty(contact.getName()).contains(key)
					|| ContactListAdapter.sortKey(contact).contains(key)
					|| PinyinUtil.getInstance().toPinyin(StringUtils.nullToEmpty(contact.getName())).toUpperCase(Locale.ENGLISH).contains(key)
					|| hasPhone(contact, key)) {
				found.add(contact);
			}
		}
		return new ContactListAdapter(this, found);
	}

	private static boolean hasPhone(ContactInfo contact, String key) {
		if (contact.getPhones() != null) {
			for (String phone : contact.getPhones()) {
				if (phone != null && phone.contains(key)) {
					return true;
				}
			}
		}
		return StringUtils.nullToEmpty(contact.getWorkPhone()).contains(key);
	}

	/** 打开联系人详情（姓名和用户编号） */
	public void openContact(int position, ContactListAdapter adapter) {
		ContactInfo contact = adapter.getItem(position);
		Intent intent = new Intent(this, ContactDetailPage.class);
		intent.putExtra("name", contact.getName());
		// The user id is passed under the extra name "yhm".
		intent.putExtra("yhm", contact.getUserId());
		startActivity(intent);
	}

	/** A letter of the index: A to Z, or # (no pinyin). */
	public boolean isIndexLetter(String letter) {
		// Example: "A" and "#" pass, while "a" and "AB" fail. An empty string fails the length
		// test before charAt is reached.
		return letter.length() == 1 && (letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' || letter.charAt(0) == '#');
	}
}
