/*
 * Static helpers that turn Dates, Calendars and millisecond timestamps into strings and back.
 * Formatting goes through formatTime, which builds a new SimpleDateFormat per call. Parsing goes
 * through parseWithPattern, and parseDate picks its pattern from the input length. Both use the
 * default time zone and locale, and the two Chinese weekday helpers map Calendar.DAY_OF_WEEK to
 * fixed names.
 */
package com.belsario.business.calender.view.customcalendar.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	

	/**
	 * 计算两个时间相隔天数
	 * @param start
	 * @param end
	 * @return
	 */
	public static int daysBetween(Date start,Date end){
		int days = -1;
		if (start != null && end != null) {
			// The millisecond difference is divided by 86,400,000 and cast to int, and integer
			// division truncates toward zero, so 36 hours gives 1 and -36 hours gives -1. A null
			// argument leaves the -1, which a real one-day-back result also produces.
			days = (int)((end.getTime()-start.getTime())/(1000*60*60*24));
		}
		return days;
	}
	
	public static String formatTime(long timestamp,String format){
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date time = new Date();
		time.setTime(timestamp);
		return sdf.format(time);
	}

	/**
	 * 格式化日历时间 -->年月日
	 * @param cal
	 * @return
	 */
	public static String formatDate(Calendar cal){
		if (cal != null) {
			return formatTime(cal.getTimeInMillis(),"yyyy-MM-dd");
		}
		return "";
	}
	
	/**
	 * The EEEE pattern uses the default locale, so the language of the name follows the device
	 * setting.
	 */
	public static String getWeekdayName(Date date){
		Calendar c = Calendar.getInstance();  
		c.setTime(date);    
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE"); 
		return sdf.format(c.getTime());
	}

	
	/**
	 * 根据字符串解析时间
	 * @return
	 */
	public static Date parseDate(String date){
		Date d = null;
		if (date != null) {
			// Only the length selects the pattern: 10 characters for a date, 16 with hours and
			// minutes, 19 with seconds and 23 with milliseconds after a colon. Any other length,
			// like null input, returns null without parsing.
			switch (date.length()) {
			case 10:
				d = parseWithPattern(date, "yyyy-MM-dd");
				break;
			case 16:
				d = parseWithPattern(date, "yyyy-MM-dd HH:mm");
				break;
			case 19:
				d = parseWithPattern(date, "yyyy-MM-dd HH:mm:ss");
				break;
			case 23:
				d = parseWithPattern(date, "yyyy-MM-dd HH:mm:ss:SSS");
				break;
			default:
				break;
			}
		}
		return d;
	}

	
	/**
	 * 根据模式解析日期
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static Date parseWithPattern(String date,String pattern){
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date d = null;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			// A failed parse is printed and null is returned, so callers get null rather than an
			// exception.
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * 格式化日历时间 -->年月日时分秒
	 * @param cal
	 * @return
	 */
	public static String formatDateTime(Calendar cal){
		if (cal != null) {
			return formatTime(cal.getTimeInMillis(),"yyyy-MM-dd HH:mm:ss");
		}
		return "";
	}

	
	/**
	 * The day's name by Calendar.DAY_OF_WEEK (1 Sunday to 7 Saturday).
	 */
	public static String getChineseWeekday(Date date){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// The field is turned into text and compared with "1" to "7", so a value outside that
		// range would come back as its bare digits.
		String weekdayName = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(weekdayName)) {
			weekdayName = "星期日";
		}else if ("2".equals(weekdayName)) {
			weekdayName = "星期一";
		}else if ("3".equals(weekdayName)) {
			weekdayName = "星期二";
		}else if ("4".equals(weekdayName)) {
			weekdayName = "星期三";
		}else if ("5".equals(weekdayName)) {
			weekdayName = "星期四";
		}else if ("6".equals(weekdayName)) {
			weekdayName = "星期五";
		}else if ("7".equals(weekdayName)) {
			weekdayName = "星期六";
		}
		return weekdayName;
	}

	
	/**
	 * 日历星期几，为空时返回周一
	 * @param cal
	 * @return
	 */
	public static String getChineseWeekdayOf(Calendar cal) {
		if (cal == null) {
			return "周一";
		}
		String day = "";
		int week = cal.get(Calendar.DAY_OF_WEEK);
		if (Calendar.MONDAY == week) {
			day = "周一";
		}else if(Calendar.TUESDAY == week){
			day = "周二";
		}else if(Calendar.WEDNESDAY == week){
			day = "周三";
		}else if(Calendar.THURSDAY == week){
			day = "周四";
		}else if(Calendar.FRIDAY == week){
			day = "周五";
		}else if(Calendar.SATURDAY == week){
			day = "周六";
		}else if(Calendar.SUNDAY == week){
			day = "周日";
		}else{
			day = "周一";
		}
		return day;
		
	}
}
