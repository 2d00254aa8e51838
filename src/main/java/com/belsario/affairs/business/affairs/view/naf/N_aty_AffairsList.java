/*
 * Hosts the affairs list under two tabs that swap AffairsListFragment instances in one container,
 * type "1" for the first tab and "0" for the second. onCreate shows the first tab's list, the tab
 * listeners replace it on click, and fragments start detail pages through launchIntent.
 */
package com.belsario.affairs.business.affairs.view.naf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belsario.affairs.R;

/**
 * 事务列表功能
 * 
 */
public class N_aty_AffairsList extends FragmentActivity implements
		IntentLauncher {
	/** 页签 */
	 TextView firstTab, secondTab;
	 
	 AffairsListFragment firstFragment = null;
	 AffairsListFragment secondFragment = null;

	/* 返回 */
	public void nfinish(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The no-title feature has to be requested before setContentView, or the request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_affairlist_aty);

		initResouces();
		
	}
	
	private void initResouces() {
		/* 获取控件 */
		firstTab = (TextView) findViewById(R.id.n_tv_afun);
		secondTab = (TextView) findViewById(R.id.n_tv_afal);

		/** 默认选中第一个页签 */
		firstFragment = AffairsListFragment.newInstance("1");
		// replace is used here as in the tab listeners, so one fragment sits in the container
		// at a time, also when the page is recreated.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.naf_frame_contain, firstFragment).commit();

		firstTab.setOnClickListener(new FirstTabListener(this));
		secondTab.setOnClickListener(new SecondTabListener(this));

	}

	@Override
	public void onPause() {
        super.onPause();
    }
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
	}

	/**
	 * 跳转到下一页
	 */
	@Override
	public void launchIntent(Intent intent) {
		startActivity(intent);
		// Called right after startActivity so the slide animations apply to this change of page.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
