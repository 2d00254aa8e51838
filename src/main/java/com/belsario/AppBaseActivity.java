/*
 * Serves as an abstract base activity that tracks itself in a shared ActivityStack, moves between
 * screens with fixed slide animations, shows and hides one loading dialog, and records in shared
 * preferences whether a background service is running. onCreate must run first because it sets the
 * context, input manager and ContextUtil that later calls use. onPause starts the configured
 * service when the top task belongs to a home launcher, and stopService reverses it. It also reads
 * screen size and network state, and treats a rightward fling of more than 150 pixels as going
 * back.
 */
package com.belsario;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.belsario.core.R;
import com.belsario.core.data.AppConfig;
import com.belsario.core.data.UserSession;
import com.belsario.core.net.data.MailResponse;
import com.belsario.core.connect.callback.ActivityCallback;
import com.belsario.core.util.ContextUtil;
import com.belsario.core.util.ForwardRequest;
import com.belsario.core.util.Logger;
import com.belsario.core.view.CommonTopBackBar.OnBackClickListener;
import com.belsario.core.view.ShowDialog;

import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class AppBaseActivity extends Activity implements
		OnGestureListener, ActivityCallback, OnBackClickListener {
	/**
	 * Shared stack of open activities; addView, backView, screenClean and cleanForwardActivity all
	 * go through it.
	 */
	public ActivityStack activityManager = ActivityStack.getInstance();
	public InputMethodManager imm;
	private Context mContext;
	/**
	 * The single loading dialog this activity shows; showDialog replaces it only when it is null
	 * or hidden, so repeated calls while it is visible open no second dialog.
	 */
	public ShowDialog mLoadingDlg = null;
	public ContextUtil contextUtil;

	public void addView(Activity activity) {
		if (activityManager != null) {
			activityManager.addActivity(activity);
		}
	}

	/**
	 * When the stack is present, removal is left to removeActivity, and only without it does this
	 * call finish directly; either way the right-push transition follows.
	 */
	public void backView() {
		if (activityManager != null) {
			activityManager.removeActivity(this);
		} else {
			finish();
		}
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Works like changeView except that each extra is logged and the screen slides with the
	 * right-push animations instead of the left-push ones.
	 */
	public void changeForwardView(Class cls, Map<String, String> infos,
			boolean isTop) {
		Intent intent = new Intent(this, cls);
		if (infos != null) {
			for (String key : infos.keySet()) {
				Logger.log("myError", key + " " + infos.get(key));
				intent.putExtra(key, infos.get(key));
			}
		}
		if (isTop) {
			// 所有的Activity出栈
			screenClean();
			// 目标Activity自动成为栈顶
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * 跳转到另外一个Activity
	 * 
	 * @param isTop
	 *            true 清空栈内其他Activity
	 */
	public void changeView(Class cls, Map<String, String> infos, boolean isTop) {
		Intent intent = new Intent(this, cls);
		if (infos != null) {
			for (Map.Entry<String, String> info : infos.entrySet()) {
				intent.putExtra(info.getKey(), info.getValue());
				System.out.println("键是：" + info.getKey() + "值是："
						+ info.getValue());
			}
		}
		// screenClean first finishes every tracked activity; setFlags then replaces any flags on
		// the intent with CLEAR_TOP alone.
		if (isTop) {
			// 所有的Activity出栈
			screenClean();
			// 目标Activity自动成为栈顶
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public boolean cleanForwardActivity(ForwardRequest forwardRequest) {
		return activityManager.cleanForward(forwardRequest);
	}

	@Override
	public void getNewMail(String result) {
	}

	@Override
	public void getNewMailResponse(MailResponse data) {
		// Stores the mail account from the response in ContextUtil, which exists only after
		// onCreate has run.
		contextUtil.setEmail(data.getEmail());
		contextUtil.setPassword(data.getPassword());
	}

	/**
	 * 获取屏幕dpi
	 */
	public int getScDPI(Context activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return dm.densityDpi;
	}

	/**
	 * 获取屏幕高度
	 */
	public int getScHeight(Context activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * 获取屏幕宽度
	 */
	public int getScWidth(Context activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 获得屏幕实际的高度
	 */
	public int getScreenHeight() {
		// Reads the size from the window manager's default display, whereas getScHeight reads the
		// DisplayMetrics of the given context's resources.
		return ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getHeight();
	}

	/**
	 * 获得屏幕实际的宽度
	 */
	public int getScreenWidth() {
		return ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
	}

	/**
	 * 程序是否被杀死
	 */
	public boolean isKillProcess(Date time) {
		boolean isKill = false;
		if (time != null) {
			Date nowTime = new Date();
			// Elapsed whole seconds since time, truncated: 3 s gives 3 < 5 and true, 7 s gives
			// false, and 4.9 s counts as 4; a null time gives false.
			long timeSub = (nowTime.getTime() - time.getTime()) / 1000;
			if (timeSub < 5)
				isKill = true;
		}
		return isKill;
	}

	/**
	 * 检测网络是否可用
	 * 
	 * @return true为可用
	 */
	public boolean isNet(Context context) {
		// False when no network is active; otherwise whatever the active network reports as
		// available.
		boolean mNetWorkState = false;
		ConnectivityManager mgrConn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mgrConn.getActiveNetworkInfo();
		// 此处查询是否已联网
		if (info != null) {
			mNetWorkState = info.isAvailable();
		}
		return mNetWorkState;
	}

	/**
	 * The result depends only on whether the Wi-Fi network is connected; the availability check
	 * below just logs and does not change it.
	 */
	public boolean isWifi(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		State wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			Logger.log("", "当前网络不可用!");
		}
		return wifi.equals(State.CONNECTED);
	}

	/**
	 * 结束进程
	 */
	public void killProcess() {
		// 启动service
		startService();
		// startService has already run, so the service is launched and status 0 saved before the
		// process list is read; each running process whose name equals this app's process name is
		// then killed.
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// 获得正在运行的进程列表
		List<RunningAppProcessInfo> procList = activityManager
				.getRunningAppProcesses();
		// 获得当前应用程序的进程名
		String packageName = getApplicationInfo().processName;
		// 遍历获取到的进程列表
		for (RunningAppProcessInfo proc : procList) {
			if (proc.processName.equals(packageName)) {
				android.os.Process.killProcess(proc.pid);
			}
		}
		saveAppStatus(0);
	}

	@Override
	public void onBackClick(View v) {
		backView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the user session and sets the fields that onPause, getNewMailResponse and
		// keyboard handling rely on.
		UserSession.getInstance().register(this);
		mContext = this;
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		contextUtil = new ContextUtil(mContext);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a loading dialog still visible as the activity goes away.
		stopDialog();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean isRightScreen = false;
		// A drag to the right of more than 150 pixels counts as back: starting at 100 and ending
		// at 300 gives 200 and triggers it, and the system slide animation then replaces the
		// push-right one set by backView. Leftward or shorter flings return false.
		if (e2.getX() - e1.getX() > 150) {
			isRightScreen = true;
			backView();
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		}
		return isRightScreen;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	protected void onPause() {
		// Builds a home-screen intent and lists every launcher activity that can handle it, then
		// reads the package of the top activity in the most recent task.
		PackageManager mPackageManager = mContext.getPackageManager();
		final Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		List<ResolveInfo> listInfo = mPackageManager.queryIntentActivities(
				intent, 0);
		ActivityManager mActivityManager = (ActivityManager) mContext
				.getSystemService(ACTIVITY_SERVICE);
		// 获取栈顶的activity
		ComponentName topActiComponentName = mActivityManager.getRunningTasks(1)
				.get(0).topActivity;
		for (int i = 0; i < listInfo.size(); i++) {
			ResolveInfo resolveInfo = listInfo.get(i);
			ActivityInfo currentInfo = resolveInfo.activityInfo;
			// A match means a launcher is now on top, so the user has left for the home screen and
			// the configured service is started once.
			if (topActiComponentName.getPackageName().equals(
					currentInfo.applicationInfo.packageName)) {
				startService();
				break;
			}
		}

		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Hides any loading dialog left showing when the activity returns from being stopped.
		stopDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 所有的Activity出栈
	 */
	public void screenClean() {
		activityManager.finishAll();
	}

	/**
	 * 跳转到另外一个activity
	 */
	public void showActivity(Activity from, Class<?> to) {
		Intent intent = new Intent(from, to);
		from.startActivity(intent);
		// The transition is applied to this activity, whichever activity from is.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 跳转到另外一个activity,并把参数传过去
	 */
	public void showActivity(Activity from, Class<?> to, Bundle bundle) {
		Intent intent = new Intent(from, to);
		intent.putExtras(bundle);
		from.startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void showDialog() {
		if (null == mLoadingDlg || !mLoadingDlg.isShowing()) {
			mLoadingDlg = new ShowDialog(this);
			mLoadingDlg.setCancelable(true);
			mLoadingDlg.show();
		}
	}

	/**
	 * 保存program 活动状态
	 * 
	 * @param status
	 *            ,0代表在program中，1代表退出
	 */
	private void saveAppStatus(int status) {
		// Status goes to the private appStatus preferences under key appstatus, and commit writes
		// it synchronously; startService and killProcess write 0, stopService writes 1.
		SharedPreferences sp = getSharedPreferences("appStatus",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt("appstatus", status);
		editor.commit();
	}

	/**
	 * 关闭本Activity,并且跳入另外一个Activity
	 */
	public void skipActivity(Activity from, Class<?> to) {
		showActivity(from, to);
		// from is finished only after the new activity has been started.
		from.finish();
	}

	/**
	 * 关闭本Activity,并且跳入另外一个Activity,并把参数传过去
	 */
	public void skipActivity(Activity from, Class<?> to, Bundle bundle) {
		showActivity(from, to, bundle);
		from.finish();
	}

	public void stopDialog() {
		if (null != mLoadingDlg && mLoadingDlg.isShowing()) {
			mLoadingDlg.dismiss();
		}
	}

	/**
	 * 启动service
	 */
	private void startService() {
		// The service starts only when AppConfig holds an intent, but status 0 is saved either
		// way.
		if (AppConfig.getInstance().serviceIntent != null) {
			startService(AppConfig.getInstance().serviceIntent);
		}
		saveAppStatus(0);
	}

	public void stopService() {
		if (AppConfig.getInstance().serviceIntent != null) {
			stopService(AppConfig.getInstance().serviceIntent);
			// Notification id 1 is cleared only when the service intent exists.
			if (AppConfig.getInstance().notificationManager != null) {
				AppConfig.getInstance().notificationManager.cancel(1);
			}
		}
		saveAppStatus(1);
	}

	/**
	 * 获取屏幕的宽度和高度，并按高度划分屏幕等级
	 */
	public void getDisplayMetrics() {
		// Width goes through setScreenWidth, while height and level are written straight to
		// AppConfig fields.
		DisplayMetrics dm = new DisplayMetrics();
		AppBaseActivity.this.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		final int screenWidth = dm.widthPixels;
		final int screenHeight = dm.heightPixels;
		AppConfig.getInstance().setScreenWidth(screenWidth);
		AppConfig.getInstance().screenHeight = screenHeight;
		// Levels by height in pixels: up to 480 is 1, 481–899 is 2, 900–1280 is 3, above 1280 is 4.
		// For example a 1920 px height gets level 4.
		if (screenHeight <= 480) {
			AppConfig.getInstance().screenLevel = 1;
		} else if (screenHeight < 900) {
			AppConfig.getInstance().screenLevel = 2;
		} else if (screenHeight <= 1280) {
			AppConfig.getInstance().screenLevel = 3;
		} else {
			AppConfig.getInstance().screenLevel = 4;
		}

		Logger.log("", "手机屏幕分辨率为:" + dm.widthPixels + "* " + dm.heightPixels);
	}

	/** 设置界面的 Context（在构造函数里调用） */
	public void setContext(Context context) {
		mContext = context;
	}

	/** 带字符串参数打开另一个界面，不等它返回结果；clearTop 时关掉栈中压在它上面的界面 */
	public void navigateToNoReturn(Class<?> cls, Map<String, String> extras, boolean clearTop) {
		Intent intent = new Intent(this, cls);
		if (extras != null) {
			for (Map.Entry<String, String> e : extras.entrySet()) {
				intent.putExtra(e.getKey(), e.getValue());
			}
		}
		if (clearTop) {
			// Unlike changeView, this adds CLEAR_TOP to the existing flags and finishes no tracked
			// activities.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/** 回到先前的界面：clearTop 时关掉它之上的界面，它按新的请求重新打开 */
	public void backToPage(Class<?> cls, Map<String, String> extras, boolean clearTop) {
		navigateToNoReturn(cls, extras, clearTop);
		// This activity finishes after the target starts, so it is not left under the page it
		// returns to.
		finish();
	}

	/** 界面还没关闭时才跳转 */
	public boolean canNavigate() {
		// False once finish has been called or the activity is otherwise finishing.
		return !isFinishing();
	}

	public void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public void showLoadingDialog() {
		// Delegates to showDialog, so it shares the single dialog field with it.
		showDialog();
	}

	public void dismissLoadingDialog() {
		stopDialog();
	}

}
