/*
 * Reads the personnel names the meeting detail put into the intent and hands them to the subclass
 * as a Vector.
 */
package com.belsario.meeting.business.meeting.controller;

import com.belsario.AppBaseActivity;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 参会人员：会议详情传来的名单（personnel）。
 */
public abstract class MeetingPersonnleInvFun extends AppBaseActivity {

	public abstract void showPersonnel(Vector<String> vector);

	public void loadPersonnelData() {
		ArrayList<String> names = getIntent().getStringArrayListExtra("personnel");
		// A missing extra becomes an empty Vector, so showPersonnel is never given null.
		showPersonnel(names == null ? new Vector<String>() : new Vector<String>(names));
	}
}
