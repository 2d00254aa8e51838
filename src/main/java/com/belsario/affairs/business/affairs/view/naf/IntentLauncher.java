/*
 * Lets a fragment hand an Intent to its host activity to start.
 */
package com.belsario.affairs.business.affairs.view.naf;

import android.content.Intent;

public interface IntentLauncher {
	/**
	 * 界面的页面跳转
	 * */
	void launchIntent(Intent intent);
}
