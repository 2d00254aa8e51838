/*
 * Stand-in for the device's contacts provider (com.android.contacts), which a host under Robolectric
 * doesn't have; not part of the app. It keeps raw contacts and their data rows (name, phone, email,
 * photo) in an in-memory SQLite database that starts with a few contacts, and answers what the app
 * asks of the real one: the phone list (data/phones, sorted by the name's Latin spelling, as the
 * device sorts Chinese names by pinyin), contacts, a contact's photo, a lookup by number
 * (phone_lookup/NUMBER), and inserts of raw contacts and data rows (also in a batch).
 * Registered by the start command and the tests: PhoneContactsProvider.register().
 */
package com.belsario.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.icu.text.Transliterator;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.content.UriMatcher;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;

public class PhoneContactsProvider extends ContentProvider {

	private static final int CONTACTS = 1, CONTACT_PHOTO = 2, PHONES = 3, PHONE_LOOKUP = 4, RAW_CONTACTS = 5, DATA = 6;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#/photo", CONTACT_PHOTO);
		MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
		MATCHER.addURI(ContactsContract.AUTHORITY, "phone_lookup/*", PHONE_LOOKUP);
		MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
		MATCHER.addURI(ContactsContract.AUTHORITY, "data", DATA);
	}

	private static final String NAME_OF = "(SELECT n.data1 FROM data n WHERE n.raw_contact_id=%s AND n.mimetype='" + StructuredName.CONTENT_ITEM_TYPE + "')";
	private static final String PHOTO_OF = "(SELECT p._id FROM data p WHERE p.raw_contact_id=%s AND p.mimetype='" + Photo.CONTENT_ITEM_TYPE + "')";

	private SQLiteDatabase db;
	private Transliterator latin;

	/** Registers a new provider, with its first contacts, as the device's contacts provider. */
	public static PhoneContactsProvider register() {
		return Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		latin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		db = SQLiteDatabase.create(null);
		db.execSQL("create table raw_contacts (_id integer primary key autoincrement, account_name text)");
		db.execSQL("create table data (_id integer primary key autoincrement, raw_contact_id integer, mimetype text,"
				+ " data1 text, data2 text, data15 blob, sort_key text)");
		db.execSQL("create view phones as select d._id as _id, " + String.format(NAME_OF, "d.raw_contact_id") + " as display_name,"
				+ " d.data1 as data1, d.data2 as data2, (select n.sort_key from data n where n.raw_contact_id=d.raw_contact_id and n.sort_key is not null) as sort_key,"
				+ " d.raw_contact_id as contact_id, " + String.format(PHOTO_OF, "d.raw_contact_id") + " as photo_id, d.raw_contact_id as lookup"
				+ " from data d where d.mimetype='" + Phone.CONTENT_ITEM_TYPE + "'");
		db.execSQL("create view contacts as select r._id as _id, " + String.format(NAME_OF, "r._id") + " as display_name, "
				+ String.format(PHOTO_OF, "r._id") + " as photo_id from raw_contacts r");
		add("张伟", "138 1111 2222", 0);
		add("李娜", "13922223333", 0xFFE53935);
		add("王芳", "136-3333-4444", 0);
		add("陈静", "13544445555", 0);
		add("Anna", "13755556666", 0);
		add("刘洋", "13666667777", 0xFF3949AB);
		return true;
	}

	/** A first contact: name, number, and a photo in one colour (0: none). */
	private void add(String name, String number, int photoColour) {
		long raw = ContentUris.parseId(insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
		insert(ContactsContract.Data.CONTENT_URI, row(raw, StructuredName.CONTENT_ITEM_TYPE, name));
		insert(ContactsContract.Data.CONTENT_URI, row(raw, Phone.CONTENT_ITEM_TYPE, number));
		if (photoColour != 0) {
			Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(photoColour);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
			ContentValues photo = row(raw, Photo.CONTENT_ITEM_TYPE, null);
			photo.put(Photo.PHOTO, png.toByteArray());
			insert(ContactsContract.Data.CONTENT_URI, photo);
		}
	}

	private static ContentValues row(long raw, String mimetype, String data1) {
		ContentValues v = new ContentValues();
		v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
		v.put(ContactsContract.Data.MIMETYPE, mimetype);
		v.put(ContactsContract.Data.DATA1, data1);
		return v;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// the device's own collation; here the Latin sort key already orders the names
		String order = sortOrder == null ? null : sortOrder.replace("COLLATE LOCALIZED", "");
		switch (MATCHER.match(uri)) {
		case CONTACTS:
			return db.query("contacts", projection, selection, selectionArgs, null, null, order);
		case CONTACT_PHOTO:
			return db.query("data", new String[] { Photo.PHOTO }, "raw_contact_id=? and mimetype=?",
					new String[] { uri.getPathSegments().get(1), Photo.CONTENT_ITEM_TYPE }, null, null, null);
		case PHONES:
			return db.query("phones", projection, selection, selectionArgs, null, null, order);
		case PHONE_LOOKUP:
			// Numbers here match only once spaces and dashes are stripped from both sides, so a
			// "+86" prefix finds nothing; the real provider compares numbers more loosely.
			return db.rawQuery("select contact_id as _id, data1 as number, display_name, data2 as type, null as label from phones"
					+ " where replace(replace(data1, ' ', ''), '-', '') = ?", new String[] { digits(uri.getLastPathSegment()) });
		default:
			throw new IllegalArgumentException("unknown uri " + uri);
		}
	}

	private static String digits(String number) {
		return number.replace(" ", "").replace("-", "");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		switch (MATCHER.match(uri)) {
		case RAW_CONTACTS:
			ContentValues raw = new ContentValues();
			raw.put(ContactsContract.RawContacts.ACCOUNT_NAME, values.getAsString(ContactsContract.RawContacts.ACCOUNT_NAME));
			return ContentUris.withAppendedId(uri, db.insert("raw_contacts", null, raw));
		case DATA:
			ContentValues v = new ContentValues(values);
			if (StructuredName.CONTENT_ITEM_TYPE.equals(v.getAsString(ContactsContract.Data.MIMETYPE))) {
				v.put("sort_key", latin.transliterate(v.getAsString(StructuredName.DISPLAY_NAME)).toLowerCase());
			}
			return ContentUris.withAppendedId(uri, db.insert("data", null, v));
		default:
			throw new IllegalArgumentException("unknown uri " + uri);
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Update and delete always throw in this stub; the real contacts provider supports both.
		throw new UnsupportedOperationException("update");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("delete");
	}

	@Override
	public String getType(Uri uri) {
		// Always null in this stub, where the real provider gives the URI's MIME type.
		return null;
	}
}
