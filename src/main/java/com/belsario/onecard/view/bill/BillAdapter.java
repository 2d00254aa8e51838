/*
 * Binds card bill entries to rows that each carry an optional month header. A row shows its header
 * only at position 0 or when its month differs from the previous row's. Every row records its
 * month as content description and its header kind as an Integer tag, which are the values
 * StickyHeaderScrollListener reads. Items grow only through addItems and are emptied by clear,
 * each followed by a full refresh.
 */
package com.belsario.onecard.view.bill;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.core.util.DateUtil;
import com.belsario.core.view.textdrawable.ColorGenerator;
import com.belsario.core.view.textdrawable.TextDrawable;
import com.belsario.onecard.R;
import com.belsario.onecard.model.OneCardDetail;

import java.util.ArrayList;
import java.util.Calendar;

public class BillAdapter extends RecyclerView.Adapter {
    private ArrayList<OneCardDetail> items = new ArrayList<>();
    /**
     * Colors are keyed on the place text, so the same place gets the same circle color.
     */
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;

    public BillViewHolder createBillHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill, parent, false);
        return new BillViewHolder(this, view);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void bindBillHolder(BillViewHolder holder, int position) {
        // tag: 1 第一项, 2 新月份的第一项, 3 同月份的后续项
        if (position == 0) {
            holder.stickyView.setVisibility(View.VISIBLE);
            holder.monthIndex.setText(items.get(position).month);
            holder.itemView.setTag(1);
        } else {
            // The check compares only with the previous item, so entries must be grouped by month
            // or one month gets several headers.
            if (TextUtils.equals(items.get(position).month, items.get(position - 1).month)) {
                holder.stickyView.setVisibility(View.GONE);
                holder.itemView.setTag(3);
            } else {
                holder.stickyView.setVisibility(View.VISIBLE);
                holder.monthIndex.setText(items.get(position).month);
                holder.itemView.setTag(2);
            }
        }
        String day = items.get(position).time;
        Calendar calendar = Calendar.getInstance();
        // The entry's time is parsed with the yyyy-MM-dd pattern into a Calendar that feeds the
        // day label and the short date.
        calendar.setTime(DateUtil.parse(day, "yyyy-MM-dd"));
        holder.dayText.setText(DateUtil.getDayLabel(calendar));
        // Drops the first five characters; for a yyyy-MM-dd result that is the year and its dash,
        // leaving MM-dd.
        holder.timeText.setText(DateUtil.formatDate(calendar).substring(5));
        String source = items.get(position).value;
        String place = items.get(position).place;
        // A missing value or the literal text "null" shows as an empty line.
        if (TextUtils.isEmpty(source) || "null".equals(source)) {
            source = "";
        }
        if (TextUtils.isEmpty(place) || "null".equals(place)) {
            place = "";
        }
        holder.eventText.setText(source + "\n" + place);
        TextDrawable drawable;
        // With no place the circle has no letter; otherwise it shows the place's first character.
        // The color in both branches is keyed on the raw place field.
        if (place == "") {
            drawable = TextDrawable.builder().buildRound(place, colorGenerator.getColor(items.get(position).place));
        } else {
            drawable = TextDrawable.builder().buildRound(items.get(position).place.substring(0, 1), colorGenerator.getColor(items.get(position).place));
        }
        holder.icon.setImageDrawable(drawable);
        // The scroll listener reads this back to label the sticky header with the top row's month.
        holder.itemView.setContentDescription(items.get(position).month);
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
        bindBillHolder((BillViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBillHolder(parent, viewType);
    }
}
