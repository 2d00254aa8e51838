/*
 * Loads the list of WeChat accounts from the local server and checks that tapping one shows a
 * dialog holding its QR code view. The account data is read from the page's weixinItems field
 * alongside the ListView.
 */
package com.belsario.business.weixin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.ListView;

import com.belsario.IdRes;
import com.belsario.core.data.AppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The school's WeChat accounts from the server; a tap shows the account's QR code. */
@RunWith(RobolectricTestRunner.class)
public class ListWeixinTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void accountsAndTheQrCodeOfTheTappedOne() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "wangwu");
		ListWeixin page = Robolectric.buildActivity(ListWeixin.class).setup().get();
		final ListView list = (ListView) page.findViewById(IdRes.weixin_list);
		// The adapter reports 0 rows until the server reply arrives, so the test waits for any
		// rows before checking for exactly 4.
		AppProcess.runUntil(() -> list.getAdapter().getCount() > 0);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("大学教务处", page.weixinItems.get(2).getName());

		// The item is clicked at position 2 with no view; the QR address checked below belongs to
		// that same third account.
		list.performItemClick(null, 2, 2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.findViewById(IdRes.QR_code) != null);
		assertTrue(page.weixinItems.get(2).getQrCodeUrl().endsWith("/zftal-mobile/weixin/qr/univ_jwc.png"));
	}
}
