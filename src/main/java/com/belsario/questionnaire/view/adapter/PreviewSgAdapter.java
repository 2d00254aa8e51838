/*
 * Backs a single-choice list built from an array of option strings. getView binds each string into
 * a recycled row and attaches a click listener to the row. The listener resets the image marked by
 * the previous tap, marks the tapped row's image and records that row's index. lastView and sItem
 * carry the current choice across all rows, and getSelectResult turns sItem into the answer.
 */
package com.belsario.questionnaire.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.questionnaire.R;

/**
 * 预览主体单选适配器
 */
public class PreviewSgAdapter extends BaseAdapter {

    private String[] dataList;
    private Context mContext;
    /**
     * Zero-based index of the last tapped row; -1 until a row is tapped.
     */
    int sItem = -1;// 选中项
    /**
     * Holds the ImageView marked by the most recent tap, so the next tap can set it back to the
     * blank drawable; null until the first tap.
     */
    View lastView;// 上一个View

    public PreviewSgAdapter(Context context,String[] selection) {
        super();
        dataList = selection;
        mContext = context;
    }

    @Override
    public int getCount() {
        // Counts the array given to the constructor, so a null array throws here rather than
        // showing an empty list.
        return dataList.length;
    }

    @Override
    public String getItem(int position) {
        return dataList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取被选中项
     *
     * @return
     */
    public int getSelectResult() {
        // Returns a one-based choice: tapping the third row (index 2) gives 3, and with no tap it
        // gives 0.
        return sItem + 1;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int i, View convertview, ViewGroup parent) {
        final IHolder holder;
        // A new row inflates the layout once and caches its two views in the tag. A recycled row
        // takes them back from the tag instead of searching the view tree again.
        if (convertview == null) {
            holder = new IHolder();
            convertview = LayoutInflater.from(mContext).inflate(
                    R.layout.listitem_selection, null);
            holder.tv_selection = (TextView) convertview
                    .findViewById(R.id.seleitem_tv);
            holder.iv_selection = (ImageView) convertview
                    .findViewById(R.id.seleitem_iv);
            convertview.setTag(holder);
        } else {
            holder = (IHolder) convertview.getTag();
        }
        holder.tv_selection.setText(dataList[i]);
        // The listener is replaced on every bind and captures this bind's final index and holder.
        // A recycled row therefore reports the position it now shows, not an earlier one.
        convertview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first tap there is nothing to reset. Tapping the same row twice resets
                // its image and then marks it again, so it stays chosen.
                if (lastView != null) {
                    lastView.setBackgroundResource(R.drawable.qnblankyuan);
                }
                holder.iv_selection
                        .setBackgroundResource(R.drawable.qnredyuan);
                lastView = holder.iv_selection;
                sItem = i;
            }
        });
        return convertview;
    }

    class IHolder {
        TextView tv_selection;
        ImageView iv_selection;
    }
}
