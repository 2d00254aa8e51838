/*
 * Robolectric tests drive QnAddActivity through its own views to create, edit, delete, preview and
 * publish a questionnaire, then check the local tables through QnDbUtil and the published result
 * through QuestionnaireServices. Each test builds its own activity into the shared page field, and
 * the helpers act on whichever page is current. After each click the helpers idle so posted work
 * finishes before the assertions run. List rows sit one position after their question index,
 * because row 0 holds the questionnaire title in preview.
 */
package com.belsario.questionnaire.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.core.data.AppProcess;
import com.belsario.localserver.LocalServer;
import com.belsario.localserver.QuestionnaireServices;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.Topic;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.view.adapter.PreviewMcAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Writing a questionnaire: title, questions of the four types, edit, delete, preview, publish. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class QnAddActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private QnAddActivity page;

	/**
	 * Stopping before starting means each test logs in against a newly started local server, not
	 * one left running by an earlier test.
	 */
	@Before
	public void setUp() throws Exception {
		LocalServer.stop();
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
	}

	private void type(int id, String text) {
		((TextView) page.findViewById(id)).setText(text);
	}

	/**
	 * The 500 ms idle after every click lets dialogs, toasts and list updates posted by the click
	 * settle before the caller reads the views.
	 */
	private void click(int id) {
		page.findViewById(id).performClick();
		AppProcess.idle(500);
	}

	/**
	 * Returns null when the row at that position is not laid out, so callers only ask for the
	 * first few rows.
	 */
	private RecyclerView.ViewHolder row(int position) {
		return ((RecyclerView) page.findViewById(R.id.hfrecycler)).findViewHolderForAdapterPosition(position);
	}

	/**
	 * Clicking create with an empty title must raise the title-required toast and stay on the
	 * form. Only after a title is typed does the page switch to editing. A choice question with a
	 * single option is refused with the two-option toast before the second option is added.
	 */
	@Test
	public void writesEditsAndPublishesAQuestionnaire() throws Exception {
		page = Robolectric.buildActivity(QnAddActivity.class).setup().get();
		click(R.id.btn_newadd);
		assertEquals("请输入问卷标题", ShadowToast.getTextOfLatestToast());
		type(R.id.newqn_title, "课程反馈");
		type(R.id.newqn_content, "本学期的课程");
		click(R.id.btn_newadd);
		assertEquals("编辑问卷", ((TextView) page.findViewById(R.id.qnadd_title)).getText().toString());

		click(R.id.qtadd);
		click(R.id.qts_tv_dxt);
		type(R.id.q_title, "喜欢的教学方式");
		type(R.id.q_option1, "讲授");
		click(R.id.q_btn_makesure);
		assertEquals("至少两个选项", ShadowToast.getTextOfLatestToast());
		type(R.id.q_option2, "讨论");
		click(R.id.q_btn_makesure);
		click(R.id.qtadd);
		click(R.id.qts_tv_tk);
		type(R.id.et_comp_timu, "建议");
		click(R.id.btn_comp_mas);
		click(R.id.qtadd);
		click(R.id.qts_tv_df);
		type(R.id.marking_et, "总体评分");
		click(R.id.btn_marking_mas);

		// edit the short answer, delete the rating: the list stays that of this questionnaire
		row(2).itemView.findViewById(R.id.qtlist_tab1).performClick();
		// Deleting the rating leaves four adapter rows for two stored questions, so the adapter
		// holds two rows besides the questions. The first question keeps its two-option limit of
		// 2, and the short answer keeps its edited name.
		AppProcess.idle(500);
		assertEquals("建议", ((TextView) page.findViewById(R.id.et_comp_timu)).getText().toString());
		type(R.id.et_comp_timu, "对课程的建议");
		click(R.id.btn_comp_mas);
		row(3).itemView.findViewById(R.id.qtlist_tab2).performClick();
		AppProcess.idle(500);
		assertEquals(4, ((RecyclerView) page.findViewById(R.id.hfrecycler)).getAdapter().getItemCount());
		int qnid = Integer.parseInt(QnDbUtil.qnQuery(app).get(0).getQnId());
		List<Topic> topics = QnDbUtil.qtQuery(app, qnid);
		assertEquals(2, topics.size());
		assertEquals(16, topics.get(0).get_Type());
		assertEquals(2, topics.get(0).getMaxSel());
		assertEquals("对课程的建议", topics.get(1).getQt_name());

		// The first next leads to the preview, and the second to the remark form whose confirm
		// publishes. Success must finish the page, drop the local draft and put the title, remark
		// and short answer on the server's result page.
		click(R.id.qnadd_next);
		assertEquals("预览问卷", ((TextView) page.findViewById(R.id.qnadd_title)).getText().toString());
		assertEquals("喜欢的教学方式 (多选,最多选择2项)", ((TextView) row(1).itemView.findViewById(R.id.tv_qtname)).getText().toString());
		click(R.id.qnadd_next);
		type(R.id.et_comp_timu, "周五前填写");
		click(R.id.btn_comp_mas);
		AppProcess.runUntil(() -> page.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(QnDbUtil.qnQuery(app).isEmpty());
		String result = QuestionnaireServices.current().resultPage("id=1012");
		assertTrue(result, result.contains("课程反馈") && result.contains("备注：周五前填写") && result.contains("对课程的建议（简答）"));
	}

	/**
	 * A questionnaire with no questions is opened directly at tab 2. A refused publish must leave
	 * its local title in place and create no result page.
	 */
	@Test
	public void refusedPublishKeepsTheDraft() throws Exception {
		ContentValues values = new ContentValues();
		values.put("qn_name", "没有题目");
		int qnid = QnDbUtil.insertQN(app, values);
		Intent intent = new Intent(app, QnAddActivity.class).putExtra("PREVIEWQNID", qnid).putExtra("TAB", 2);
		page = Robolectric.buildActivity(QnAddActivity.class, intent).setup().get();
		click(R.id.btn_comp_mas);
		AppProcess.runUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("没有题目", QnDbUtil.qnTitleQuery(app, qnid));
		assertNull(QuestionnaireServices.current().resultPage("id=1012"));
	}

	@Test
	public void recreatedPageKeepsTheQuestionnaire() throws Exception {
		ActivityController<QnAddActivity> controller = Robolectric.buildActivity(QnAddActivity.class).setup();
		page = controller.get();
		type(R.id.newqn_title, "课程反馈");
		click(R.id.btn_newadd);
		// Recreating the activity must restore edit mode and the same questionnaire, which the
		// preview then shows in its title row.
		page = controller.recreate().get();
		AppProcess.idle(500);
		assertEquals("编辑问卷", ((TextView) page.findViewById(R.id.qnadd_title)).getText().toString());
		click(R.id.qnadd_next);
		assertEquals("课程反馈", ((TextView) row(0).itemView.findViewById(R.id.qt_title)).getText().toString());
	}

	@Test
	public void unlimitedChoiceStaysUnlimitedWithAnAddedOption() throws Exception {
		page = Robolectric.buildActivity(QnAddActivity.class).setup().get();
		type(R.id.newqn_title, "课程反馈");
		click(R.id.btn_newadd);
		click(R.id.qtadd);
		click(R.id.qts_tv_dxt);
		type(R.id.q_title, "喜欢的教学方式");
		type(R.id.q_option1, "讲授");
		type(R.id.q_option2, "讨论");
		click(R.id.q_addqs);
		click(R.id.zdxz);
		// the limits offered are 2 and 3: 3 of 3 options is unlimited
		ListView limits = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.nslv_qt);
		// Item index 1 is the limit 3. With three options this shows the unlimited label, and the
		// stored limit read back is 4.
		limits.performItemClick(limits.getChildAt(1), 1, 1);
		click(R.id.q_addqs);
		assertEquals("不限", ((TextView) page.findViewById(R.id.tvselcount)).getText().toString());
		click(R.id.q_btn_makesure);
		int qnid = Integer.parseInt(QnDbUtil.qnQuery(app).get(0).getQnId());
		assertEquals(4, QnDbUtil.qtQuery(app, qnid).get(0).getMaxSel());
	}

	@Test
	public void previewTakesNoMoreChoicesThanTheLimit() throws Exception {
		ContentValues values = new ContentValues();
		values.put("qn_name", "午餐调查");
		int qnid = QnDbUtil.insertQN(app, values);
		ContentValues question = new ContentValues();
		question.put("qt_name", "常去的食堂");
		question.put("qn_id", qnid);
		question.put("qt_maxsel", 2);
		// Options are stored as one string separated by CRLF, giving three options here with a
		// limit of 2.
		question.put("qt_selection", "一食堂\r\n二食堂\r\n三食堂");
		question.put("qt_type", 16);
		QnDbUtil.intertQT(app, question);
		Intent intent = new Intent(app, QnAddActivity.class).putExtra("PREVIEWQNID", qnid).putExtra("TAB", 3);
		page = Robolectric.buildActivity(QnAddActivity.class, intent).setup().get();
		AppProcess.idle(500);
		assertEquals("常去的食堂 (多选,最多选择2项)", ((TextView) row(1).itemView.findViewById(R.id.tv_qtname)).getText().toString());
		ListView options = (ListView) row(1).itemView.findViewById(R.id.nslv_qt);
		// Clicking all three options must leave only the first two selected, listed as "1" and
		// "2", so the third click is refused by the limit.
		for (int i = 0; i < 3; i++) {
			options.getChildAt(i).performClick();
		}
		assertEquals(Arrays.asList("1", "2"), ((PreviewMcAdapter) options.getAdapter()).getSelList());
	}
}
