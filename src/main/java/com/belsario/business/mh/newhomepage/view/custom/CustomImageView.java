/*
 * An ImageView subclass that adds only the two constructors, one for creating it in code and one
 * for inflating it from layout attributes.
 */
package com.belsario.business.mh.newhomepage.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 首页标题栏上的图标按钮（如校历）
 */
public class CustomImageView extends ImageView {

	public CustomImageView(Context context) {
		super(context);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
