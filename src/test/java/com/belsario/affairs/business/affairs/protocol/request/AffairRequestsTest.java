/*
 * Tests how three affairs requests report errors from the local server that AppProcess.startServer
 * starts. Each request gets a callback that writes into the shared got slot. The test clears the
 * slot, sends the request, then calls AppProcess.runUntil until a callback has filled it, so the
 * steps run one after another and each assertion sees only its own request's outcome.
 */
package com.belsario.affairs.business.affairs.protocol.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.belsario.affairs.business.affairs.data.AffairTaskItem;
import com.belsario.affairs.business.affairs.model.AffairsPage;
import com.belsario.affairs.business.affairs.protocol.AffairCommonCallback;
import com.belsario.affairs.business.affairs.protocol.AffairSubmitCallback;
import com.belsario.affairs.business.affairs.service.AffairsListCallback;
import com.belsario.affairs.business.affairs.service.request.EmailInfoRequest;
import com.belsario.core.data.AppProcess;
import com.belsario.localserver.DataSet;
import com.belsario.localserver.LocalServer;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The affairs service's error replies as the requests hand them on. */
@RunWith(RobolectricTestRunner.class)
public class AffairRequestsTest {

	/**
	 * This is a one-element array so the anonymous callbacks can write to it; null means no
	 * callback has run yet for the current step.
	 */
	private final String[] got = new String[1];

	@After
	public void stop() {
		// Runs after every test, failing ones too, so no server is left running.
		LocalServer.stop();
	}

	@Test
	public void errorReplies() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Stops any running server before startServer is called, so the test does not run against
		// one that is already up.
		LocalServer.stop();
		String url = AppProcess.startServer(app) + "/zftal-mobile/webservice/oa/EmailInformationXMLService";
		DataSet data = LocalServer.get().data();
		// A real token for user lisi from the server's data set; the later two requests use it,
		// while the first sends "stale-token".
		String token = data.newToken(data.user("lisi"));

		// an expired token: the list reports an error without a message (no context: no re-login dialog)
		final AffairsPage[] page = { new AffairsPage() };
		new EmailInfoRequest("T2008001", "1", 1, 10, new AffairsListCallback() {
			public void onResult(AffairsPage p) {
				page[0] = p;
				got[0] = "result";
			}

			public void onFailure(String message) {
				got[0] = message;
			}
		}, url, "stale-token");
		AppProcess.runUntil(() -> got[0] != null);
		// The expired token reaches onResult with a null page, not onFailure; page[0] starts
		// non-null, so the null proves the callback wrote it.
		assertEquals("result", got[0]);
		assertNull(page[0]);

		// an affair already handled has no tasks to handle
		got[0] = null;
		new AffairDetailRequest(app, "A111", new AffairCommonCallback() {
			public void onItemsLoaded(List<AffairTaskItem> items) {
				got[0] = "loaded";
			}

			public void onLoadFailed(String message) {
				got[0] = message;
			}
		}, url, token);
		AppProcess.runUntil(() -> got[0] != null);
		// The server's refusal text arrives unchanged through onLoadFailed.
		assertEquals("该事务已办理", got[0]);

		// an operator outside the node's operators is refused, and the affair stays pending
		got[0] = null;
		new AffairSubmitRequest(app, "A103", "N104", "2019010101", "同意", "OA_QS", "bt", "1", "Z103",
				new AffairSubmitCallback() {
					public void onSendSuccess() {
						got[0] = "sent";
					}

					public void onSendError(String message) {
						got[0] = message;
					}
				}, url, token);
		AppProcess.runUntil(() -> got[0] != null);
		assertEquals("请从该环节的办理人中选择", got[0]);
		// After the refusal, lisi's affairsUnread in the data set is still 5.
		assertEquals("5", data.user("lisi").get("affairsUnread"));
	}
}
