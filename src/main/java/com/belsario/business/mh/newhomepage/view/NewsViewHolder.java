/*
 * Holds one news row's title and time TextViews, tied to the NewsAdapter that owns it.
 */
package com.belsario.business.mh.newhomepage.view;

import android.widget.TextView;

class NewsViewHolder {
    final NewsAdapter owner;
    TextView titleView;
    TextView timeView;

    NewsViewHolder(NewsAdapter owner) {
        this.owner = owner;
    }
}
