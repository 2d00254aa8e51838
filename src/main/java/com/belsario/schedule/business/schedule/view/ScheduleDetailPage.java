/*
 * Shows one schedule at a time from the id array the list passed in, starting at the given index.
 * Previous and next change the index and reload. Each load requests that id's detail, and the
 * callback fills the text views.
 */
package com.belsario.schedule.business.schedule.view;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppUtil;
import com.belsario.schedule.R;
import com.belsario.schedule.business.schedule.service.ScheduleInfoListener;
import com.belsario.schedule.business.schedule.service.impl.ScheduleInfoRequest;

/**
 * 日程详情：列表传来的编号（s_id）中的第 s_index 条，上一条/下一条；每条向服务器取（ScheduleInfoRequest）。
 */
public class ScheduleDetailPage extends AppBaseActivity implements OnClickListener, ScheduleInfoListener {

	/**
	 * Defaults to an empty array, so a missing extra makes load do nothing rather than index into
	 * null.
	 */
	private String[] ids = new String[0];
	private int index = 0;
	private TextView countText, themeText, startText, endText, contentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_schedule_detail);
		if (getIntent().getStringArrayExtra("s_id") != null) {
			ids = getIntent().getStringArrayExtra("s_id");
		}
		index = getIntent().getIntExtra("s_index", 0);
		countText = (TextView) findViewById(R.id.tv_schedule_detail_count_text);
		themeText = (TextView) findViewById(R.id.tv_schedule_detial_theme);
		startText = (TextView) findViewById(R.id.tv_schedule_detail_start_time);
		endText = (TextView) findViewById(R.id.tv_schedule_detail_end_time);
		contentText = (TextView) findViewById(R.id.tv_schedule_detail_content);
		findViewById(R.id.bt_schedule_detail_back).setOnClickListener(this);
		findViewById(R.id.bt_schedule_detail_upward).setOnClickListener(this);
		findViewById(R.id.bt_schedule_detail_next).setOnClickListener(this);
		load();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_schedule_detail_back) {
			backView();
		} else if (id == R.id.bt_schedule_detail_upward && index > 0) {
			index--;
			load();
		} else if (id == R.id.bt_schedule_detail_next && index < ids.length - 1) {
			index++;
			load();
		}
	}

	private void load() {
		// Guards against an s_index outside the array, including the empty default, which would
		// otherwise throw on ids[index].
		if (index < 0 || index >= ids.length) {
			return;
		}
		// Shows a one-based position, so index 2 of 5 ids reads "3/5". The arrows are enabled only
		// where a neighbouring schedule exists.
		countText.setText((index + 1) + "/" + ids.length);
		findViewById(R.id.bt_schedule_detail_upward).setEnabled(index > 0);
		findViewById(R.id.bt_schedule_detail_next).setEnabled(index < ids.length - 1);
		// The content area shows the loading text until a reply replaces it. On error it shows the
		// message, while the other fields keep the previous schedule's text.
		contentText.setText(R.string.str_tv_loading_text);
		new ScheduleInfoRequest(this, ids[index], this,
				AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService");
	}

	@Override
	public void onScheduleInfoResponse(String title, String startTime, String endTime, String content) {
		themeText.setText(title);
		startText.setText(startTime);
		endText.setText(endTime);
		contentText.setText(content);
	}

	@Override
	public void onScheduleInfoError(String message) {
		contentText.setText(message);
	}
}
