/*
 * Opens the under-construction page with a title extra, then checks that the title view shows that
 * title and that the back button finishes the page.
 */
package com.belsario.business.individual.zjjt.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The under-construction page shows the app's title and closes by its back button. */
@RunWith(RobolectricTestRunner.class)
public class BuildPageTest {

	@Test
	public void showsTheTitleAndGoesBack() {
		// The page takes its title from the intent extra named title.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuildPage.class).putExtra("title", "校园动态");
		BuildPage page = Robolectric.buildActivity(BuildPage.class, intent).setup().get();
		assertEquals("校园动态", ((TextView) page.findViewById(R.id.tv_build_title)).getText().toString());
		page.findViewById(IdRes.btn_build_back).performClick();
		assertTrue(page.isFinishing());
	}
}
