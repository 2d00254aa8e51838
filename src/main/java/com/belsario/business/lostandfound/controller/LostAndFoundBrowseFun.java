/*
 * Base activity for the lost-and-found screens that opens the next screen, with optional extras,
 * sliding in from the right.
 */
package com.belsario.business.lostandfound.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belsario.AnimRes;

/**
 * 失物招领各页面的基类：打开下一个页面（带或不带参数），从右侧推入。
 */
public class LostAndFoundBrowseFun extends FragmentActivity {

	public void openActivity(Activity from, Class<?> to) {
		openActivity(from, to, null);
	}

	public void openActivity(Activity from, Class<?> to, Bundle extras) {
		Intent intent = new Intent(from, to);
		if (extras != null) {
			intent.putExtras(extras);
		}
		from.startActivity(intent);
		// Must come right after startActivity to apply to that transition.
		from.overridePendingTransition(AnimRes.push_left_in, AnimRes.push_left_out);
	}
}
