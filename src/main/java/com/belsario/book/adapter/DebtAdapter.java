/*
 * Shows a RecyclerView whose rows each hold a ListView. The outer list has one entry per row, and
 * binding a row gives its ListView a new VisitorAdapter over that entry's KeyValue pairs. The
 * outer list is held by reference, so the caller must notify the adapter after changing it.
 */
package com.belsario.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.book.R;
import com.belsario.book.model.KeyValue;

import java.util.ArrayList;

public class DebtAdapter extends RecyclerView.Adapter {

    private ArrayList<ArrayList<KeyValue>> debtLists;
    private Context context;

    public  DebtAdapter(Context context, ArrayList<ArrayList<KeyValue>> debtLists){
        this.debtLists = debtLists;
        this.context = context;

    }
    public DebtViewHolder createItemView(ViewGroup parent,int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_debt,parent,false);
        return new DebtViewHolder(this,view);

    }
    public void bindItem(DebtViewHolder holder, int position){
        // A fresh VisitorAdapter is built on every bind, so a recycled row's ListView switches to
        // the new position's pairs.
        holder.listView.setAdapter(new VisitorAdapter(this.debtLists.get(position),this.context));

    }
    @Override
    public int getItemCount() {
        return debtLists.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DebtViewHolder) holder,position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent,viewType);
    }
}
