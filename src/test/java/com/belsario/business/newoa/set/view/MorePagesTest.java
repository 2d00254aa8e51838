/*
 * Covers the settings pages of three modules against the local server: the version check with no
 * update, an optional update and a forced one; clearing the contact store; the about pages; and
 * logging out. check() clicks the version row and waits for either a showing dialog or a toast,
 * returning the dialog or null. The versions the server offers are changed per test through
 * LocalServer's data. Because the server keeps running between tests, the versions are set back
 * after each one.
 */
package com.belsario.business.newoa.set.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.R;
import com.belsario.business.jw.more.view.JwAboutPage;
import com.belsario.business.jw.more.view.JwMorePage;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.newjw.set.view.NewJwAboutPage;
import com.belsario.business.newjw.set.view.NewJwMorePage;
import com.belsario.contact.business.contact.view.ContactListPageTest;
import com.belsario.contact.database.ContactDatabase;
import com.belsario.core.data.AppProcess;
import com.belsario.core.data.UserSession;
import com.belsario.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The new-OA, new-JW and JW more pages: version check and its update branches, clear cache, about, log out. */
@RunWith(RobolectricTestRunner.class)
public class MorePagesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The server runs on between tests: back to what its data offers. */
	@After
	public void offerTheDataVersion() {
		LocalServer.get().data().setVersion("latest", "1.0.0");
		LocalServer.get().data().setVersion("forceBelow", "0.5.0");
	}

	/** Starts the version check; the update dialog it shows, or null when a toast says there is none. */
	private static Dialog check(final Activity page) throws Exception {
		// Cleared first so that a toast left from an earlier check cannot end the wait at once.
		ShadowToast.reset();
		page.findViewById(IdRes.rl_newversionscheck).performClick();
		AppProcess.runUntil(() -> showing() != null || ShadowToast.getLatestToast() != null);
		return showing();
	}

	private static Dialog showing() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dismissed dialog stays the latest one, so it is treated as no dialog.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void newOaChecksTheVersionAndLogsOut() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		NewOaMorePage page = Robolectric.buildActivity(NewOaMorePage.class).setup().get();
		View newVersion = page.findViewById(IdRes.iv_more_newVersion_ico);

		assertEquals(null, check(page));
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

		// Only latest is raised while forceBelow stays at 0.5.0, so the update is optional and
		// cancelling keeps the new-version mark visible.
		LocalServer.get().data().setVersion("latest", "2.0.0");
		Dialog optional = check(page);
		assertTrue(text(optional.findViewById(R.id.tv_update_dialog_content)).startsWith("发现新版本"));
		optional.findViewById(R.id.bt_update_dialog_cancel).performClick();
		assertFalse(optional.isShowing());
		assertEquals(View.VISIBLE, newVersion.getVisibility());

		page.findViewById(IdRes.rl_more_about).performClick();
		assertEquals(NewOaAboutPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		logOut(page);
		assertFalse(UserSession.getInstance(app).isLogin());
	}

	/** Logs out: the login page opens with the type that its login and 取消 go by. */
	private static void logOut(Activity page) {
		page.findViewById(IdRes.bt_more_login_out).performClick();
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(N_MHLoginAty.class.getName(), login.getComponent().getClassName());
		assertEquals("TAG_Login", login.getStringExtra("type"));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void newJwForcedUpdateOpensTheDownloadAndAboutShowsTheSchool() throws Exception {
		String base = AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		// Raising forceBelow to the latest version turns the same update into a forced one.
		LocalServer.get().data().setVersion("latest", "2.0.0");
		LocalServer.get().data().setVersion("forceBelow", "2.0.0");
		NewJwMorePage page = Robolectric.buildActivity(NewJwMorePage.class).setup().get();
		// cancelling a forced update ends the app rather than offering the update later
		check(page).findViewById(R.id.bt_update_dialog_cancel).performClick();
		// After a forced cancel the mark is hidden, yet a second check still shows the dialog. Its
		// OK opens the download address through an ACTION_VIEW intent.
		assertEquals(View.GONE, page.findViewById(IdRes.iv_more_newVersion_ico).getVisibility());
		check(page).findViewById(R.id.bt_update_dialog_ok).performClick();
		Intent download = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(base + "/zftal-mobile/download/campus-1.0.0.apk", download.getDataString());
		logOut(page);

		// The about page reads the school name from the ServerConfig preferences, so the name is
		// written before the page is built.
		app.getSharedPreferences("ServerConfig", Context.MODE_PRIVATE).edit().putString("schoolName", "测试大学").commit();
		NewJwAboutPage about = Robolectric.buildActivity(NewJwAboutPage.class).setup().get();
		assertEquals("测试大学", text(about, IdRes.school_show_title));
		assertEquals("移动校园", text(about, IdRes.school_name));
		assertTrue(text(about, IdRes.tv_about_software_version_text).endsWith("1.0"));
	}

	/** Back on a forced update's dialog is its 以后再说: the app ends. */
	@Test
	public void jwBackOnAForcedUpdateEndsTheApp() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		LocalServer.get().data().setVersion("latest", "2.0.0");
		LocalServer.get().data().setVersion("forceBelow", "2.0.0");
		JwMorePage page = Robolectric.buildActivity(JwMorePage.class).setup().get();
		Dialog forced = check(page);
		// Back is sent to the dialog itself, not to the page, and the shadow records that the
		// process was killed.
		forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(forced.isShowing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void jwClearsTheContactsStoreAndLogsOut() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "lisi");
		// The contact singletons are reset so the store holds only this test's single row, which
		// is inserted before the page is built.
		ContactListPageTest.freshStores();
		ContactDatabase store = ContactDatabase.getInstance(app);
		store.createTable();
		store.insertContact("T2008002", "王老师", "wls", "13800000009", "", "数学学院");
		JwMorePage page = Robolectric.buildActivity(JwMorePage.class).setup().get();
		assertEquals(1, store.getContactCount());
		// Clearing the cache empties the same contacts table the test filled.
		page.findViewById(IdRes.rl_more_deleteCache).performClick();
		assertEquals(0, store.getContactCount());
		page.findViewById(IdRes.rl_more_about).performClick();
		assertEquals(JwAboutPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		logOut(page);
	}
}
