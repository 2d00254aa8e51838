/*
 * Tests the contact directory. ContactListPage fetches contacts from the local server, shows them
 * sorted with a letter index, and stores them in ContactDatabase in the background, after which
 * canExit is true. ContactDetailPage loads a single contact by its yhm extra. Each test restarts
 * the server, logs in and clears the contact singletons so no state carries over. open() waits
 * until both the adapter and the background store are done. One test replaces the AsyncTask
 * executor to hold the import, and tearDown restores the default.
 */
package com.belsario.contact.business.contact.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.contact.business.contact.model.ContactInfo;
import com.belsario.contact.cache.ContactCache;
import com.belsario.contact.database.ContactDatabase;
import com.belsario.core.data.AppProcess;
import com.belsario.device.PhoneContactsProvider;
import com.belsario.localserver.ContactServices;
import com.belsario.localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The office directory from the local server, its store, search, letter index and a contact's detail. */
@RunWith(RobolectricTestRunner.class)
public class ContactListPageTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** A fresh process for the contact part's singletons (Robolectric keeps statics between tests). */
	public static void freshStores() throws Exception {
		// Sets each class's static instance field to null by reflection, so the next getInstance
		// builds a new object. It throws if a class has no such field.
		for (Class<?> type : new Class<?>[] { ContactCache.class, ContactInfo.class, ContactDatabase.class }) {
			Field f = type.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@Before
	public void setUp() throws Exception {
		// The server is stopped first so each test starts one afresh, including after a test that
		// stopped it.
		LocalServer.stop();
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		freshStores();
	}

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.overrideExecutor(null);
	}

	private static ContactListPage open() throws Exception {
		ContactListPage page = Robolectric.buildActivity(ContactListPage.class).setup().get();
		AppProcess.runUntil(() -> page.adapter != null && page.canExit);
		return page;
	}

	private static List<String> names(ContactListPage page) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < page.contactListView.getAdapter().getCount(); i++) {
			names.add(((ContactInfo) page.contactListView.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	@Test
	public void officeDirectoryLoadsSortsAndStoresThenAsksOnlyForChanges() throws Exception {
		ContactListPage page = open();
		assertEquals("[白云, 陈晓, 李四, 孙丽, 王五, 赵敏, 周杰, 值班室]", names(page).toString());
		// The index holds one letter per group present, in list order, with # last.
		assertArrayEquals(new String[] { "B", "C", "L", "S", "W", "Z", "#" }, page.letterIndexView.letters);
		// stored in the background: the round trip keeps pinyin, both mobile numbers and the department
		List<ContactInfo> stored = ContactDatabase.getInstance(app).queryAllContacts();
		assertEquals(8, stored.size());
		// The stored rows come back in the displayed order, so the same index finds 李四 in both.
		ContactInfo lisi = stored.get(names(page).indexOf("李四"));
		assertEquals("lisi", lisi.getNamePy());
		assertArrayEquals(new String[] { "13900000002", "13900000012" }, lisi.getPhones());
		assertEquals("数学学院", lisi.getDepartment());
		page.finish();

		// the next load sends the time of the last one and keeps the list it has
		ContactListPage again = open();
		// Each load records the update time it sent. The first is empty because nothing was stored
		// yet; the second is a yyyy-MM-dd HH:mm:ss time.
		AppProcess.runUntil(() -> ContactServices.current().updateTimes().size() == 2);
		List<String> times = ContactServices.current().updateTimes();
		assertEquals("", times.get(0));
		assertTrue(times.get(1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(8, names(again).size());
		// a changed contact in a reply replaces the one with its id, and is stored
		ContactInfo moved = new ContactInfo();
		moved.setContactId("T2008001");
		moved.setContactName("李四");
		moved.setContactNamePy("lisi");
		moved.setContactDepartment("教务处");
		// A one-contact reply is merged by contact id, so the list keeps 8 rows and 李四's
		// department changes.
		again.onListLoaded(new ArrayList<ContactInfo>(java.util.Collections.singletonList(moved)));
		assertEquals(8, names(again).size());
		// The changed row is written in the background; once canExit is true again, index 2, which
		// is 李四 in sorted order, holds the new department.
		AppProcess.runUntil(() -> again.canExit);
		assertEquals("教务处", ContactDatabase.getInstance(app).queryAllContacts().get(2).getDepartment());

		// a cleared cache and database (the settings' "clear cache") make the next load a full one
		ContactCache.getInstance().getContacts().clear();
		ContactDatabase.getInstance(app).clearAll();
		assertEquals(0, ContactDatabase.getInstance(app).getContactCount());
		again.finish();
		assertEquals(8, names(open()).size());
		assertEquals("", ContactServices.current().updateTimes().get(2));
	}

	@Test
	public void failedRefreshShowsTheLoadingAndThenTheListAgain() throws Exception {
		ContactListPage page = open();
		// With the server stopped the refresh fails: the loading view shows, then the list returns
		// with the 8 rows it already held.
		LocalServer.stop();
		page.findViewById(IdRes.iv_flash).performClick();
		assertEquals(View.VISIBLE, page.findViewById(IdRes.ll_page_inner_loading).getVisibility());
		AppProcess.runUntil(() -> page.findViewById(IdRes.ll_contact_list).getVisibility() == View.VISIBLE);
		assertEquals(8, names(page).size());
	}

	@Test
	public void searchAndLetterIndex() throws Exception {
		ContactListPage page = open();
		TextView search = (TextView) page.findViewById(IdRes.et_contact_list_search);
		// Search matches pinyin, part of a phone number, or a Chinese character. No match hides
		// the letter index, and empty text restores the full list and hides the clear button.
		search.setText("wang");
		assertEquals("[王五]", names(page).toString());
		search.setText("6601");
		assertEquals("[李四]", names(page).toString());
		search.setText("李");
		assertEquals("[李四]", names(page).toString());
		assertEquals(View.VISIBLE, page.searchDeleteButton.getVisibility());
		search.setText("xyz");
		assertEquals(0, names(page).size());
		assertEquals(View.GONE, page.letterIndexView.getVisibility());
		search.setText("");
		assertEquals(8, names(page).size());
		assertEquals(View.VISIBLE, page.letterIndexView.getVisibility());
		assertEquals(View.GONE, page.searchDeleteButton.getVisibility());

		// a touch on the index's fifth letter (W) jumps to 王五 and shows the letter for a moment
		View index = page.letterIndexView;
		// The index is laid out 700 px tall for 7 letters, so y = 450 falls in the fifth 100 px
		// band, W. Its first row, 王五, is at position 4 (白云, 陈晓, 李四, 孙丽, 王五).
		index.layout(0, 0, 30, 700);
		long now = SystemClock.uptimeMillis();
		index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 15, 450, 0));
		assertEquals("W", page.coverIndexText.getText().toString());
		assertEquals(View.VISIBLE, page.coverIndexText.getVisibility());
		assertEquals(4, page.contactListView.getSelectedItemPosition());
		// The letter overlay hides itself within 1.5 s.
		AppProcess.idle(1500);
		assertEquals(View.GONE, page.coverIndexText.getVisibility());
	}

	@Test
	public void backDuringTheImportAsksFirstAndCancelsIt() throws Exception {
		// the list request runs, the import after it is held
		List<Runnable> held = new ArrayList<Runnable>();
		// The first task, the list request, runs on its own thread and leaves a null marker. Every
		// later task, the import, is kept unrun in held.
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			if (held.isEmpty()) {
				held.add(null);
				new Thread(r).start();
			} else {
				held.add(r);
			}
		});
		ContactListPage page = Robolectric.buildActivity(ContactListPage.class).setup().get();
		// Two entries mean the import was submitted but has not run, so canExit is still false.
		AppProcess.runUntil(() -> page.adapter != null && held.size() == 2);
		assertFalse(page.canExit);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(page.isFinishing());
		dialog.findViewById(IdRes.bt_exit_dialog_ok).performClick();
		assertTrue(page.isFinishing());
		// The held import is run after the dialog's OK and must write no rows, which shows that
		// confirming cancelled it.
		held.get(1).run();
		assertTrue("the import stopped before its first row", ContactDatabase.getInstance(app).getContactCount() == 0);
	}

	@Test
	public void detailDialsAndSavesToThePhone() throws Exception {
		// Registers a phone contacts provider so that saving to the phone can be queried
		// afterwards.
		PhoneContactsProvider.register();
		ContactListPage list = open();
		// Position 2 is 李四, whose id T2008001 is passed to the detail page as yhm.
		list.contactListView.performItemClick(null, 2, 2);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals("T2008001", opened.getStringExtra("yhm"));
		ContactDetailPage page = Robolectric.buildActivity(ContactDetailPage.class, opened).setup().get();
		AppProcess.runUntil(() -> page.findViewById(IdRes.ll_contact_detail).getVisibility() == View.VISIBLE);
		assertEquals("13900000012", ((TextView) page.findViewById(IdRes.tv_contactdetail_mobilenum2)).getText().toString());
		assertEquals("副教授", ((TextView) page.findViewById(IdRes.tv_contactdetail_department)).getText().toString());
		assertEquals(View.GONE, page.findViewById(IdRes.rl_contact_housetel).getVisibility());

		// a tap on the call icon, inside its row: one dial
		int[] at = new int[2];
		// Down and up are sent 5 px inside the call icon, in window coordinates, to the page
		// itself; they must produce exactly one dial intent.
		page.findViewById(IdRes.iv_call_phonenum).getLocationInWindow(at);
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0571-86000002", dial.getDataString());
		assertNull(shadowOf(page).getNextStartedActivity());

		page.findViewById(IdRes.btn_contact_detail_save).performClick();
		ContentResolver cr = app.getContentResolver();
		// Saving runs in the background, and each of the two mobile numbers ends up as one phone
		// row.
		AppProcess.runUntil(() -> count(cr, "13900000012") == 1);
		assertEquals(1, count(cr, "13900000002"));
	}

	@Test
	public void unknownContactShowsTheError() throws Exception {
		// An id the server does not know ends in the load-error text, while the detail layout
		// exists but stays hidden.
		ContactDetailPage page = Robolectric.buildActivity(ContactDetailPage.class,
				new Intent(app, ContactDetailPage.class).putExtra("name", "无此人").putExtra("yhm", "X0")).setup().get();
		TextView text = (TextView) page.findViewById(IdRes.tv_page_inner_loading_text);
		AppProcess.runUntil(() -> text.getText().toString().equals(page.getString(com.belsario.ResourceIds.str_tv_get_data_err_text)));
		assertNotNull(page.findViewById(IdRes.ll_contact_detail));
		assertEquals(View.GONE, page.findViewById(IdRes.ll_contact_detail).getVisibility());
	}

	private static int count(ContentResolver cr, String number) {
		// Counts phone rows whose number equals the given one exactly, and closes the cursor
		// before returning.
		Cursor c = cr.query(Phone.CONTENT_URI, new String[] { Phone.NUMBER }, Phone.NUMBER + "=?", new String[] { number }, null);
		int n = c.getCount();
		c.close();
		return n;
	}
}
