/*
 * Drives the home screen's data loading and its press-back-twice-to-exit rule for a HomePageView.
 * loadInitialData starts a banner request and a news request against the same web-service URL.
 * Their callbacks, HomeDataCallback and NewsCallback, reach the view through the package-private
 * view and handler fields. setView must be called before loading, and release clears view, handler
 * and context, after which the presenter must not be used.
 */
package com.belsario.business.mh.homepage_m.view;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.belsario.ActivityStack;
import com.belsario.ResourceIds;
import com.belsario.business.mh.homepage.task.request.NewsFetchTask;
import com.belsario.business.mh.newhomepage.task.RecommendPageTask;
import com.belsario.core.data.AppConfig;
import com.belsario.core.util.ServerConfig;

import java.util.List;

public class HomePagePresenter {
	/**
	 * Built with the presenter, so it posts to the looper of the constructing thread, which is the
	 * main thread when created in an activity's onCreate.
	 */
	Handler handler=new Handler();
	//重置退出标志
	private Runnable resetRunnable=new ExitResetRunnable(this);
	//提示重复按键才能退出已显示输出标志
	boolean exitPending=false;
	HomePageView view;
	private Context context;
	
	public HomePagePresenter(Context context) {
		this.context=context;
	}
	
	public void release(){
		this.view=null;
		this.handler=null;
		this.context=null;
	}
	
	/**
	 * 获取轮播Ad
	 */
	public void requestLogin(int versionPrefix){
		// Starts a RecommendPageTask for the banner, passing the number as a string and a
		// HomeDataCallback bound to this presenter.
		new RecommendPageTask(String.valueOf(versionPrefix),
				new HomeDataCallback(this),
				(new StringBuilder(String.valueOf(ServerConfig.getServerUrl(context))))
						.append("/zftal-mobile/webservice/newmobile/MobileLoginXMLService")
						.toString());
	}
	
	public void setView(HomePageView view){
		this.view=view;
	}
	
	/**
	 * 显示提示
	 */
	public void showToast(String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 开始载入新闻与轮播
	 */
	public void loadInitialData(){
		requestLogin(5);
		loadNews();
	}
	
	/**
	 * 开始加载新闻列表
	 */
	public void loadNews(){
		new NewsFetchTask(new NewsCallback(this), "",
				(new StringBuilder(String.valueOf(ServerConfig.getServerUrl(context))))
				.append("/zftal-mobile/webservice/newmobile/MobileLoginXMLService").toString());
	}
	
	/**
	 * 退出应用
	 */
	public void exitApp(){
		// 设置退出标志
		AppConfig.getInstance().setExiting(true);

		// 存在已记录的后台服务时启动该服务
		if(AppConfig.getInstance().serviceIntent!=null){
			// A service intent recorded in AppConfig is started again before the process is
			// killed.
			context.startService(AppConfig.getInstance().serviceIntent);
		}

		// 推送已停止时恢复推送
		if(JPushInterface.isPushStopped(context.getApplicationContext())) {
			JPushInterface.resumePush(context.getApplicationContext());
		}

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// 杀死该应用进程
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		String packageName = context.getApplicationInfo().processName;
		// Each running process whose name matches this app's process name gets every stacked
		// activity finished and is then killed.
		for (ActivityManager.RunningAppProcessInfo ai : list) {
			if (ai.processName.equals(packageName)) {
				ActivityStack.getInstance().finishAll();
				android.os.Process.killProcess(ai.pid);
			}
		}

	}
	
	public void onBackPressed(){
		//process back operation
		if(!exitPending){
			exitPending=true;
			showToast(context.getResources().getString(ResourceIds.msg_againBackWord));
			// The first press shows a toast and opens a 1.5 s window, and a second press inside it
			// exits. For example, presses at 0 s and 1 s exit, while a press at 2 s only shows the
			// toast again, because the flag was cleared at 1.5 s.
			handler.postDelayed(resetRunnable, 1500);
		}else{
			exitApp();
		}
	}
}
