/*
 * Backs a ListView of KeyValue pairs, one row per pair, using a VisitorViewHolder stored in each
 * row's tag so that recycled rows skip the view lookups. DebtAdapter creates one of these for each
 * of its rows.
 */
package com.belsario.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.book.R;
import com.belsario.book.model.KeyValue;

import java.util.ArrayList;

/**
 * 图书App的Visitor列表数据处理类
 */
public class VisitorAdapter extends BaseAdapter {
    private ArrayList<KeyValue> visitors;
    private Context context;

    public VisitorAdapter(ArrayList<KeyValue> visitors, Context context) {
        this.visitors = visitors;
        this.context = context;
    }

    public KeyValue getVisitor(int i) {
        return this.visitors.get(i);
    }

    @Override
    public int getCount() {
        return this.visitors.size();
    }

    @Override
    public Object getItem(int i) {
        return this.getVisitor(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the index, so an id follows the position, not the pair, when the list
        // changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        KeyValue visitor = this.visitors.get(i);
        VisitorViewHolder viewHolder;
        // A null view means nothing is being recycled, so the layout is inflated and its two text
        // views are cached in the tag; otherwise the cached holder is reused.
        if (view == null) {
            viewHolder = new VisitorViewHolder(this);

            view = LayoutInflater.from(this.context).inflate(R.layout.item_visitor, null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.visitor_item_title);
            viewHolder.contentView = (TextView) view.findViewById(R.id.visitor_item_content);
            view.setTag(viewHolder);

        } else {
            viewHolder = (VisitorViewHolder) view.getTag();
        }

        // The value goes in the title view and the label in the content view.
        viewHolder.titleView.setText(visitor.getValue());
        viewHolder.contentView.setText(visitor.getLabel());

        return view;
    }
}
