/*
 * Mediates between the schedule view and the course service. It shows a progress indicator and
 * requests the course data. Either callback hides the indicator before passing the result or the
 * error text to the view.
 */
package com.belsario.business.jw.myschedule_module.myschedule;

import android.content.Context;

import com.belsario.business.jw.myschedule_module.entitiy.CourseDetailInfo;
import com.belsario.business.jw.myschedule_module.listener.CallBackListener;
import com.belsario.business.jw.myschedule_module.serviceimpl.CourseServiceImpl;

/**
 * 用途：我的课表页面的Presenter
 */
public class MySchedulePresenter implements MyScheduleContract.Presenter {

	MyScheduleContract.View<MySchedulePresenter> view;
	
	private CourseServiceImpl courseServiceImpl;
	
	public MySchedulePresenter(MyScheduleContract.View<MySchedulePresenter> view){
		this.view = view;
		// The presenter registers itself with the view during construction, so no separate wiring
		// step is needed afterwards.
		view.setPresenter(this);
		courseServiceImpl = new CourseServiceImpl();
	}
	
	@Override
	public void getSchoolCourse(Context context, String username, String date) {
		view.showProgressDialog();
		courseServiceImpl.getSchoolCourse(context, username, date, new CallBackListener<CourseDetailInfo>() {
			
			@Override
			public void onSuccess(CourseDetailInfo detailInfo) {
				view.hideProgressDialog();
				view.showData(detailInfo);
			}
			
			@Override
			public void onFailure(String errorDes) {
				view.hideProgressDialog();
				view.showErrorMessage(errorDes);
			}
		});
	}

}
