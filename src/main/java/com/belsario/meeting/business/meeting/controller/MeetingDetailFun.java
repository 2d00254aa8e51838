/*
 * Drives a meeting detail screen that pages through the ids passed in the idList extra, starting
 * at pos. startLoading moves the index, cancels any request in flight and starts a
 * MeetingInfoRequest with this activity as callback. onInfoLoaded stores the fields and then calls
 * the subclass's show/hide hooks, whose drawing reads the stored fields through the getters. The
 * body is cut to FOLD_LENGTH characters while detailState is 1, and toggleContent switches between
 * 1 and 2.
 */
package com.belsario.meeting.business.meeting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.protocol.MeetingInfoCallback;
import com.belsario.meeting.business.meeting.protocol.impl.MeetingInfoRequest;
import com.belsario.meeting.business.meeting.view.MeetingPersonnelInvPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议详情：从列表传来的编号（idList）中的第 pos 条起，逐条向服务器取详情（MeetingInfoRequest），
 * 上一条/下一条，长正文折叠（状态 1）或展开（状态 2），发起人一行打开参会人员。
 */
public abstract class MeetingDetailFun extends AppBaseActivity implements MeetingInfoCallback {

	/** 折叠时正文显示的字数 */
	static final int FOLD_LENGTH = 60;

	/**
	 * Stays empty if the extra is missing; then every load ends in the error hook.
	 */
	private String[] ids = new String[0];
	private int index = 0;
	/**
	 * 1 folds a long body; 2, or any other value, shows it whole.
	 */
	private int detailState = 1;
	private String title = "";
	private String sender = "";
	private String date = "";
	private String place = "";
	private String content = "";
	private ArrayList<String> personnel = new ArrayList<String>();
	/**
	 * The request in flight, kept so that a newer load can cancel it.
	 */
	private WebServiceBase request;

	public abstract void updatePageIndicator();

	public abstract void setShowDetailVisible(boolean visible);

	public abstract void showDetail();

	public abstract void onInitFinished();

	public abstract void showLoading();

	public abstract void hideLoading();

	public abstract void showLoadError();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ids and index are set before super.onCreate is called, so they already hold their values
		// while it runs.
		String[] list = getIntent().getStringArrayExtra("idList");
		if (list != null) {
			ids = list;
		}
		index = getIntent().getIntExtra("pos", 0);
		super.onCreate(savedInstanceState);
	}

	/** 加载当前会议前后第 offset 条（0 为当前这条） */
	public void startLoading(int offset) {
		// The offset is relative to the current meeting: showNext passes 1, showPrevious -1 and
		// reloadData 0. For example, index 2 of 5 with offset 1 loads ids[3].
		int i = index + offset;
		// An out-of-range target leaves index unchanged and only reports the error.
		if (i < 0 || i >= ids.length) {
			showLoadError();
			return;
		}
		index = i;
		showLoading();
		// The previous request is cancelled before the next starts, so only the latest one is
		// meant to report back.
		if (request != null) {
			request.cancelRequest();
		}
		// The request's constructor sends the call itself; the URL is the same for every meeting.
		request = new MeetingInfoRequest(this, ids[i], this,
				ServerConfig.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService");
	}

	@Override
	public void onInfoLoaded(String title, String sender, String meetingTime, String place, String content,
			List<String> personnel) {
		// A reply that arrives after the screen started finishing is dropped, so a closing
		// activity's views are not touched.
		if (isFinishing()) {
			return;
		}
		this.title = title;
		this.sender = sender;
		date = meetingTime;
		this.place = place;
		this.content = content;
		// Copied into the field's own ArrayList, the type that putStringArrayListExtra in
		// getSenderText needs.
		this.personnel.clear();
		this.personnel.addAll(personnel);
		hideLoading();
		onInitFinished();
		updatePageIndicator();
		// The show/hide-detail control appears only when folding would cut something, that is,
		// when the body is longer than 60 characters.
		setShowDetailVisible(content.length() > FOLD_LENGTH);
		showDetail();
	}

	@Override
	public void onInfoFailed(String errMsg) {
		if (!isFinishing()) {
			showLoadError();
		}
	}

	/**
	 * Gives the one-based position over the total; index 0 of 7 ids gives "1/7".
	 */
	public String getCountText() {
		return (index + 1) + "/" + ids.length;
	}

	public boolean isFirstPage() {
		return index <= 0;
	}

	public boolean isLastPage() {
		return index >= ids.length - 1;
	}

	public String getMeetingTitle() {
		return title;
	}

	/** 发起人与参会人数；有参会人员时点这一行打开参会人员页 */
	public String getSenderText(TextView view) {
		// With no personnel, the listener left by an earlier meeting is removed, so the row no
		// longer opens the personnel page.
		if (personnel.isEmpty()) {
			view.setOnClickListener(null);
			return sender;
		}
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeetingDetailFun.this, MeetingPersonnelInvPage.class);
				// MeetingPersonnleInvFun reads the names back under the same "personnel" key.
				intent.putStringArrayListExtra("personnel", personnel);
				startActivity(intent);
			}
		});
		return getString(R.string.str_tv_meeting_sender_personnel, sender, personnel.size());
	}

	public String getMeetingDate() {
		return date;
	}

	public String getMeetingPlace() {
		return place;
	}

	public String getMeetingContent() {
		// For example, a 100-character body in state 1 shows its first 60 characters plus an
		// ellipsis.
		if (detailState == 1 && content.length() > FOLD_LENGTH) {
			return content.substring(0, FOLD_LENGTH) + "…";
		}
		return content;
	}

	public void setDetailState(int state) {
		detailState = state;
	}

	public void toggleContent() {
		detailState = detailState == 1 ? 2 : 1;
		// The label names the next action: after folding it offers to show details, after
		// expanding it offers to hide them.
		TextView toggle = (TextView) findViewById(R.id.tv_showorhide);
		toggle.setText(detailState == 1 ? R.string.str_btn_showdetail : R.string.str_btn_hidedetail);
		showDetail();
	}

	public void showPrevious() {
		// The bounds are checked here so that a click at either end does nothing, instead of
		// showing the error that startLoading gives for an out-of-range target.
		if (!isFirstPage()) {
			startLoading(-1);
		}
	}

	public void showNext() {
		if (!isLastPage()) {
			startLoading(1);
		}
	}

	public void reloadData() {
		startLoading(0);
	}
}
