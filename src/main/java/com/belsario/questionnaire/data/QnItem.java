/*
 * Row model for a questionnaire list entry holding name, time, content, state and id strings. The
 * static getQnState turns a start/end time pair into STATE0 when the device clock lies strictly
 * between them, and STATE1 in every other case.
 */
package com.belsario.questionnaire.data;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class QnItem {
	private String QnName;
	private String QnTime;
	private String QnContext;
	private String QnState;
	private String QnId;
	public static final String STATE0 = "0";// 可提交问卷
	public static final String STATE1 = "1";// 不可提交问卷

	public QnItem(String qnName, String qnTime, String qnContext,
			String qnState, String qnId) {
		super();
		QnName = qnName;
		QnTime = qnTime;
		QnContext = qnContext;
		QnState = qnState;
		QnId = qnId;
	}

	/**
	 * Both times must use "yyyy/MM/dd HH:mm". An empty time or a parse failure leaves STATE1. A
	 * null time is not caught, because SimpleDateFormat.parse throws NullPointerException.
	 */
	@SuppressLint("SimpleDateFormat")
	/** 判断当前时间是否在起止时间内 */
	public static String getQnState(String time1, String time2) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		String state = STATE1;// 默认问卷不可提交
		if (!"".equals(time1) && !"".equals(time2)) {
			try {
				Date fromQnTime = df.parse(time1);
				Date toQnTime = df.parse(time2);
				Date curDate = Calendar.getInstance().getTime();
				// Both bounds are exclusive, and the comparison uses the device clock read in its
				// default time zone.
				if (fromQnTime.before(curDate) && curDate.before(toQnTime)) {
					state = STATE0;// 在启止时间内，问卷可提交
				}
				return state;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return state;
	}

	public String getQnContext() {
		return QnContext;
	}

	public String getQnId() {
		return QnId;
	}

	public String getQnName() {
		return QnName;
	}

	public String getQnState() {
		return QnState;
	}

	public String getQnTime() {
		return QnTime;
	}

	public void setQnContext(String qnContext) {
		QnContext = qnContext;
	}

	public void setQnId(String qnId) {
		QnId = qnId;
	}

	public void setQnName(String qnName) {
		QnName = qnName;
	}

	public void setQnState(String qnState) {
		QnState = qnState;
	}

	public void setQnTime(String qnTime) {
		QnTime = qnTime;
	}
}
