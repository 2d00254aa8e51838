/*
 * Checks the home banner's click handling: a real ad opens its page in the web module, and the
 * placeholder shown for an empty ad list opens nothing. pagerOf digs the banner's ViewPager out of
 * its view tree, so that a page view can be clicked directly.
 */
package com.belsario.business.mh.homepage_m.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.business.mh.newhomepage.model.AdItem;
import com.belsario.webmodule.view.WebModuleOaActivity;
import com.belsario.core.data.AppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A tap on the banner opens that ad's page; the blank placeholder opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class BannerClickTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Depth-first search that returns the first ViewPager in the tree, including the view itself;
	 * null when there is none.
	 */
	private static ViewPager pagerOf(View v) {
		if (v instanceof ViewPager) {
			return (ViewPager) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ViewPager p = pagerOf(((ViewGroup) v).getChildAt(i));
				if (p != null) {
					return p;
				}
			}
		}
		return null;
	}

	@Test
	public void bannerTapOpensTheAdPage() throws Exception {
		String base = AppProcess.startServer(app);
		final M_HomePageAty home = Robolectric.buildActivity(M_HomePageAty.class).setup().get();
		AppProcess.runUntil(() -> home.urls != null);
		// Autoplay is stopped so the pages do not move between the wait and the clicks.
		home.banner.stopAutoPlay();

		pagerOf(home.banner).getChildAt(0).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(WebModuleOaActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(base + "/home/banner1.html", started.getStringExtra("url"));

		// no usable ad: one blank page whose tap does nothing
		home.showBannerData(new ArrayList<AdItem>());
		pagerOf(home.banner).getChildAt(0).performClick();
		// The earlier intent was already taken off the queue, so null here means this tap started
		// nothing.
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
