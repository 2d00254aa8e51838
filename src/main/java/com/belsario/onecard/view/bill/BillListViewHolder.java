/*
 * Holds one plain bill row and looks up its four text views once, when it is created, so binding
 * only sets their text. It also keeps the adapter that made it.
 */
package com.belsario.onecard.view.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsario.onecard.R;

class BillListViewHolder extends RecyclerView.ViewHolder {
    final BillListAdapter adapter;
    TextView placeText;
    TextView timeText;
    TextView valueText;
    TextView balanceText;

    public BillListViewHolder(BillListAdapter a, View v) {
        super(v);
        adapter = a;
        placeText = (TextView) v.findViewById(R.id.bill_place);
        timeText = (TextView) v.findViewById(R.id.bill_time);
        valueText = (TextView) v.findViewById(R.id.bill_value);
        balanceText = (TextView) v.findViewById(R.id.bill_balance);
    }
}
