/*
 * Splash screen. onCreate hides the logo, posts the version check, asks for unread counts when a
 * user is logged in, and after a short delay starts the animation sequence. fadeInLogo fades in
 * the logo, and revealRunnable grows the background in a circle while it fades in, handing
 * SplashAnimationListener this activity for when the fade ends. navigateRunnable opens the screen
 * a pending push message points to, then clears that message.
 */
package com.belsario.business.loading.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.loading.view.custom.RevealFrameLayout;
import com.belsario.core.data.UserSession;
import com.belsario.core.net.UnreadCountRequest;
import com.belsario.core.pushmessage.PushMessageManager;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;

/**
 * 启动页（加载页）：启动版本检查，登录用户取未读数；标志淡入，再以圆形展开背景，之后进入首页中枢 LogicActivity。
 */
public class SplashActivity extends Activity {

	/** 标志淡入前的停顿 */
	private static final long START_DELAY = 300;
	/** 淡入、展开各自的时长 */
	private static final long ANIMATION_DURATION = 800;

	/**
	 * Created on the main thread with its looper, and shared by the posted runnables so they run
	 * in posting order.
	 */
	final Handler handler = new Handler();

	/** 未登录：进入首页后由首页打开登录 */
	boolean needLogin;

	private RevealFrameLayout splashLayout;
	private View logoView;
	private View revealView;

	/** 已登录时，进入首页后打开启动应用的推送所指的界面 */
	final Runnable navigateRunnable = new Runnable() {
		@Override
		public void run() {
			// pushType is static. It is cleared after handling, so a push opens its screen only
			// once.
			if (!"".equals(PushMessageManager.pushType)) {
				PushMessageManager.getInstance(SplashActivity.this).handlePushMessage();
				PushMessageManager.pushType = "";
			}
		}
	};

	/** 从标志中心圆形展开背景并淡入，结束时（SplashAnimationListener）进入首页 */
	final Runnable revealRunnable = new Runnable() {
		@Override
		public void run() {
			revealView.setVisibility(View.VISIBLE);
			// getLeft and getTop are in the coordinates of the logo's parent.
			int centerX = logoView.getLeft() + logoView.getWidth() / 2;
			int centerY = logoView.getTop() + logoView.getHeight() / 2;
			// The layout's diagonal reaches every corner from any center. For example, 1080 × 1920
			// gives about 2203.
			float endRadius = (float) Math.hypot(splashLayout.getWidth(), splashLayout.getHeight());
			Animator reveal = splashLayout.getViewRevealManager().createAnimator(revealView, centerX, centerY, 0, endRadius);
			reveal.setDuration(ANIMATION_DURATION);
			reveal.start();
			// The fade from 30% to full opacity runs alongside the reveal with the same duration.
			Animation fade = new AlphaAnimation(0.3f, 1.0f);
			fade.setDuration(ANIMATION_DURATION);
			fade.setAnimationListener(new SplashAnimationListener(SplashActivity.this));
			revealView.startAnimation(fade);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutResourceIds.aty_layout_splash);
		splashLayout = (RevealFrameLayout) findViewById(IdRes.rl_splash);
		logoView = findViewById(IdRes.iv_logo);
		revealView = findViewById(IdRes.iv_loadingLogo);
		// The logo starts at alpha 0 and the reveal view invisible, until their animations show
		// them.
		logoView.setAlpha(0f);
		revealView.setVisibility(View.INVISIBLE);

		UserSession session = UserSession.getInstance(this);
		needLogin = !session.isLoggedIn();
		// Posted rather than run directly, so the check starts after onCreate returns.
		handler.post(new VersionCheckStartRunnable(this));
		if (!needLogin) {
			new UnreadCountRequest(this, new UnreadCountListener(this),
					ServerConfig.getServerUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
					DeviceInfo.getAppToken(this));
		}
		// Waits START_DELAY (300 ms) after layout before the logo sequence starts.
		handler.postDelayed(new SplashStartRunnable(this), START_DELAY);
	}

	/** 标志淡入，结束时（SplashAnimatorListener）展开背景 */
	void fadeInLogo() {
		// Animates the view's alpha property from 0 to 1.
		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(logoView, "alpha", 0f, 1f);
		fadeIn.setDuration(ANIMATION_DURATION);
		fadeIn.addListener(new SplashAnimatorListener(this));
		fadeIn.start();
	}

	/** 新版本安装包的存放目录（公共下载目录），以 "/" 结尾 */
	String getDownloadDir() {
		return Environment.getExternalStorageDirectory() + "/Download/";
	}
}
