/*
 * Adds a fragment to an activity's container view through a fragment transaction.
 */
package com.belsario.business.jw.myschedule_module.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 用途：添加fragment到Activity工具类
 */
public class ActivityUtils {

	private ActivityUtils(){
		
	}
	
	/**
	 * 添加fragment到activity上
	 * @param fragmentManager
	 * @param fragment
	 * @param frameId
	 */
	public static void addFragmentToActiviity(FragmentManager fragmentManager,
			Fragment fragment, int frameId) {
		// A null manager or null fragment makes the call do nothing instead of throwing.
		if (fragmentManager != null && fragment != null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(frameId, fragment);
			transaction.commit();
		}
	}
}
