/*
 * Holds one loan's app id and its lend and due dates, and works out whether the loan is overdue,
 * due soon or not yet due against a shared server date. The setters trim date-time text to its
 * date part. calcLoanState then parses the dates as yyyy-MM-dd and sets loanState.
 */
package com.belsario.book.model;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 存放返回的图书借阅信息
 */

public class LoanInfo {
	public String appId = "hongloumeng";
	public String lendDate = "2013-07-01";
	public String dueDate = "2013-08-01";
	public LoanState loanState = LoanState.DUE_SOON;
	
	/**
	 * Shared by every instance. When it is null or empty, calcLoanState fills it with the local
	 * date, and that value stays for later calls.
	 */
	public static String serverDate = "";

	/**
	 * 计算图书借阅状态
	 */
	public void calcLoanState() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

		// 服务器端日期, 为空时使用本机日期
		if (serverDate == null || serverDate.equals("")) {
			Log.e("== xh ==", "=== BookInfo calBookLoanState() wrong server date ===");
			Calendar cal = Calendar.getInstance();
			// Month and day are not zero-padded, e.g. year-3-5; SimpleDateFormat, lenient by
			// default, still parses this.
			serverDate = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);;
		}

		long lLendDate = 0;
		try {
			lLendDate = sdf.parse(lendDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long lDueDate = 0;
		try {
			lDueDate = sdf.parse(dueDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long lServerDate = 0;
		try {
			lServerDate = sdf.parse(serverDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// A date that failed to parse stays 0, and loanState then keeps its previous value.
		if (lDueDate != 0 && lServerDate != 0) {
			if (lDueDate < lServerDate) {
				loanState = LoanState.OVERDUE;
			}
			else {
				// Whole days by integer division. A due date 7 days after the server date gives 7,
				// so DUE_SOON; 12 days after gives NOT_DUE; the same day gives 0, still DUE_SOON.
				long diffDays = (lDueDate - lServerDate) / (3600 * 1000 * 24);
				if (diffDays <= 7)
					loanState = LoanState.DUE_SOON;
				else
					loanState = LoanState.NOT_DUE;
			}
		}
	}
	
	public void setAppId(String id){
		this.appId = id;
	}
	public void setLendDate(String time){
		// Text of 10 or more characters is kept whole, time part included; shorter text goes
		// through extractDate.
		if(time.length() >= 10){
			this.lendDate = time;
		}else{
			this.lendDate = extractDate(time);
		}
	}
	public void setDueDate(String time){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		
		// Always trimmed to the part before the first space, so date-time text still parses in
		// calcLoanState.
		this.dueDate = extractDate(time);
	}
	
	/**
	 * Returns the text before the first space, e.g. "2013-08-01 10:00" gives "2013-08-01"; with no
	 * space, the whole text.
	 */
	public String extractDate(String time){
		String ret = "";
		// Empty text, null or the literal text "null" all give an empty string, which later fails
		// to parse and leaves the date at 0.
		if("".equals(time) || time == null || "null".equals(time)){
			return ret; 
		}
		int i = time.indexOf(" ");
		ret = i < 0 ? time : time.substring(0,i);
		return ret;
	}
}
