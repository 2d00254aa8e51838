/*
 * Hosts a calendar screen with a month pager and a week pager above an event list, and keeps both
 * pagers, the header texts and the day-selected listener in step on one selected date.
 * onCreateView records today, starts loading events and builds the list adapter. onActivityCreated
 * looks up the views, and then initPagers builds both adapters over four reused page views each.
 * The page-change listeners and CalendarHandler read and write this class's package fields, so
 * they share its positions, scrolling flags and adapters. refreshPager uses computeMonthIndex or
 * computeWeekIndex to jump a pager to the page of the adapter's selected date.
 */
package com.belsario.business.calender.view.customcalendar.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.business.calender.R;
import com.belsario.business.calender.model.CalendarEvent;
import com.belsario.business.calender.model.EventManager;
import com.belsario.business.calender.model.EventRecord;
import com.belsario.business.calender.service.EventLoadTask;
import com.belsario.business.calender.service.listener.EventsListener;
import com.belsario.business.calender.view.customcalendar.callback.PagerCallback;
import com.belsario.business.calender.view.customcalendar.adapter.EventListAdapter;
import com.belsario.business.calender.view.customcalendar.adapter.MonthPagerAdapter;
import com.belsario.business.calender.view.customcalendar.adapter.WeekPagerAdapter;
import com.belsario.business.calender.view.customcalendar.date.DateUtil;
import com.belsario.business.calender.view.customcalendar.fragment.widget.HandMoveLayout;
import com.belsario.business.calender.view.customcalendar.fragment.widget.HasTwoAdapterViewpager;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarFragment extends Fragment implements EventsListener,PagerCallback{
	/**
	 * Today as of onCreateView, time of day included; no code here changes it afterwards, because
	 * paging only changes the adapters' selected dates.
	 */
	private Calendar currentDate;
	
	//头部月、周、日信息
	private TextView monthText,yearText,schoolText;
	//日期选中监听器
	OnDaySelectedListener listener;
	
	private HasTwoAdapterViewpager monthPager,weekPager;
	//事件列表
	private ListView listView;
	
	
	//月、周适配View
	List<View> monthViews,weekViews;
	//月、周适配器
	MonthPagerAdapter monthAdapter;
	WeekPagerAdapter weekAdapter;
	
	HandMoveLayout handMoveLayout;
	
	private ArrayList<CalendarEvent> events;
	EventListAdapter eventAdapter;
	/**
	 * Event start dates as yyyy-MM-dd text; both adapters get this list as their marked dates.
	 */
	ArrayList<String> dateStrings = new ArrayList<String>();
	
	//适配器滚动标记
	boolean isWeekScrolling,isMonthScrolling;
	//月、周当前适配位置
	int currentMonthPos = 1200;
	int currentWeekPos = 4800;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new CalendarHandler(this);

	public CalendarFragment() {
	}
	
	@SuppressLint("ValidFragment")
	public CalendarFragment(Handler handler, ArrayList<CalendarEvent> list) {
		for(int i = 0; i < list.size(); i++){
			// Keeps the text before the first space, so a start time shaped like yyyy-MM-dd HH:mm
			// contributes only its date part.
			dateStrings.add(list.get(i).getStartTime().split(" ")[0]);
		}
		
	}

	/**
	 * 更新头部信息
	 * @param cal
	 */
	final void updateHeader(Calendar cal){
		// Needs the header TextViews that onActivityCreated looks up.
		schoolText.setText(EventManager.getInstance().getSchoolWeek(DateUtil.formatDate(cal)));
		// The + operators run left to right, so 1 is added to the 0-based month before text is
		// appended; MONTH 0 shows 1月.
		monthText.setText(cal.get(Calendar.MONTH)+1+"月");
		yearText.setText(cal.get(Calendar.YEAR)+"\n"+DateUtil.getChineseWeekdayOf(cal));
	}
	
	private int computeMonthIndex(){
		Calendar cal = Calendar.getInstance();
		Date date = DateUtil.parseWithPattern(monthAdapter.getSelectedDate(), "yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int diff = 0;
		//计算月份差
		int yearDiff = calendar.get(Calendar.YEAR)-cal.get(Calendar.YEAR);
		if (yearDiff == 0) {
			diff = calendar.get(Calendar.MONTH)-cal.get(Calendar.MONTH);
		}else{
			diff = (calendar.get(Calendar.MONTH)-cal.get(Calendar.MONTH))+(yearDiff*12);
		}
		// Refreshes the header for the selected date as a side effect of computing the index.
		updateHeader(calendar);
		// The middle page stands for today's month, so the example above returns getCount()/2 + 2.
		return diff+(monthAdapter.getCount()/2);
	}
	
	public void scrollToNextMonth(){
		if (monthPager != null) {
			monthPager.setCurrentItem(monthPager.getCurrentItem()+1);
		}
	}
	
	@Override
	public void refreshPager(ViewPager pager) {
		if (pager.getAdapter() instanceof MonthPagerAdapter) {
				monthAdapter.setMarkedDates(dateStrings);
				int index = computeMonthIndex();
				int tmp = pager.getCurrentItem();
				pager.setCurrentItem(index, false);
				// After a jump of at most one page the pager keeps its existing neighbour pages.
				// The previous, current and next pages are therefore instantiated again to pick up
				// the new marked dates.
				if (Math.abs(tmp-index)<=1) {
					monthAdapter.instantiateItem(pager, pager.getCurrentItem()-1);
					monthAdapter.instantiateItem(pager, pager.getCurrentItem());
					monthAdapter.instantiateItem(pager, pager.getCurrentItem()+1);
				}
				monthAdapter.notifyDataSetChanged();
		}else{
			int index = computeWeekIndex();
			weekAdapter.setMarkedDates(dateStrings);
			int tmp = pager.getCurrentItem();
			pager.setCurrentItem(index,false);
			if (Math.abs(tmp-index)<=1) {
				weekAdapter.instantiateItem(pager, pager.getCurrentItem()-1);
				weekAdapter.instantiateItem(pager, pager.getCurrentItem());
				weekAdapter.instantiateItem(pager, pager.getCurrentItem()+1);
			}
			weekAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 设置选中日期监听器
	 * @param listener
	 */
	public void setOnDaySelectedListener(OnDaySelectedListener listener){
		this.listener = listener;
	}
	@Override
	public void showMessage(String message) {
		System.out.println(message);
	}
	@Override
	public void onEventsLoaded(ArrayList<EventRecord> events) {
		EventManager.getInstance().setRecords(events);
		//update sub title everytime after loading events
		updateHeader(currentDate);
	}
	
	
	public void loadEvents(Calendar date){
		// Passes today as yyyy-MM-dd, the configured server URL with a fixed service path, and the
		// app token. This fragment is passed as the listener, so results arrive through
		// onEventsLoaded and showMessage.
		new EventLoadTask(getActivity(), this, 
				DateUtil.formatDate(date),
				new StringBuilder(String.valueOf(ServerConfig.getServerUrl(getActivity())))
				.append("/zftal-mobile/webservice/newmobile/MobileLoginXMLService")
				.toString(), DeviceInfo.getAppToken(getActivity().getApplicationContext()));
	}
	
	public void scrollToPreviousMonth(){
		if (monthPager != null) {
			monthPager.setCurrentItem(monthPager.getCurrentItem()-1);
		}
	}
	
	public void initPagers(){
		monthPager = (HasTwoAdapterViewpager)getView().findViewById(R.id.calendar_viewpager);
		weekPager = (HasTwoAdapterViewpager)getView().findViewById(R.id.calendar_viewpager_week);
		monthPager.setListener(this);
		weekPager.setListener(this);
		monthViews = new ArrayList<View>();
		// The page-change listeners pick one of these views by position modulo the list size, so
		// page 1201 uses view 1.
		for (int i = 0; i < 4; i++) {
			LinearLayout monthView = (LinearLayout) View.inflate(getActivity(), R.layout.mouth, null);
			monthViews.add(monthView);
		}
		monthAdapter = new MonthPagerAdapter(monthViews, dateStrings);
		monthAdapter.setHandler(handler);
		
		
		weekViews = new ArrayList<View>();
		for (int i = 0; i < 4; i++) {
			LinearLayout monthView = (LinearLayout) View.inflate(getActivity(), R.layout.week, null);
			weekViews.add(monthView);
		}
		weekAdapter = new WeekPagerAdapter(weekViews, dateStrings);
		
		weekAdapter.setHandler(handler);
		
		monthPager.setAdapter(monthAdapter);
		// The start pages match the initial currentMonthPos and currentWeekPos. The page-change
		// listeners are attached only afterwards, so these jumps reach neither of them.
		monthPager.setCurrentItem(1200, true);
		//周
		weekPager.setAdapter(weekAdapter);
		weekPager.setCurrentItem(4800);
		
		monthPager.setOnPageChangeListener(new MonthPageChangeListener(this));
		weekPager.setOnPageChangeListener(new WeekPageChangeListener(this));
		
	}


	public void resetToToday(){
		// Only the month adapter's selection is reset before both pagers jump to their computed
		// pages.
		monthAdapter.setSelectedDate(DateUtil.formatDate(currentDate));
		refreshPager(monthPager);
		refreshPager(weekPager);
		notifyDaySelected();
	}
	
	/**
	 * 计算星期index
	 * @return
	 */
	public int computeWeekIndex(){
		// Cloned so that moving it back to the base day leaves currentDate untouched.
		Calendar currentCalendar = (Calendar) currentDate.clone();
		// The offset is counted from Monday (0) to Sunday (6), so the base is the Sunday before
		// this week's Monday.
		int tmp = (currentCalendar.get(Calendar.DAY_OF_WEEK)+5)%7;
		// On a Wednesday DAY_OF_WEEK is 4, which gives tmp 2 and a base three days back, on
		// Sunday, still at the current time of day.
		currentCalendar.add(Calendar.DATE, -tmp-1);
		Date date = DateUtil.parseWithPattern(weekAdapter.getSelectedDate(), "yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		//传入的参数 星期时必更新头部信息
		updateHeader(cal);
		//计算日期差 以周为单位
		int current = (int) (cal.getTime().getTime()/1000);
		int base = (int) (currentCalendar.getTime().getTime()/1000);
		// This yields whole days between the selected midnight and the base, truncated toward
		// zero. With the base at Sunday 10:00, the next Monday at 00:00 is 7 days 14 hours away,
		// so days is 7 and the page is getCount()/2 + 1. This Monday gives 0 days after the base
		// and page getCount()/2. The base Sunday's midnight is 10 hours earlier, so days is 0 but
		// the time check below gives getCount()/2 - 1.
		int days = (current-base)/3600/24;
		int dateTmp = Math.abs(days)/7;
		if (days > 0) {
			dateTmp = weekAdapter.getCount()/2+dateTmp;
		}else if(days == 0){
			if (cal.getTime().getTime()<currentCalendar.getTime().getTime()) {
				dateTmp = weekAdapter.getCount()/2-1;
			}else{
				dateTmp = weekAdapter.getCount()/2;
			}
		}else{
			// Days -1 to -6 still fall in last week, which is why one page is subtracted. The
			// previous Monday at -6 gives getCount()/2 - 1, and the Sunday before at -7 gives
			// getCount()/2 - 2.
			dateTmp = (weekAdapter.getCount()/2-dateTmp)-1;
		}
		return dateTmp;
	}
	
	
	
	public void notifyDaySelected(){
		if (listener != null) {
			// Reports currentDate, which is today, not the pager selection.
			listener.onDaySelected(eventAdapter, DateUtil.formatDate(currentDate));
		}
	}
	
	public String getCurrentDateString(){
		return monthAdapter.getSelectedDate();
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handMoveLayout = (HandMoveLayout) getView().findViewById(R.id.handmovelayout);
		
		listView = (ListView) getView().findViewById(R.id.list);
		//注册列表点击事件监听器
		listView.setAdapter(eventAdapter);
		listView.setOnItemClickListener(new EventItemClickListener(this));
		schoolText = (TextView) getView().findViewById(R.id.school_yw);
		monthText = (TextView) getView().findViewById(R.id.calender_tv_imonth);
		yearText = (TextView) getView().findViewById(R.id.calender_tv_iyear);
		// The same texts as updateHeader, without the school week line.
		monthText.setText(currentDate.get(Calendar.MONTH)+1+"月");
		yearText.setText(currentDate.get(Calendar.YEAR)+"\n"+DateUtil.getChineseWeekdayOf(currentDate));
		initPagers();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set first, because loadEvents and the later onActivityCreated both read it.
		currentDate = Calendar.getInstance();
		loadEvents(currentDate);
		events = new ArrayList<CalendarEvent>();
		eventAdapter = new EventListAdapter(getActivity(), events);
		// A listener registered before this point hears about today together with the still-empty
		// event adapter.
		notifyDaySelected();
		return inflater.inflate(R.layout.fragment_my_calender, container, false);
	}
}
