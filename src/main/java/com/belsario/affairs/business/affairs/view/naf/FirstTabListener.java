/*
 * Selects the first tab: it is disabled and drawn in the title color, the second tab is enabled
 * again in white, and a new list fragment of type "1" replaces the one in the container.
 */
package com.belsario.affairs.business.affairs.view.naf;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import com.belsario.affairs.R;

/**
 * 页签点击监听器
 * 
 */
class FirstTabListener implements OnClickListener {
	final N_aty_AffairsList activity;

	FirstTabListener(N_aty_AffairsList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.firstTab.setEnabled(false);
		activity.firstTab.setTextColor((activity.getResources().getColor(R.color.color_naf_title)));
		activity.secondTab.setEnabled(true);
		activity.secondTab.setTextColor(Color.WHITE);
		// A new fragment on each switch means the list loads again from page 1.
		activity.firstFragment = AffairsListFragment.newInstance("1");
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.naf_frame_contain, activity.firstFragment)
				.commit();
	}

}
