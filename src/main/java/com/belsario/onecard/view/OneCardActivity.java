/*
 * Shows the card balance and lets the user query records between two dates on a single list
 * screen. The query controls, balance and loading view live in a header inflated into the
 * ListView. The OneCardFun base runs the requests, and results come back through the showAdapter,
 * showBalance, showProgress, showLoadError, showNoData and showCardList overrides. One date picker
 * serves both dates. The date fields are package-visible so DatePickerListener, built with this
 * activity, can use them together with formatDateFor.
 */
package com.belsario.onecard.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.core.util.ContextUtil;
import com.belsario.core.util.Logger;
import com.belsario.core.view.MyDatePickerDialog;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.onecard.R;
import com.belsario.onecard.adapter.OneCardInfoAdapter;
import com.belsario.onecard.controller.OneCardFun;
import com.belsario.util.DateUtils2;

import java.util.Calendar;
import java.util.Date;

public class OneCardActivity extends OneCardFun implements View.OnClickListener {
	private Button backButton = null;
	private PageInnerLoadingView loadingView = null;
	private ListView infoList = null;
	private OneCardInfoAdapter infoAdapter = null;
	private Button queryButton = null;
	TextView beginDateView = null;
	TextView endDateView = null;
	private TextView balanceView = null;
	private TextView cardView = null;

	private MyDatePickerDialog datePicker = null;
	int beginYear = 0;
	int endYear = 0;
	int beginMonth = 0;
	int endMonth = 0;
	int beginDay = 0;
	int endDay = 0;
	/**
	 * True while the picker is editing the begin date and false for the end date. It is set in
	 * onClick just before the picker is shown.
	 */
	boolean isBeginDateSelected = false;

	MyDatePickerDialog.OnDateSetListener dateListener = new DatePickerListener(this);

	/**
	 * 格式化日期
	 */
	private String formatDate(int year, int monthOfYear, int dayOfMonth) {
		// Both dates are shown as that day at 23:59:59 in the "yyyy-MM-dd E" pattern, which gives
		// a date followed by the weekday name. In initDates the month argument comes from
		// Calendar.MONTH.
		Date date = DateUtils2.toDate(year, monthOfYear, dayOfMonth, 23, 59, 59);
		return DateUtils2.format(date, "yyyy-MM-dd E");
	}

	/**
	 * 供日期选择监听器格式化日期
	 */
	static String formatDateFor(OneCardActivity activity, int year, int monthOfYear, int dayOfMonth) {
		return activity.formatDate(year, monthOfYear, dayOfMonth);
	}

	/**
	 * 初始化日期选择对话框
	 */
	private void initDatePicker(int year, int month, int day) {
		// The dialog is built once and reused. Calling updateDate on every call moves it to the
		// date of whichever field was tapped.
		if (datePicker == null) {
			datePicker = new MyDatePickerDialog(this, dateListener, year, month, day);
			datePicker.setIcon(R.drawable.time_icon);
			datePicker.setYearMonthDayVisibility(View.VISIBLE);
			datePicker.getMillis(year, month, day);
		}
		datePicker.updateDate(year, month, day);
	}

	/**
	 * 显示日期对话框
	 */
	private void showDatePickerDialog(int year, int month, int day) {
		initDatePicker(year, month, day);
		datePicker.show();
	}

	/**
	 * 初始化开始日期和截止日期
	 */
	private void initDates() {
		Calendar calendar = Calendar.getInstance();
		endYear = calendar.get(Calendar.YEAR);
		endMonth = calendar.get(Calendar.MONTH);
		endDay = calendar.get(Calendar.DAY_OF_MONTH);

		// The begin date is 7 days before today, and the end date is
		// today.
		calendar.setTime(DateUtils2.daysBefore(calendar.getTime(), 7));
		// Example: with today as day 20, the begin fields become day 13 of the same month. The
		// subtraction can cross into the previous month or year, which is why all three begin
		// fields are reread from the calendar.
		beginYear = calendar.get(Calendar.YEAR);
		beginMonth = calendar.get(Calendar.MONTH);
		beginDay = calendar.get(Calendar.DAY_OF_MONTH);
		beginDateView.setText(formatDate(beginYear, beginMonth, beginDay));
		endDateView.setText(formatDate(endYear, endMonth, endDay));
	}

	@Override
	public void showCardList() {
		// Hides the loading view once results are shown. loadingView is null after onDestroy, so
		// late callbacks skip this.
		if (loadingView != null) {
			loadingView.stopLoadingAnimation();
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showAdapter(OneCardInfoAdapter infoAdapter) {
		if (infoList != null) {
			infoList.setDividerHeight(0);
			infoList.setCacheColorHint(Color.TRANSPARENT);
			infoList.setAdapter(infoAdapter);
		}
	}

	@Override
	public void showBalance(String balance) {
		balanceView.setText(balance);
	}

	/**
	 * 显示进度条
	 */
	@Override
	public void showProgress(String text, boolean animation) {
		// The error and no-data handlers reuse this with animation off, so their text stays in
		// place of the spinner.
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.showPage(text, true, animation);
		}
	}

	/**
	 * 显示错误的时候。
	 */
	@Override
	public void showLoadError() {
		String errInfo = getResources().getString(R.string.oc_str_tv_get_data_err_text);
		showProgress(errInfo, false);
	}

	/**
	 * 显示没有查询结果
	 */
	@Override
	public void showNoData() {
		String errInfo = getResources().getString(R.string.oc_str_tv_no_data_text);
		showProgress(errInfo, false);
	}

	public void initViews() {
		backButton = (Button) findViewById(R.id.b_back);
		infoList = (ListView) findViewById(R.id.lv_onecard_info);

		// The header is added before setAdapter, which older ListView versions require. The query,
		// date and balance views below are looked up inside this header, not in the activity
		// layout.
		View view = LayoutInflater.from(this).inflate(R.layout.onecard_list_header, null);
		infoList.addHeaderView(view);

		infoAdapter = new OneCardInfoAdapter(this);
		infoList.setAdapter(infoAdapter);

		cardView = (TextView) view.findViewById(R.id.tv_my_portal_my_one_card);
		balanceView = (TextView) view.findViewById(R.id.tv_my_portal_my_one_card_balance);

		loadingView = (PageInnerLoadingView) view.findViewById(R.id.onecard_info_loading);
		loadingView.setVisibility(View.GONE);

		queryButton = (Button) view.findViewById(R.id.btn_onecard_query);
		beginDateView = (TextView) view.findViewById(R.id.btn_onecard_query_begin_date);
		endDateView = (TextView) view.findViewById(R.id.btn_onecard_query_end_date);

		queryButton.setOnClickListener(this);
		beginDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		loadingView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		cardView.setOnClickListener(this);

		// initDates must follow the lookups above because it writes into the date views;
		// queryBalance then starts the balance request.
		initDates();
		queryBalance();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.b_back) {
			backView();
		} else if (v.getId() == R.id.btn_onecard_query) {
			// A query runs only if the begin date is no earlier than 30 days before the end date
			// and the end is not before the begin; the check compares the displayed texts.
			// Example: an end date of day 31 allows a begin from day 1 to day 31 of that month.
			// Otherwise a message asks for valid dates.
			if (isNotBefore(beginDateView.getText().toString(), addDays(endDateView.getText().toString(), -30)) && isNotBefore(endDateView.getText().toString(), beginDateView.getText().toString())) {
				Logger.log("", "btn_onecard_query");
				String beginDate = beginDateView.getText().toString();
				String endDate = endDateView.getText().toString();
				showProgress("", true);
				queryByDateRange(beginDate, endDate);
			} else {
				ContextUtil mContextUtil = new ContextUtil(this);
				mContextUtil.showMessage(this, "请选择有效的日期！");
			}
		} else if (v.getId() == R.id.btn_onecard_query_begin_date) {
			isBeginDateSelected = true;
			showDatePickerDialog(beginYear, beginMonth, beginDay);
		} else if (v.getId() == R.id.btn_onecard_query_end_date) {
			isBeginDateSelected = false;
			showDatePickerDialog(endYear, endMonth, endDay);
		} else if (v.getId() == R.id.detail_loading) {
			if (loadingView.isAnimationRunning()) {
			}
		} else if (v.getId() == R.id.tv_my_portal_my_one_card) {
			openInformation();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onecard_page);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		backButton = null;
		loadingView.stopLoadingAnimation();
		loadingView = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// backView from the base runs first, and the key still reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backView();
		}

		return super.onKeyDown(keyCode, event);
	}
}
