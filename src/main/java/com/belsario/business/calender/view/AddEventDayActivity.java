/*
 * Form that creates a new calendar event or edits an existing one, then saves it and schedules its
 * alarm. onCreate reads the "_id" extra, loads that row when it is above -1, and initViews fills
 * four rows: start time, end time, reminder and repeat. Tapping a time row opens a reused
 * date/time picker dialog whose callbacks write selectedDate and selectedTime. The separate sure
 * listeners read those fields and write the result into startTimeView or endTimeView, so these
 * fields are package-private. The reminder and repeat rows open context menus that set the numeric
 * codes remindType and repeatType, which makeSure saves along with the texts.
 */
package com.belsario.business.calender.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.belsario.business.calender.R;
import com.belsario.business.calender.model.CalendarEvent;
import com.belsario.business.calender.controller.CalenderFun;
import com.belsario.core.util.DateFormatUtil;
import com.belsario.core.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/* Add events by day */
public class AddEventDayActivity extends CalenderFun implements View.OnClickListener, DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener
{

	/**
	 * View tags 1 to 4 tell onClick and onCreateContextMenu which row raised the event.
	 */
	private final int startTimeTag = 1;

	private final int endTimeTag = 2;

	private final int remindTag = 3;

	private final int repeatTag = 4;

	private EditText eventNameEdit;

	TextView startTimeView,endTimeView;

	private TextView remindView,repeatView;

	/**
	 * Reminder code 1 to 5, in the order of the reminder context menu; the default 2 matches the
	 * initial _10_retime text set in initViews.
	 */
	private int remindType = 2;

	/**
	 * Repeat code 1 to 4, in the order of the repeat context menu; the default 1 matches the
	 * initial _once_retype text.
	 */
	private int repeatType = 1;

	/**
	 * Filled in onCreate and read in initViews only when eventId is above -1.
	 */
	private ArrayList<CalendarEvent> events;

	private int eventId;

	private String selectTime;

	/**
	 * Created on first use in onClick and then reused; the cancel and sure listeners read them to
	 * dismiss the dialogs.
	 */
	AlertDialog startDialog,endDialog;

	/**
	 * Shared with the sure listeners to format picked values for display, and used by onClick to
	 * split a field's text into its date and time parts.
	 */
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Working selection shared by both picker dialogs: onClick seeds it from the tapped field, the
	 * picker callbacks overwrite it, and the sure listeners read it.
	 */
	String selectedDate,selectedTime;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addeventday);
		eventId = getIntent().getIntExtra("_id", -1);// get which one can be edited by the id

		initDatabase();
		selectTime = getIntent().getStringExtra("selectTime");// if it is created on the directly create the time ,then it directly use the selected time

		if (eventId > -1) // search the database to get an event if The id meet the requirements
		{
			events = queryEvents("id = ?", new String[] { String.valueOf(eventId) });
		}
		initViews();
	}

	/**
	 *
	 *initialization view
	 *
	 */
	private void initViews()
	{
		// title
		((TextView) findViewById(R.id.addevent_title)).setText(R.string._addevent_title);

		// Input event title
		eventNameEdit = (EditText) findViewById(R.id.et_event_name);

		// Event start time
		View startTimeItme = findViewById(R.id.starttime);
		TextView startKeyText = (TextView) startTimeItme.findViewById(R.id.tv_key);
		startKeyText.setText(R.string._starttime);

		startTimeView = (TextView) startTimeItme.findViewById(R.id.tv_value);
		// With a date from the calendar screen, the current time of day is appended to it;
		// otherwise getCurrentDateTime supplies both parts. Both rows start with the same value.
		startTimeView.setText(TextUtils.isEmpty(selectTime)?getCurrentDateTime():selectTime+" "+ getCurrentTime());
		startTimeView.setTag(startTimeTag);
		startTimeView.setOnClickListener(this);


		// End time
		View endTimeItme = findViewById(R.id.endtime);
		TextView endKeyText = (TextView) endTimeItme.findViewById(R.id.tv_key);
		endKeyText.setText(R.string._endtime);
		endTimeView = (TextView) endTimeItme.findViewById(R.id.tv_value);
		endTimeView.setText(TextUtils.isEmpty(selectTime)?getCurrentDateTime():selectTime+" "+ getCurrentTime());
		endTimeView.setTag(endTimeTag);
		endTimeView.setOnClickListener(this);

		// set remind time
		View reuptimeItem = findViewById(R.id.reuptime);
		TextView reuptimeKeyText = (TextView) reuptimeItem.findViewById(R.id.tv_key);
		reuptimeKeyText.setText("提醒");

		remindView = (TextView) reuptimeItem.findViewById(R.id.tv_value);
		remindView.setText(R.string._10_retime);
		remindView.setTag(remindTag);
		remindView.setOnClickListener(this);
		// Registering for a context menu lets onClick open it with openContextMenu on a plain tap.
		remindView.setOnCreateContextMenuListener(this);

		// set repeat type
		View reuptypeItem = findViewById(R.id.reuptype);
		TextView reuptypeKeyText = (TextView) reuptypeItem.findViewById(R.id.tv_key);
		reuptypeKeyText.setText("重复");
		repeatView = (TextView) reuptypeItem.findViewById(R.id.tv_value);
		repeatView.setText(R.string._once_retype);
		repeatView.setTag(repeatTag);
		repeatView.setOnClickListener(this);
		repeatView.setOnCreateContextMenuListener(this);

		// if this is a modify
		if (eventId > -1)
		{
			// In edit mode the stored texts replace the defaults, and the codes are then recovered
			// by comparing those texts with the string resources the context menus use.
			CalendarEvent event = events.get(0);
			startTimeView.setText(event.getStartDate());
			endTimeView.setText(event.getEndDate());
			remindView.setText(event.getRemindTime());
			repeatView.setText(event.getRepeatType());
			eventNameEdit.setText(event.getContent());
			// A null text, or one that matches none of the resources, leaves remindType at its
			// default of 2.
			String remindTime = event.getRemindTime();
			if (remindTime != null && remindTime.equals(getResources().getString(R.string._30_retime)))
			{
				remindType = 1;
			} else if (remindTime != null && remindTime.equals(getResources().getString(R.string._10_retime)))
			{
				remindType = 2;
			} else if (remindTime != null && remindTime.equals(getResources().getString(R.string._5_retime)))
			{
				remindType = 3;
			} else if (remindTime != null && remindTime.equals(getResources().getString(R.string._on_retime)))
			{
				remindType = 4;
			} else if (remindTime != null && remindTime.equals(getResources().getString(R.string._never_retime)))
			{
				remindType = 5;
			}

			// This local shadows the field, hence this.repeatType below; an unmatched text leaves
			// the code at 1.
			String repeatType = event.getRepeatType();
			if (repeatType != null && repeatType.equals(getResources().getString(R.string._once_retype)))
			{
				this.repeatType = 1;
			} else if (repeatType != null && repeatType.equals(getResources().getString(R.string._5_per_retype)))
			{
				this.repeatType = 2;
			} else if (repeatType != null && repeatType.equals(getResources().getString(R.string._10_per_retype)))
			{
				this.repeatType = 3;
			} else if (repeatType != null && repeatType.equals(getResources().getString(R.string._15_per_retype)))
			{
				this.repeatType = 4;
			}
		}
	}

	/**
	 *
	 *Go back
	 *
	 *@param view
	 */
	public void backView(View view)
	{
		finish();
	}

	/**
	 *
	 *Cancel the event created
	 *
	 *@param view
	 */
	public void cancle(View view)
	{
		finish();
	}

	/**
	 *
	 *save the information filled and create an event  
	 *
	 *@param view
	 */
	public void makeSure(View view)
	{
		// An empty name shows a toast and keeps the screen open; only zero-length text is
		// rejected, so a name made of spaces is accepted.
		if ("".equals(eventNameEdit.getText().toString()))
		{
			Toast.makeText(this, R.string._evcont, Toast.LENGTH_SHORT).show();
		} else
		{
			// The dates are stored as the texts shown in the two rows, while reminder and repeat
			// are stored as codes, not texts.
			ContentValues values = new ContentValues();
			values.put("startdate", startTimeView.getText().toString());
			values.put("enddate", endTimeView.getText().toString());
			values.put("event", eventNameEdit.getText().toString());
			values.put("retime", remindType);
			values.put("retype", repeatType);

			// An edited event keeps its own id for the alarm; a new one takes the id of its row.
			int savedId = eventId;
			if (eventId > -1)
			{
				updateEvent(values, eventId);
			} else
			{
				// The long row id from insertEvent is narrowed to int for the alarm.
				savedId = (int) insertEvent(values);
			}

			// The alarm uses the start text and the two codes; the end time plays no part in it.
			setEventAlarm(values.getAsString("startdate"), remindType, repeatType, savedId);
			Logger.log("AddEventDayActivity", "an event inserted into table****");
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		// For the reminder and repeat rows this calendar stays at the current time; the split
		// below still runs for every tag.
		Calendar callendar = Calendar.getInstance();
		// start time or endtime: the picker opens on the time its own field shows
		if((Integer)v.getTag() == startTimeTag)// if startTime is touched
		{
			callendar.setTime(DateFormatUtil.parse(startTimeView.getText().toString(), "yyyy-MM-dd HH:mm:ss"));//date format
		} else if((Integer)v.getTag() == endTimeTag)// if endTime is touched
		{
			callendar.setTime(DateFormatUtil.parse(endTimeView.getText().toString(), "yyyy-MM-dd HH:mm:ss"));
		}
		// Splitting the formatted text at the space seeds the working selection, so pressing sure
		// without moving a wheel keeps the shown value; a field whose time part is 14:30:00 gives
		// selectedTime "14:30:00".
		String[] dateTime = dateFormat.format(callendar.getTime()).trim().split(" ");
		selectedDate = dateTime[0];
		selectedTime = dateTime[1];
		switch ((Integer)v.getTag())
		{
			case startTimeTag:// 开始时间
				// Each dialog is built once and reused; seedPickers sets its wheels on every open.
				if (startDialog == null)
				{
					startDialog = new AlertDialog.Builder(this).create();
					startDialog.show();
					startDialog.setContentView(R.layout.datepick);
					startDialog.setTitle("设置开始时间");
					TimePicker timePicker = (TimePicker)startDialog.findViewById(R.id.timepicker);
					// This activity is the change listener for both pickers, so moving a wheel
					// rewrites selectedDate or selectedTime.
					timePicker.setOnTimeChangedListener(this);
					DatePicker datePicker = (DatePicker)startDialog.findViewById(R.id.datepicker);
					// init also registers the date listener; seedPickers below sets the date again
					// on this first open and on every later one.
					datePicker.init(callendar.get(Calendar.YEAR), callendar.get(Calendar.MONTH), callendar.get(Calendar.DAY_OF_MONTH), this);
					Button sure = (Button)startDialog.findViewById(R.id.btn_sure);
					Button cancle = (Button)startDialog.findViewById(R.id.btn_cancle);
					sure.setOnClickListener(new StartTimeSureListener(AddEventDayActivity.this));
					cancle.setOnClickListener(new StartTimeCancelListener(AddEventDayActivity.this));
					// 设置为24小时格式
					timePicker.setIs24HourView(true);
				} else
				{
					startDialog.show();
				}
				// Runs on every open, so a reused dialog shows the field's current value, not the
				// value picked last time.
				seedPickers(startDialog, callendar);
				break;
			// Mirrors the start case with its own dialog and listeners; both dialogs share the
			// same working selection.
			case endTimeTag:// 结束时间
				if (endDialog == null)
				{
					endDialog = new AlertDialog.Builder(this).create();
					endDialog.show();
					endDialog.setContentView(R.layout.datepick);
					endDialog.setTitle("设置结束时间");

					TimePicker timePicker = (TimePicker)endDialog.findViewById(R.id.timepicker);
					timePicker.setOnTimeChangedListener(this);

					DatePicker datePicker = (DatePicker)endDialog.findViewById(R.id.datepicker);
					datePicker.init(callendar.get(Calendar.YEAR), callendar.get(Calendar.MONTH), callendar.get(Calendar.DAY_OF_MONTH), this);

					Button sure = (Button)endDialog.findViewById(R.id.btn_sure);
					Button cancle = (Button)endDialog.findViewById(R.id.btn_cancle);
					sure.setOnClickListener(new EndTimeSureListener(AddEventDayActivity.this));
					cancle.setOnClickListener(new EndTimeCancelListener(AddEventDayActivity.this));
					// 设置为24小时格式
					timePicker.setIs24HourView(true);
				} else
				{
					endDialog.show();
				}
				seedPickers(endDialog, callendar);
				break;
			case remindTag:// 提醒模式
				// Opens the menu registered in initViews; onCreateContextMenu supplies its items.
				openContextMenu(v);
				break;
			case repeatTag:// 重复类型
				openContextMenu(v);
				break;
		}
	}

	/**
	 * Sets the dialog's wheels to the date and time the selection was seeded with.
	 */
	private void seedPickers(AlertDialog dialog, Calendar calendar)
	{
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		// HOUR_OF_DAY gives 0 to 23, which matches the 24-hour view set when the dialog was built.
		TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timepicker);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		// Group 0 holds reminder items and group 1 holds repeat items; each item id is the code
		// that onContextItemSelected stores, so the ids must stay in step with the codes recovered
		// in initViews.
		if ((Integer)v.getTag() == remindTag)
		{
			menu.add(0, 1, 0, R.string._30_retime);
			menu.add(0, 2, 0, R.string._10_retime);
			menu.add(0, 3, 0, R.string._5_retime);
			menu.add(0, 4, 0, R.string._on_retime);
			menu.add(0, 5, 0, R.string._never_retime);
		} else if ((Integer)v.getTag() == repeatTag)
		{
			menu.add(1, 1, 0, R.string._once_retype);
			menu.add(1, 2, 0, R.string._5_per_retype);
			menu.add(1, 3, 0, R.string._10_per_retype);
			menu.add(1, 4, 0, R.string._15_per_retype);
		}
	}

	/**
	 *
	 * perform selection
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// An item id outside the listed cases leaves both the text and the code unchanged.
		if (item.getGroupId() == 0)// 提醒时间
		{
			switch (item.getItemId())
			{
				case 1:
					remindView.setText(R.string._30_retime);
					this.remindType = 1;
					break;
				case 2:
					remindView.setText(R.string._10_retime);
					this.remindType = 2;
					break;
				case 3:
					remindView.setText(R.string._5_retime);
					this.remindType = 3;
					break;
				case 4:
					remindView.setText(R.string._on_retime);
					this.remindType = 4;
					break;
				case 5:
					remindView.setText(R.string._never_retime);
					this.remindType = 5;
					break;
			}

		} else if (item.getGroupId() == 1)// 重复类型
		{
			switch (item.getItemId())
			{
				case 1:
					repeatView.setText(R.string._once_retype);
					this.repeatType = 1;
					break;
				case 2:
					repeatView.setText(R.string._5_per_retype);
					this.repeatType = 2;
					break;
				case 3:
					repeatView.setText(R.string._10_per_retype);
					this.repeatType = 3;
					break;
				case 4:
					repeatView.setText(R.string._15_per_retype);
					this.repeatType = 4;
					break;
			}
		}
		return super.onContextItemSelected(item);
	}

	/**
	 *
	 *Close the inputmethod
	 *
	 * @param windowToken
	 */
	private void hideKeyboard(IBinder windowToken)
	{
		// The call is skipped when the focused view has no window token.
		if (windowToken != null)
		{
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			mInputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void finish()
	{
		super.finish();

		// Applies to every exit through finish, including backView, cancle and makeSure, so each
		// one leaves with the right-slide animation.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Only the initial press is checked, so a drag that starts inside the field does not hide
		// the keyboard.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, ev))
			{
				// The event is still passed on below, so the tap reaches its target as usual.
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Judge whether the touch is outside the focused EditText
	 * @param view
	 * @param ev
	 * @return
	 */
	private boolean isTouchOutsideEditText(View view, MotionEvent ev)
	{
		// Stays false when nothing has focus or the focused view is not an EditText, so the
		// keyboard is left alone in those cases.
		boolean rt = false;
		if (view != null && (view instanceof EditText))
		{
			int[] leftTop = { 0, 0 };
			// 获取当前编辑框的坐标
			view.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();

			// The comparisons are strict, so a press exactly on an edge counts as outside; with
			// left 20 and width 100, right is 120 and an x of 120 hides the keyboard.
			rt = !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);// calculate if it is in area
		}
		return rt;

	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		// monthOfYear is zero-based, hence the +1; parts are not zero-padded, so month index 2 and
		// day 5 give "-3-5" after the year.
		selectedDate = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
	{
		// Seconds are fixed at 00 and nothing is padded, so 9 and 5 give "9:5:00"; the sure
		// listeners parse this text and reformat it before showing it.
		selectedTime = hourOfDay+":"+minute+":00";
	}



}
