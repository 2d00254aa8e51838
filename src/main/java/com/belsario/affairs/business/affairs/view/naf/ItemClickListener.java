/*
 * Opens the detail page for a tapped affair: it builds an Intent from the fragment's items and
 * passes it to the host through IntentLauncher.
 */
package com.belsario.affairs.business.affairs.view.naf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belsario.affairs.business.affairs.view.AffairsDetailPage;

class ItemClickListener implements OnItemClickListener{
	final AffairsListFragment owner;
	
	ItemClickListener(AffairsListFragment owner) {
		this.owner = owner;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.callback != null) {
			// Row positions run one ahead of the data, so tapping position 3 reads items.get(2).
			int i = position - 1;
			String affairsTitle = owner.items.get(i).getTitle();
			String affairsId = owner.items.get(i).getId();
			String affairsTableName = owner.items.get(i).getTableName();
			Intent intent = new Intent(owner.getActivity(), AffairsDetailPage.class);
			intent.putExtra("AffairsTitle", affairsTitle);
			intent.putExtra("AffairsID", affairsId);
			intent.putExtra("AffairsTableName", affairsTableName);
			owner.callback.launchIntent(intent);
		}
	}


}
