/*
 * Checks that the JW page builds its single sign-on address from the session's user id, an encoded
 * key and the current hour, and that the local server accepts that address. It also checks that
 * the JavaScript bridge registered on the WebView shows alerts and closes the page. The test reads
 * the loaded URL from the WebView's shadow, fetches it over HTTP, then calls the bridge methods
 * directly and idles the main looper so their effects appear.
 */
package com.belsario.business.newjw.appcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.webkit.WebView;

import com.belsario.IdRes;
import com.belsario.core.data.AppProcess;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.Crypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

/** Single sign-on into the JW site, and the page's calls into the app. */
@RunWith(RobolectricTestRunner.class)
public class JSCallTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body as one token.
			return s.useDelimiter("\\A").next();
		}
	}

	@Test
	public void signsOnWithTheUsersKeyAndTheBridgeActs() throws Exception {
		String base = AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		UserSession.getInstance(app).setUserId("2019010101");
		SimpleDateFormat hour = new SimpleDateFormat("yyyy-MM-dd HH");
		// The hour is formatted both before and after loading, so a run that crosses an hour
		// boundary still matches one of the two.
		String before = hour.format(new Date());
		final JSCall page = Robolectric.buildActivity(JSCall.class).setup().get();
		final WebView web = (WebView) page.findViewById(IdRes.webViewContent);
		AppProcess.runUntil(() -> shadowOf(web).getLastLoadedUrl() != null);

		String url = shadowOf(web).getLastLoadedUrl();
		String prefix = base + "/jw/login_sso.aspx?choice=1&uid=2019010101&key=" + Crypto.encode("12019010101YOUR_SSO_KEY") + "&time=";
		assertTrue(url, url.startsWith(prefix));
		// the time of the request, on a 24-hour clock
		String time = url.substring(prefix.length());
		assertTrue(url, time.startsWith(before) || time.startsWith(hour.format(new Date())));
		// The time holds a space between date and hour; it is sent as '+' so the request stays
		// valid and the server reads it back as a space.
		assertTrue(fetch(url.replace(' ', '+')).contains("张三（2019010101），欢迎进入教务系统"));

		JsApiBridge bridge = (JsApiBridge) shadowOf(web).getJavascriptInterface("MobileJavaApi");
		bridge.ShowAlert("选课已提交");
		// The bridge's effects show only after the main looper runs, so it is idled before the
		// dialog and the finishing state are read.
		ShadowLooper.idleMainLooper();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("选课已提交", shadowOf(alert).getMessage().toString());
		bridge.Quit();
		ShadowLooper.idleMainLooper();
		assertTrue(page.isFinishing());
	}
}
