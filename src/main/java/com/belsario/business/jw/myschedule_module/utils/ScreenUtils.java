/*
 * Converts density-independent pixels to pixels and reads the display width in pixels. Both return
 * 0 when no context is given.
 */
package com.belsario.business.jw.myschedule_module.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 用途：屏幕工具类
 */
public class ScreenUtils {

	private ScreenUtils(){
		
	}
	
	/**
	 * 将dp转换为px 
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int dp2px(Context context, float dp){
		if(context == null){
			return 0;
		}else{
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
			// plus 0.5 gives 5.
			return (int) (dp * dm.density + 0.5f);
		}
	}
	
	/**
	 * 获取屏幕宽度
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context){
		if(context == null){
			return 0;
		}else{
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			return dm.widthPixels;
		}
	}
}
