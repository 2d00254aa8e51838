/*
 * Backs a list view of meeting notices with four parallel string lists, one entry per row. Rows
 * are added with addItem and removed with clearItems. getView inflates the row layout only when no
 * recycled view is offered, caches its three text views in a MeetingViewHolder stored as the
 * view's tag, and on reuse reads the holder back so each bind only sets text.
 */
package com.belsario.meeting.business.meeting.view.meetinglist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.meeting.R;

import java.util.ArrayList;
import java.util.List;

/**
 *    MeetingListAdapter 将会议通知的条目封装到Item里面，也就是封装为试图
 */
public class MeetingListAdapter extends BaseAdapter {
    private Context context = null;
    private int mode = 0;

    /**
     * The four lists stay the same length because addItem appends to all of them and clearItems
     * empties all of them; getView indexes each by the same position.
     */
    private List<String> keys = null;
    private List<String> titles = null;
    private List<String> details = null;
    private List<String> sendDates = null;

    private MeetingViewHolder holder = null;
    /**
     * 构造函数
     */
    public MeetingListAdapter(Context context, int mode) {
        super();
        this.context = context;
        this.mode = mode;

        keys = new ArrayList<String>();
        titles = new ArrayList<String>();
        details = new ArrayList<String>();
        sendDates = new ArrayList<String>();
    }

    public void clearItems() {
        if(keys != null && titles != null && details != null && sendDates != null) {
            keys.clear();
            titles.clear();
            details.clear();
            sendDates.clear();
        }
    }

    public void addItem(String key,String title, String detail, String sendDate) {
        keys.add(key);
        titles.add(title);
        details.add(detail);
        sendDates.add(sendDate);
    }

    @Override
    public int getCount() {
        // The row count is taken from keys alone, which relies on the lists being kept in step.
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, so callers get an Integer equal to the index rather than
        // row data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String title = "";

        if(convertView == null) {
            holder = new MeetingViewHolder(this);
            convertView = LayoutInflater.from(context)
                .inflate(R.layout.adapter_meetinglist, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_meeting_title);
            holder.detailView = (TextView) convertView.findViewById(R.id.tv_meeting_date_detail);
            holder.sendDateView = (TextView) convertView.findViewById(R.id.tv_meeting_sendDate);
            convertView.setTag(holder);
            // The selector background is set only on newly inflated rows; recycled rows already
            // carry it.
            convertView.setBackgroundResource(R.drawable.meeting_list_item_selector);
        }
        else {
            holder = (MeetingViewHolder) convertView.getTag();
        }
        title = titles.get(position);
        holder.titleView.setText(title);
        holder.detailView.setText(details.get(position));
        holder.sendDateView.setText(sendDates.get(position));
        return convertView;
    }
}
