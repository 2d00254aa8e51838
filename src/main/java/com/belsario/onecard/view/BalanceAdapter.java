/*
 * Feeds the balance screen's menu list: each row shows one label from the owning fragment's
 * menuItems list and an icon chosen by row position. Row views are inflated once and then
 * recycled. A BalanceViewHolder is stored in each view's tag, so later binds reuse the cached icon
 * and title views.
 */
package com.belsario.onecard.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.onecard.R;

class BalanceAdapter extends BaseAdapter {
    /**
     * Supplies the labels, the inflation context and the icon size; the list is read live, so its
     * size at call time is the row count.
     */
    final OneCardBalanceFragment host;

    BalanceAdapter(OneCardBalanceFragment f) {
        host = f;
    }

    public String getTitle(int idx) {
        return host.menuItems.get(idx);
    }

    @Override
    public int getCount() {
        return host.menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getTitle(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BalanceViewHolder holder = null;
        View v = convertView;
        // A null convertView means no row is available to reuse, so the layout is inflated and its
        // child views are looked up once; otherwise the holder saved in the tag supplies them.
        if (convertView == null) {
            v = LayoutInflater.from(host.context).inflate(R.layout.n_item_ocbalance, null);
            holder = new BalanceViewHolder(this);
            holder.icon = (ImageView) v.findViewById(R.id.n_ocb_iv);
            holder.title = (TextView) v.findViewById(R.id.n_ocb_tv);
            v.setTag(holder);
        } else {
            holder = (BalanceViewHolder) v.getTag();
        }

        holder.title.setText(host.menuItems.get(position));

        ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
        // The icon is a square one tenth of the fragment's iconSize, truncated to int: an iconSize
        // of 480 gives 48 by 48.
        params.width = params.height = (int) (host.iconSize * 0.1);
        holder.icon.setLayoutParams(params);
        holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);

        // Images match the menu entries by position, in the order the fragment adds its four
        // labels.
        if (position == 0) {
            holder.icon.setImageResource(R.drawable.cz);
        } else if (position == 1) {
            holder.icon.setImageResource(R.drawable.xfmx);
        } else if (position == 2) {
            holder.icon.setImageResource(R.drawable.czmx);
        } else if (position == 3) {
            holder.icon.setImageResource(R.drawable.kpgs);
        }

        return v;
    }
}
