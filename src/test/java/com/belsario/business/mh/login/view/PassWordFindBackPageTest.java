/*
 * Walks the password find-back flow. The first page rejects a malformed phone number at once, asks
 * the server to send a code for a well-formed one, and for a bound number opens the second page
 * with the number as the phonenumber extra. On the second page the resend label counts down from
 * 60 seconds, shows the resend text after 61 seconds of main-looper time, and starts the count
 * again when tapped.
 */
package com.belsario.business.mh.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.core.data.AppProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The password find-back page started by name, and its step two. */
@RunWith(RobolectricTestRunner.class)
public class PassWordFindBackPageTest {

	@Before
	public void setUp() throws Exception {
		AppProcess.startServer(RuntimeEnvironment.getApplication());
	}

	/**
	 * The helper only types and clicks; callers do their own waiting, because the short-number
	 * case shows its toast without any server call.
	 */
	private static void next(PassWordFindBackPage page, String phone) {
		((EditText) page.findViewById(IdRes.phonenumber)).setText(phone);
		page.findViewById(IdRes.btn_next).performClick();
	}

	@Test
	public void findBackByBoundPhoneOpensStepTwo() throws Exception {
		PassWordFindBackPage page = Robolectric.setupActivity(PassWordFindBackPage.class);

		// Five digits are rejected before any request, so the toast is already there when the
		// click returns.
		next(page, "13800");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

		next(page, "13800000001");
		AppProcess.runUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
		// The confirmation toast masks the number, keeping the first three and last four digits.
		assertEquals("验证码已发送至手机138****0001", ShadowToast.getTextOfLatestToast());
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(FindPWbackNextPage.class.getName(), started.getComponent().getClassName());
		assertEquals("13800000001", started.getStringExtra("phonenumber"));

		// The second page is built from the exact intent the first page queued, so the phonenumber
		// extra comes through as sent.
		FindPWbackNextPage step2 = Robolectric.buildActivity(FindPWbackNextPage.class, started).setup().get();
		TextView countdown = step2.findViewById(IdRes.tv_no_yzm);
		assertEquals("(60)秒后可重新获取", countdown.getText().toString());
		// 61 seconds moves the main looper just past the 60-second countdown.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertEquals("重新获取验证码", countdown.getText().toString());

		countdown.performClick();
		// A new code request restarts the label at (60) seconds; the test polls until it does.
		AppProcess.runUntil(() -> countdown.getText().toString().startsWith("(60)"));
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unboundPhoneIsRefused() throws Exception {
		PassWordFindBackPage page = Robolectric.setupActivity(PassWordFindBackPage.class);
		// The count taken before the click lets the wait detect the server's refusal toast.
		int toasts = ShadowToast.shownToastCount();
		next(page, "13900000009");
		AppProcess.runUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("您输入的手机号码未被绑定", ShadowToast.getTextOfLatestToast());
		// A refused number leaves no queued start.
		assertEquals(null, shadowOf(page).getNextStartedActivity());
	}
}
