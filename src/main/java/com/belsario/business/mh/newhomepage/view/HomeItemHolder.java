package com.belsario.business.mh.newhomepage.view;

import android.widget.TextView;

/**
 * Holds one list row's title and subtitle views, keeping a reference to the adapter that created
 * it.
 */
class HomeItemHolder {
    final NewsAdapter owner;
    TextView title;
    TextView subtitle;

    HomeItemHolder(NewsAdapter owner) {
        this.owner = owner;
    }
}
