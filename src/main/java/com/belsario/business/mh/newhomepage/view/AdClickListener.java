/*
 * Opens the web page behind a tapped carousel ad. The tapped position indexes the ad list given at
 * construction, and a non-empty URL is passed as the "url" extra to WebModuleOaActivity, started
 * from the home page with a left-push slide transition.
 */
package com.belsario.business.mh.newhomepage.view;

import android.content.Intent;
import android.view.View;

import com.belsario.AnimRes;
import com.belsario.business.mh.newhomepage.model.AdItem;
import com.belsario.business.mh.newhomepage.view.custom.CycleItemClickListener;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.ArrayList;

class AdClickListener implements CycleItemClickListener {
    final N_HomePage page;
    private final ArrayList mAdItems;

    AdClickListener(N_HomePage page, ArrayList mAdItems) {
        this.page = page;
        this.mAdItems = mAdItems;
    }

    @Override
    public void onItemClick(int position, View mCurrentImage) {
        String url = ((AdItem) mAdItems.get(position)).getUrl();
        // A null or empty URL makes the tap do nothing.
        if (url != null && !"".equals(url)) {
            Intent i = new Intent(page, WebModuleOaActivity.class);
            i.putExtra("url", url);
            page.startActivity(i);
            page.overridePendingTransition(AnimRes.push_left_in, AnimRes.push_left_out);
        }
    }
}
