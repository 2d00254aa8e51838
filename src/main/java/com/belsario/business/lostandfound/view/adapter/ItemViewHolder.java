/*
 * Holds one row's four text views for LostFoundAdapter and forwards a click on the whole row to
 * the listener, with the adapter item at the holder's position.
 */
package com.belsario.business.lostandfound.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsario.IdRes;

class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    OnItemClickListener listener;

    final LostFoundAdapter adapter;

    public ItemViewHolder(LostFoundAdapter adapter, View view, OnItemClickListener listener) {
        super(view);
        this.adapter=adapter;
        this.listener=listener;
        titleView=(TextView)view.findViewById(IdRes.item_lostfound_title);
        contentView=(TextView)view.findViewById(IdRes.item_lostfound_content);
        timeView=(TextView)view.findViewById(IdRes.item_lostfound_time);
        flagView=(TextView)view.findViewById(IdRes.item_lostfound_flag);
        view.setOnClickListener(this);
    }
    TextView titleView,contentView,timeView,flagView;

    @Override
    public void onClick(View v) {
        // getPosition is read at click time, so the item matches the row as currently bound; a
        // null listener makes rows ignore clicks.
        if(listener!=null) listener.onItemClick(adapter.items.get(getPosition()));
    }
}
