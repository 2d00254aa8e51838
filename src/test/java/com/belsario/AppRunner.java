package com.belsario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.belsario.localserver.DataSet;
import com.belsario.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): the host's part only. It starts the manifest's launcher (or the
 * activity named by -Dactivity) under Robolectric with the local server running and the app's
 * server-address setting pointed at it, follows each screen and service the app opens, takes the
 * steps given in -Dsteps, and after each step prints the screen and writes a PNG of it into
 * target/screens. Steps are separated by ';':
 * type:ID=TEXT, click:ID, tap:X,Y (a touch at that point of the screen or of the dialog shown, in
 * pixels), swipe:X1,Y1,X2,Y2, alarm (the next alarm the app set rings), row:ID=N (n-th row of a
 * list, from 0), back, wait:MS, start:CLASS, elsewhere:ACCOUNT=PASSWORD (the account signs in on
 * another device), end:ID (a list scrolled to its last row), pull:ID (a list pulled down to
 * refresh), push:TYPE=TEXT (a push message of that business type arrives, with its
 * notification), open (a tap on the newest notification shown), sms:ID=ADDRESS (types the code the local server last sent to that phone or
 * mailbox, as the user reads it there) and link:ID (a tap on the link text of the first view with
 * that id that shows one). -Dversion.KEY=VALUE sets what the local server offers at the version check (keys
 * of its data/version.properties).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppRunner {

	/**
	 * Screens started and not yet finished, bottom first; the last one is the top screen.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * Toasts already printed, so each toast is printed once.
	 */
	private int toasts;
	/**
	 * Notification count last printed; -1 makes the next print report it even if unchanged.
	 */
	private int notifications;
	/**
	 * PNGs written so far; it numbers the files and also offsets push notification ids.
	 */
	private int shot;

	@Test
	public void run() throws Exception {
		LocalSetup.start(app);
		File[] earlier = new File("target/screens").listFiles();
		for (int i = 0; earlier != null && i < earlier.length; i++) {
			earlier[i].delete(); // the PNGs of an earlier run
		}
		for (String key : System.getProperties().stringPropertyNames()) {
			// "version.KEY" gives KEY, the part after the 8 characters of "version.".
			if (key.startsWith("version.")) {
				// what the local server offers at the version check (its data/version.properties)
				LocalServer.get().data().setVersion(key.substring(8), System.getProperty(key));
			}
		}
		String name = System.getProperty("activity", "");
		Intent first;
		if (name.isEmpty()) {
			first = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		} else {
			// A leading "." is short for the app package: ".Main" becomes "com.belsario.Main".
			first = new Intent().setClassName(app, name.startsWith(".") ? "com.belsario" + name : name);
		}
		// If the first screen cannot start, no step is taken.
		if (!perform("start", () -> launch(first, -1))) {
			return;
		}
		// Empty pieces from ";;", a trailing ';' or no -Dsteps at all are skipped, so then only
		// the start runs.
		for (String step : System.getProperty("steps", "").split(";")) {
			String trimmed = step.trim();
			if (!trimmed.isEmpty() && !perform(trimmed, () -> step(trimmed))) {
				return;
			}
		}
	}

	/** Takes one step, lets the app come to rest and prints the screen; false when the app has ended. */
	private boolean perform(String label, Runnable action) throws Exception {
		// AppExit is a SecurityException, so its catch must come before the RuntimeException one.
		try {
			action.run();
			settle();
		} catch (AppExit e) {
			System.out.println("[the app left: System.exit]");
			return false;
		} catch (RuntimeException e) {
			System.out.println("[the app crashed: " + e + "]");
			// Only the app's own frames are printed, not the runner's or the library's.
			for (StackTraceElement frame : e.getStackTrace()) {
				if (frame.getClassName().startsWith("com.belsario.") && !frame.getClassName().startsWith("com.belsario.AppRunner")) {
					System.out.println("    at " + frame);
				}
			}
			print(label);
			return false;
		}
		print(label);
		return true;
	}

	/** A touch at a point of the dialog shown, else of the top screen (pixels). */
	private void touch(int action, String x, String y) {
		long now = android.os.SystemClock.uptimeMillis();
		touch(android.view.MotionEvent.obtain(now, now, action, Float.parseFloat(x), Float.parseFloat(y), 0));
	}

	/** A finger put down at one point, moved to the other in ten steps 10 ms apart, and lifted. */
	private void drag(float x1, float y1, float x2, float y2) {
		// Moves at 10, 20 … 100 ms, on a straight line: from x 0 to 100 they land at 10, 20 … 100.
		// The last move is at the lift point.
		long down = android.os.SystemClock.uptimeMillis();
		touch(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 10; i++) {
			touch(android.view.MotionEvent.obtain(down, down + 10 * i, android.view.MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
		}
		touch(android.view.MotionEvent.obtain(down, down + 100, android.view.MotionEvent.ACTION_UP, x2, y2, 0));
	}

	private void touch(android.view.MotionEvent touch) {
		// Only the latest dialog is looked at; a dialog under it gets no touch.
		Dialog shown = ShadowDialog.getLatestDialog();
		if (shown != null && shown.isShowing()) {
			shown.dispatchTouchEvent(touch);
		} else {
			top().dispatchTouchEvent(touch);
		}
	}

	private void step(String step) {
		// The verb is before the first ':', the key before the first '=' of the rest.
		// "type:name=a=b" types "a=b". A step with no ':' is all verb, with an empty arg.
		String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
		String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
		String key = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
		String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
		switch (verb) {
		case "type":
			((TextView) find(key)).setText(value);
			break;
		case "click":
			View v = find(key);
			// a touch on a view that takes no clicks goes to the first one around it that does
			while (!v.isClickable() && !v.hasOnClickListeners() && v.getParent() instanceof View) {
				v = (View) v.getParent();
			}
			if (!v.performClick()) {
				v.callOnClick();
			}
			break;
		case "tap":
			// Down and up at the same point, with no move between.
			touch(android.view.MotionEvent.ACTION_DOWN, arg.split(",")[0], arg.split(",")[1]);
			touch(android.view.MotionEvent.ACTION_UP, arg.split(",")[0], arg.split(",")[1]);
			break;
		case "swipe":
			String[] xy = arg.split(",");
			drag(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), Float.parseFloat(xy[2]), Float.parseFloat(xy[3]));
			break;
		case "alarm":
			// the device's alarm clock: the next alarm the app set rings now
			android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
			// Only the earliest alarm rings per step. Its time is printed in the host's own time
			// zone.
			org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).getNextScheduledAlarm();
			if (next == null) {
				System.out.println("[no alarm set]");
				break;
			}
			System.out.println("[alarm set for " + new java.util.Date(next.getTriggerAtMs()) + " rings]");
			try {
				next.operation.send();
			} catch (android.app.PendingIntent.CanceledException e) {
				// A cancelled intent ends the run as a crash, through perform.
				throw new IllegalStateException(e);
			}
			break;
		case "row":
			int n = Integer.parseInt(value);
			// The row must already be laid out in the RecyclerView; the step does not scroll to
			// it.
			if (find(key) instanceof RecyclerView) {
				((RecyclerView) find(key)).findViewHolderForAdapterPosition(n).itemView.performClick();
				break;
			}
			// Here N counts every child of the group.
			if (!(find(key) instanceof AdapterView)) {
				// a list laid out as the children of a plain group (an action sheet's items)
				((ViewGroup) find(key)).getChildAt(n).performClick();
				break;
			}
			AdapterView<?> list = (AdapterView<?>) find(key);
			// N counts adapter rows, not headers. With 2 header views, row:list=0 is position 2.
			int position = n + (list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0);
			if (list instanceof android.widget.ListView) {
				scrollTo((AbsListView) list, position); // the row is scrolled into view first, as a user would
			}
			// Children hold only the visible rows, so the index is taken from the first visible
			// position.
			int child = position - list.getFirstVisiblePosition();
			View row = child >= 0 && child < list.getChildCount() ? list.getChildAt(child) : null;
			if (row != null && row.hasOnClickListeners()) {
				// a row that takes its own taps (an option row, a "load more" footer): the tap goes to it
				row.performClick();
				break;
			}
			// The row view passed is a fresh one built by the adapter, not the one on screen.
			list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
			break;
		case "back":
			Activity top = top();
			if (top == null) {
				break;
			}
			// Back goes to the front window first: a focusable popup, then the latest dialog, then
			// the screen. A popup that is not focusable lets back pass.
			android.widget.PopupWindow shownPopup = shadowOf(app).getLatestPopupWindow();
			if (shownPopup != null && shownPopup.isShowing() && shownPopup.isFocusable()) {
				shownPopup.dismiss();
				break;
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				// Both down and up are sent, since some handlers act on the down and others on the
				// up.
				dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				break;
			}
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "start":
			// a screen opened by its name, as another app or a shortcut would open it
			launch(new Intent().setClassName(app, arg.startsWith(".") ? "com.belsario" + arg : arg), -1);
			break;
		case "elsewhere":
			// the same account signs in on another device: the server gives it a new token
			DataSet.User user = LocalServer.get().data().user(key);
			// An unknown account or a wrong password ends the run as a crash.
			if (user == null || !user.get("password").equals(value)) {
				throw new IllegalArgumentException("the server refuses " + key + " on the other device");
			}
			LocalServer.get().data().newToken(user);
			System.out.println("[" + key + " signed in on another device]");
			break;
		case "end":
			if (find(key) instanceof RecyclerView) {
				// the user flings the list up until its last row shows (each fling comes to rest), one page asked for at most
				RecyclerView recycler = (RecyclerView) find(key);
				int[] at = new int[2];
				recycler.getLocationInWindow(at);
				float x = at[0] + recycler.getWidth() / 2f;
				int rows = recycler.getAdapter().getItemCount();
				// At most 30 flings. It stops at the end of the list, or once the row count
				// changes because a page came in. Each fling covers 60% of the list's height: 384
				// px for a 640 px list.
				for (int i = 0; i < 30 && recycler.canScrollVertically(1) && recycler.getAdapter().getItemCount() == rows; i++) {
					drag(x, at[1] + recycler.getHeight() * 0.8f, x, at[1] + recycler.getHeight() * 0.2f);
					// A second of app time lets each fling come to rest before the next.
					ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
				}
				break;
			}
			// the user flings the list to its last row and lets go
			AbsListView scrolled = scrollTo((AbsListView) find(key), -1);
			// setSelection reports no scroll state, so a fling and then idle are reported to the
			// list's scroll listener, as a finger leaving would do.
			for (int state : new int[] { AbsListView.OnScrollListener.SCROLL_STATE_FLING, AbsListView.OnScrollListener.SCROLL_STATE_IDLE }) {
				org.robolectric.util.ReflectionHelpers.callInstanceMethod(AbsListView.class, scrolled, "reportScrollStateChange",
						org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, state));
			}
			break;
		case "pull":
			if (find(key) instanceof RecyclerView) {
				// the list scrolled to its top, then pulled down by a finger from its top edge (its refresh view sees it)
				RecyclerView recycler = (RecyclerView) find(key);
				// The list is laid out at its top before its place on screen is read.
				recycler.scrollToPosition(0);
				ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
				int[] at = new int[2];
				recycler.getLocationInWindow(at);
				// A 300 px pull, starting 5 px below the list's top edge.
				drag(at[0] + recycler.getWidth() / 2f, at[1] + 5, at[0] + recycler.getWidth() / 2f, at[1] + 305);
				// a refresh view around the list (SwipeRefreshLayout) refreshes when its spinner's animation ends, which the
				// host never tells the spinner (View.onAnimationEnd; robolectric issue 5375): told here, as a device would
				ViewGroup around = (ViewGroup) recycler.getParent();
				for (int i = 0; i < around.getChildCount(); i++) {
					final View spinner = around.getChildAt(i);
					// Only a child with an animation set gets the listener. It takes the place of
					// any listener that animation had.
					if (spinner.getAnimation() != null) {
						spinner.getAnimation().setAnimationListener(new android.view.animation.Animation.AnimationListener() {
							public void onAnimationStart(android.view.animation.Animation a) {
							}

							public void onAnimationEnd(android.view.animation.Animation a) {
								ReflectionHelpers.callInstanceMethod(View.class, spinner, "onAnimationEnd");
							}

							public void onAnimationRepeat(android.view.animation.Animation a) {
							}
						});
					}
				}
				break;
			}
			// the user scrolls the list to its top, pulls it down and lets go
			View pulled = scrollTo((AbsListView) find(key), 0);
			// These touches go straight to the list, in its own coordinates: a move every 50 px
			// down to 600 px, each at that many ms, and the lift at 700 ms.
			long now = android.os.SystemClock.uptimeMillis();
			float x = pulled.getWidth() / 2f;
			pulled.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, 5, 0));
			for (int y = 50; y <= 600; y += 50) {
				pulled.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + y, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
			}
			pulled.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 700, android.view.MotionEvent.ACTION_UP, x, 600, 0));
			break;
		case "push":
			// the push service shows the message's notification and hands the message to the app
			int notificationId = 1000 + shot;
			android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			// a tap on it: the push service's "notification opened" broadcast, with the push's type
			Intent opened = new Intent(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName()).putExtra("type", key);
			nm.notify(notificationId, new android.app.Notification.Builder(app).setContentText(value).setAutoCancel(true)
					.setContentIntent(android.app.PendingIntent.getBroadcast(app, notificationId, opened, android.app.PendingIntent.FLAG_IMMUTABLE)).build());
			app.sendBroadcast(new Intent(com.belsario.core.data.PushActions.ACTION_PUSH).setPackage(app.getPackageName())
					.putExtra("type", key).putExtra("content", value).putExtra("notificationId", notificationId));
			System.out.println("[push " + key + ": " + value + "; notifications shown: " + shadowOf(nm).size() + "]");
			// The next print then reports the count even if it stayed the same.
			notifications = -1;
			break;
		case "open":
			// the user taps the newest notification shown: its content intent is sent, and it goes
			android.app.NotificationManager shade = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			android.service.notification.StatusBarNotification newest = null;
			for (android.service.notification.StatusBarNotification each : shade.getActiveNotifications()) {
				// On equal post times, the one met later wins.
				newest = newest == null || each.getPostTime() >= newest.getPostTime() ? each : newest;
			}
			if (newest == null) {
				throw new IllegalArgumentException("no notification shown");
			}
			System.out.println("[notification tapped: " + newest.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + "]");
			// An auto-cancel notification goes before its intent is sent, as the shade removes it.
			if ((newest.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
				shade.cancel(newest.getId());
			}
			try {
				newest.getNotification().contentIntent.send();
			} catch (android.app.PendingIntent.CanceledException e) {
				throw new IllegalStateException(e);
			}
			break;
		case "sms":
			String code = LocalServer.get().data().smsCode(value);
			System.out.println("[the code sent to " + value + ": " + code + "]");
			((TextView) find(key)).setText(code);
			break;
		case "link":
			ClickableSpan link = null;
			View holder = null;
			// Only the top screen is searched, in tree order. The first view holding a link wins,
			// and its first link is tapped.
			for (View each : findAll(top().getWindow().getDecorView(), app.getResources().getIdentifier(key, "id", app.getPackageName()), new ArrayList<View>())) {
				CharSequence text = each instanceof TextView ? ((TextView) each).getText() : null;
				ClickableSpan[] spans = text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class) : new ClickableSpan[0];
				if (link == null && spans.length > 0) {
					link = spans[0];
					holder = each;
				}
			}
			if (link == null) {
				throw new IllegalArgumentException("no link text in a view with id " + key + " on this screen");
			}
			link.onClick(holder);
			break;
		case "wait":
			// App time runs in 100 ms slices, so wait:250 runs 300 ms.
			for (long t = 0; t < Long.parseLong(arg); t += 100) {
				ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			}
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + step);
		}
	}

	/** The list scrolled to the row (-1: the last one) and laid out again. */
	private static AbsListView scrollTo(AbsListView list, int row) {
		// On an empty list, -1 selects -1. Measure and layout at the current size bring the
		// children to the new position without a frame.
		list.setSelection(row < 0 ? list.getCount() - 1 : row);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		return list;
	}

	/**
	 * A view by its id name, looked for in the showing dialog first, then in the top screen;
	 * ID#K is the K-th (from 0) visible view with that id, e.g. the option list of a second question.
	 */
	private View find(String idName) {
		// "options#1" gives nth 1 and the name "options".
		int nth = idName.contains("#") ? Integer.parseInt(idName.substring(idName.indexOf('#') + 1)) : 0;
		idName = idName.contains("#") ? idName.substring(0, idName.indexOf('#')) : idName;
		int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
		// The app's ids come first; the platform's are tried only when the app has none by that
		// name.
		if (id == 0) {
			// a platform dialog's own views (button1 = OK, button2 = cancel)
			id = app.getResources().getIdentifier(idName, "id", "android");
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A showing dialog wins only when it holds the view; otherwise popups come next, then the
		// screen.
		if (id != 0 && dialog != null && dialog.isShowing() && findIn(dialog.getWindow().getDecorView(), id, new int[] { nth }) != null) {
			return findIn(dialog.getWindow().getDecorView(), id, new int[] { nth });
		}
		// A numeric name becomes a raw id only after the dialog lookup, so such views are never
		// found in a dialog.
		if (idName.matches("\\d+")) {
			id = Integer.parseInt(idName); // a view whose id the code sets to a number
		}
		for (View popup : popups()) {
			if (id != 0 && findIn(popup, id, new int[] { nth }) != null) {
				return findIn(popup, id, new int[] { nth });
			}
		}
		View v = id == 0 || top() == null ? null : findIn(top().getWindow().getDecorView(), id, new int[] { nth });
		if (v == null) {
			throw new IllegalArgumentException("no view with id " + idName + " on this screen");
		}
		return v;
	}

	/** A page of a pager beside the one in view. */
	private static boolean besideView(View pager, View page) {
		// Children of other pager types always count as in view.
		return pager instanceof android.support.v4.view.ViewPager && page.getLeft() != pager.getScrollX();
	}

	/** The visible view with the id after skip[0] others, also inside the windows of pages embedded in a screen. */
	private static View findIn(View v, int id, int[] skip) {
		// A hidden or gone view hides its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// skip is an array so the count carries across the recursion. With 1, the first match only
		// counts down and the second is returned.
		if (v.getId() == id && skip[0]-- == 0) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View child = ((ViewGroup) v).getChildAt(i);
				if (besideView(v, child)) {
					continue;
				}
				View found = findIn(child, id, skip);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The visible views with the id, in the order of the tree. */
	private static List<View> findAll(View v, int id, List<View> into) {
		// Unlike findIn, pages of a pager beside the one in view are searched too.
		if (v.getVisibility() == View.VISIBLE) {
			if (v.getId() == id) {
				into.add(v);
			}
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
				findAll(((ViewGroup) v).getChildAt(i), id, into);
			}
		}
		return into;
	}

	/** Runs the app's looper and background work until it comes to rest, following new screens. */
	private void settle() {
		int quiet = 0;
		// At most 600 rounds of 100 ms of app time, 60 s in all. It stops after 15 quiet rounds in
		// a row. The 20 ms real sleep gives background threads time to post their results.
		for (int i = 0; i < 600 && quiet < 15; i++) {
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			boolean changed = follow();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// Any screen or service change, or work still queued on the looper, resets the quiet
			// count.
			quiet = changed || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
		}
	}

	private boolean follow() {
		boolean changed = false;
		Intent service;
		// Services are handled first, then starts for a result, then plain starts.
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			startService(service);
			changed = true;
		}
		ShadowActivity.IntentForResult next;
		// A start for a result is recorded by the top screen. It is taken from there so its
		// request code is kept.
		while (top() != null && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
			shadowOf(app).getNextStartedActivity(); // the same start, as the application records it
			launch(next.intent, next.requestCode);
			changed = true;
		}
		Intent started;
		while ((started = shadowOf(app).getNextStartedActivity()) != null) {
			launch(started, -1);
			changed = true;
		}
		// The stack is walked from the top down, so removing entry i leaves the lower indexes in
		// place.
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isFinishing()) {
				stack.remove(i);
				Activity finished = c.get();
				c.pause().stop().destroy();
				Integer request = requests.remove(finished);
				// A result goes to the screen just below, and only when the finished one was
				// started with a request code of 0 or more.
				if (request != null && request >= 0 && i > 0) {
					shadowOf(stack.get(i - 1).get()).receiveResult(finished.getIntent(),
							shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
				}
				// The screen below is restarted only when the finished one was the top.
				if (i == stack.size() && !stack.isEmpty()) {
					stack.get(stack.size() - 1).restart().resume();
				}
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * The request code of each screen, -1 when it was not started for a result.
	 */
	private final java.util.Map<Activity, Integer> requests = new java.util.HashMap<>();

	@SuppressWarnings("unchecked")
	private void launch(Intent intent, int requestCode) {
		ComponentName component = intent.getComponent();
		if (component == null) {
			// An intent with no component is resolved first; one that resolves nowhere is printed
			// and skipped.
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			if (info == null) {
				System.out.println("[a screen outside this app: " + intent + "]");
				return;
			}
			component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
		}
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(component.getClassName());
		} catch (ClassNotFoundException e) {
			System.out.println("[not an activity of this app: " + intent + "]");
			return;
		}
		// CLEAR_TOP removes the topmost screen of that class and all above it; a new one is then
		// built in its place.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).get().getClass() == cls) {
					while (stack.size() > i) {
						stack.remove(stack.size() - 1).pause().stop().destroy();
					}
					break;
				}
			}
		}
		// The screen below is paused before the new one is set up and stopped after, the order a
		// device uses. A finishing screen is left alone.
		if (!stack.isEmpty()) {
			Activity below = top();
			if (!below.isFinishing()) {
				stack.get(stack.size() - 1).pause();
			}
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent.setComponent(component));
		stack.add(c);
		requests.put(c.get(), requestCode);
		c.setup();
		if (stack.size() > 1 && !stack.get(stack.size() - 2).get().isFinishing()) {
			stack.get(stack.size() - 2).stop();
		}
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			// Each start builds a new service instance: flags 0, start id 1.
			Robolectric.buildService(cls, intent).create().startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			System.out.println("[no service " + intent + "]");
		}
	}

	private Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	private void print(String step) throws Exception {
		System.out.println();
		System.out.println("===== after: " + step);
		Activity top = top();
		if (top == null) {
			System.out.println("(no screen: the app has closed)");
		} else {
			System.out.println("screen: " + top.getClass().getName());
			View root = top.getWindow().getDecorView();
			dump(root, "  ");
			draw(root, top.getClass().getSimpleName());
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.getWindow() != null) {
				System.out.println("dialog: " + dialog.getClass().getName());
				View root = dialog.getWindow().getDecorView();
				dump(root, "  ");
				draw(root, "dialog");
			}
		}
		// The count is printed only when it changed since the last print.
		int shown = shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).size();
		if (shown != notifications) {
			notifications = shown;
			System.out.println("notifications shown: " + shown);
		}
		for (View popup : popups()) {
			System.out.println("popup:");
			dump(popup, "  ");
			draw(popup, "popup");
		}
		// Only the latest toast text is printed, so of two toasts in one step only the second
		// shows.
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** The windows of the popups that are showing (a PopupWindow is neither a screen nor a dialog). */
	@SuppressWarnings("unchecked")
	private static List<View> popups() {
		List<View> popups = new ArrayList<View>();
		// Popups are found among the window manager's root views by their decor class name.
		for (View root : (List<View>) ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews")) {
			if (root.getClass().getSimpleName().equals("PopupDecorView") && root.isShown()) {
				popups.add(root);
			}
		}
		return popups;
	}

	private void dump(View v, String indent) {
		// A word sized to a control that is gone (style control_word_over) has no room and is not seen.
		if (v.getVisibility() != View.VISIBLE || v instanceof TextView && v.isLaidOut() && v.getWidth() == 0) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
		if (v.getId() != View.NO_ID) {
			String name;
			try {
				name = app.getResources().getResourceEntryName(v.getId());
			} catch (Exception e) {
				name = String.valueOf(v.getId());
			}
			line.append(" #").append(name);
		}
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			if (tv.getText().length() > 0) {
				// Only password EditTexts are masked; a TextView with a password transformation
				// still prints its text.
				line.append(" \"").append(v instanceof EditText && isPassword(tv) ? "****" : tv.getText()).append('"');
			} else if (tv.getHint() != null) {
				line.append(" hint=\"").append(tv.getHint()).append('"');
			}
			if (v instanceof CompoundButton) {
				line.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
			}
		}
		if (v instanceof android.webkit.WebView && shadowOf((android.webkit.WebView) v).getLastLoadDataWithBaseURL() != null) {
			line.append(" html=\"").append(shadowOf((android.webkit.WebView) v).getLastLoadDataWithBaseURL().data).append('"');
		}
		if (v instanceof AbsListView) {
			line.append(" rows=").append(((AbsListView) v).getCount());
		}
		if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
			line.append(" rows=").append(((RecyclerView) v).getAdapter().getItemCount());
		}
		if (v instanceof android.webkit.WebView && !android.text.TextUtils.isEmpty(((android.webkit.WebView) v).getUrl())) {
			line.append(" url=").append(((android.webkit.WebView) v).getUrl());
		}
		// Unnamed plain groups are not printed, and their children keep the parent's indent.
		boolean plainContainer = v instanceof ViewGroup && v.getId() == View.NO_ID && !(v instanceof AdapterView) && !(v instanceof android.webkit.WebView);
		if (!plainContainer) {
			System.out.println(line);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			if (v instanceof android.support.v4.view.ViewPager) {
				v.computeScroll(); // the scroll brought up to the clock, as a device's next frame would (the host draws none)
			}
			for (int i = 0; i < g.getChildCount(); i++) {
				if (besideView(v, g.getChildAt(i))) {
					continue;
				}
				dump(g.getChildAt(i), plainContainer ? indent : indent + "  ");
			}
		}
	}

	private static boolean isPassword(TextView tv) {
		int variation = tv.getInputType() & android.text.InputType.TYPE_MASK_VARIATION;
		return variation == android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
				|| tv.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod;
	}

	private void draw(View root, String name) throws Exception {
		int w = root.getWidth(), h = root.getHeight();
		// A root not laid out gives no PNG and does not advance the file number.
		if (w <= 0 || h <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// With shot 3 and name "MainActivity" the file is 03-MainActivity.png. Past 99 the number
		// grows to three digits.
		File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("png: " + file.getPath());
	}

	/** Thrown where the app calls System.exit, so that the run ends instead of the JVM. */
	static class AppExit extends SecurityException {
	}
}
