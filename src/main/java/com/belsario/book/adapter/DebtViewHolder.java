/*
 * Holds the nested ListView of one debt row, looked up once when the row is created, so
 * DebtAdapter can give it an adapter on each bind.
 */
package com.belsario.book.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.belsario.book.R;

class DebtViewHolder extends RecyclerView.ViewHolder {
    ListView listView;
    final DebtAdapter owner;

    public DebtViewHolder(DebtAdapter owner, View view) {
        super(view);
        this.owner = owner;

        this.listView = (ListView) view.findViewById(R.id.debt_lv);

    }
}
