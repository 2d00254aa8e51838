/*
 * Holds one month-grouped bill row and caches its header and body views once, when it is created.
 * BillAdapter then only toggles the header and sets text on each bind.
 */
package com.belsario.onecard.view.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.onecard.R;

class BillViewHolder extends RecyclerView.ViewHolder {
    final BillAdapter adapter;
    View stickyView;
    TextView monthIndex;
    TextView dayText;
    TextView timeText;
    ImageView icon;
    TextView eventText;
    public BillViewHolder(BillAdapter a, View itemView) {
        super(itemView);
        adapter = a;
        stickyView = itemView.findViewById(R.id.sticky);
        // The month label sits inside the header view, so it is hidden along with the header.
        monthIndex = (TextView) stickyView.findViewById(R.id.bill_month_index);
        // This header child is hidden once here, and BillAdapter never shows it, so recycled rows
        // keep it hidden.
        stickyView.findViewById(R.id.bill_month_this).setVisibility(View.GONE);
        dayText = (TextView) itemView.findViewById(R.id.tv_toady);
        timeText = (TextView) itemView.findViewById(R.id.tv_time);
        icon = (ImageView) itemView.findViewById(R.id.ic);
        eventText = (TextView) itemView.findViewById(R.id.tv_event);
    }
}
