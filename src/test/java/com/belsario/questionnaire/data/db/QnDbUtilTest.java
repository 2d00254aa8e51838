package com.belsario.questionnaire.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The draft store: a questionnaire with its questions, what is published of it, and its deletion. */
@RunWith(RobolectricTestRunner.class)
public class QnDbUtilTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private int questionnaire(String title) {
		ContentValues qn = new ContentValues();
		qn.put("qn_name", title);
		qn.put("qn_intro", "说明");
		qn.put("qn_remark", "");
		int qnid = QnDbUtil.insertQN(app, qn);
		int[] types = { 8, 24, 12 };
		for (int type : types) {
			ContentValues qt = new ContentValues();
			qt.put("qn_id", qnid);
			qt.put("qt_name", title + type);
			qt.put("qt_type", type);
			if (type == 8) {
				qt.put("qt_selection", "是\r\n否");
			}
			QnDbUtil.intertQT(app, qt);
		}
		return qnid;
	}

	@Test
	public void publishedFormAndDeletionWithQuestions() {
		int first = questionnaire("甲");
		int second = questionnaire("乙");
		String json = new Gson().toJson(QnDbUtil.qnDetailQuery(app, first));
		assertTrue(json, json.startsWith("{\"title\":\"甲\",\"intro\":\"说明\",\"remark\":\"\""));
		assertTrue(json, json.contains("\"questions\":[{\"title\":\"甲8\",\"type\":0,\"selection\":\"是\\r\\n否\",\"maxSel\":0},"
				+ "{\"title\":\"甲24\",\"type\":3,\"selection\":\"\",\"maxSel\":0},{\"title\":\"甲12\",\"type\":2"));

		QnDbUtil.delateQnById(app, first);
		assertNull(QnDbUtil.qnTitleQuery(app, first));
		assertEquals(0, QnDbUtil.qtQuery(app, first).size());
		assertNull(QnDbUtil.qnDetailQuery(app, first));
		assertEquals(3, QnDbUtil.qtQuery(app, second).size());
		assertEquals("乙", QnDbUtil.qnQuery(app).get(0).getQnName());
	}
}
