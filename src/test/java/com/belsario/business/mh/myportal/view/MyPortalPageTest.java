/*
 * Checks the 我的 tab inside the hub. After a login the test sets session fields and an unread-mail
 * count directly, builds the hub, taps the tab and takes the hosted activity from the hub's
 * LocalActivityManager. Name, department and unread count are shown at once, while the card
 * balance comes from the server and is awaited. The settings entry is then checked by taking
 * queued starts until the settings page appears.
 */
package com.belsario.business.mh.myportal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.more.view.n_setting.New_Setting_Activity;
import com.belsario.core.data.AppProcess;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hub's 我的 tab shows the user, the card balance and the unread mail, and opens the settings. */
@RunWith(RobolectricTestRunner.class)
public class MyPortalPageTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void myPortalTabShowsUserBalanceAndMail() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		UserSession session = UserSession.getInstance(app);
		session.setUserId("2019010101");
		session.setRealName("张三");
		session.setDepartment("计算机学院");
		// The count is stored as the number 3 under the UnreadCount preferences and is expected on
		// screen as the text "3".
		DeviceInfo.savePreference(app, "UnreadCount", "emailUnreadCount", 3);

		LogicActivity logic = Robolectric.buildActivity(LogicActivity.class).setup().get();
		logic.findViewById(IdRes.tv_tab_item_my_portal).performClick();
		// The tab's page runs as a child activity, so it is found through the hub's activity
		// manager, not through the started-activity queue.
		final Activity page = logic.getLocalActivityManager().getCurrentActivity();
		assertTrue(page instanceof MyPortalPage);
		assertEquals("张三", text(page, IdRes.tv_my_portal_user_nickname));
		assertEquals("计算机学院", text(page, IdRes.tv_my_portal_user_department));
		assertEquals("3", text(page, IdRes.tv_my_portal_my_email_unread_count));
		AppProcess.runUntil(() -> text(page, IdRes.tv_my_portal_my_one_card_balance).length() > 0);
		// The balance is shown with two decimals after its label, as in 633.00.
		assertEquals("余额 633.00", text(page, IdRes.tv_my_portal_my_one_card_balance));

		page.findViewById(IdRes.portal_ll_setting).performClick();
		Intent next;
		// Starts queued by the hub and the tab come before the settings start, so the loop skips
		// them; it ends on the settings page or on an empty queue.
		do {
			next = shadowOf(app).getNextStartedActivity();
		} while (next != null && !New_Setting_Activity.class.getName().equals(next.getComponent().getClassName()));
		assertTrue("the settings entry opens the settings", next != null);
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}
}
