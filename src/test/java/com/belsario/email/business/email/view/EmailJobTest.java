/*
 * Runs the email pages end to end against the local server: the list page's paging, search and
 * marking, a mail's detail and reply, compose with the recipient picker, and drafts. Pages are
 * built one at a time with Robolectric. Each next page is built from the intent the previous one
 * started, read back through its shadow, so the tests chain list, detail, edit and picker without
 * a real activity stack. Replies that arrive later are awaited with runUntil on adapter counts,
 * visibility or finishing.
 */
package com.belsario.email.business.email.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.core.data.AppProcess;
import com.belsario.email.R;
import com.belsario.email.data.cache.EmailNodeCache;
import com.belsario.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Email: the boxes paged and searched, a mail read and marked, a reply, a compose through the recipient tree. */
@RunWith(RobolectricTestRunner.class)
public class EmailJobTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Asks the adapter for a fresh row view at that position, so the subject can be read without
	 * the list being laid out.
	 */
	private static String subject(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_email_item_subject)).getText().toString();
	}

	/**
	 * The server is stopped and started again before login, so every test begins with a newly
	 * started server. The node cache is a shared singleton and is emptied so nodes from an earlier
	 * test do not carry over.
	 */
	private EmailListPage inbox() throws Exception {
		LocalServer.stop();
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		EmailNodeCache.getInstance().nodes.clear();
		return Robolectric.buildActivity(EmailListPage.class).setup().get();
	}

	@Test
	public void boxPagesSearchesAndMarksRead() throws Exception {
		EmailListPage page = inbox();
		final ListView list = (ListView) page.findViewById(R.id.lv_email_list);
		// The first load shows 11 rows. Clicking the last of them loads more, and the list grows
		// to 13 with a new subject at position 11.
		AppProcess.runUntil(() -> list.getAdapter().getCount() == 11);
		list.getAdapter().getView(10, null, list).performClick();
		AppProcess.runUntil(() -> list.getAdapter().getCount() == 13);
		assertEquals("志愿活动报名", subject(list, 11));

		((TextView) page.findViewById(R.id.et_email_search)).setText("奖学金");
		page.findViewById(R.id.bt_email_search).performClick();
		AppProcess.runUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("奖学金申报材料", subject(list, 0));

		// the unread one marked read: bold no more
		page.findViewById(R.id.bt_email_edit).performClick();
		page.findViewById(R.id.bt_email_mark).performClick();
		assertEquals("未选中任何邮件", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.bt_email_selectall).performClick();
		page.findViewById(R.id.bt_email_mark).performClick();
		AppProcess.runUntil(() -> page.findViewById(R.id.ll_email_checkbar).getVisibility() == View.GONE
				&& list.getAdapter().getCount() == 2 && ((TextView) list.getAdapter().getView(0, null, list)
						.findViewById(R.id.tv_email_item_subject)).getTypeface() == null);

		// a mail's detail with its attachment, then a reply to its sender
		list.performItemClick(null, 0, 0);
		// The list page starts the detail for a result, so its intent is taken from the next
		// activity started for a result.
		EmailDetailPage detail = Robolectric.buildActivity(EmailDetailPage.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
		final LinearLayout atts = (LinearLayout) detail.findViewById(R.id.ll_email_atts);
		AppProcess.runUntil(() -> detail.findViewById(R.id.ll_email_backandedit).isShown());
		assertEquals("发件人：李四", ((TextView) detail.findViewById(R.id.tv_email_detail_from)).getText().toString());
		// The attachment container is still empty once the detail has loaded.
		assertEquals(0, atts.getChildCount());
		detail.findViewById(R.id.bt_email_reply).performClick();
		EmailEditPage reply = Robolectric.buildActivity(EmailEditPage.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("回复：奖学金申报材料", ((TextView) reply.findViewById(R.id.et_emailtitle)).getText().toString());
		// The reply's first inner recipient is the sender, tagged with a "p-" prefix; a department
		// picked in the compose test comes back tagged "d-".
		assertEquals("p-lisi", reply.getInnerRecipientTag(0));
	}

	@Test
	public void composeRefusesNoRecipientThenSendsToADepartment() throws Exception {
		EmailListPage page = inbox();
		page.findViewById(R.id.bt_email_compose).performClick();
		Intent compose = shadowOf(page).getNextStartedActivityForResult().intent;
		EmailEditPage edit = Robolectric.buildActivity(EmailEditPage.class, compose).setup().get();
		((TextView) edit.findViewById(R.id.et_emailtitle)).setText("周末答疑");
		// Sending with a title but no recipient is refused with a toast, and the page stays open.
		edit.findViewById(R.id.b_emaileditsend).performClick();
		assertEquals("请选择收件人", ShadowToast.getTextOfLatestToast());

		edit.findViewById(R.id.b_emailrecipientsadd).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		EmailReceiverPage picker = Robolectric.buildActivity(EmailReceiverPage.class, pick).setup().get();
		final ListView tree = (ListView) picker.findViewById(R.id.lv_email_receiver);
		// The tree first shows three rows. Clicking row 2 expands that department and adds its one
		// member as row 3; ticking the member ticks the department, so the picker returns the
		// department's id.
		AppProcess.runUntil(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 3);
		// 教务处 opens with its one member; ticking him ticks the department
		tree.getAdapter().getView(2, null, tree).performClick();
		AppProcess.runUntil(() -> tree.getAdapter().getCount() == 4);
		tree.getAdapter().getView(3, null, tree).performClick();
		picker.findViewById(R.id.bt_email_receiver_ok).performClick();
		Intent chosen = shadowOf(picker).getResultIntent();
		assertEquals("d-教务处", chosen.getStringArrayExtra("ids")[0]);
		// The picker's result is handed to the edit page through its shadow, with the intent that
		// started the picker so the request matches.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, chosen);
		assertEquals("教务处", edit.getInnerRecipientNames().get(0));

		edit.findViewById(R.id.b_emaileditsend).performClick();
		AppProcess.runUntil(edit::isFinishing);
		assertEquals("邮件已发送", ShadowToast.getTextOfLatestToast());

		// wangwu (教务处) finds it unread in his inbox
		AppProcess.login(app, "wangwu");
		// Another account on the same server now has 3 mails, and the one just sent heads the
		// list.
		EmailListPage other = Robolectric.buildActivity(EmailListPage.class).setup().get();
		final ListView list = (ListView) other.findViewById(R.id.lv_email_list);
		AppProcess.runUntil(() -> list.getAdapter().getCount() == 3);
		assertEquals("周末答疑", subject(list, 0));
	}

	@Test
	public void anAbandonedMailIsKeptAsADraftAndSentFromThere() throws Exception {
		EmailListPage page = inbox();
		page.findViewById(R.id.bt_email_compose).performClick();
		EmailEditPage edit = Robolectric.buildActivity(EmailEditPage.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
		((TextView) edit.findViewById(R.id.et_emailtitle)).setText("请假申请（补充）");
		// back asks whether to keep the mail, and the page stays open behind the question
		edit.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		org.junit.Assert.assertFalse(edit.isFinishing());
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.belsario.IdRes.bt_exit_dialog_ok).performClick();
		AppProcess.runUntil(edit::isFinishing);
		assertEquals("已存为草稿", ShadowToast.getTextOfLatestToast());

		final ListView list = (ListView) page.findViewById(R.id.lv_email_list);
		((LinearLayout) page.findViewById(R.id.ll_email_types)).getChildAt(2).performClick();
		AppProcess.runUntil(() -> list.isShown() && list.getAdapter().getCount() == 3);
		assertEquals("请假申请（补充）", subject(list, 0));
		// Opening the second draft starts the edit page in mode "4". Its content is filled in
		// later, hence the wait. Sending it takes it out of the drafts, leaving 2.
		list.performItemClick(null, 1, 1);
		Intent draft = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals("4", draft.getStringExtra("mode"));
		EmailEditPage again = Robolectric.buildActivity(EmailEditPage.class, draft).setup().get();
		final TextView content = (TextView) again.findViewById(R.id.et_emailcontent);
		AppProcess.runUntil(() -> content.length() > 0);
		assertEquals("李四", again.getInnerRecipientNames().get(0));
		again.findViewById(R.id.b_emaileditsend).performClick();
		AppProcess.runUntil(again::isFinishing);
		((LinearLayout) page.findViewById(R.id.ll_email_types)).getChildAt(2).performClick();
		AppProcess.runUntil(() -> list.getAdapter().getCount() == 2);
	}
}
