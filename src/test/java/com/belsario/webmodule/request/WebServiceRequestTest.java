/*
 * Calls WebServiceRequest.request against the local server's login web service with a service code
 * encrypted with a token, plus the token itself. It waits for the listener to receive the reply,
 * then checks that the reply contains code 1 and the plain value 312.
 */
package com.belsario.webmodule.request;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.EncryptUtil;
import com.belsario.LocalSetup;
import com.belsario.core.util.ServerConfig;
import com.belsario.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** J14: the generic web-service call names the SOAP method (not the namespace) and hands back the reply. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceRequestTest {

	/**
	 * Set by the listener; the loop polls it, so null means no reply has arrived yet.
	 */
	private String result;

	@After
	public void stopServer() {
		LocalServer.stop();
	}

	@Test
	public void callsTheNamedMethodAndDeliversItsReply() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LocalSetup.start(app);
		String url = ServerConfig.getServerUrl(app) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The reply is expected to carry 312 in plain text, although it is sent here encrypted
		// with tok1.
		params.add(new NameValuePair("fwbm", EncryptUtil.encrypt("312", "tok1")));
		params.add(new NameValuePair("apptoken", "tok1"));

		WebServiceRequest.request(app, new ResponseListener() {
			@Override
			public void response(String text) {
				result = text;
			}
		}, url, "visitsByFwbm", "http://service.login.example/", params);
		// Each round idles the main looper so a callback posted there can run; 500 rounds of 20 ms
		// cap the wait at about 10 seconds.
		for (int i = 0; i < 500 && result == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}

		assertTrue(String.valueOf(result), result != null && result.contains("<code>1</code>") && result.contains("<fwbm>312</fwbm>"));
	}
}
