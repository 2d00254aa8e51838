/*
 * Holds one inflated row's two text views and image view, kept as that row's tag by Myadp.
 */
package com.belsario.business.mh.microblog.view;

import android.widget.ImageView;
import android.widget.TextView;

class View_Holder {
    TextView textView, des;
    ImageView sdv;
    final Myadp adapter;

    View_Holder(Myadp adapter) {
        this.adapter = adapter;
    }
}
