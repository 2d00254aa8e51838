/*
 * Caches one menu row's icon and title views; getView creates the holder and stores it as the
 * row's tag.
 */
package com.belsario.onecard.view;

import android.widget.ImageView;
import android.widget.TextView;

class BalanceViewHolder {
    final BalanceAdapter adapter;

    BalanceViewHolder(BalanceAdapter a) {
        adapter = a;
    }

    ImageView icon;
    TextView title;
}
