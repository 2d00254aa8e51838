/*
 * Activity for creating a schedule. The fields start at today's date, the current whole hour and
 * the next one. The pickers rewrite them in the same text formats, and save checks them before
 * sending an AddScheduleRequest. The request's callbacks close the progress dialog and then either
 * finish with RESULT_OK or show the server's message.
 */
package com.belsario.schedule.business.schedule.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppUtil;
import com.belsario.schedule.R;
import com.belsario.schedule.business.schedule.service.AddScheduleListener;
import com.belsario.schedule.business.schedule.service.impl.AddScheduleRequest;

import java.util.Calendar;
import java.util.Locale;

/**
 * 新建日程：主题、日期、开始和结束时间、内容；主题为空或结束早于开始时不保存。保存
 * （AddScheduleRequest）成功后以 RESULT_OK 返回列表。
 */
public class ScheduleAddPage extends AppBaseActivity implements OnClickListener, AddScheduleListener {

	private TextView themeText, contentText, dateText, startText, endText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_schedule_add);
		themeText = (TextView) findViewById(R.id.ed_schedule_add_theme);
		contentText = (TextView) findViewById(R.id.ed_schedule_add_content);
		dateText = (TextView) findViewById(R.id.tv_schedule_add_date_select);
		startText = (TextView) findViewById(R.id.tv_schedule_add_start_time);
		endText = (TextView) findViewById(R.id.tv_schedule_add_end_time);
		Calendar now = Calendar.getInstance();
		// %tF prints the date as yyyy-MM-dd, which the date click later splits on "-" to seed the
		// picker.
		dateText.setText(String.format(Locale.US, "%tF", now));
		startText.setText(String.format(Locale.US, "%02d:00", now.get(Calendar.HOUR_OF_DAY)));
		// The end hour is capped at 23. At 23:xx both start and end read 23:00, which passes the
		// end-before-start check instead of becoming 24:00.
		endText.setText(String.format(Locale.US, "%02d:00", Math.min(now.get(Calendar.HOUR_OF_DAY) + 1, 23)));
		for (View v : new View[] { dateText, startText, endText, findViewById(R.id.bt_schedule_add_back),
				findViewById(R.id.bt_schedule_add_save) }) {
			v.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_schedule_add_back) {
			backView();
		} else if (id == R.id.bt_schedule_add_save) {
			save();
		} else if (id == R.id.tv_schedule_add_date_select) {
			// Relies on the text being yyyy-MM-dd, as onCreate and onDateSet write it. DatePicker
			// months are zero-based, hence the -1 here and the +1 when writing back.
			String[] d = dateText.getText().toString().split("-");
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int y, int m, int day) {
					dateText.setText(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, day));
				}
			}, Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2])).show();
		} else {
			// Every other view with this listener is the start or end time field, so any remaining
			// click is a time edit. The 24-hour picker writes back HH:mm.
			final TextView target = (TextView) v;
			String[] t = target.getText().toString().split(":");
			new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int h, int m) {
					target.setText(String.format(Locale.US, "%02d:%02d", h, m));
				}
			}, Integer.parseInt(t[0]), Integer.parseInt(t[1]), true).show();
		}
	}

	private void save() {
		String title = themeText.getText().toString().trim();
		String start = startText.getText().toString();
		String end = endText.getText().toString();
		if (title.length() == 0) {
			Toast.makeText(this, R.string.str_schedule_no_theme, Toast.LENGTH_SHORT).show();
			return;
		}
		// Zero-padded HH:mm strings sort like times, so a plain string comparison works. "09:30"
		// to "10:00" passes, "10:00" to "09:30" is rejected, and equal times are allowed.
		if (end.compareTo(start) < 0) {
			Toast.makeText(this, R.string.str_schedule_end_before_start, Toast.LENGTH_SHORT).show();
			return;
		}
		// Both times are joined to the one chosen day with a space, giving the "yyyy-MM-dd HH:mm"
		// form the request's parameters use.
		String day = dateText.getText().toString() + " ";
		showDialog();
		new AddScheduleRequest(this, title, contentText.getText().toString(), day + start, day + end, this,
				AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService");
	}

	@Override
	public void onAddScheduleSuccess() {
		stopDialog();
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onAddScheduleError(String message) {
		stopDialog();
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
