/*
 * Checks that the services grid shows unread badges only after the unread-count broadcast. Counts
 * are written to the UnreadCount preferences, the broadcast makes the grid read them, and the mail
 * and affairs cells then show them, with large counts capped at 99+.
 */
package com.belsario.business.mh.homepage_m.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.core.data.AppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After the unread-count broadcast the mail (302) and affairs (306) cells show their counts. */
@RunWith(RobolectricTestRunner.class)
public class UnreadCountTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void mailAndAffairsCellsShowUnreadCounts() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		final M_HomePageAty home = Robolectric.buildActivity(M_HomePageAty.class).setup().get();
		final GridView grid = (GridView) home.findViewById(IdRes.fmgm_cs_nsgv);
		// The grid must have laid-out children before any cell's badge view can be read.
		AppProcess.runUntil(() -> grid.getChildCount() > 1);
		TextView mail = (TextView) grid.getChildAt(0).findViewById(IdRes.tv_unread_count);
		assertEquals(View.GONE, mail.getVisibility());

		// commit writes synchronously, so the counts are stored before the broadcast is handled;
		// 120 is chosen above 99 to test the cap.
		app.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE).edit().putInt("emailUnreadCount", 5).putInt("affairsUnreadCount", 120).commit();
		app.sendBroadcast(new Intent("com.belsario.business.mh.homepage_m.view.M_CommonServiceFmg"));
		AppProcess.runUntil(() -> ((TextView) grid.getChildAt(0).findViewById(IdRes.tv_unread_count)).getVisibility() == View.VISIBLE);

		assertEquals("5", ((TextView) grid.getChildAt(0).findViewById(IdRes.tv_unread_count)).getText().toString());
		// 5 is shown as is, while 120 exceeds 99 and is shown as 99+.
		assertEquals("99+", ((TextView) grid.getChildAt(1).findViewById(IdRes.tv_unread_count)).getText().toString());
		// The third cell is neither mail nor affairs, so its badge stays hidden.
		assertEquals(View.GONE, grid.getChildAt(2).findViewById(IdRes.tv_unread_count).getVisibility());
	}
}
