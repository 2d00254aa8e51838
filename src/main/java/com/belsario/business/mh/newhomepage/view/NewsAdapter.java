package com.belsario.business.mh.newhomepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.newhomepage.model.NewsItem;

import java.util.ArrayList;

/**
 * 首页-资讯数据适配器
 * 
 */
public class NewsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NewsItem> newsItems;
	private NewsItem currentItem;
	private int columnSize;

	/**
	 * N_HomePage passes screenDpi here, which getView compares against the same density bands as
	 * adjustLayoutSizes.
	 */
	public NewsAdapter(Context context, ArrayList<NewsItem> newsItems, int columnSize) {
		this.newsItems = newsItems;
		this.context = context;
		this.columnSize = columnSize;
	}

	public NewsItem getNewsItem(int position) {
		return newsItems.get(position);
	}

	@Override
	public int getCount() {
		return newsItems.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getNewsItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {  
		currentItem = newsItems.get(position);
		NewsViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new NewsViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(LayoutResourceIds.n_hp_news_item, null);
			viewHolder.titleView = (TextView) convertView.findViewById(IdRes.hp_news_title);
			viewHolder.timeView = (TextView) convertView.findViewById(IdRes.hp_news_timecreat);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewsViewHolder) convertView.getTag();
		}
		viewHolder.titleView.setText(currentItem.getTitle());
		viewHolder.timeView.setText(currentItem.getSummary());
		// Exactly 200 or above 280 keeps the layout's text sizes.
		if (columnSize > 200 && columnSize <= 280) {
			viewHolder.titleView.setTextSize(15);
			viewHolder.timeView.setTextSize(12);
		} else if (columnSize < 200) {
			viewHolder.titleView.setTextSize(30);
			viewHolder.timeView.setTextSize(28);
		}
		return convertView;
	}
}
