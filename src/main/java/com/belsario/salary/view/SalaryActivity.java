/*
 * Shows one month of salary figures: a header of amount fields and totals above a list of other
 * amounts, with previous and next buttons and a month picker to move between months. Navigation
 * state lives in year, month (1-based) and monthOffset, where 15 is the current month and 1 is
 * fourteen months back; goNextMonth, goPrevMonth and SalaryDateSetListener keep the buttons'
 * enabled state in step with that offset. Each move builds a yyyy-MM string with formatYearMonth
 * and passes it to the inherited loadData, and the overridden display methods below update the
 * loading page, header and list.
 */
package com.belsario.salary.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.belsario.core.util.ContextUtil;
import com.belsario.core.util.Logger;
import com.belsario.core.view.MyDatePickerDialog;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.salary.R;
import com.belsario.salary.adapter.SalaryListAdapter;
import com.belsario.salary.controller.SalaryFun;
import com.belsario.salary.model.SalaryDetail;
import com.belsario.salary.model.SalaryListItem;
import com.belsario.util.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SalaryActivity extends SalaryFun implements View.OnClickListener, AdapterView.OnItemClickListener {
	private final String tag = "SalaryActivity";
	private Button backButton = null;
	Button prevButton = null, nextButton = null;
	TextView titleView = null;
	private MyDatePickerDialog datePicker = null;
	private PageInnerLoadingView loadingView = null;
	/**
	 * Position in the 15-month window: 15 is the current month and 1 the oldest reachable one;
	 * stepping forward is allowed below 15 and stepping back above 1.
	 */
	int monthOffset = 15;
	private final int maxMonths = 15;
	/**
	 * year and month are the displayed period with month 1-based; day is only written by
	 * SalaryDateSetListener.
	 */
	int year, month, day;
	private TextView xjView = null, skView = null, fubuView = null, wjView = null, zbView = null, shbView = null, gwView = null, syysView = null, sfjeView = null, jghView = null,
			sfView = null, yfhjView = null, fbView = null, sybxView = null, tzView = null, dfView = null, kkhjView = null, qtkkView = null, blView = null, fgfView = null, gtView = null,
			gjjView = null, addAmountView = null, deductAmountView = null, taxView = null, realAmountView = null;
	private ListView amountList = null;
	private SalaryListAdapter adapter = null;

	MyDatePickerDialog.OnDateSetListener dateSetListener = new SalaryDateSetListener(this);

	/**
	 * Builds the yyyy-MM key passed to loadData, zero-padding single-digit months: year Y with
	 * month 3 gives "Y-03", month 11 gives "Y-11".
	 */
	String formatYearMonth(int year, int month) {
		String yearMonth = "";
		if (month < 10) {
			yearMonth = new StringBuilder(String.valueOf(year)).append("-0").append(month).toString();
		} else {
			yearMonth = new StringBuilder(String.valueOf(year)).append("-").append(month).toString();
		}
		return yearMonth;
	}

	/**
	 * Month is 1-based here and shifted to 0-based for the dialog. The dialog is created once and
	 * reused; later calls only move it to the new date.
	 */
	private void showDatePicker(int year, int month, int day) {
		if (datePicker == null) {
			datePicker = new MyDatePickerDialog(this, dateSetListener, year, month - 1, day);
			datePicker.setIcon(R.drawable.time_icon);
			datePicker.setYearMonthDayVisibility(View.INVISIBLE);
			datePicker.getMillis(year, month, day);
			datePicker.updateDate(year, month - 1, day);
		} else {
			datePicker.updateDate(year, month - 1, day);
		}
	}

	/**
	 * Expects a 0-based month and adds one for display: month 2 yields the label for the third
	 * month.
	 */
	private String formatChineseYearMonth(int year, int month) {
		return new StringBuilder().append(year).append("年").append(month + 1).append("月").toString();
	}

	/**
	 * Takes a 0-based month; showDatePicker adds and subtracts one, so the dialog opens on it.
	 */
	private void pickMonth(int year, int month, int day) {
		showDatePicker(year, month + 1, day);
		this.datePicker.show();
	}

	/**
	 * Returns how many months the given 1-based month lies before the current one, ignoring days:
	 * with the current month 3 and an end month 11 of the previous year, 1*12 + (3 - 11) = 4.
	 * Future months give negative values; -1 is also returned if the calculation throws.
	 */
	final int monthsBetween(int endYear, int endMonth, int endDateDay) {
		SimpleDateFormat downMonth = new SimpleDateFormat("yyyy-MM-dd");
		int months = -1;
		try {
			int startYear, startMonth, startDay;
			Date date = new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			startYear = calendar.get(Calendar.YEAR);
			startMonth = calendar.get(Calendar.MONTH) + 1;
			startDay = calendar.get(Calendar.DAY_OF_MONTH);
			int yearc = startYear - endYear;
			int monthc = startMonth - endMonth;
			months = yearc * 12 + monthc;
		} catch (Exception e) {
			Logger.log("", "获取相差月数失败");
		}
		return months;
	}

	/**
	 * Takes a 0-based month; the returned title comes from formatChineseYearMonth.
	 */
	final String formatMonthLabel(int year, int month, int day) {

		@SuppressWarnings("unused")
		String nextDate = DateUtils2.format(DateUtils2.createDate(year, month, day, 23, 59, 59), "yyyy年MM月");

		return formatChineseYearMonth(year, month);
	}

	/**
	 * The totals header is added before the adapter is set, so it sits at position 0 and shifts
	 * every item position by one, which onItemClick accounts for.
	 */
	private void initHeaderViews() {
		amountList = (ListView) findViewById(R.id.lv_OtherAmount);
		View headerView = LayoutInflater.from(this).inflate(R.layout.salary_listheader_total, null);
		amountList.addHeaderView(headerView);

		xjView = (TextView) headerView.findViewById(R.id.tv_val_xj);
		skView = (TextView) headerView.findViewById(R.id.tv_val_sk);
		fubuView = (TextView) headerView.findViewById(R.id.tv_val_fubu);
		wjView = (TextView) headerView.findViewById(R.id.tv_val_wj);
		zbView = (TextView) headerView.findViewById(R.id.tv_val_zb);
		shbView = (TextView) headerView.findViewById(R.id.tv_val_shb);
		gwView = (TextView) headerView.findViewById(R.id.tv_val_gw);
		syysView = (TextView) headerView.findViewById(R.id.tv_val_syys);
		sfjeView = (TextView) headerView.findViewById(R.id.tv_val_sfje);
		jghView = (TextView) headerView.findViewById(R.id.tv_val_jgh);
		sfView = (TextView) headerView.findViewById(R.id.tv_val_sf);
		yfhjView = (TextView) headerView.findViewById(R.id.tv_val_yfhj);
		fbView = (TextView) headerView.findViewById(R.id.tv_val_fb);
		sybxView = (TextView) headerView.findViewById(R.id.tv_val_sybx);
		tzView = (TextView) headerView.findViewById(R.id.tv_val_tz);
		dfView = (TextView) headerView.findViewById(R.id.tv_val_df);
		kkhjView = (TextView) headerView.findViewById(R.id.tv_val_kkhj);
		qtkkView = (TextView) headerView.findViewById(R.id.tv_val_qtkk);
		blView = (TextView) headerView.findViewById(R.id.tv_val_bl);
		fgfView = (TextView) headerView.findViewById(R.id.tv_val_fgf);
		gtView = (TextView) headerView.findViewById(R.id.tv_val_gt);
		gjjView = (TextView) headerView.findViewById(R.id.tv_val_gjj);

		addAmountView = (TextView) headerView.findViewById(R.id.tv_salarytotal_addamount_val);
		deductAmountView = (TextView) headerView.findViewById(R.id.tv_salarytotal_deductamount_val);
		taxView = (TextView) headerView.findViewById(R.id.tv_salarytotal_tax_val);
		realAmountView = (TextView) headerView.findViewById(R.id.tv_salarytotal_realamount_val);
		adapter = new SalaryListAdapter(this);
		amountList.setAdapter(adapter);

	}

	/**
	 * Resets to the current month: previous is enabled and next is disabled, since no later month
	 * is reachable.
	 */
	private void initNavButtons() {
		monthOffset = 15;
		this.prevButton = ((Button) findViewById(R.id.b_prev));
		this.prevButton.setOnClickListener(this);
		this.nextButton = ((Button) findViewById(R.id.b_next));
		this.nextButton.setOnClickListener(this);
		this.prevButton.setBackgroundResource(R.drawable.mail_ico_upward);
		this.prevButton.setEnabled(true);
		this.nextButton.setBackgroundResource(R.drawable.mail_ico_next02);
		this.nextButton.setEnabled(false);
	}

	/**
	 * Moves one month forward within the window. Stepping from offset 14 to 15 disables next;
	 * previous is always re-enabled because a step back is then possible. Month 12 rolls over to
	 * month 1 of the next year.
	 */
	private void goNextMonth() {
		if (monthOffset < 15) {
			if (monthOffset == 14) {
				nextButton.setEnabled(false);
				nextButton.setBackgroundResource(R.drawable.mail_ico_next02);
			} else {
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.mail_ico_next);
			}
			prevButton.setBackgroundResource(R.drawable.mail_ico_upward);
			prevButton.setEnabled(true);
			monthOffset += 1;
			month = month + 1;
			if (month > 12) {
				month = 1;
				year = year + 1;
			}
			titleView.setText(new StringBuilder(String.valueOf(year)).append("年").append(month).append("月").toString());
		}
	}

	/**
	 * Mirror of goNextMonth: stepping from offset 2 to 1 disables previous, next is always
	 * re-enabled, and month 1 rolls back to month 12 of the previous year.
	 */
	private void goPrevMonth() {
		if (monthOffset > 1) {
			if (monthOffset == 2) {
				prevButton.setBackgroundResource(R.drawable.mail_ico_upward02);
				prevButton.setEnabled(false);
			} else {
				prevButton.setBackgroundResource(R.drawable.mail_ico_upward);
				prevButton.setEnabled(true);
			}
			nextButton.setBackgroundResource(R.drawable.mail_ico_next);
			nextButton.setEnabled(true);
			monthOffset -= 1;
			month = month - 1;
			if (month < 1) {
				month = 12;
				year = year - 1;
			}
			titleView.setText(new StringBuilder(String.valueOf(year)).append("年").append(month).append("月").toString());
		}
	}

	@Override
	public void showDataError() {
		String errText = getResources().getString(R.string.str_tv_get_data_err_text);
		loadingView.showPage(errText, true, false);
	}

	/**
	 * Numeric values above zero are shown green, zero and negatives yellow; text that is not
	 * numeric keeps its current color, and the value is always shown unchanged.
	 */
	public void setAmountText(TextView textView, String value) {
		if (isNumeric(value)) {
			Double amount = Double.valueOf(Double.parseDouble(value));
			if (amount > 0) {
				textView.setTextColor(getResources().getColor(R.color.color_text_green));
			} else {
				textView.setTextColor(getResources().getColor(R.color.color_text_yellow));
			}
		}
		textView.setText(value);
	}

	@Override
	public void setSalaryAdapter(SalaryListAdapter adapter) {
		if (amountList != null) {
			this.adapter = adapter;
			amountList.setDivider(getResources().getDrawable(R.drawable.mail_window_line));
			amountList.setCacheColorHint(Color.TRANSPARENT);
			amountList.setAdapter(adapter);
			amountList.setOnItemClickListener(this);
		}
	}

	@Override
	public void showDetail(SalaryDetail detail) {
		setAmountText(xjView, detail.getXj());
		setAmountText(skView, detail.getSk());
		setAmountText(fubuView, detail.getFubu());
		setAmountText(zbView, detail.getZb());
		setAmountText(shbView, detail.getShb());
		setAmountText(wjView, detail.getWj());
		setAmountText(gwView, detail.getGw());
		setAmountText(syysView, detail.getSyys());
		setAmountText(sfjeView, detail.getSfje());
		setAmountText(jghView, detail.getJgh());
		setAmountText(sfView, detail.getSf());
		setAmountText(yfhjView, detail.getYfhj());
		setAmountText(fbView, detail.getFb());

		setAmountText(sybxView, detail.getSybx());
		setAmountText(tzView, detail.getTz());
		setAmountText(dfView, detail.getDf());
		setAmountText(kkhjView, detail.getKkhj());
		setAmountText(qtkkView, detail.getQtkk());
		setAmountText(blView, detail.getBl());

		setAmountText(fgfView, detail.getFgf());
		setAmountText(gtView, detail.getGt());
		setAmountText(gjjView, detail.getGjj());

		addAmountView.setText(detail.getYfhj());
		double dVar = 0;
		String dkStr = detail.getKkhj();
		if (isNumeric(detail.getKkhj())) {
			dVar = Math.abs(Double.parseDouble(dkStr));
		}
		deductAmountView.setText(String.valueOf(dVar));
		dVar = 0.00;
		String dsk = detail.getSk();
		if (isNumeric(dsk)) {
			dVar = Math.abs(Double.parseDouble(dsk));
		}
		taxView.setText(new StringBuilder(String.valueOf(dVar)).toString());
		realAmountView.setText(detail.getSfje());
	}

	@Override
	public void showErrorMessage(String message) {
		loadingView.showPage(message, true, false);
	}

	@Override
	public void showLoading(String message, boolean canRetry) {
		loadingView.startLoadingAnimation();
		loadingView.setVisibility(View.VISIBLE);
		amountList.setVisibility(View.GONE);
		loadingView.showPage(message, true, canRetry);
	}

	@Override
	public void showNoData() {
		loadingView.showPage("暂无数据，点击重新加载", true, false);
	}

	@Override
	public void hideLoading() {
		loadingView.stopLoadingAnimation();
		loadingView.setVisibility(View.GONE);
		amountList.setVisibility(View.VISIBLE);
	}

	public void initViews() {
		backButton = (Button) findViewById(R.id.b_back);
		backButton.setOnClickListener(this);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);

		// Calendar months are 0-based, so one is added to keep month 1-based like the rest of this
		// class.
		month = calendar.get(Calendar.MONTH) + 1;

		String currentDate = new StringBuilder(String.valueOf(year)).append("年").append(month).append("月").toString();

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(currentDate);
		titleView.setOnClickListener(this);

		// loadingView and the list are looked up before loadData runs; the first load passes an
		// empty string rather than a yyyy-MM key.
		loadingView = (PageInnerLoadingView) findViewById(R.id.salary_loading);
		loadingView.setOnClickListener(this);

		amountList = (ListView) findViewById(R.id.lv_OtherAmount);

		initNavButtons();

		initHeaderViews();

		loadData("");
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.b_back) {
			finish();
		} else if (view.getId() == R.id.b_next) {
			// The month is stepped first so that the key built from year and month names the newly
			// shown month; the buttons are disabled at the window edges.
			goNextMonth();
			String monthD = formatYearMonth(year, month);
			loadData(monthD);
		} else if (view.getId() == R.id.b_prev) {
			goPrevMonth();
			String monthD = formatYearMonth(year, month);
			loadData(monthD);
		} else if (view.getId() == loadingView.getId()) {
			// Taps on the loading page reload the current month only when no animation is running,
			// so a tap during a load does not start another one.
			if (!loadingView.isAnimationRunning()) {
				String monthD = formatYearMonth(year, month);
				loadData(monthD);
			}
		} else if (view.getId() == R.id.tv_title) {
			// pickMonth takes a 0-based month; the picker opens on the first day of the displayed
			// month.
			pickMonth(year, month - 1, 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_page);
		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Position 0 is the totals header, so items start at position 1 and taps on the header are
		// ignored.
		int index = position - 1;
		if (index >= 0) {
			final SalaryListItem item = adapter.getSalaryItem(index);
			new ContextUtil(this).openItem(this, item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPageEnd("SalaryActivity");
		ActivityTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onPageStart("SalaryActivity");
		ActivityTracker.onResume(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Shown again only while the month's detail is still loading.
		if (loading) {
			loadingView.startLoadingAnimation();
			loadingView.setVisibility(View.VISIBLE);
		}
	}
}
