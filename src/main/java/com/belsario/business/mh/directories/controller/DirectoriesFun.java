/*
 * Activity base that holds the contact-directory helpers: the five fixed directory menu entries,
 * the asynchronous phone query, dialling, photo decoding and adding a contact to the device
 * address book. The query uses token 0 and a null cookie, and sorts rows by primary sort key with
 * localized collation; ContactsQueryHandler reads its result by column position, so the projection
 * order is shared between the two classes. Adding goes through addContact, which first looks the
 * number up and only then calls insertRawContact. That method batches a raw contact insert
 * followed by name, phone and email data rows linked back to it. Leaving the screen plays the
 * push-right transition.
 */
package com.belsario.business.mh.directories.controller;

import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.widget.Toast;

import com.belsario.AnimRes;
import com.belsario.AppBaseActivity;
import com.belsario.DrawableRes;
import com.belsario.business.mh.directories.model.DirectoryItem;
import com.belsario.core.util.Logger;

import java.util.ArrayList;

/**
 * 通讯录功能类
 * 
 */
public class DirectoriesFun extends AppBaseActivity {

	/** 联系人编号 */
	public final String keyContactId = "contactId";
	/** 联系人头像Id */
	public final String keyPhotoId = "photoID";
	/** 联系人电话 */
	public final String keyPhone = "phone";
	/** 联系人姓名 */
	public final String keyName = "name";
	/** 联系人所属部门 */
	public final String keyDepartment = "department";
	/** 联系人邮箱 */
	public final String keyEmail = "email";

	/**
	 * 添加联系到通讯录
	 */
	private void insertRawContact(String phone, String name, String email) throws OperationApplicationException,
			RemoteException {

		// Operations run in list order, and the data rows below refer to the first entry by its
		// position, so the raw contact insert must stay at index 0.
		final ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
		// 创建一个空的ContentProviderOperation
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);

		String accountName = null;
		builder.withValue(RawContacts.ACCOUNT_NAME, accountName);

		// 在RawContacts表中执行添加操作
		// 把当前操作添加到集合中
		operationList.add(builder.build());

		// 在Data表中执行添加操作
		if (!TextUtils.isEmpty(name)) {
			// Back reference 0 fills RAW_CONTACT_ID with the id produced by operation 0, the raw
			// contact insert, so each data row is attached to the new contact.
			builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
			// 设置当前添加
			builder.withValueBackReference(Phone.RAW_CONTACT_ID, 0);
			builder.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
			builder.withValue(StructuredName.DISPLAY_NAME, name);
			// 把当前操作添加到集合中
			operationList.add(builder.build());
		}

		// Empty or null fields add no operation, so a contact with only a phone number gets two
		// operations in the batch.
		if (!TextUtils.isEmpty(phone)) {
			builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
			// 设置当前添加
			builder.withValueBackReference(Phone.RAW_CONTACT_ID, 0);
			builder.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			builder.withValue(Phone.NUMBER, phone);
			builder.withValue(Phone.TYPE, "2");
			// 把当前操作添加到集合中
			operationList.add(builder.build());
		}

		if (!TextUtils.isEmpty(email)) {
			builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
			// 设置当前添加
			builder.withValueBackReference(Email.RAW_CONTACT_ID, 0);
			builder.withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
			builder.withValue(Email.DATA, email);
			builder.withValue(Email.TYPE, "2");
			// 把当前操作添加到集合中
			operationList.add(builder.build());
		}

		// 执行批量添加
		getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationList);
	}

	/**
	 * 解码位图
	 */
	public Bitmap decodeBitmap(byte[] byteArray) {
		Bitmap bitmap = null;

		// An empty array returns null without decoding; a null array would throw on the length
		// check.
		if (byteArray.length != 0)
			bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

		return bitmap;
	}

	/**
	 * 获取通讯listItem分类
	 */
	public ArrayList<DirectoryItem> getDirectoryItems() {
		// A new list is built on each call, holding five entries that share one icon.
		ArrayList<DirectoryItem> directoryItems = new ArrayList<DirectoryItem>();
		directoryItems.add(new DirectoryItem(DrawableRes.ico_bgrc, "办公通讯录"));
		directoryItems.add(new DirectoryItem(DrawableRes.ico_bgrc, "手机通讯录"));
		directoryItems.add(new DirectoryItem(DrawableRes.ico_bgrc, "黄页通讯录"));
		directoryItems.add(new DirectoryItem(DrawableRes.ico_bgrc, "常用联系人"));
		directoryItems.add(new DirectoryItem(DrawableRes.ico_bgrc, "特别关注"));
		return directoryItems;
	}

	/**
	 * 启动联系人查询
	 */
	public void startContactQuery(ContactsQueryHandler handler) {
		// 查询电话号码联系人
		handler.startQuery(
				0,
				null,
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.DATA1, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
						ContactsContract.CommonDataKinds.Phone.PHOTO_ID, "lookup" }, null, null,
				ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");
	}

	/**
	 * 给指定号码拨号
	 */
	public void callPhone(String number) {
		String uri;

		// ACTION_CALL dials at once; any failure to start it, such as a missing call permission,
		// is only logged and the caller gets no result.
		try {
			uri = "tel:" + number;

			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
			// The new-task flag lets the dial intent start its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			startActivity(intent);
		} catch (Exception e) {
			Logger.error("ContactDetailActivity", e.toString());
		}
	}
	/**
	 * 添加到通讯录
	 */
	public void addContact(String contactPhoneNumber, String contactName,String contactEmail) {
		// Searches existing phone entries for the number; any match counts as an existing contact.
		final Cursor cursor = getContentResolver().query(
				Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, contactPhoneNumber),
				new String[] { PhoneLookup._ID, PhoneLookup.NUMBER, PhoneLookup.DISPLAY_NAME, PhoneLookup.TYPE, PhoneLookup.LABEL }, null,
				null, null);
		// No match inserts the contact; a positive count only shows the already-exists message, so
		// nothing is written.
		if (cursor.getCount() == 0) {
			try {
				insertRawContact(contactPhoneNumber, contactName, contactEmail);
				Toast.makeText(this, "已添加", Toast.LENGTH_SHORT).show();
			} catch (RemoteException e) {
				e.printStackTrace();
				Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
				Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
			}
		}else if (cursor.getCount() > 0) {
			Toast.makeText(this, "该联系人已存在", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 执行退出操作
	 */
	@Override
	public void finish() {
		super.finish();

		// Runs after super.finish so the exit uses the push-right animations rather than the
		// default transition.
		overridePendingTransition(AnimRes.push_right_in, AnimRes.push_right_out);
	}
}
