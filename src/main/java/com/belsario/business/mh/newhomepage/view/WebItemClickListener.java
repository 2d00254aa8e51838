/*
 * Opens a tapped news list item in WebModuleOaActivity. The position indexes the home page's
 * newsData list, and a non-empty URL goes out as the "url" extra with a left-push transition.
 */
package com.belsario.business.mh.newhomepage.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsario.AnimRes;
import com.belsario.webmodule.view.WebModuleOaActivity;

class WebItemClickListener implements AdapterView.OnItemClickListener {
    final N_HomePage page;

    WebItemClickListener(N_HomePage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url = page.newsData.get(position).getUrl();
        // Calling equals on the literal is null-tolerant, so a null URL fails the second check and
        // nothing launches.
        if (!"".equals(url) && url != null) {
            // 打开列表项中的新闻
            Intent intent = new Intent(page, WebModuleOaActivity.class);
            intent.putExtra("url", url);
            page.startActivity(intent);
            page.overridePendingTransition(AnimRes.push_left_in, AnimRes.push_left_out);
        }
    }
}
