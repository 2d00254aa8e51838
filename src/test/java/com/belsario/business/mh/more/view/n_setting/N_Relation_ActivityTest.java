/*
 * Exercises binding and unbinding a phone or an email on the relation activity against the local
 * server. The codes the server sent and the stored user fields are read directly from its DataSet.
 * open logs in, then builds the activity with type 0 for phone or 1 for email, the bound flag
 * under phoneBind or emailBind, and the current phone and email. click records the fragment in the
 * container and the toast count, clicks, and waits until the activity finishes, a toast appears or
 * the fragment changes, so every step of the flow is awaited the same way. Binding changes server
 * data, so tearDown stops the server after every test.
 */
package com.belsario.business.mh.more.view.n_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.core.data.AppProcess;
import com.belsario.localserver.DataSet;
import com.belsario.localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Binding and unbinding the phone and the email with the code the server sends. */
@RunWith(RobolectricTestRunner.class)
public class N_Relation_ActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is a view into the running server's data, taken fresh in setUp for each new server.
	 */
	private DataSet data;

	@Before
	public void setUp() throws Exception {
		AppProcess.startServer(app);
		data = LocalServer.get().data();
	}

	@After
	public void tearDown() {
		// the bindings change the server's users: the next test starts a fresh server
		LocalServer.stop();
	}

	private N_Relation_Activity open(String account, int type, int bound, String phone, String email) throws Exception {
		AppProcess.login(app, account);
		Intent intent = new Intent(app, N_Relation_Activity.class).putExtra("type", type)
				.putExtra(type == 0 ? "phoneBind" : "emailBind", bound).putExtra("m_phone", phone).putExtra("m_email", email);
		N_Relation_Activity page = Robolectric.buildActivity(N_Relation_Activity.class, intent).setup().get();
		// 100 ms of idling lets the first fragment settle before the test reads any views.
		AppProcess.idle(100);
		return page;
	}

	private void type(N_Relation_Activity page, int id, String text) {
		((TextView) page.findViewById(id)).setText(text);
	}

	/** Clicks and waits for a new page of the flow, a toast or the end of the screen. */
	private void click(final N_Relation_Activity page, int id) throws Exception {
		// The fragment is compared by identity, so any replacement in the container ends the wait,
		// even with a fragment of the same class.
		final Object before = page.getFragmentManager().findFragmentById(IdRes.n_userandsafe_contain);
		final int toasts = ShadowToast.shownToastCount();
		page.findViewById(id).performClick();
		AppProcess.runUntil(() -> page.isFinishing() || ShadowToast.shownToastCount() > toasts
				|| page.getFragmentManager().findFragmentById(IdRes.n_userandsafe_contain) != before);
	}

	@Test
	public void bindPhoneWithTheCodeTheServerSent() throws Exception {
		N_Relation_Activity page = open("lisi", 0, 0, null, null);
		click(page, IdRes.btn_goto_relate);
		type(page, IdRes.fmg_et_phone, "1391234");
		click(page, IdRes.n_topbar_next);
		assertEquals("获取手机验证码失败", ShadowToast.getTextOfLatestToast());
		// A 7-digit number gets the failure toast, and the server stores no code for it.
		assertNull("no code is sent to a malformed number", data.smsCode("1391234"));

		type(page, IdRes.fmg_et_phone, "13912345678");
		click(page, IdRes.n_topbar_next);
		assertEquals("13912345678", ((TextView) page.findViewById(IdRes.phone)).getText().toString());
		// A wrong code is picked so it can never equal the sent one: 111111 if the server sent
		// 000000, otherwise 000000.
		type(page, IdRes.fmg_et_yzm, "000000".equals(data.smsCode("13912345678")) ? "111111" : "000000");
		click(page, IdRes.btn_post_yzm);
		assertEquals("手机绑定验证码失败！", ShadowToast.getTextOfLatestToast());
		// After a wrong code the account still has no phone.
		assertEquals("", data.user("lisi").get("phone"));

		// The code is read from the server's data, so the test does not depend on how codes are
		// generated.
		type(page, IdRes.fmg_et_yzm, data.smsCode("13912345678"));
		click(page, IdRes.btn_post_yzm);
		assertTrue(page.isFinishing());
		assertEquals("13912345678", data.user("lisi").get("phone"));
	}

	@Test
	public void unbindPhoneChecksTheCodeOfTheUnbindCall() throws Exception {
		N_Relation_Activity page = open("zhangsan", 0, 1, "13800000001", null);
		click(page, IdRes.btn_goto_unbunding);
		// The unbind flag is set only after the server has sent a code for the unbind call.
		assertTrue(page.getIsUnbundingCommit());
		// The code used is the one sent to the currently bound number.
		type(page, IdRes.fmg_et_yzm, data.smsCode("13800000001"));
		click(page, IdRes.btn_post_yzm);
		assertTrue(page.isFinishing());
		assertEquals("", data.user("zhangsan").get("phone"));
	}

	@Test
	public void unbindCodeIsRefusedForAPhoneTheServerDoesNotHold() throws Exception {
		// The intent claims a bound phone, but the server holds none for lisi, so the unbind code
		// request fails.
		N_Relation_Activity page = open("lisi", 0, 1, "13912345678", null);
		click(page, IdRes.btn_goto_unbunding);
		assertEquals("获取解绑手机验证码失败！", ShadowToast.getTextOfLatestToast());
		// After the refusal the unbind flag stays false.
		assertFalse(page.getIsUnbundingCommit());
	}

	@Test
	public void bindAndUnbindEmail() throws Exception {
		N_Relation_Activity page = open("wangwu", 1, 0, null, null);
		click(page, IdRes.btn_goto_relate);
		// An empty email is rejected on the page before any request.
		assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
		type(page, IdRes.fmg_et_email, "ww.mail");
		click(page, IdRes.btn_goto_relate);
		assertEquals("邮箱不正确", ShadowToast.getTextOfLatestToast());
		// A malformed email gets its own toast, and the server stores no code for it.
		assertNull(data.smsCode("ww.mail"));
		type(page, IdRes.fmg_et_email, "lisi@university.example");
		click(page, IdRes.btn_goto_relate);
		assertEquals("该邮箱已被其他帐号绑定", ShadowToast.getTextOfLatestToast());
		// An email already bound to another account stops before the code page, so the emailText
		// view is not in the layout.
		assertNull("no code page", page.findViewById(IdRes.emailText));

		type(page, IdRes.fmg_et_email, "ww@mail.example");
		click(page, IdRes.btn_goto_relate);
		assertEquals("ww@mail.example", ((TextView) page.findViewById(IdRes.emailText)).getText().toString());
		type(page, IdRes.fmg_et_yzm, data.smsCode("ww@mail.example"));
		click(page, IdRes.btn_post_yzm);
		assertTrue(page.isFinishing());
		assertEquals("ww@mail.example", data.user("wangwu").get("email"));

		// The page is reopened as bound with the new email; unbinding an email finishes the screen
		// without a code step.
		page = open("wangwu", 1, 1, null, "ww@mail.example");
		click(page, IdRes.btn_goto_unbunding);
		assertTrue(page.isFinishing());
		assertEquals("", data.user("wangwu").get("email"));
	}

	@Test
	public void bindPhoneAfterGoingBackFromTheUnbindCode() throws Exception {
		N_Relation_Activity page = open("zhangsan", 0, 1, "13800000001", null);
		click(page, IdRes.btn_goto_unbunding);
		// Back from the unbind code page returns to a page with the phone field, where a new
		// number can be bound.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		AppProcess.idle(100);
		type(page, IdRes.fmg_et_phone, "13912345678");
		click(page, IdRes.n_topbar_next);
		type(page, IdRes.fmg_et_yzm, data.smsCode("13912345678"));
		click(page, IdRes.btn_post_yzm);
		assertTrue(page.isFinishing());
		assertEquals("13912345678", data.user("zhangsan").get("phone"));
	}

	@Test
	public void rotationOnTheEmailAndThePhoneCodePages() throws Exception {
		AppProcess.login(app, "zhangsan");
		ActivityController<N_Relation_Activity> email = Robolectric.buildActivity(N_Relation_Activity.class,
				new Intent(app, N_Relation_Activity.class).putExtra("type", 1).putExtra("emailBind", 0)).setup();
		// recreate rebuilds the activity as a configuration change does; the test expects the bind
		// entry button still visible afterwards.
		email.recreate();
		AppProcess.idle(100);
		assertEquals(View.VISIBLE, email.get().findViewById(IdRes.btn_goto_relate).getVisibility());

		ActivityController<N_Relation_Activity> phone = Robolectric.buildActivity(N_Relation_Activity.class,
				new Intent(app, N_Relation_Activity.class).putExtra("type", 0).putExtra("phoneBind", 1).putExtra("m_phone", "13800000001")).setup();
		// This moves on to the unbind code page before recreating.
		click(phone.get(), IdRes.btn_goto_unbunding);
		phone.recreate();
		AppProcess.idle(100);
		// After recreation the test expects the unbind entry button visible again.
		assertEquals(View.VISIBLE, phone.get().findViewById(IdRes.btn_goto_unbunding).getVisibility());
	}
}
