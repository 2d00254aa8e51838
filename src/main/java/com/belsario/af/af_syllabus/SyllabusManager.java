/*
 * Shows a menu screen of schedule entries and wires each entry and the back button to one click
 * handler. The first entry opens MyScheduleActivity. Every other entry opens BuildPage, passing a
 * "title" extra taken from the entry's label.
 */
package com.belsario.af.af_syllabus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.individual.zjjt.view.BuildPage;
import com.belsario.business.jw.myschedule_module.myschedule.MyScheduleActivity;

/**
 * 课表查询菜单（应用中心 403、408、409、410）：我的课表打开 MyScheduleActivity；
 * 班级、教室、教师、课程、日期课表本版本没有页面，打开建设中页面（标题为该项名称）。
 */
public class SyllabusManager extends AppBaseActivity implements View.OnClickListener {

	private static final int[] ENTRIES = { IdRes.iv_syllabus_mysyllabus, IdRes.iv_syllabus_classsyllabus,
			IdRes.iv_syllabus_classroomsyllabus, IdRes.iv_syllabus_teachersyllabus, IdRes.iv_syllabus_lessonsyllabus,
			IdRes.iv_syllabus_datesyllabus };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.af_syllabus_page_more);
		addView(this);
		findViewById(IdRes.bt_syllabus_more_back).setOnClickListener(this);
		// Every id in ENTRIES must exist in this layout, since the lookup result is used without a
		// null check.
		for (int id : ENTRIES) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.bt_syllabus_more_back) {
			backView();
		} else if (v.getId() == IdRes.iv_syllabus_mysyllabus) {
			startActivity(new Intent(this, MyScheduleActivity.class));
		} else {
			// 该项的名称是图标下的文字
			TextView label = (TextView) ((LinearLayout) v.getParent()).getChildAt(1);
			// The label is read as child 1 of the tapped view's parent LinearLayout, so each entry
			// must keep its view and text together in one LinearLayout with the text second, or
			// the casts fail.
			startActivity(new Intent(this, BuildPage.class).putExtra("title", label.getText().toString()));
		}
	}
}
