/*
 * Starts a fresh local server, opens the results screen with a result page URL and a title extra,
 * and checks the title view and the URL the web view loaded. It also asks the server for that page
 * and for an unknown id. It then reports a load error through the web view's client and expects
 * the bundled error page to be loaded in its place.
 */
package com.belsario.questionnaire.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.belsario.core.data.AppProcess;
import com.belsario.localserver.LocalServer;
import com.belsario.questionnaire.R;
import com.belsario.core.view.WebViewEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A questionnaire's results: the server's page, or the bundled error page when it fails to load. */
@RunWith(RobolectricTestRunner.class)
public class QnResultActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void showsTheServersResultPage() throws Exception {
		// Stops any server left over from an earlier test, so startServer gives a new one whose
		// base URL is joined with the page path.
		LocalServer.stop();
		String url = AppProcess.startServer(app) + "/zftal-mobile/questionnaire/result.html?id=1001";
		Intent intent = new Intent(app, QnResultActivity.class).putExtra("url", url).putExtra("StrName", "食堂满意度调查");
		QnResultActivity page = Robolectric.buildActivity(QnResultActivity.class, intent).setup().get();
		assertEquals("食堂满意度调查", ((TextView) page.findViewById(R.id.qnweb_title)).getText().toString());
		WebViewEx web = (WebViewEx) page.findViewById(R.id.qnweb_webView);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(url, shadow.getLastLoadedUrl());
		try (InputStream in = new URL(url).openStream()) {
			String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(html, html.contains("共 1 人参与") && html.contains("二食堂：1 票"));
		}
		// Swapping the id 1001 in the query for 999 must give 404, so the server tells an unknown
		// questionnaire apart from a known one.
		assertEquals(404, ((HttpURLConnection) new URL(url.replace("1001", "999")).openConnection()).getResponseCode());

		// Calls the client's error callback directly, as a failed load would; only the URL loaded
		// afterwards is checked.
		shadow.getWebViewClient().onReceivedError(web, -2, "net", url);
		assertEquals("file:///android_asset/erro.html", shadow.getLastLoadedUrl());
	}
}
