/*
 * Reads a phone contact's photo through the contacts provider and returns it as bytes, using one
 * lazily created shared instance.
 */
package com.belsario.business.mh.directories.controller;

import android.content.ContentUris;
import android.content.Context;
import android.provider.ContactsContract;

import com.belsario.core.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取手机联系人头像
 */
public class ContactAvatarController {

	private static ContactAvatarController instance;

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized ContactAvatarController getInstance() {
		if (instance == null) {
			instance = new ContactAvatarController();
		}
		return instance;
	}

	/** 联系人详情和二维码页的头像 */
	public byte[] getAvatar(Context context, int contactId) {
		return getPhotoBytes(context, contactId);
	}

	/** 联系人头像的字节；没有头像时为空数组 */
	public byte[] getPhotoBytes(Context context, int contactId) {
		InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
				ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId));
		// No photo gives a zero-length array, never null, so callers check the length.
		if (in == null) {
			return new byte[0];
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int n;
			// Copies in 4096-byte chunks. If a read fails, the bytes copied so far are still
			// returned.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
		} catch (IOException e) {
			Logger.error("ContactAvatarController", e.toString());
		}
		return out.toByteArray();
	}
}
