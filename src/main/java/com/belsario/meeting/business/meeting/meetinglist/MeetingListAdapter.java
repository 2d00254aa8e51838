/*
 * Feeds meeting rows to a list view from a PagingState buffer that collects items across loaded
 * pages. MeetingListTab clears the buffer before a first page, appends each loaded result and asks
 * hasMoreData and snapshotResult; getView recycles row views through MeetingListViewHolder, and
 * bindItem turns each meeting time into a date label with weekday and a morning or afternoon time
 * label.
 */
package com.belsario.meeting.business.meeting.meetinglist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.data.MeetingItem;
import com.belsario.meeting.business.meeting.data.MeetingListResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class MeetingListAdapter  extends BaseAdapter{
	private PagingState data = null;
	final MeetingListTab tab;

	public MeetingListAdapter(MeetingListTab adapterTab) {
		this.tab = adapterTab;
		data = new PagingState(this);
	}
	/**
	 * Parses a yyyy-MM-dd date and maps Calendar.DAY_OF_WEEK (1 for Sunday up to 7 for Saturday)
	 * to a label by subtracting one, e.g. a Monday gives 2-1=1; a parse failure returns an empty
	 * string.
	 */
	private String formatWeekday(String dayStr) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date day = format.parse(dayStr);
			String[] wsLabels = {"周末", "周一", "周二", "周三", "周四", "周五", "周六"};
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(day);
			int ws = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			return wsLabels[ws >= 0 ? ws : 0];
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}
	/**
	 * Expects a time such as "yyyy-MM-dd HH:mm": the part before the first space becomes the date
	 * label with its weekday, the part after it the time label.
	 */
	private void bindItem(MeetingListViewHolder holder, MeetingItem item) {
		String date = item.getMeetingTime();
		String title = item.getTitle();
		String bewDateStr="";
		String dateText = "";
		String hour = "";
		if(date != null && !"".equals(date)) {
			String[] parts = date.split(" ");
			if(parts.length > 0) {
				dateText = parts[0];
			}
			if(parts.length > 1) {
				hour = parts[1];
			}			
			
			dateText = (dateText != null && dateText != "") ? parts[0] + "(" + formatWeekday(dateText) + ")" : "";
			String hourOfDay = hour.split(":")[0];
			// Hours of 12 and above get the afternoon prefix, the rest the morning one; e.g.
			// "14:30" gives hourOfDay 14 and the afternoon prefix.
			bewDateStr = (hourOfDay != null && hourOfDay != "" && Integer.parseInt(hourOfDay) >= 12 ? "下午 " : "上午 ") + hour;
		}
		
		holder.titleView.setText(title);
		holder.dateView.setText(dateText);
		holder.sendDateView.setText(bewDateStr);
	}
	public void clearData() {
		data.reset();
	}
	public void appendData(MeetingListResult result) {
		// Page is only set while it is still 0 and total only while it is not positive, so after a
		// reset the first result fixes both and later results just add items.
		if(data.getPage() == 0) {
			data.setPage(result.getMeetingType());
		}
		if(data.getTotal() <= 0) {
			data.setTotal(result.getTotal());
		}
		data.addItems(result.getItems());
	}
	public boolean hasMoreData() {
		return data.hasMore();
	}
	public MeetingListResult snapshotResult() {
		// Packs the current items, page and total into a new result that onItemClick passes to the
		// detail page.
		MeetingListResult result = new MeetingListResult();
		result.setItems(data.getItems());
		result.setMeetingType(data.getPage()+"");
		result.setTotal(data.getTotal()+"");
		return result;
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		MeetingListViewHolder holder;
		// A row is inflated only when there is no view to recycle; the holder stored as its tag
		// saves repeated view lookups.
		if(view == null) {
			holder = new MeetingListViewHolder(this);
			view = LayoutInflater.from(tab.context).inflate(R.layout.adapter_meetinglist, null);
			holder.titleView = (TextView)view.findViewById(R.id.tv_meeting_title);
			holder.dateView = (TextView)view.findViewById(R.id.tv_meeting_date_detail);
			holder.sendDateView = (TextView)view.findViewById(R.id.tv_meeting_sendDate);
			view.setTag(holder);
			view.setBackgroundResource(R.drawable.meeting_list_item_selector);
		} else {
			holder = (MeetingListViewHolder) view.getTag();
		}
		bindItem(holder, data.getItem(position));
		return view;
	}
		
}
