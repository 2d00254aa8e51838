/*
 * Shows card bill entries as plain rows without month grouping: place, time, value and a labelled
 * balance. Entries are appended through addItems or emptied with clear, each followed by a full
 * refresh. Row views are inflated with the context given at construction.
 */
package com.belsario.onecard.view.bill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.onecard.R;
import com.belsario.onecard.model.OneCardDetail;

import java.util.ArrayList;

public class BillListAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<OneCardDetail> items;

    public BillListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public BillListViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_billlist_fmg, parent, false);
        return new BillListViewHolder(this, view);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void bindItemHolder(BillListViewHolder holder, int position) {
        OneCardDetail item = items.get(position);
        String place = item.place;
        // A missing place or the literal text "null" becomes an empty label; time and value are
        // shown as received.
        if (TextUtils.isEmpty(place) || "null".equals(place)) {
            place = "";
        }
        holder.placeText.setText(place);
        holder.timeText.setText(item.time);
        // The balance gets a fixed label prefix; string concatenation turns a null balance into
        // the text null.
        holder.balanceText.setText("余额: "+item.balance);
        holder.valueText.setText(item.value);
    }

    public void addItems(ArrayList<OneCardDetail> dataList) {
        this.items.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((BillListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

}
