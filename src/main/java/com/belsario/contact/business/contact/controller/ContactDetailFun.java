/*
 * Base activity that loads one contact's details from the server, merges them into the shared
 * ContactCache and exposes them to a subclass, which supplies the progress and display methods.
 * The flow runs start, then loadFromIntent, then requestDetail, after which ContactDetailTask
 * calls back onDetailLoaded or onDetailError. A loading flag blocks overlapping requests and is
 * cleared on every exit path. Detail values are copied into private fields that are read through
 * trimmed getters. Saving to the phone runs through SaveContactTask, which uses hasPhoneContact
 * and reports back through the result field and handler.
 */
package com.belsario.contact.business.contact.controller;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;

import com.belsario.AppBaseActivity;
import com.belsario.contact.business.contact.callback.ContactDetailCallback;
import com.belsario.contact.business.contact.callback.task.ContactDetailTask;
import com.belsario.contact.business.contact.model.ContactInfo;
import com.belsario.contact.cache.ContactCache;
import com.belsario.contact.database.ContactDatabase;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ContactDetailFun extends AppBaseActivity implements ContactDetailCallback {

	/**
	 * True while a detail request is in flight; requestDetail does nothing while it is set.
	 */
	private boolean loading = false;
	private String name;
	private String mobile;
	private String workPhone;
	private String email;
	private String company;
	private String fax;
	private String position;
	private String remark;
	private String note;
	/**
	 * Package-private so SaveContactTask can loop over it directly; null until a matching contact
	 * is loaded.
	 */
	String[] phones;

	public abstract void showProgress();

	public abstract void fillFields();

	public abstract void showDetail();

	public abstract void hideProgress();

	@Override
	public void onDetailLoaded(ContactInfo contact) {
		if (contact != null) {
			// If the cache is empty but the database holds rows, the cache is filled from the
			// database first so the userId search below has something to match.
			if (ContactCache.getInstance().getContacts().size() == 0
					&& ContactDatabase.getInstance(ContactDetailFun.this).queryAllContacts()
							.size() != 0) {
				// 将数据库数据赋值
				ContactCache.getInstance().setContacts(
						ContactDatabase.getInstance(ContactDetailFun.this).queryAllContacts());
			}
			// Every cached entry whose userId equals the loaded contact's gets the server detail
			// copied in, and the activity fields are then read back from that entry. With no match
			// the fields keep their earlier values, but the display methods still run.
			for (int i = 0; i < ContactCache.getInstance().getContacts().size(); i++) {
				if (ContactCache.getInstance().getContacts().get(i).getUserId()
						.equals(contact.getUserId())) {
					ContactCache.getInstance().getContacts().get(i).setPhones(contact.getPhones());
					ContactCache.getInstance().getContacts().get(i).setWorkPhone(contact.getWorkPhone());
					ContactCache.getInstance().getContacts().get(i).setMobile(contact.getMobile());
					ContactCache.getInstance().getContacts().get(i).setCompany(contact.getCompany());
					ContactCache.getInstance().getContacts().get(i).setEmail(contact.getEmail());
					ContactCache.getInstance().getContacts().get(i).setFax(contact.getFax());
					ContactCache.getInstance().getContacts().get(i).setPosition(contact.getPosition());
					ContactCache.getInstance().getContacts().get(i).setRemark(contact.getRemark());
					ContactCache.getInstance().getContacts().get(i).setNote(contact.getNote());
					this.name = ContactCache.getInstance().getContacts().get(i).getName();
					this.phones = ContactCache.getInstance().getContacts().get(i).getPhones();
					this.mobile = ContactCache.getInstance().getContacts().get(i).getMobile();
					this.workPhone = ContactCache.getInstance().getContacts().get(i).getWorkPhone();
					this.company = ContactCache.getInstance().getContacts().get(i).getCompany();
					this.email = ContactCache.getInstance().getContacts().get(i).getEmail();
					this.fax = ContactCache.getInstance().getContacts().get(i).getFax();
					this.position = ContactCache.getInstance().getContacts().get(i).getPosition();
					this.note = ContactCache.getInstance().getContacts().get(i).getNote();
					this.remark = ContactCache.getInstance().getContacts().get(i).getRemark();
				}
			}
			fillFields();
			showDetail();
			loading = false;
		} else {
			hideProgress();
			loading = false;
		}
	}

	@Override
	public void onDetailError(String error) {
		hideProgress();
		loading = false;
	}

	public void requestDetail(String yhid) {
		if (!loading) {
			loading = true;
			if (isNet(ContactDetailFun.this)) {
				// The endpoint is the configured server URL plus a fixed service path, and this
				// same object is passed as the callback.
				new ContactDetailTask(this, this, yhid, ServerConfig.getServerUrl(this)
						+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
						DeviceInfo.getAppToken(getApplicationContext()));
			} else {
				contextUtil.showToast(ContactDetailFun.this, "网络无连接!");
				hideProgress();
				loading = false;
			}
		}
	}

	public void loadFromIntent() {
		// The extra named yhm is passed on as the yhid argument; without extras nothing is shown
		// or requested.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			showProgress();
			requestDetail(bundle.getString("yhm"));
		}
	}

	public void start() {
		loadFromIntent();
	}

	public String getName() {
		// Null becomes an empty string and surrounding whitespace is trimmed; the other text
		// getters below do the same.
		return StringUtils.nullToEmpty(name).trim();
	}

	public String[] getPhones() {
		return phones;
	}

	public String getMobile() {
		return StringUtils.nullToEmpty(mobile).trim();
	}

	public String getWorkPhone() {
		return StringUtils.nullToEmpty(workPhone).trim();
	}

	public String getEmail() {
		return StringUtils.nullToEmpty(email).trim();
	}

	public String getCompany() {
		return StringUtils.nullToEmpty(company).trim();
	}

	public String getFax() {
		return StringUtils.nullToEmpty(fax).trim();
	}

	public String getPosition() {
		return StringUtils.nullToEmpty(position).trim();
	}

	public String getRemark() {
		return StringUtils.nullToEmpty(remark).trim();
	}

	public String getNote() {
		return StringUtils.nullToEmpty(note).trim();
	}

	/**
	 * Set by SaveContactTask.onPostExecute to 1 or 0, and also sent as arg1 of the message posted
	 * to handler.
	 */
	int result = 0;
	Handler handler = new SaveResultHandler(this);

	public void saveContact() {
		// Reads the raw fields, so phones, mobile and workPhone must be non-null here.
		// SaveContactTask itself stores only the entries of phones.
		if (phones.length == 0 && mobile.trim().equals("") && workPhone.trim().equals("")) {
			contextUtil.showToast(ContactDetailFun.this, "保存失败");
		} else {
			new SaveContactTask(this).execute("");
		}
	}

	public boolean hasPhoneContact(String ph) {
		boolean has = false;
		List<String> numbers = new ArrayList<String>();
		ContentResolver cr = this.getContentResolver();// 程序数据接口，用来加载手机的contact raw view data等
		Uri uri = android.provider.ContactsContract.Contacts.CONTENT_URI;// 联系人内容URI
		// Collects every number of every device contact, one phone query per contact, before
		// comparing.
		Cursor cursor = cr.query(uri, null, null, null, null);// 查询获得联系人的结果集
		while (cursor.moveToNext()) {
			// 获取联系人id
			String personId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			// 联系人联系方式表
			Cursor phone = cr.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + personId, null, null);
			// 联系人电话号码
			while (phone.moveToNext()) {
				numbers.add(phone.getString(phone
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
			}
			phone.close();
		}
		cursor.close();

		if (numbers.size() != 0) {
			for (int i = 0; i < numbers.size(); i++) {
				// The comparison is exact string equality, so "138 0000" and "1380000" do not
				// match.
				if (numbers.get(i).equals(ph)) {
					has = true;
					break;
				} else {
					has = false;
				}
			}
		}
		return has;
	}
}
