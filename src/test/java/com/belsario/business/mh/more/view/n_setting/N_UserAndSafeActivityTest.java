/*
 * Logs the lisi account in against the local server, opens the account-and-safety page and waits
 * for the email text, which is loaded asynchronously, before checking the rows. A tap on the email
 * row must start the relation activity with type 1, the two bind flags and the current email, the
 * same extras N_Relation_ActivityTest passes by hand.
 */
package com.belsario.business.mh.more.view.n_setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.core.data.AppProcess;
import com.belsario.core.data.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Account and safety shows the phone and email bound on the server and hands them to the bind page. */
@RunWith(RobolectricTestRunner.class)
public class N_UserAndSafeActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void boundPhoneAndEmailFromTheServer() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "lisi");
		final N_UserAndSafeActivity page = Robolectric.buildActivity(N_UserAndSafeActivity.class).setup().get();
		// The email text filling in is the signal that the server's answer has been shown.
		AppProcess.runUntil(() -> text(page, IdRes.n_tv_emailaddress).length() > 0);
		assertEquals("lisi", text(page, IdRes.n_tv_account));
		// An account with no phone shows the unbound label instead of a number.
		assertEquals("未绑定", text(page, IdRes.n_tv_phonenumber));
		assertEquals("lisi@university.example", text(page, IdRes.n_tv_emailaddress));

		page.findViewById(IdRes.n_rl_emailaddress).performClick();
		Intent email = shadowOf(app).getNextStartedActivity();
		// The -1 default tells a missing extra apart from a real 0, as in the phoneBind check
		// below.
		assertEquals(1, email.getIntExtra("type", -1));
		assertEquals(1, email.getIntExtra("emailBind", -1));
		assertEquals(0, email.getIntExtra("phoneBind", -1));
		assertEquals("lisi@university.example", email.getStringExtra("m_email"));
	}

	/**
	 * The helper returns the text as a String so it can be compared with assertEquals.
	 */
	private static String text(N_UserAndSafeActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}
}
