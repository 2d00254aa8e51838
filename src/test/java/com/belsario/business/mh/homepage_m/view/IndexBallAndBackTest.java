/*
 * Drives the home page's pull-down index ball with synthetic touches, then checks its key
 * handling. A pull past the trigger distance clears loaded and disables the header, and releasing
 * the touch sets both back. Back on a home page started on its own finishes it.
 */
package com.belsario.business.mh.homepage_m.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belsario.IdRes;
import com.belsario.core.data.AppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pulling the index ball locks the page until it is restored; back closes the page opened on its own (the hub's exit rule: LogicActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class IndexBallAndBackTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static MotionEvent touch(int action, float y) {
		// A touch at x 100 and the given y, with both timestamps set to now and no meta state.
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
	}

	@Test
	public void indexBallThenBackTwiceLeaves() throws Exception {
		AppProcess.startServer(app);
		final M_HomePageAty home = Robolectric.buildActivity(M_HomePageAty.class).setup().get();
		// The page must be loaded, with its pager adapter set, before the pull can be seen to
		// clear loaded.
		AppProcess.runUntil(() -> home.loaded && home.pagerAdapter != null);

		// pulled down past its distance: the page is locked; released: restored
		home.indexView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
		// A 300-pixel pull from y 0 must be past the trigger distance for the lock to happen.
		home.indexView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 300));
		AppProcess.idle(100);
		assertFalse(home.loaded);
		assertFalse(home.findViewById(IdRes.m_header).isEnabled());
		home.indexView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 300));
		AppProcess.idle(100);
		assertTrue(home.loaded);
		assertTrue(home.findViewById(IdRes.m_header).isEnabled());

		// other keys are left to the system
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

		// opened on its own (not in the hub), back closes it
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}
}
