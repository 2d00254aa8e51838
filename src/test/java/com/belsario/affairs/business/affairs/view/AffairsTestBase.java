/*
 * Sets up affairs activity tests: login restarts the local server and the app state, logs an
 * account in on both sides and returns its data-set record. start builds an activity from string
 * extras, and next reads the intent it launched. After each test, the session is cleared and the
 * server stopped, so every test must call login first.
 */
package com.belsario.affairs.business.affairs.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belsario.LocalSetup;
import com.belsario.core.data.AppProcess;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.localserver.DataSet;
import com.belsario.localserver.LocalServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The affairs tests' set-up: a fresh process and local server (its affairs as in data/affairs.xml), an account logged in. */
abstract class AffairsTestBase {

	final Application app = RuntimeEnvironment.getApplication();

	DataSet.User login(String account) throws Exception {
		// Stopping first lets login run twice in one test with a fresh server and data set.
		LocalServer.stop();
		AppProcess.startServer(app);
		LocalSetup.start(app);
		DataSet data = LocalServer.get().data();
		DataSet.User user = data.user(account);
		DeviceInfo.setAppToken(app, data.newToken(user));
		UserSession session = UserSession.getInstance(app);
		session.setUserName(account);
		session.setUserId(user.get("userId"));
		session.setLoggedIn(true);
		return user;
	}

	@After
	public void stopServer() {
		UserSession.getInstance().clear();
		LocalServer.stop();
	}

	static <T extends Activity> T start(Class<T> cls, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		// Extras are read as key/value pairs, and the i + 1 bound drops a trailing key that has no
		// value: three strings give one extra.
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The next screen the activity started, or null. */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
