/*
 * Selects the second tab the way FirstTabListener selects the first: the second tab is disabled in
 * the title color and a new list fragment of type "0" replaces the current one.
 */
package com.belsario.affairs.business.affairs.view.naf;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import com.belsario.affairs.R;

class SecondTabListener implements OnClickListener {
	final N_aty_AffairsList activity;

	SecondTabListener(N_aty_AffairsList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tab that is not selected is enabled and drawn in opaque white.
		activity.firstTab.setEnabled(true);
		activity.firstTab.setTextColor(Color.WHITE);
		// Disabling the chosen tab stops clicks on it until the other tab is chosen.
		activity.secondTab.setEnabled(false);
		activity.secondTab.setTextColor(activity.getResources().getColor(R.color.color_naf_title));
		activity.secondFragment = AffairsListFragment.newInstance("0");
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.naf_frame_contain, activity.secondFragment)
				.commit();
	}

}
