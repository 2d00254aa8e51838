/*
 * Robolectric tests drive OtherFlagActivity against a local server started inside each test. Each
 * test builds the activity from an Intent carrying "url", and sometimes "title" and "procode",
 * then calls the shadow WebView's recorded clients, listener and bridge directly to stand in for
 * page events. Download checks read the requests queued on the ShadowDownloadManager. The server
 * must be started before ServerConfig gives the base URL, and stopServer shuts it down after every
 * test.
 */
package com.belsario.webmodule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * J12: a third-party web app opens in OtherFlagActivity with the extras the app-center screens give;
 * its page loads, a load error shows the bundled error page, a download takes the server's
 * attachment name, and the page's Quit() closes the screen after notify(11).
 */
@RunWith(RobolectricTestRunner.class)
public class OtherFlagActivityTest {

	/**
	 * Runs after every test, including failed ones, so a server started by one test is not left
	 * running into the next.
	 */
	@After
	public void stopServer() {
		LocalServer.stop();
	}

	@Test
	public void opensPageRunsBridgeAndDownloadsAttachment() throws Exception {
		// Started before the base URL is read; the 200 check below confirms the page is actually
		// served from it.
		LocalSetup.start(RuntimeEnvironment.getApplication());
		String base = ServerConfig.getServerUrl(RuntimeEnvironment.getApplication());
		String page = base + PAGE;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherFlagActivity.class)
				.putExtra("title", "网上办事").putExtra("procode", "wsbs").putExtra("url", page);
		OtherFlagActivity activity = Robolectric.buildActivity(OtherFlagActivity.class, intent).setup().get();
		// The shadow records each URL the activity loads and the clients and listeners it
		// registered on detailView.
		ShadowWebView web = shadowOf(activity.detailView);

		assertEquals("网上办事", ((TextView) activity.findViewById(IdRes.web_oa_title)).getText().toString());
		assertEquals(page, web.getLastLoadedUrl());
		// Robolectric's WebView only records the URL, so this real request is what proves the page
		// exists.
		assertEquals(200, ((HttpURLConnection) new URL(page).openConnection()).getResponseCode());
		web.performSuccessfulPageLoadClientCallbacks();
		// 100 is the finished-load value, after which the progress bar pb must be gone.
		web.getWebChromeClient().onProgressChanged(activity.detailView, 100);
		assertEquals(View.GONE, activity.pb.getVisibility());

		// After any received error, the last URL must be the bundled asset error page.
		web.getWebViewClient().onReceivedError(activity.detailView, -2, "net", page);
		assertEquals("file:///android_asset/erro.html", web.getLastLoadedUrl());

		HttpURLConnection conn = (HttpURLConnection) new URL(base + ATTACHMENT).openConnection();
		String disposition = conn.getHeaderField("Content-Disposition");
		// The real response supplies the disposition, type and length; the empty string is the
		// user-agent argument.
		web.getDownloadListener().onDownloadStart(base + ATTACHMENT, "", disposition, conn.getContentType(), conn.getContentLength());
		ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		DownloadManager.Request request = downloads.getRequest(0);
		assertEquals(base + ATTACHMENT, shadowOf(request).getUri().toString());
		assertTrue(shadowOf(request).getDestination().toString().endsWith("/" + ATTACHMENT_NAME));
		assertTrue(ShadowToast.getTextOfLatestToast().contains(ATTACHMENT_NAME));

		((OtherFlagActivity.MobileJavaApi) web.getJavascriptInterface("MobileJavaApi")).Quit();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript: notify(11)", web.getLastLoadedUrl());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aDownloadTakesItsNameFromAnEncodedHeader() throws Exception {
		LocalSetup.start(RuntimeEnvironment.getApplication());
		String url = ServerConfig.getServerUrl(RuntimeEnvironment.getApplication()) + ATTACHMENT;
		OtherFlagActivity activity = Robolectric.buildActivity(OtherFlagActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OtherFlagActivity.class).putExtra("url", url)).setup().get();
		// Only the header names the file here: the percent-encoded UTF-8 filename* form. The
		// expected name differs from the URL's last segment, so it can only have come from the
		// header.
		shadowOf(activity.detailView).getDownloadListener().onDownloadStart(url, "",
				"attachment; filename*=UTF-8''%E6%A0%A1%E5%8E%86.txt", "text/plain", 3);
		DownloadManager.Request request = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
		assertEquals("校历.txt", shadowOf(request).getDestination().getLastPathSegment());
	}

	/**
	 * Paths are relative to the server base URL; ATTACHMENT_NAME is ATTACHMENT's last segment.
	 */
	private static final String PAGE = "/zftal-mobile/webapp/index.html";
	private static final String ATTACHMENT = "/zftal-mobile/attachment/school_calendar.txt";
	private static final String ATTACHMENT_NAME = "school_calendar.txt";
}
