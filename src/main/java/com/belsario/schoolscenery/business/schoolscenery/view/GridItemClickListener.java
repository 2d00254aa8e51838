/*
 * Forwards a tap on a scenery grid cell to the owning list page, which receives the cell's
 * zero-based position through showSceneryDetail; the listener keeps no other state.
 */
package com.belsario.schoolscenery.business.schoolscenery.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * GridView的点击监听.
 * 
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    final SchoolSceneryListPage page;

    GridItemClickListener(SchoolSceneryListPage page) {
	this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {

	page.showSceneryDetail(Integer.parseInt("" + position));

    }
}
