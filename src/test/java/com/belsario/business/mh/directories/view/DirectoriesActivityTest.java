/*
 * Drives the directory screens end to end under Robolectric, against the local server that
 * AppProcess starts for each test, logged in as one fixed account. setUp clears both database
 * helpers' static instances so that frequent-call and follow records do not carry over between
 * tests. The hub test checks where each fixed row leads. The detail-page tests use the detail,
 * call and sheet helpers to dial, follow, save and show a QR code, then read the outcome back
 * through OftensDao, FollowsDao, toasts and the decoded QR image. The next helper reads started
 * intents one at a time.
 */
package com.belsario.business.mh.directories.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belsario.IdRes;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.directories.model.Contact;
import com.belsario.business.mh.directories.model.db.FollowsDao;
import com.belsario.business.mh.directories.model.db.FollowsDbHelper;
import com.belsario.business.mh.directories.model.db.OftensDao;
import com.belsario.business.mh.directories.model.db.OftensDbHelper;
import com.belsario.contact.business.contact.view.ContactListPage;
import com.belsario.core.data.AppProcess;
import com.belsario.device.PhoneContactsProvider;
import com.belsario.webmodule.view.WebModuleOaActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/** The hub's directory tab, phone contacts, yellow pages, frequent and followed contacts, QR code. */
@RunWith(RobolectricTestRunner.class)
public class DirectoriesActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Root URL returned by startServer; the expected web URLs are built on it, so no assertion
	 * hard-codes the host.
	 */
	private String base;

	@Before
	public void setUp() throws Exception {
		base = AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		PhoneContactsProvider.register();
		// Nulls the static field named instance on both helper classes; f.set takes a null
		// receiver because the field is static. Without this, whatever an earlier test left in
		// those fields would still be there. If either class loses a field by that name,
		// getDeclaredField throws NoSuchFieldException and every test fails in setUp.
		for (Class<?> helper : new Class<?>[] { OftensDbHelper.class, FollowsDbHelper.class }) {
			Field f = helper.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/**
	 * findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
	 * callers must call layout on the list first, or this throws NullPointerException.
	 */
	private static void clickRow(RecyclerView list, int position) {
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call yields the next start in
	 * order, and null once none are left.
	 */
	private Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void hubTabAndItsEntries() throws Exception {
		// Clicking the directory tab must make DirectoriesActivity the hub's current embedded
		// activity; the rows are then checked on a standalone instance.
		LogicActivity hub = Robolectric.buildActivity(LogicActivity.class).setup().get();
		hub.findViewById(IdRes.tv_tab_item_dire).performClick();
		assertTrue(hub.getLocalActivityManager().getCurrentActivity() instanceof DirectoriesActivity);

		DirectoriesActivity page = Robolectric.buildActivity(DirectoriesActivity.class).setup().get();
		RecyclerView list = (RecyclerView) page.findViewById(IdRes.dire_recycler);
		// A 360×640 frame gives rows 0 to 2 view holders, which clickRow needs.
		list.layout(0, 0, 360, 640);
		assertEquals(5, list.getAdapter().getItemCount());
		clickRow(list, 0);
		assertEquals(ContactListPage.class.getName(), next(page).getComponent().getClassName());
		clickRow(list, 1);
		assertEquals(ContactsLocalActivity.class.getName(), next(page).getComponent().getClassName());
		clickRow(list, 2);
		Intent web = next(page);
		assertEquals(WebModuleOaActivity.class.getName(), web.getComponent().getClassName());
		String url = web.getExtras().getString("url");
		assertEquals(base + "/zftal-mobile/txl/txl_index.html", url);
		// A Scanner with the \A delimiter returns the whole response as one token, so contains
		// checks the full page fetched from the URL the web module was given.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("校园黄页"));
		}
	}

	@Test
	public void phoneContactsSortedByPinyinWithTheirIndex() throws Exception {
		ContactsLocalActivity page = Robolectric.buildActivity(ContactsLocalActivity.class).setup().get();
		// Contacts load asynchronously; the reads below need all six contacts registered in setUp
		// to be in the adapter first.
		AppProcess.runUntil(() -> page.contactList.getAdapter().getItemCount() == 6);
		// A 1200-pixel height leaves room for all six rows, so positions 0 to 5 all have view
		// holders.
		page.contactList.layout(0, 0, 360, 1200);
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < 6; i++) {
			names.add(((android.widget.TextView) page.contactList.findViewHolderForAdapterPosition(i).itemView
					.findViewById(IdRes.mitem_person_tv)).getText().toString());
		}
		// The Latin name comes first, then the Chinese names by pinyin initial: C, L, L, W, Z.
		assertEquals("[Anna, 陈静, 李娜, 刘洋, 王芳, 张伟]", names.toString());
		// With the list at its top, the sticky index shows the letter of the first row.
		assertEquals("A", page.stickyIndex.getText().toString());
		// 李娜 and 刘洋 share L: only the first of them heads a section
		assertEquals(View.VISIBLE, page.contactList.findViewHolderForAdapterPosition(2).itemView.findViewById(IdRes.mcl_sticky_overlay).getVisibility());
		assertEquals(View.GONE, page.contactList.findViewHolderForAdapterPosition(3).itemView.findViewById(IdRes.mcl_sticky_overlay).getVisibility());

		// Clicking the data area of row 2 starts the detail screen. Its raw phone extra is then
		// used to build a real ContactDetailActivity.
		page.contactList.findViewHolderForAdapterPosition(2).itemView.findViewById(IdRes.mcl_person_data).performClick();
		Intent detail = next(page);
		assertEquals("13922223333", detail.getStringExtra("phone"));
		ContactDetailActivity shown = Robolectric.buildActivity(ContactDetailActivity.class, detail).setup().get();
		// The detail page groups the 11 digits 3-4-4, so 13922223333 becomes 139 2222 3333.
		assertEquals("139 2222 3333", shown.phone);
		// the stored photo (a solid colour) is what the avatar shows
		AppProcess.runUntil(() -> ((ImageView) shown.findViewById(IdRes.mdetail_icon)).getDrawable() != null);
	}

	/**
	 * Builds and sets up a detail page directly from name and phone extras, without going through
	 * the contact list.
	 */
	private ContactDetailActivity detail(String name, String phone) {
		return Robolectric.buildActivity(ContactDetailActivity.class,
				new Intent(app, ContactDetailActivity.class).putExtra("name", name).putExtra("phone", phone)).setup().get();
	}

	private static void call(ContactDetailActivity page) {
		// The icon id is looked up only inside the phone row. The short idle lets work posted by
		// the click run before the next step reads its result.
		page.findViewById(IdRes.mc_phone).findViewById(IdRes.mcdetail_iv).performClick();
		AppProcess.idle(100);
	}

	/**
	 * Opens the more menu and clicks its item-th entry: the tests use 0 to toggle follow, 1 to
	 * save to the phone's contacts and 2 to open the QR code. getLatestDialog is the sheet just
	 * opened. The 600 ms idle lets the chosen action complete before any assertion.
	 */
	private static void sheet(ContactDetailActivity page, int item) {
		page.findViewById(IdRes.contactslocal_more).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ViewGroup) dialog.findViewById(IdRes.lLayout_content)).getChildAt(item).performClick();
		AppProcess.idle(600);
	}

	@Test
	public void callsCountAsFrequentAndFollowsToggle() throws Exception {
		// Dialing uses ACTION_CALL with a tel: URI of the raw, ungrouped number.
		ContactDetailActivity zhang = detail("张伟", "13811112222");
		call(zhang);
		Intent dial = next(zhang);
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13811112222", dial.getDataString());
		ContactDetailActivity wang = detail("王芳", "13633334444");
		call(wang);
		// One contact is called twice and the other once, and loadTop is expected to rank by call
		// count. So the twice-called contact comes first, and the list holds exactly those two.
		call(zhang);
		ArrayList<Contact> top = OftensDao.getInstance(app).loadTop();
		assertEquals("张伟", top.get(0).name);
		assertEquals("王芳", top.get(1).name);
		assertEquals(2, top.size());

		sheet(zhang, 0);
		assertEquals(View.VISIBLE, zhang.followIcon.getVisibility());
		// The follow record is keyed by the grouped form 138 1111 2222, not by the raw extra.
		assertTrue(FollowsDao.getInstance(app).contains("138 1111 2222"));

		// back on the directory both groups are loaded; a group header folds its contacts away
		DirectoriesActivity home = Robolectric.buildActivity(DirectoriesActivity.class).setup().get();
		AppProcess.idle(100);
		// 5 fixed rows, plus the 2 frequent contacts, plus the 1 followed contact, gives 8.
		assertEquals(5 + 2 + 1, home.directoriesAdapter.getItemCount());
		// Clicking the frequent group's header at position 3 folds its two contacts away: 8 − 2 =
		// 6.
		home.onItemClick(3, 3);
		assertEquals(5 + 1, home.directoriesAdapter.getItemCount());
		// With the frequent rows folded, this click must open the followed contact's detail page.
		home.onItemClick(4, 2);
		assertEquals("张伟", next(home).getStringExtra("name"));

		// The same sheet entry toggles the follow: a second click hides the icon and removes the
		// record.
		sheet(zhang, 0);
		assertEquals(View.GONE, zhang.followIcon.getVisibility());
		assertTrue(!FollowsDao.getInstance(app).contains("138 1111 2222"));
	}

	@Test
	public void savesANewNumberToThePhoneAndShowsItsQrCode() throws Exception {
		ContactDetailActivity known = detail("张伟", "13811112222");
		// A number already among the phone contacts is refused with the exists toast. A second
		// save of the new number must hit the same check after the first one succeeds.
		sheet(known, 1);
		assertEquals("该联系人已存在", ShadowToast.getTextOfLatestToast());

		ContactDetailActivity page = detail("李明", "13012345678");
		sheet(page, 1);
		assertEquals("已添加", ShadowToast.getTextOfLatestToast());
		sheet(page, 1);
		assertEquals("该联系人已存在", ShadowToast.getTextOfLatestToast());

		sheet(page, 2);
		// The QR page is built from the intent that the sheet's third entry started.
		ZXingActivity qr = Robolectric.buildActivity(ZXingActivity.class, next(page)).setup().get();
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(IdRes.contact_zxing_iv)).getDrawable()).getBitmap();
		// getPixels fills one int per pixel, row by row, with a stride equal to the width, which
		// is the layout RGBLuminanceSource takes. The binarized image is then decoded with ZXing's
		// QRCodeReader.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
		// The encoded text holds the name and the grouped phone, not the raw extra.
		assertEquals("{ 'name' : '李明','phone' : '130 1234 5678'}", text);
	}

	@Test
	public void oneCharacterNameGetsItsLetterAvatar() throws Exception {
		// A single-character name must still produce an avatar drawable.
		assertNotNull(((ImageView) detail("伟", "13811112222").findViewById(IdRes.mdetail_icon)).getDrawable());
	}
}
