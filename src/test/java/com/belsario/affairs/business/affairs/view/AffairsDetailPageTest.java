/*
 * Drives the affair detail page against the local server as a logged-in user. It waits for the
 * page's detailLoaded flag, checks a field value and the attachment grid, then follows each click
 * to the intent it starts, taken with next(page). Where the next step matters, it starts that
 * target page itself with start(...). The file saved by the download page is the state shared
 * between the two clicks on the first attachment: the first click goes to the download page, and
 * once that file exists the same click opens it directly.
 */
package com.belsario.affairs.business.affairs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.core.data.AppProcess;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.MyAlertDialog;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An affair's fields and attachments (downloaded once, then opened from the cache), its flow. */
@RunWith(RobolectricTestRunner.class)
public class AffairsDetailPageTest extends AffairsTestBase {

	@Test
	public void fieldsAttachmentsAndFlow() throws Exception {
		// login and start come from AffairsTestBase; start takes the extras as alternating key and
		// value strings, so the page gets an id, a title and a table name.
		login("lisi");
		final AffairsDetailPage page = start(AffairsDetailPage.class, "AffairsID", "A101", "AffairsTitle", "寒假通知",
				"AffairsTableName", "OA_FW");
		// The detail arrives asynchronously, so no view is read before the flag turns true.
		AppProcess.runUntil(() -> page.detailLoaded);
		TextView value = (TextView) page.findViewById(R.id.wv_affairs_column_value);
		assertEquals("校办〔2026〕45号", value.getText().toString());
		GridView attachments = (GridView) page.findViewById(R.id.gv_affairs_att);
		assertEquals(2, attachments.getCount());

		// not cached yet: the download page, which stores it as "<id>_-<name>" and opens it
		attachments.performItemClick(null, 0, 0);
		Intent download = next(page);
		assertEquals(FileDownLoadPage.class.getName(), download.getComponent().getClassName());
		assertEquals("F102", download.getStringExtra("id"));
		// Download mode 0 here contrasts with mode 1 for the main text further down.
		assertEquals(0, download.getIntExtra("downloadmode", -1));
		// Robolectric only records started activities, so the download page is built by hand with
		// the id from the intent; it finishes itself once the file is saved.
		final FileDownLoadPage downloader = start(FileDownLoadPage.class, "id", "F102", "name", "放假安排表.txt");
		AppProcess.runUntil(downloader::isFinishing);
		// The path is the storage root plus Attachment/, then the id, "_-" and the name. If the
		// download page stored the file under any other name, the second click on row 0 would not
		// find it and would start the download again.
		File stored = new File(ServerConfig.getStoragePath(app) + "Attachment/", "F102_-放假安排表.txt");
		assertTrue(stored.isFile());
		assertEquals(Intent.ACTION_VIEW, next(downloader).getAction());

		// cached now: opened at once
		attachments.performItemClick(null, 0, 0);
		assertEquals(Intent.ACTION_VIEW, next(page).getAction());
		// 2.5M: asked first
		attachments.performItemClick(null, 1, 1);
		// Row 1 is the large attachment: the click shows a confirmation dialog instead of an
		// intent, and only its OK button starts the download for that id.
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyAlertDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_exit_dialog_ok).performClick();
		assertEquals("F103", next(page).getStringExtra("id"));
		// the main text is never taken from the cache
		((GridView) page.findViewById(R.id.gv_affairs_att_zw)).performItemClick(null, 0, 0);
		// Mode 1 asks for a fresh download even when a file for the main text may be cached.
		assertEquals(1, next(page).getIntExtra("downloadmode", -1));

		page.findViewById(R.id.bt_affairs_flow).performClick();
		Intent flow = next(page);
		assertEquals(AffairsFlowPage.class.getName(), flow.getComponent().getClassName());
		// The flow page gets only the affair id carried by the button's intent.
		final AffairsFlowPage flowPage = start(AffairsFlowPage.class, "AffairsID", flow.getStringExtra("AffairsID"));
		AppProcess.runUntil(() -> flowPage.loaded);
		assertEquals("王五", ((TextView) flowPage.findViewById(R.id.tv_affairs_column_value_person)).getText().toString());
		assertEquals("请审批", ((TextView) flowPage.findViewById(R.id.tv_affairs_column_value_person_opinion)).getText().toString());
	}

	@Test
	public void anAffairOfAnotherTableClosesThePage() throws Exception {
		login("lisi");
		// No title is passed, and the table name differs from the one the first test opens this
		// affair with, so the page shows the not-found toast and finishes.
		final AffairsDetailPage page = start(AffairsDetailPage.class, "AffairsID", "A101", "AffairsTableName", "OA_SW");
		AppProcess.runUntil(page::isFinishing);
		assertEquals("该事务不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, page.findViewById(R.id.bt_affairs_flow).getVisibility());
	}
}
