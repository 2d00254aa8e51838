/*
 * Robolectric tests of the older home page against the local server. open logs in a named account,
 * copies that account's userId from the server's data into the session, and waits until news has
 * loaded and the service grid has an adapter. tap finds a grid cell whose item id equals the given
 * app code, clicks it, and returns the activity it started. The tests cover news and banner links,
 * the calendar button, grid order and routing, the download prompt, banner timing, the grid after
 * re-creation, and a permission check on one service.
 */
package com.belsario.business.mh.newhomepage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.belsario.IdRes;
import com.belsario.business.mh.newhomepage.model.AdItem;
import com.belsario.business.mh.newhomepage.view.custom.ImageCycleView;
import com.belsario.business.mh.homepage_m.view.M_HomePageAty;
import com.belsario.core.data.AppProcess;
import com.belsario.core.data.UserSession;
import com.belsario.localserver.LocalServer;
import com.belsario.schoolscenery.business.schoolscenery.view.SchoolSceneryListPage;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older home page's banner, news, calendar and service grid. */
@RunWith(RobolectricTestRunner.class)
public class N_HomePageTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static N_HomePage open(String account) throws Exception {
		AppProcess.login(RuntimeEnvironment.getApplication(), account);
		UserSession.getInstance().setUserId(LocalServer.get().data().user(account).get("userId"));
		final N_HomePage home = Robolectric.buildActivity(N_HomePage.class).setup().get();
		// Both checks are needed: the grid view can exist before its adapter has been set.
		AppProcess.runUntil(() -> home.newsData.size() > 0 && home.findViewById(IdRes.n_fmg_cs_nsgv) != null
				&& ((GridView) home.findViewById(IdRes.n_fmg_cs_nsgv)).getAdapter() != null);
		return home;
	}

	private static GridView grid(N_HomePage home) {
		return (GridView) home.findViewById(IdRes.n_fmg_cs_nsgv);
	}

	private static Intent tap(N_HomePage home, long code) {
		GridView grid = grid(home);
		for (int p = 0; p < grid.getAdapter().getCount(); p++) {
			if (grid.getAdapter().getItemId(p) == code) {
				// The item id passed along is the adapter's own, so listeners that read the id see
				// the app code.
				grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, code);
				return shadowOf(home).getNextStartedActivity();
			}
		}
		// Throws instead of returning null, so a missing cell fails with its code named.
		throw new AssertionError("no cell " + code);
	}

	@Test
	public void newsBannerCalendarAndFixedServices() throws Exception {
		String base = AppProcess.startServer(app);
		N_HomePage home = open("zhangsan");

		ListView news = (ListView) home.findViewById(IdRes.nslv);
		// The news list shows eight rows from the server.
		assertEquals(8, news.getAdapter().getCount());
		news.performItemClick(news.getAdapter().getView(1, null, news), 1, 1);
		Intent article = shadowOf(home).getNextStartedActivity();
		assertEquals(WebModuleOaActivity.class.getName(), article.getComponent().getClassName());
		// The second row's article URL is the server base plus /home/news/102.html.
		assertEquals(base + "/home/news/102.html", article.getStringExtra("url"));

		// the banner: a tap on the page in view opens its ad
		ViewPager pager = (ViewPager) home.findViewById(IdRes.adv_pager);
		AppProcess.runUntil(() -> pager.getChildCount() > 0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Only the child whose left edge equals the pager's scroll offset is the page in view;
			// clicking any other page would open a different ad.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				pager.getChildAt(i).findViewById(IdRes.ad_niv).performClick();
			}
		}
		assertEquals(base + "/home/banner1.html", shadowOf(home).getNextStartedActivity().getStringExtra("url"));

		home.findViewById(IdRes.nhp_iv_cl).performClick();
		assertEquals("com.belsario.business.calender.view.CalenderOoActivity",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// 学校资讯 and 学校风景 lead the grid; 学校概况 comes from the server
		assertEquals(202, grid(home).getAdapter().getItemId(0));
		assertEquals(203, grid(home).getAdapter().getItemId(1));
		// The server-supplied cell 201 arrives later and lands third, hence the wait.
		AppProcess.runUntil(() -> grid(home).getAdapter().getItemId(2) == 201);
		assertEquals(M_HomePageAty.class.getName(), tap(home, 202).getComponent().getClassName());
		assertEquals(SchoolSceneryListPage.class.getName(), tap(home, 203).getComponent().getClassName());
		Intent intro = tap(home, 201);
		assertEquals("学校概况", intro.getStringExtra("title"));
		assertEquals(base + "/home/intro.html", intro.getStringExtra("url"));

		// 校园导航, not installed: the download prompt, again after 取消
		tap(home, 990);
		Dialog prompt = ShadowDialog.getLatestDialog();
		prompt.findViewById(IdRes.bt_exit_dialog_cancel).performClick();
		assertFalse(prompt.isShowing());
		tap(home, 990);
		assertTrue(prompt.isShowing());

		// an https image address is a remote one too
		String image = base.replace("http://", "https://") + "/home/images/banner1.png";
		((ImageCycleView) home.findViewById(IdRes.cycleviewpage)).setAds(new ArrayList<AdItem>(Arrays.asList(new AdItem(image, "", ""))), null);
		AppProcess.idle(100);
		// The pager tags each child with the image address it loads; an equal tag shows the https
		// address was taken as remote.
		assertEquals(image, pager.getChildAt(0).getTag());
	}

	@Test
	public void recreatedPageKeepsItsServiceGrid() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		UserSession.getInstance().setUserId(LocalServer.get().data().user("zhangsan").get("userId"));
		ActivityController<N_HomePage> controller = Robolectric.buildActivity(N_HomePage.class).setup();
		AppProcess.runUntil(() -> grid(controller.get()) != null && grid(controller.get()).getAdapter() != null);
		// the grid the system re-creates, before the page asks the server again
		N_HomePage again = controller.recreate().get();
		assertEquals(202, grid(again).getAdapter().getItemId(0));
		assertEquals(203, grid(again).getAdapter().getItemId(1));
	}

	@Test
	public void bannerCyclesEveryThreeSeconds() throws Exception {
		AppProcess.startServer(app);
		N_HomePage home = open("zhangsan");
		ViewPager pager = (ViewPager) home.findViewById(IdRes.adv_pager);
		AppProcess.runUntil(() -> pager.getAdapter() != null);
		// the page moves on by one every 3 s (timed from the moves, as loading took some of the first wait)
		java.util.List<Integer> moves = new java.util.ArrayList<Integer>();
		int page = pager.getCurrentItem();
		// Samples every 100 ms for 6.5 s and records each change of page; every change must be
		// exactly one step forward.
		for (int ms = 100; ms <= 6500; ms += 100) {
			AppProcess.idle(100);
			if (pager.getCurrentItem() != page) {
				assertEquals(page + 1, pager.getCurrentItem());
				page = pager.getCurrentItem();
				moves.add(ms);
			}
		}
		// The gap between the first two recorded moves is compared, so moves at 1200 ms and 4200
		// ms would pass.
		assertEquals(3000, moves.get(1) - moves.get(0));
	}

	@Test
	public void archivesNeedThePermission() throws Exception {
		AppProcess.startServer(app);
		N_HomePage home = open("wangwu");
		// wangwu lacks the permission for 508, so the tap ends in the no-permission toast.
		tap(home, 508);
		AppProcess.runUntil(() -> "暂无权限".equals(ShadowToast.getTextOfLatestToast()));

		AppProcess.startServer(app);
		home = open("zhangsan");
		tap(home, 508);
		// allowed: the list page belongs to the archives part, not in this app yet
		AppProcess.runUntil(() -> "该应用暂不可用".equals(ShadowToast.getTextOfLatestToast()));
	}
}
