/*
 * Tests the page where the logged-in user handles an affair. It covers the handling mode the page
 * picks from the affair's tasks, choosing operators through the operator list page, submitting an
 * opinion, and sending the affair back. The open helper starts the page with the extras the detail
 * page passes and, in handle mode, waits for affairItems. Picker results are fed back by hand with
 * receiveResult, or by calling onOperatorSelected. After a successful submit or send-back the page
 * finishes and returns to the list with CLEAR_TOP, and the user's unread count on the server reads
 * 4.
 */
package com.belsario.affairs.business.affairs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.LogicActivity;
import com.belsario.core.data.AppConfig;
import com.belsario.core.data.AppProcess;
import com.belsario.localserver.DataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Handling an affair in the modes its tasks give, picking the operators, submitting, sending back. */
@RunWith(RobolectricTestRunner.class)
public class AffairsSuggestionPageTest extends AffairsTestBase {

	/** The page as the detail page opens it (subType 0 handle, 1 send back). */
	private AffairsSuggestionPage open(String affairId, String zid, int subType) throws Exception {
		// TaskCode is built from the affair id without its first letter, so A101 gives T101.
		final AffairsSuggestionPage page = start(AffairsSuggestionPage.class, "AffairsID", affairId, "AffairsTitle", "t",
				"zid", zid, "tableName", "OA", "ftzd", "bt", "ftfs", "1", "subType", String.valueOf(subType),
				"TaskCode", "T" + affairId.substring(1));
		// Only handle mode waits for affairItems; callers that open send-back mode wait on a view
		// of their own instead.
		if (subType != 1) {
			AppProcess.runUntil(() -> page.affairItems != null);
		}
		return page;
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity page, int id) {
		return page.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void pickOperatorsAndSubmit() throws Exception {
		DataSet.User lisi = login("lisi");
		AffairsSuggestionPage page = open("A101", "Z101", 0);
		assertEquals(0, page.getSuggestionMode());
		page.findViewById(R.id.rl_suggestionOperator).performClick();
		Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
		// The picker receives the next node's operators as one comma-separated string.
		assertEquals("王五,张三", picker.getStringExtra("yhms"));

		AffairOperatorListPage list = start(AffairOperatorListPage.class, "yhms", picker.getStringExtra("yhms"));
		ListView rows = (ListView) list.findViewById(R.id.lv_affair_operatorlist);
		// Clicking rows 0, 1 and then 0 again toggles row 0 back off, so only position 1 stays
		// selected, hence the result string "1".
		rows.performItemClick(null, 0, 0);
		rows.performItemClick(null, 1, 1);
		rows.performItemClick(null, 0, 0);
		list.findViewById(R.id.tv_operator).performClick();
		assertTrue(list.isFinishing());
		Intent result = shadowOf(list).getResultIntent();
		assertEquals("1", result.getStringExtra("selectPosStr"));
		// Robolectric doesn't pass results between activities, so the list's result is handed to
		// the page by hand together with the original request intent.
		shadowOf(page).receiveResult(picker, shadowOf(list).getResultCode(), result);
		assertEquals("张三", text(page, R.id.tv_suggestionOperator));

		// no opinion: the server's reply keeps the page
		page.findViewById(R.id.n_rl_postsuggest).performClick();
		AppProcess.runUntil(() -> "当前环节必须输入处理意见！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(page.isFinishing());

		// The opinion row opens a dialog of stock phrases, and row 0 fills the opinion field.
		page.findViewById(R.id.rl_suggestion).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_pop_suggestion)).performItemClick(null, 0, 0);
		assertEquals("同意", text(page, R.id.et_suggestion));
		page.findViewById(R.id.n_rl_postsuggest).performClick();
		AppProcess.runUntil(page::isFinishing);
		Intent back = next(page);
		assertEquals(AffairsListPage.class.getName(), back.getComponent().getClassName());
		// CLEAR_TOP returns to the existing list instead of stacking a new one, and refreshAffairs
		// marks that list for reloading.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(AppConfig.getInstance().refreshAffairs);
		assertEquals("4", lisi.get("affairsUnread"));
		// the list shown again refreshes the hub's unread counts
		Robolectric.buildActivity(LogicActivity.class).setup();
		start(AffairsListPage.class);
		AppProcess.runUntil(() -> app.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE).getInt("affairsUnreadCount", -1) == 4);
		assertFalse(AppConfig.getInstance().refreshAffairs);
	}

	@Test
	public void handlingModes() throws Exception {
		DataSet.User lisi = login("lisi");
		// the next node ends the flow: no operator
		AffairsSuggestionPage end = open("A102", "Z102", 0);
		assertEquals(0, end.getSuggestionMode());
		assertEquals("办结", text(end, R.id.tv_suggestionChoose));
		assertFalse(shown(end, R.id.rl_suggestionOperator));
		// one fixed operator
		AffairsSuggestionPage fixed = open("A103", "Z103", 0);
		// Mode 2: the single operator is filled in, and tapping the operator row starts no picker.
		assertEquals(2, fixed.getSuggestionMode());
		assertEquals("王五", text(fixed, R.id.tv_suggestionOperator));
		fixed.findViewById(R.id.rl_suggestionOperator).performClick();
		assertEquals(null, shadowOf(fixed).getNextStartedActivityForResult());
		// two tasks: one is chosen first; a task with several operators needs one picked before a submit
		AffairsSuggestionPage tasks = open("A104", "Z104", 0);
		// Mode 1: there are several tasks, so the operator row stays hidden until a task is chosen
		// in the dialog.
		assertEquals(1, tasks.getSuggestionMode());
		assertFalse(shown(tasks, R.id.rl_suggestionOperator));
		tasks.findViewById(R.id.rl_suggestionChoose).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_pop_suggestion)).performItemClick(null, 1, 1);
		assertEquals("教务处备案", text(tasks, R.id.tv_suggestionChoose));
		((TextView) tasks.findViewById(R.id.et_suggestion)).setText("同意");
		// The chosen task has several operators and none is picked yet, so the toast appears
		// without waiting on the server and the page stays open.
		tasks.findViewById(R.id.n_rl_postsuggest).performClick();
		assertEquals("请选择下一环节办理人", ShadowToast.getTextOfLatestToast());
		assertFalse(tasks.isFinishing());
		// 王五, whom only this task of the two on one node offers: submitted
		tasks.onOperatorSelected("0");
		tasks.findViewById(R.id.n_rl_postsuggest).performClick();
		AppProcess.runUntil(tasks::isFinishing);
		assertEquals("4", lisi.get("affairsUnread"));
		// two operators picked where the next node is serial: the page stays
		AffairsSuggestionPage serial = open("A101", "Z101", 0);
		// Positions 0 and 1 pick both operators. The next node is serial and takes only one, so
		// the reply starts with the not-supported text and the page stays open.
		serial.onOperatorSelected("0,1");
		((TextView) serial.findViewById(R.id.et_suggestion)).setText("同意");
		serial.findViewById(R.id.n_rl_postsuggest).performClick();
		AppProcess.runUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("移动端暂不支持"));
		assertFalse(serial.isFinishing());
	}

	@Test
	public void sendBack() throws Exception {
		DataSet.User lisi = login("lisi");
		final AffairsSuggestionPage page = open("A103", "Z103", 1);
		// In send-back mode the page shows one return target in its grid and hides the submit row;
		// the more row sends the affair back.
		AppProcess.runUntil(() -> shown(page, R.id.ll_suggest));
		assertEquals(1, ((android.widget.AdapterView<?>) page.findViewById(R.id.gv_suggest)).getCount());
		assertFalse(shown(page, R.id.n_rl_postsuggest));
		((TextView) page.findViewById(R.id.et_suggestion)).setText("预算需重新核算");
		page.findViewById(R.id.rl_more_suggest).performClick();
		AppProcess.runUntil(page::isFinishing);
		assertEquals("退回成功", ShadowToast.getTextOfLatestToast());
		assertEquals(AffairsListPage.class.getName(), next(page).getComponent().getClassName());
		assertEquals("4", lisi.get("affairsUnread"));

		// without a reason the server refuses, and the page closes with its message
		final AffairsSuggestionPage again = open("A102", "Z102", 1);
		again.findViewById(R.id.rl_more_suggest).performClick();
		AppProcess.runUntil(again::isFinishing);
		assertEquals("请填写退回理由", ShadowToast.getTextOfLatestToast());
		assertEquals("4", lisi.get("affairsUnread"));
	}
}
