/*
 * Robolectric tests of the notice detail screen against the local server. open builds the launch
 * intent: the notice ids, a start index, and a bundle of placeholder NoticeInfo entries keyed "0",
 * "1" and onward, one per id. html returns what the screen last loaded into its WebView. The tests
 * walk three notices with the previous and next buttons, download and open an attachment, read a
 * notice back from the per-user cache with the server stopped, and check the error shown for an
 * unknown id.
 */
package com.belsario.notice.business.notice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belsario.core.data.AppProcess;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.MyAlertDialog;
import com.belsario.localserver.LocalServer;
import com.belsario.notice.R;
import com.belsario.notice.business.notice.entity.NoticeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A notice's detail, from a list of the "学校通知" tab. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailPageTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private NoticeDetailPage open(int index, String... ids) {
		Bundle bundles = new Bundle();
		for (int i = 0; i < ids.length; i++) {
			// Placeholder titles 标题0, 标题1 and so on stay on screen until a server reply replaces
			// them; the error test depends on this.
			bundles.putSerializable(String.valueOf(i), new NoticeInfo("标题" + i, "部门", "2024-10-01", null, 0, 0, null, null, null));
		}
		Intent intent = new Intent(app, NoticeDetailPage.class).putExtra("n_index", index).putExtra("n_id", ids)
				.putExtra("n_type", "11").putExtra("noticeBundles", bundles).putExtra("type", "1");
		return Robolectric.buildActivity(NoticeDetailPage.class, intent).setup().get();
	}

	private static String text(NoticeDetailPage page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static String html(NoticeDetailPage page) {
		WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.ll_wv_notice)).getChildAt(0);
		// Yields "" both when no WebView exists yet and when nothing has been loaded, so waits can
		// simply test the length.
		return web == null || shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void bodyNavigationAttachmentAndCache() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		final NoticeDetailPage page = open(0, "1101", "1102", "1103");
		AppProcess.runUntil(() -> html(page).length() > 0);
		// The counter reads position over total: index 0 of three ids shows 1/3.
		assertEquals("1/3", text(page, R.id.tv_notice_count_text));
		assertEquals("关于2024年国庆节后调课安排的通知", text(page, R.id.tv_notice_detial_title));
		assertEquals("校长办公室", text(page, R.id.tv_notice_detail_from));
		assertTrue(html(page).startsWith("<p>各单位：</p>"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_notice_check_attachments).getVisibility());

		// the first has no previous one, the last no next one
		page.findViewById(R.id.bt_notice_detail_upward).performClick();
		assertEquals("1/3", text(page, R.id.tv_notice_count_text));
		// At the first notice, pressing previous leaves the counter unchanged and the button shows
		// the mail_ico_upward02 background.
		assertEquals(R.drawable.mail_ico_upward02, shadowOf(page.findViewById(R.id.bt_notice_detail_upward).getBackground()).getCreatedFromResId());
		page.findViewById(R.id.bt_notice_detail_next).performClick();
		page.findViewById(R.id.bt_notice_detail_next).performClick();
		AppProcess.runUntil(() -> html(page).contains("图书馆周末开放"));
		assertEquals("3/3", text(page, R.id.tv_notice_count_text));
		// The third notice has no attachments, so its attachment link is hidden.
		assertEquals(View.GONE, page.findViewById(R.id.tv_notice_check_attachments).getVisibility());
		page.findViewById(R.id.bt_notice_detail_next).performClick();
		assertEquals("3/3", text(page, R.id.tv_notice_count_text));
		assertEquals(R.drawable.mail_ico_next02, shadowOf(page.findViewById(R.id.bt_notice_detail_next).getBackground()).getCreatedFromResId());

		// back to the first: its attachment is downloaded once the user confirms, then opened
		page.findViewById(R.id.bt_notice_detail_upward).performClick();
		page.findViewById(R.id.bt_notice_detail_upward).performClick();
		AppProcess.runUntil(() -> html(page).contains("各单位"));
		page.findViewById(R.id.tv_notice_check_attachments).performClick();
		// The attachments are listed in a popup window; its first row names the file.
		View row = ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_notice_atts1)).getChildAt(0);
		assertEquals("调课安排表.txt", ((TextView) row.findViewById(R.id.tv_detail_fujian)).getText().toString());
		row.performClick();
		MyAlertDialog confirm = (MyAlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.bt_exit_dialog_ok).performClick();
		// Downloads are saved under the storage path's Attachment folder with the attachment's own
		// name.
		final File file = new File(ServerConfig.getStoragePath(app) + "Attachment/调课安排表.txt");
		AppProcess.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertTrue(file.isFile());
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The .txt extension maps to the text/plain type on the view intent.
		assertEquals("text/plain", view.getType());
		// handed on through the file provider, readable by the app that opens it
		assertEquals("content", view.getData().getScheme());
		assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

		// read once, the notice comes from the user's notice folder, even with the server gone
		assertTrue(new File(ServerConfig.getCacheRoot(app) + "zhangsan/notice/1101").isFile());
		LocalServer.stop();
		// A new screen for the same id, with the server down, must still render the body and title
		// from that stored copy.
		final NoticeDetailPage again = open(0, "1101");
		AppProcess.runUntil(() -> html(again).contains("各单位"));
		assertEquals("关于2024年国庆节后调课安排的通知", text(again, R.id.tv_notice_detial_title));
	}

	@Test
	public void anUnknownNoticeShowsTheLoadError() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		final NoticeDetailPage page = open(0, "9999");
		// Unknown id 9999 leaves the loading area showing the retry text with its spinner image
		// hidden. The title keeps the placeholder from the intent.
		AppProcess.runUntil(() -> "获取数据失败，点击重试".equals(text(page, R.id.tv_page_inner_loading_text)));
		assertEquals(View.GONE, page.findViewById(R.id.iv_page_inner_loading).getVisibility());
		assertEquals("标题0", text(page, R.id.tv_notice_detial_title));
	}
}
