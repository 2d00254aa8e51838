/*
 * Shows a questionnaire's topics for answering, between a header view at position 0 and a footer
 * view after the last topic. Each topic's type string is parsed into the view type. That type
 * picks the row layout and how the row is bound: choice rows get a single or multiple choice list
 * adapter, short answer rows a title, and rating rows a title and a listener. Every holder that is
 * created is kept in holderList. Callers can then find a row by adapter position through getHolder
 * and read its list, text or rating answer.
 */
package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.TopicAsLocal;
import com.belsario.questionnaire.view.custom.RatingBar;
import com.belsario.questionnaire.view.custom.RatingBar.OnRatingChangeListener;

import java.util.ArrayList;

public class JoinQnAdapter extends RecyclerView.Adapter<JoinQnAdapter.JoinQnHolder> {


	/**
	 * These are kept apart from the topic types 0 to 3 handled by bind and create.
	 */
	public static final int TYPE_HEADER = 50;

	public static final int TYPE_FOOTER = 51;

	private Context mContext;
	private View mHeaderView;
	private View mFooterView;

	private ArrayList<TopicAsLocal> mDatas = new ArrayList<TopicAsLocal>();
	/**
	 * Holders in the order they were created, header and footer included; getHolder finds the one
	 * at an adapter position.
	 */
	private ArrayList<JoinQnHolder> holderList;

	public JoinQnAdapter(Context context) {
		mContext = context;

		holderList = new ArrayList<JoinQnHolder>();
	}

	public void addDatas(ArrayList<TopicAsLocal> data) {
		// Appends rather than replaces, so two calls show both batches.
		mDatas.addAll(data);

		notifyDataSetChanged();
	}

	public void clearHolderList() {
		// Holders stay in the list until this is called, including those that RecyclerView has
		// recycled.
		holderList.clear();
	}

	/** The holder showing the row at the position, or null when the row has not been shown. */
	public JoinQnHolder getHolder(int position) {
		// Matches on each holder's current adapter position, so a recycled holder now showing
		// another row is found for that row; the first match in creation order wins.
		for (JoinQnHolder holder : holderList) {
			if (holder.getAdapterPosition() == position) {
				return holder;
			}
		}
		return null;
	}

	@Override
	public int getItemCount() {
		// Always two more than the topics, because the header and footer slots are counted even
		// before setHFView is called.
		return mDatas.size() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_HEADER;
		} else if (position == mDatas.size() + 1) {
			return TYPE_FOOTER;
		} else {
			// Topic types are stored as strings and parsed here, so a non-numeric type throws
			// NumberFormatException; position p shows topic p - 1.
			return Integer.valueOf(mDatas.get(position - 1).getType());
		}
	}

	@Override
	public void onBindViewHolder(JoinQnHolder holder, int position) {
		if (getItemViewType(position) == TYPE_HEADER) {
			return;
		}
		if (getItemViewType(position) == TYPE_FOOTER) {
			return;
		}

		// Position 1 is the first topic because position 0 is the header.
		TopicAsLocal data = mDatas.get(position - 1);

		switch (getItemViewType(position)) {
		case 0: // single choice
			holder.tv_title.setText(data.getTitle() + " (单选)");
			// Options are stored as one string with one option per CRLF-separated line, e.g.
			// "A\r\nB" gives two options.
			String[] strArrsg = data.getItems().split("\r\n");
			// An adapter is set only when the holder's list has none, so a rebind keeps the
			// existing adapter and the selections made in it.
			PreviewSgAdapter previewSgAdapter = (PreviewSgAdapter) holder.listview.getAdapter();;
			if(previewSgAdapter == null)
			{
				holder.listview.setAdapter(new PreviewSgAdapter(mContext, strArrsg));
			}
			break;
		case 1: // multiple choice
			holder.tv_title.setText(data.getTitle() + " (多选,最多选择"
					+ data.getMaxItem() + "项)");

			PreviewMcAdapter previewMcAdapter = (PreviewMcAdapter) holder.listview.getAdapter();;
			if(previewMcAdapter == null)
			{
				String[] strArrmc = data.getItems().split("\r\n");
				previewMcAdapter = new PreviewMcAdapter(mContext, strArrmc);
				// An empty maximum leaves the adapter's default of no limit; otherwise the string
				// is parsed into the limit.
				if (!"".equals(data.getMaxItem())) {
					previewMcAdapter.setMaxSel(Integer.valueOf(data
							.getMaxItem()));
				}
				holder.listview.setAdapter(previewMcAdapter);
			}
			break;
		case 2: // short answer
			holder.tv_comp_title.setText(data.getTitle() + " (简答)");
			break;
		case 3: // rating
			holder.tv_rating.setText(data.getTitle() + " (打分)");
			holder.ratingBar.setOnRatingChangeListener(new OnRatingChangeListener() {
				@Override
				public void onRatingChange(int markCount) {
				}
			});
			break;
		}
	}

	@Override
	public JoinQnHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		JoinQnHolder holder = null;
		// Each branch adds its holder to holderList so that getHolder can find it later.
		if (i == TYPE_HEADER) {
			holder = new JoinQnHolder(mHeaderView);
			holderList.add(holder);
		} else if (i == TYPE_FOOTER) {
			holder = new JoinQnHolder(mFooterView);
			holderList.add(holder);
		} else if (i == 0
				|| i == 1) {
			// Single and multiple choice share one layout; bind decides which list adapter it
			// gets.
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.item_preview_sele, viewGroup, false);
			holder = new JoinQnHolder(view);
			holderList.add(holder);
		} else if (i == 2) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.item_preview_comp, viewGroup, false);
			holder = new JoinQnHolder(view);
			holderList.add(holder);
		} else if (i == 3) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.item_preview_marking, viewGroup, false);
			holder = new JoinQnHolder(view);
			holderList.add(holder);
		}

		return holder;
	}

	public void setHFView(View header, View footer) {
		mHeaderView = header;
		notifyItemInserted(0);
		mFooterView = footer;
		notifyItemInserted(getItemCount());
	}

	/**
	 * Looks up the widgets of all three row layouts; those the inflated layout lacks are null, so
	 * only the fields for the row's type can be used.
	 */
	public class JoinQnHolder extends RecyclerView.ViewHolder {

		ListView listview;

		TextView tv_title;

		TextView tv_comp_title;
		EditText et_comp;

		RatingBar ratingBar;
		TextView tv_rating;

		public JoinQnHolder(View itemView) {
			super(itemView);

			listview = (ListView) itemView.findViewById(R.id.nslv_qt);

			tv_title = (TextView) itemView.findViewById(R.id.tv_qtname);

			tv_comp_title = (TextView) itemView
					.findViewById(R.id.tv_comp_answer);

			et_comp = (EditText) itemView.findViewById(R.id.et_comp_answer);

			ratingBar = (RatingBar) itemView.findViewById(R.id.ratingbar);
			tv_rating = (TextView) itemView.findViewById(R.id.rating_tv);

		}

		public ListView getListView() {
			return listview;
		}

		/**
		 * Reads the short answer text; only a short answer row has the answer field.
		 */
		public String getEtCompStr() {
			return et_comp.getText().toString();
		}

		/** The rating, or "" while the user has not rated. */
		public String getRatingBarIndex() {
			return ratingBar.getIndex() == 0 ? "" : String.valueOf(ratingBar.getIndex());
		}

	}
}
