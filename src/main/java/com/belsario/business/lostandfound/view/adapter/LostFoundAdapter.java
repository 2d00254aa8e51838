/*
 * Inflates item_lostfound rows and fills them from an item list that grows by whole pages through
 * addItems and empties through clearItems. A mode fixed in the constructor picks each row's badge:
 * review status when the string passed in is empty, otherwise a type taken from the item's flag.
 * ItemViewHolder reads items directly to resolve clicks, and the fragment reads the mode to choose
 * which screen a click opens.
 */
package com.belsario.business.lostandfound.view.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.business.lostandfound.model.LostFoundItem;

import java.util.ArrayList;

public class LostFoundAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    ArrayList<LostFoundItem>items=new ArrayList<>();

    public LostFoundAdapter(OnItemClickListener listener, String keyword){
        this.listener=listener;
        colorRed= Color.parseColor("#f70031");
        colorBlue=Color.parseColor("#00a1e9");
        colorGray=Color.parseColor("#666666");
        // Null or empty gives status mode; LostFoundListFragment passes its category here.
        if(TextUtils.isEmpty(keyword))showStatus=true;
        else showStatus=false;
    }

    private OnItemClickListener listener;

    private int colorRed,colorBlue,colorGray;

    private boolean showStatus;

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(LayoutResourceIds.item_lostfound,parent,false);
        ItemViewHolder holder=new ItemViewHolder(this,view,listener);
        return holder;
    }

    public void bindItem(ItemViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).title);
        holder.timeView.setText(items.get(position).timeCreate);

        holder.contentView.setText(items.get(position).content);
        // checkStatus "0", "1" and "2" map to gray, red and blue status texts; any other value
        // sets nothing on the badge.
        if(showStatus){
            if("0".equals(items.get(position).checkStatus)){
                holder.flagView.setText(ResourceIds.lfstr_oncheck);
                holder.flagView.setTextColor(colorGray);
            }else if("1".equals(items.get(position).checkStatus)){
                holder.flagView.setText(ResourceIds.lfstr_check_fail);
                holder.flagView.setTextColor(colorRed);
            }else if("2".equals(items.get(position).checkStatus)){
                holder.flagView.setText(ResourceIds.lfstr_check_pass);
                holder.flagView.setTextColor(colorBlue);
            }
        }else{
            // flag "1" shows lf_type_get in red and "0" shows lf_type_find in blue; other values
            // set nothing.
            if("1".equals(items.get(position).flag)){
                holder.flagView.setText(ResourceIds.lf_type_get);
                holder.flagView.setTextColor(colorRed);
            }else if("0".equals(items.get(position).flag)){
                holder.flagView.setText(ResourceIds.lf_type_find);
                holder.flagView.setTextColor(colorBlue);
            }
        }
    }

    public void addItems(ArrayList<LostFoundItem>newItems){
        items.addAll(newItems);
        // The whole list is redrawn after each appended page, not just the new range.
        notifyDataSetChanged();
    }

    public boolean isShowStatus() {
        return showStatus;
    }

    public void clearItems(){
        // Does not notify the RecyclerView; callers such as RefreshListener call
        // notifyDataSetChanged themselves.
        items.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder,position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }
}
