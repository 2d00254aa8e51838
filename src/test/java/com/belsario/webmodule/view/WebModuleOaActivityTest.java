/*
 * Starts the local setup and opens the web screen with a title and a page URL. It then seeds the
 * web view's shadow history by hand, so the back key has an entry to return to before the top back
 * button is tried. The server is stopped after the test.
 */
package com.belsario.webmodule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.LocalSetup;
import com.belsario.core.util.ServerConfig;
import com.belsario.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * J13: a web page opens with the StrName title and the url the callers give; the back key first
 * steps back in the page history, then closes the screen; the top back button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebModuleOaActivityTest {

	@After
	public void stopServer() {
		LocalServer.stop();
	}

	@Test
	public void showsTitleLoadsUrlAndGoesBack() throws Exception {
		LocalSetup.start(RuntimeEnvironment.getApplication());
		String base = ServerConfig.getServerUrl(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebModuleOaActivity.class)
				.putExtra("StrName", "黄页").putExtra("url", base + PAGE);
		WebModuleOaActivity activity = Robolectric.buildActivity(WebModuleOaActivity.class, intent).setup().get();
		ShadowWebView web = shadowOf(activity.detailView);

		assertEquals("黄页", ((TextView) activity.findViewById(IdRes.web_oa_title)).getText().toString());
		assertEquals(base + PAGE, web.getLastLoadedUrl());
		// A direct request confirms the server really serves the page given to the web view, since
		// the shadow web view fetches nothing.
		assertEquals(200, ((HttpURLConnection) new URL(base + PAGE).openConnection()).getResponseCode());

		// Pushing both URLs gives the shadow a two-entry history, so the back key has an earlier
		// page to return to.
		web.pushEntryToHistory(base + PAGE);
		activity.detailView.loadUrl(base + ARTICLE);
		web.pushEntryToHistory(base + ARTICLE);
		// With an earlier entry present the back key goes back in the web view instead of
		// finishing the screen.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		assertEquals(base + PAGE, activity.detailView.getOriginalUrl());

		activity.findViewById(IdRes.web_b_back).performClick();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Paths appended to the server's base URL; they are declared after the test method, which
	 * still uses them.
	 */
	private static final String PAGE = "/zftal-mobile/webapp/index.html";
	private static final String ARTICLE = "/zftal-mobile/webapp/article.html";
}
