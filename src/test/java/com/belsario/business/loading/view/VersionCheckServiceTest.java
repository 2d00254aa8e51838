/*
 * Exercises the start-up update check against the local server, whose version record each case
 * rewrites. "latest" decides whether the dialog appears, and "forceBelow" decides whether
 * cancelling it ends the process. check writes both values, runs the service once, settles the
 * looper and network threads, and returns the dialog only if it is still showing. The optional
 * path downloads the package into the external Download folder and starts a view intent with the
 * package-archive type.
 */
package com.belsario.business.loading.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.belsario.LocalSetup;
import com.belsario.R;
import com.belsario.core.view.UpdateDialog;
import com.belsario.localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The version check at start offers (or forces) the update, downloads the package and installs it. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckServiceTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Every test needs the server running before check writes the version record into its data
		// set.
		LocalSetup.start(app);
	}

	@After
	public void tearDown() {
		LocalServer.stop();
	}

	/**
	 * Thirty rounds of 100 ms looper time, each with a 20 ms real sleep, cover the version request
	 * and the download's network thread.
	 */
	private void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/**
	 * check expects setUp to have started the server; the two strings replace the server's version
	 * fields before the service asks for them.
	 */
	private Dialog check(String latest, String forceBelow) throws InterruptedException {
		LocalServer.get().data().setVersion("latest", latest);
		LocalServer.get().data().setVersion("forceBelow", forceBelow);
		// startCommand(0, 1) delivers a start with flags 0 and start id 1, as the system would for
		// a first start.
		Robolectric.buildService(VersionCheckService.class).create().startCommand(0, 1);
		settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog may be one from an earlier check that was already dismissed, so only a
		// dialog that is still showing counts.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void upToDateShowsNothing() throws Exception {
		// With latest "1.0.0" and forceBelow "0.5.0", no dialog is left showing, and the test
		// reads that as "up to date".
		assertNull(check("1.0.0", "0.5.0"));
	}

	@Test
	public void optionalUpdateDownloadsAndInstalls() throws Exception {
		Dialog dialog = check("2.0.0", "0.5.0");
		assertTrue(dialog instanceof UpdateDialog);
		assertEquals("发现新版本 2.0.0\n修复了若干问题\n提升了稳定性",
				((TextView) dialog.findViewById(R.id.tv_update_dialog_content)).getText().toString());
		// The dialog closes at once on OK; the download and the install intent come afterwards,
		// which is why settle runs again.
		dialog.findViewById(R.id.bt_update_dialog_ok).performClick();
		assertFalse(dialog.isShowing());
		settle();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(Environment.getExternalStorageDirectory() + "/Download/campus-1.0.0.apk");
		// Only the path is compared, so the scheme of the data URI is not checked.
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void cancelOptionalGoesOnCancelForcedLeaves() throws Exception {
		Dialog optional = check("2.0.0", "0.5.0");
		optional.findViewById(R.id.bt_update_dialog_cancel).performClick();
		settle();
		assertFalse(optional.isShowing());
		// Cancelling an optional update leaves the process alive.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// With forceBelow equal to latest ("2.0.0"), the same cancel ends the process, as the kill
		// check below shows.
		Dialog forced = check("2.0.0", "2.0.0");
		forced.findViewById(R.id.bt_update_dialog_cancel).performClick();
		settle();
		assertFalse(forced.isShowing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
