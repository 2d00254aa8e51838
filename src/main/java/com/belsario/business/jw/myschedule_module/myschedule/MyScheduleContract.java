package com.belsario.business.jw.myschedule_module.myschedule;

import android.content.Context;

import com.belsario.business.jw.myschedule_module.entitiy.CourseDetailInfo;

/**
 * 用途：我的课表页面的Contract
 */
public interface MyScheduleContract {
	
	/**
	 * The type parameter is only the presenter type handed to setPresenter; it is not tied to the
	 * Presenter interface below.
	 */
	interface View<MyScheduPresenter> {
		/**
		 * 显示加载进度圈
		 */
		void showProgressDialog();
		
		/**
		 * 隐藏加载进度圈
		 */
		void hideProgressDialog();
		
		/**
		 * 设置presenter
		 * 
		 * @param presenter
		 */
		void setPresenter(MyScheduPresenter presenter);
		
		/**
		 * 设置任务
		 * @param username 用户名
		 * @param currentDate 日期
		 */
		void getSchoolCourse(String username, String currentDate);
		
		/**
		 * 获得userName
		 */
		String getUserName();
		
		/**
		 * 获得日期名称
		 */
		String getData();
		
		/**
		 * 显示数据
		 * @param detailInfo 课表信息
		 */
		void showData(CourseDetailInfo detailInfo);
		
		/**
		 * 显示错误信息
		 * @param errorDes 错误描述信息
		 */
		void showErrorMessage(String errorDes);
	}
	
	/**
	 * Implementations show progress first and hand the result back to the view on both success and
	 * failure.
	 */
	interface Presenter {
		/**
		 * 获取课表信息
		 * @param username 用户名
		 * @param date 日期
		 */
		void getSchoolCourse(Context context, String username, String date);
	}
}
