/*
 * Declares an asynchronous course lookup whose result arrives through the listener rather than as
 * a return value.
 */
package com.belsario.business.jw.myschedule_module.service;

import android.content.Context;

import com.belsario.business.jw.myschedule_module.entitiy.CourseDetailInfo;
import com.belsario.business.jw.myschedule_module.listener.CallBackListener;

/**
 * 用途：课表信息接口定义
 */
public interface ICourseService {
	
	void getSchoolCourse(Context context, String username, String date,
			CallBackListener<CourseDetailInfo> listener);
	
}
