/*
 * Exercises the older more page and the pages it opens, against the local server started in setUp.
 * The local login mints a server token and fills the session with name, id, real name and
 * department; tests that skip it run logged out. Suggestion and feedback tests submit text and
 * wait until the page finishes. They then read the server's stored entries through MoreServices,
 * where the newest is the submitted text prefixed by the account or anonymous.
 */
package com.belsario.business.mh.more.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.localserver.LocalServer;
import com.belsario.localserver.MoreServices;
import com.belsario.core.data.AppProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older "more" page: account row, user info, and a suggestion / feedback sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class MorePageTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppProcess.startServer(app);
	}

	/**
	 * Unlike AppProcess.login, this also sets the user id, real name and department, which the
	 * user info page shows; the name and department are fixed here, not read from the server.
	 */
	private void login(String account) {
		LocalServer server = LocalServer.get();
		DeviceInfo.setAppToken(app, server.data().newToken(server.data().user(account)));
		UserSession session = UserSession.getInstance(app);
		session.setUserName(account);
		session.setUserId(server.data().user(account).get("userId"));
		session.setRealName("张三");
		session.setDepartment("计算机学院");
		session.setLoggedIn(true);
	}

	@Test
	public void loggedOutAccountRowAsksForLogin() {
		MorePage page = Robolectric.buildActivity(MorePage.class).setup().get();
		assertEquals(View.VISIBLE, page.findViewById(IdRes.tv_more_clicklogin).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(IdRes.btn_more_login).getVisibility());
		assertEquals(View.GONE, page.findViewById(IdRes.bt_more_login_out).getVisibility());

		// Logged out, the account row opens the login page with the extra type set to MorePage.
		page.findViewById(IdRes.rl_accountmanager).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals("com.belsario.business.mh.login.view.N_MHLoginAty", next.getComponent().getClassName());
		assertEquals("MorePage", next.getStringExtra("type"));
	}

	@Test
	public void loggedInAccountRowShowsUserInfo() {
		login("zhangsan");
		MorePage page = Robolectric.buildActivity(MorePage.class).setup().get();
		assertEquals("zhangsan", ((TextView) page.findViewById(IdRes.tv_accountmanager)).getText().toString());
		assertEquals(View.VISIBLE, page.findViewById(IdRes.bt_more_login_out).getVisibility());
		assertEquals(View.GONE, page.findViewById(IdRes.btn_more_login).getVisibility());

		// Logged in, the same row opens the user info page instead, which shows the session's
		// name, id and department.
		page.findViewById(IdRes.rl_accountmanager).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(UserInfoPage.class.getName(), next.getComponent().getClassName());
		UserInfoPage info = Robolectric.buildActivity(UserInfoPage.class, next).setup().get();
		assertEquals("张三", ((TextView) info.findViewById(IdRes.tv_userinfo_user_name)).getText().toString());
		assertEquals("2019010101", ((TextView) info.findViewById(IdRes.tv_userinfo_user_number)).getText().toString());
		assertEquals("计算机学院", ((TextView) info.findViewById(IdRes.tv_userinfo_dept_name)).getText().toString());

		page.findViewById(IdRes.rl_more_help).performClick();
		// The help row only shows a toast and starts no page.
		assertEquals("此功能暂未开放", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void suggestionIsSubmittedToTheServer() throws Exception {
		login("zhangsan");
		MorePage page = Robolectric.buildActivity(MorePage.class).setup().get();
		page.findViewById(IdRes.rl_more_suggest).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		final SuggestPage suggest = Robolectric.buildActivity(SuggestPage.class, next).setup().get();

		// blank text is refused on the phone
		suggest.findViewById(IdRes.btn_more_login).performClick();
		assertEquals("请填写意见!", ShadowToast.getTextOfLatestToast());

		((EditText) suggest.findViewById(IdRes.rl_suggest)).setText("  图书馆座位太少  ");
		suggest.findViewById(IdRes.btn_more_login).performClick();
		AppProcess.runUntil(suggest::isFinishing);
		assertEquals("已提交建议，我们将尽快解决", ShadowToast.getTextOfLatestToast());
		assertEquals("zhangsan: 图书馆座位太少", last());
	}

	@Test
	public void tooLongSuggestionIsRefusedByTheServer() throws Exception {
		// Counted first, so the test can show that the refused request adds no entry; this test
		// runs without a login.
		int before = MoreServices.current().suggestions().size();
		final SuggestPage suggest = Robolectric.buildActivity(SuggestPage.class).setup().get();
		StringBuilder text = new StringBuilder();
		// 501 characters is refused by the server; the page still finishes, with the error toast
		// instead of the thanks.
		for (int i = 0; i < 501; i++) {
			text.append('长');
		}
		((EditText) suggest.findViewById(IdRes.rl_suggest)).setText(text);
		suggest.findViewById(IdRes.btn_more_login).performClick();
		AppProcess.runUntil(suggest::isFinishing);
		assertEquals("对不起，意见提交发生错误", ShadowToast.getTextOfLatestToast());
		assertEquals(before, MoreServices.current().suggestions().size());
	}

	@Test
	public void feedbackWithContactIsSubmitted() throws Exception {
		// Run logged out, so the stored entry is prefixed anonymous, and the contact text follows
		// the content after a newline.
		MorePage page = Robolectric.buildActivity(MorePage.class).setup().get();
		page.findViewById(IdRes.rl_opinionfeedback).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		final FeedBackPage feedback = Robolectric.buildActivity(FeedBackPage.class, next).setup().get();
		feedback.findViewById(IdRes.btn_feedback_submit).performClick();
		assertEquals("请填写意见!", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(IdRes.ed_feedback_content)).setText("课表页面打不开");
		((EditText) feedback.findViewById(IdRes.ed_feedback_phone_email)).setText("13800000000");
		feedback.findViewById(IdRes.btn_feedback_submit).performClick();
		AppProcess.runUntil(feedback::isFinishing);
		assertEquals("已提交建议，我们将尽快解决", ShadowToast.getTextOfLatestToast());
		assertEquals("anonymous: 课表页面打不开\n13800000000", last());
	}

	/**
	 * The newest entry is the last in the list; this throws if none is stored.
	 */
	private static String last() {
		java.util.List<String> all = MoreServices.current().suggestions();
		return all.get(all.size() - 1);
	}
}
