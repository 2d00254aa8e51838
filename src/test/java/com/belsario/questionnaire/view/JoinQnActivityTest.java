/*
 * Fetches the first page of questionnaires from a freshly started local server through
 * GetQnListConn, then opens JoinQnActivity with the first paper's questions, title and list
 * position as extras. Rows are reached by adapter position: questions sit at 1 to 4 and the submit
 * button at row 5. Options are clicked inside each row's nested list. After a submit, the tests
 * read the server's result page for the paper to see which answers were counted.
 */
package com.belsario.questionnaire.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.core.data.AppProcess;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.localserver.LocalServer;
import com.belsario.localserver.QuestionnaireServices;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.QnAsLocal;
import com.belsario.questionnaire.protocol.GetQnListConn;
import com.belsario.questionnaire.protocol.impl.GetQnListInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Answering a served questionnaire: every question answered, choices within their limits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp-mdpi")
public class JoinQnActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private JoinQnActivity page;

	@Before
	public void setUp() throws Exception {
		// Stopped before it is started again, so answers submitted in an earlier test do not add
		// to this test's counts; the second test expects a single participant.
		LocalServer.stop();
		AppProcess.startServer(app);
		AppProcess.login(app, "lisi");
		// the first questionnaire as the list hands it on (single, multiple of 2 at most, short answer, rating)
		final List<QnAsLocal> papers = new ArrayList<QnAsLocal>();
		// Asks for page "1" with "8" per page, the same request the list screen makes.
		new GetQnListConn(app, new GetQnListInterface() {
			public void getQnListSucess(ArrayList<QnAsLocal> qnlist) {
				papers.addAll(qnlist);
			}

			public void getQnListErr(String err) {
				// Either failure callback throws, so an empty list never reaches the intent
				// silently.
				throw new AssertionError(err);
			}

			public void noMoreData() {
				throw new AssertionError("no data");
			}
		}, "lisi", "1", "8", ServerConfig.getServerUrl(app) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
				DeviceInfo.getAppToken(app));
		// The fetch replies asynchronously; papers stays empty until the success callback has run.
		AppProcess.runUntil(() -> !papers.isEmpty());
		// The extras carry "dataList", "title" and "pos"; the same pos 0 comes back in the result
		// intent.
		Intent intent = new Intent(app, JoinQnActivity.class).putParcelableArrayListExtra("dataList", papers.get(0).getArrayList())
				.putExtra("title", papers.get(0).getPapermainname()).putExtra("pos", 0);
		page = Robolectric.buildActivity(JoinQnActivity.class, intent).setup().get();
		AppProcess.idle(100);
	}

	private View row(int position) {
		// Returns null for rows that are not laid out; the class's tall screen qualifier keeps all
		// six rows on screen.
		return ((RecyclerView) page.findViewById(R.id.joinqn_hfrecycler)).findViewHolderForAdapterPosition(position).itemView;
	}

	private void option(int question, int option) {
		((ListView) row(question).findViewById(R.id.nslv_qt)).getChildAt(option).performClick();
	}

	private String result() {
		// The result page of the questionnaire served first, as it stands on the server.
		return QuestionnaireServices.current().resultPage("id=1001");
	}

	@Test
	public void answersAreSubmittedOnceAllAreGiven() throws Exception {
		option(1, 2);
		option(2, 0);
		// Two options are already ticked, so this one and the next test the limit of two.
		option(2, 3);
		option(2, 1);
		((TextView) row(3).findViewById(R.id.et_comp_answer)).setText("延长营业时间");
		// Pressed while the rating is still empty, so the page must refuse and stay open.
		row(5).findViewById(R.id.btn_submit).performClick();
		// the rating is missing
		assertEquals("您有题目没有填写", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());

		row(4).findViewById(R.id.ratingbar).performClick();
		row(4).findViewById(R.id.ratingbar).performClick();
		row(5).findViewById(R.id.btn_submit).performClick();
		AppProcess.runUntil(() -> page.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// Result code 1 and the position are what the list screen's result handler takes as
		// answered.
		assertEquals(1, shadowOf(page).getResultCode());
		assertEquals(0, shadowOf(page).getResultIntent().getIntExtra("pos", -1));
		String html = result();
		// wangwu's answers and these: the third option over the limit of two was not taken
		assertTrue(html, html.contains("共 2 人参与") && html.contains("三食堂：1 票") && html.contains("面食：2 票")
				&& html.contains("米粉：0 票") && html.contains("清真菜：1 票") && html.contains("<li>延长营业时间</li>")
				&& html.contains("平均 3.0 分"));
	}

	@Test
	public void untouchedSingleChoiceStopsTheSubmit() throws Exception {
		// Question 1, the single choice, is left untouched while all the others are answered.
		option(2, 0);
		((TextView) row(3).findViewById(R.id.et_comp_answer)).setText("无");
		row(4).findViewById(R.id.ratingbar).performClick();
		row(5).findViewById(R.id.btn_submit).performClick();
		AppProcess.idle(1000);
		assertEquals("您有题目没有填写", ShadowToast.getTextOfLatestToast());
		// Still one participant: the refused submit sent nothing to the server.
		assertTrue(result().contains("共 1 人参与"));
	}
}
