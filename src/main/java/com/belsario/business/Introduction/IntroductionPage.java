/*
 * Shows the intro layout full-screen with no title bar and records the screen width in pixels. It
 * then reads a first-launch flag and, on either result, opens the splash screen and closes itself.
 */
package com.belsario.business.Introduction;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import com.belsario.business.loading.view.SplashActivity;
import com.belsario.LayoutResourceIds;

/*
 * IntroductionPage  这是一个欢迎界面
 */
public class IntroductionPage extends Activity {

	private void navigateToLoading() {
		Intent intent = new Intent(IntroductionPage.this, SplashActivity.class);
		startActivity(intent);
		// Finishing right after starting the splash screen removes this screen from the back
		// stack.
		IntroductionPage.this.finish();
	}

	private boolean isFirstTimeIn() {
		SharedPreferences preferences = getSharedPreferences(
				"belsarioCheckFirstTimeIn", MODE_PRIVATE);
		// Returns true when the key has never been stored in this private preferences file.
		return preferences.getBoolean("belsarioCheckFirstTimeIn", true);
	}
	private int screenWidth;// 屏幕宽度
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutResourceIds.intro_main);
		
		//获取屏幕宽度
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		
		// 两个分支都进入加载界面
		if (isFirstTimeIn()) {
			navigateToLoading();
		} else {
			navigateToLoading();
		}
	}
}
