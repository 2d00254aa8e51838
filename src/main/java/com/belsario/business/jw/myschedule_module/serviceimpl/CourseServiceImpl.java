/*
 * Fetches a user's weekly course data from a web service and turns it into week-based schedule
 * details. getSchoolCourse stores the requested date and the listener in fields, encrypts the
 * username and date with the app token, and starts an asynchronous call. taskexecute reads those
 * same fields, parses the JSON reply with Gson and reports success or failure to the listener.
 * Because these fields are shared, taskexecute depends on getSchoolCourse having run first, and a
 * second request overwrites the first one's date and listener.
 */
package com.belsario.business.jw.myschedule_module.serviceimpl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belsario.business.jw.myschedule_module.entitiy.CourseDetailInfo;
import com.belsario.business.jw.myschedule_module.entitiy.CourseInfo;
import com.belsario.business.jw.myschedule_module.listener.CallBackListener;
import com.belsario.business.jw.myschedule_module.service.ICourseService;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.EncryptUtil;
import com.belsario.core.util.ServerConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CourseServiceImpl extends WebServiceBase implements ICourseService{
	
	private static final String TAG="CourseServiceImpl";
	
	/**
	 * Date of the pending request, kept so that the reply can be placed within the term's weeks.
	 */
	private String currentDate;

	private CallBackListener<CourseDetailInfo> listener;
	
	/**
	 * 将服务端返回的课表信息转换为课表详情，courseInfo为空时返回null
	 * @param courseInfo
	 * @return 
	 */
	private CourseDetailInfo getCourseDetailInfo(CourseInfo courseInfo){
		CourseDetailInfo detailInfo = new CourseDetailInfo();
		if(courseInfo == null){
			detailInfo = null;
		}else{
			String tempstartDate = courseInfo.getStartDate();
			long totalWeeks = getTotalWeeks(tempstartDate, courseInfo.getEndDate());
			// The current week is measured from the term start to the requested date, not to the
			// device clock.
			long currentWeek = getCurrentWeek(tempstartDate, currentDate);
			
			detailInfo.setTotalWeeks(totalWeeks);
			detailInfo.setCurrentWeek(currentWeek);
			detailInfo.setStartDate(tempstartDate);
			detailInfo.setLessonList(courseInfo.getLessonList());
		}
		return detailInfo;
	}
	
	/**
	 * 判断日期是整数第几周
	 * @param startDate
	 * @param currentDate
	 * @return
	 */
	private long getCurrentWeek(String startDate, String currentDate){
		// Week 1 begins on the start date: e.g. start 2020/09/07, days 0 to 6 (to 2020/09/13) are
		// week 1 and 2020/09/14 begins week 2.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		try {
			// Counts whole days between the dates. For a date 10 days after the start, 10 / 7 + 1
			// gives week 2. Integer division truncates toward zero, so a date 3 days before the
			// start also gives week 1.
			long days = (sdf.parse(currentDate).getTime() - sdf.parse(startDate).getTime()) / (1000 * 60 * 60 * 24);
			return days / 7 + 1;
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparseable date reports week 0.
			return 0;
		}
	}
	
	/**
	 * 通过开始时间，结束时间返回学期周数
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	private long getTotalWeeks(String startDate, String endDate){
		long totalWeeks = 0;
		String pattern = "yyyy/MM/dd";
		SimpleDateFormat sdf =new SimpleDateFormat( pattern);
		try {
			long oneDay = 1000 * 60 * 60 * 24;
			Date ed = sdf.parse(endDate);
			Date st = sdf.parse(startDate);
			long days = (ed.getTime() - st.getTime()) / (oneDay);
			// Partial weeks round up: 14 days gives 2 weeks and 15 days gives 3. Equal dates give
			// 0.
			if(days % 7 == 0){
				totalWeeks = days / 7;
			}else{
				totalWeeks = days / 7 + 1;
			}
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		// Stays 0 when either date fails to parse.
		return totalWeeks;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsario.business.jw.myschedule_module.service.ICourseService#
	 * getSchoolCourse(android.content.Context, java.lang.String, java.lang.String,
	 * com.belsario.business.jw.myschedule_module.listener.CallBackListener)
	 */
	@Override
	public void getSchoolCourse(Context context, String username, String date,
			CallBackListener<CourseDetailInfo> listener) {
		this.currentDate = date;
		this.listener = listener;
		String appToken = DeviceInfo.getAppToken(context.getApplicationContext());
		String url = ServerConfig.getServerUrl(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService"
				+ "?wsdl";
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		try {
			// Username and date are encrypted with the app token, while the token itself is sent
			// as a plain parameter.
			list.add(new NameValuePair("username", EncryptUtil.encrypt(username, appToken)));
			list.add(new NameValuePair("date", EncryptUtil.encrypt(date, appToken)));
			list.add(new NameValuePair("apptoken", appToken));
			asyncConnect("http://service.login.app.example/",
					"getWeeksCourses",
					url, list, context);
		} catch (Exception e) {
			// Failures while building or starting the request are only logged; this method reports
			// nothing to the listener.
			e.printStackTrace();
			Log.i(TAG, " getSchoolCourse " + e.getMessage());
		}
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.belsario.core.webservice.WebServiceBase#taskexecute(java.lang.String,
	 * boolean)
	 */
	@Override
	public void taskexecute(String result, boolean error) {
		Log.i(TAG, "taskexecute response = " + result);
		// An error flag, or an empty or null reply, goes straight to onFailure without any
		// parsing.
		if(error || TextUtils.isEmpty(result)){
			listener.onFailure("\u670d\u52a1\u5668\u5f02\u5e38!");
		}else{
			com.google.gson.Gson gson = new com.google.gson.Gson();
			CourseInfo courseInfo;
			try {
				// Malformed JSON becomes null, so it shares the failure path with a missing course
				// object.
				courseInfo = gson.fromJson(result, CourseInfo.class);
			} catch (com.google.gson.JsonParseException e) {
				courseInfo = null;
			}
			CourseDetailInfo courseDetailInfo = getCourseDetailInfo(courseInfo);
			if(courseDetailInfo == null){
				listener.onFailure("\u670d\u52a1\u5668\u5f02\u5e38!");
			}else{
				listener.onSuccess(courseDetailInfo);
			}
		}
	}
}
