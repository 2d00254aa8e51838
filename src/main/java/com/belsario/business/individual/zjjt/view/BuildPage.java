/*
 * Placeholder screen that shows the title passed in the "title" extra and closes when its back
 * button is tapped.
 */
package com.belsario.business.individual.zjjt.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.R;

/**
 * 建设中的应用：顶栏显示打开它的应用名（extra title），正文说明该功能正在建设中，返回键关闭。
 */
public class BuildPage extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.page_build);
		((TextView) findViewById(R.id.tv_build_title)).setText(getIntent().getStringExtra("title"));
		// Only the back button is given this listener, so any click reaching onClick closes the
		// page.
		findViewById(IdRes.btn_build_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
