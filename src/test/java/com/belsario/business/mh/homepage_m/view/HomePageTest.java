/*
 * Checks what the home page shows on load while logged out, and that recreating the activity does
 * not duplicate its services frame. setUp starts the local server and stores a school name in the
 * ServerConfig preferences before any activity is built, so the title can be read from there.
 */
package com.belsario.business.mh.homepage_m.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.core.data.AppProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home page shows the school title, the banner, the news tabs and the public services. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private String base;

	@Before
	public void setUp() throws Exception {
		base = AppProcess.startServer(app);
		// commit writes synchronously, so the name is stored before the activity is created.
		app.getSharedPreferences("ServerConfig", Context.MODE_PRIVATE).edit().putString("schoolName", "测试大学").commit();
	}

	@Test
	public void showsTitleBannerTabsAndPublicServices() throws Exception {
		final M_HomePageAty home = Robolectric.buildActivity(M_HomePageAty.class).setup().get();
		final LinearLayout tabs = (LinearLayout) home.findViewById(IdRes.news_title_contain);
		final GridView grid = (GridView) home.findViewById(IdRes.fmgm_cs_nsgv);
		// Tabs, banner URLs and the grid adapter arrive independently, so the wait covers all
		// three.
		AppProcess.runUntil(() -> tabs.getChildCount() == 4 && home.urls != null && grid.getAdapter() != null);

		assertEquals("测试大学", ((TextView) home.findViewById(IdRes.mhp_title)).getText().toString());
		// position 5 ads only, the one without an image left out
		assertEquals(3, home.urls.size());
		assertEquals(base + "/home/banner2.html", home.urls.get(1));
		assertEquals("学校要闻", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("校园文化", ((TextView) tabs.getChildAt(3)).getText().toString());
		// One pager page per news tab: 4 tabs give 4 pages.
		assertEquals(4, home.pagerAdapter.getCount());
		// logged out: the public list, no subscription cell
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals(201, grid.getAdapter().getItemId(0));
	}

	@Test
	public void recreatedHomePageShowsItsServicesOnce() throws Exception {
		// setup followed by recreate tears the activity down and builds it again. The frame must
		// then hold exactly one child, so restoring state must not add the services view a second
		// time.
		M_HomePageAty home = Robolectric.buildActivity(M_HomePageAty.class).setup().recreate().get();
		AppProcess.idle(100);
		assertEquals(1, ((ViewGroup) home.findViewById(IdRes.mhp_frame)).getChildCount());
	}
}
