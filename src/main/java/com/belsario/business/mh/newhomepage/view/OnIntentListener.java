package com.belsario.business.mh.newhomepage.view;

import android.content.Intent;

/**
 * 定义接口, 实现启动指定Activity
 * 
 */
public abstract interface OnIntentListener {
	/**
	 * Receives a built Intent; the implementer decides how to start it.
	 */
	public abstract void onIntentReady(Intent localIntent);
}
