/*
 * Hosts the schedule screen. It reuses or adds the schedule fragment in the content frame, wires a
 * new presenter to that fragment, and lets a back press close the fragment's option picker before
 * leaving the screen.
 */
package com.belsario.business.jw.myschedule_module.myschedule;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.jw.myschedule_module.utils.ActivityUtils;

/**
 * 用途：我的课表页面-入口--activity
 */
public class MyScheduleActivity extends FragmentActivity{

	private FragmentManager manager;
	private MyScheduleFragment fragment;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局文件
		setContentView(LayoutResourceIds.activity_my_schedule);
		// Order matters: initViews reads the manager set here, and initPresenter needs the
		// fragment that initViews found or created.
		initVariables();
		initViews();
		initPresenter();
	}
	
	/**
	 * 初始化变量值
	 */
	private void initVariables(){
		manager = getSupportFragmentManager();
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews(){
		// After recreation the fragment manager may already hold the fragment, so it is reused
		// rather than added a second time.
		fragment = (MyScheduleFragment) manager.findFragmentById(IdRes.content_frame);
		if(fragment == null){
			fragment = MyScheduleFragment.newInstance();
			ActivityUtils.addFragmentToActiviity(manager, fragment, IdRes.content_frame);
		}
	}
	
	/**
	 * 实例化presenter
	 */
	private void initPresenter(){
		// The presenter is not kept in a field here; its constructor passes itself to the fragment
		// through setPresenter.
		new MySchedulePresenter(fragment);
	}
	
	/**
	 * 返回按钮点击事件处理
	 * @param view
	 */
	public void onBackClick(View view){
		finish();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		if(fragment.optionPickerViewIsShowing()){
			// 关闭选择器
			fragment.dismissOptionPickerView();
		}
		else{
			super.onBackPressed();
		}
	}
}
