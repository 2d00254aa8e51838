/*
 * Shows a preview of a questionnaire's topics, between a header view at position 0 and a footer
 * view after the last topic. Each topic's integer type, compared with the constants in
 * QuestionNaireFun, picks both the row layout in onCreateViewHolder and the binding in
 * onBindViewHolder. Choice rows get a new single or multiple choice list adapter on every bind.
 * Short answer and rating rows get only their titles.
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
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.data.Topic;
import com.belsario.questionnaire.view.custom.RatingBar;

import java.util.ArrayList;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewHolder> {

	public static final int TYPE_HEADER = 1;

	public static final int TYPE_FOOTER = 2;

	private Context mContext;
	private View mHeaderView;
	private View mFooterView;
	
	private ArrayList<Topic> mDatas = new ArrayList<Topic>();

	public PreviewAdapter(Context context) {
		mContext = context;
	}

	public void addDatas(ArrayList<Topic> data) {
		// Appends to the adapter's own list, so earlier topics stay.
		mDatas.addAll(data);
		
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Counts the header and footer slots even before their views are set.
		return mDatas.size() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_HEADER;
		} else if (position == mDatas.size() + 1) {
			return TYPE_FOOTER;
		} else {
			// Position p shows topic p - 1; with 3 topics, positions 1 to 3 are topics and 4 is
			// the footer.
			return mDatas.get(position - 1).get_Type();
		}
	}

	@Override
	public void onBindViewHolder(PreviewHolder holder, int position) {
		if (getItemViewType(position) == TYPE_HEADER) {
			return;
		}
		if (getItemViewType(position) == TYPE_FOOTER) {
			return;
		}

		// Position 1 is the first topic because position 0 is the header.
		Topic data = mDatas.get(position - 1);

		switch (getItemViewType(position)) {
		case QuestionNaireFun.QT_SINGLECHOICE: // single choice
			holder.tv_title.setText(data.getQt_name() + " (单选)");
			// The option string is split on CRLF, giving one entry per line.
			String[] strArr = data.getQt_selection().split("\r\n");
			// A new adapter is set on every bind, so a reused holder shows the current topic's
			// options.
			holder.listview.setAdapter(new PreviewSgAdapter(mContext, strArr));
			break;
		case QuestionNaireFun.QT_MCQ: // multiple choice
			holder.tv_title.setText(data.getQt_name() + " (多选,最多选择"
					+ data.getMaxSel() + "项)");

			String[] strArr2 = data.getQt_selection().split("\r\n");
			PreviewMcAdapter mcAdapter = new PreviewMcAdapter(mContext, strArr2);
			// The topic's maximum becomes the selection limit; in PreviewMcAdapter, -1 means no
			// limit.
			mcAdapter.setMaxSel(data.getMaxSel());
			holder.listview.setAdapter(mcAdapter);
			break;
		case QuestionNaireFun.QT_COMPLET: // short answer
			holder.tv_comp_title.setText(data.getQt_name() + " (简答)");
			break;
		case QuestionNaireFun.QT_MARKING: // rating
			holder.tv_rating.setText(data.getQt_name() + " (打分)");
			break;
		}
	}

	@Override
	public PreviewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		PreviewHolder holder = null;
		if (i == TYPE_HEADER) {
			holder = new PreviewHolder(mHeaderView);
		} else if (i == TYPE_FOOTER) {
			holder = new PreviewHolder(mFooterView);
		}
		else if (i == QuestionNaireFun.QT_SINGLECHOICE || i == QuestionNaireFun.QT_MCQ)
		{
			// Single and multiple choice share the list layout and differ only in the adapter set
			// at bind time.
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.item_preview_sele, viewGroup, false);
			holder = new PreviewHolder(view);
		}
		else if ( i == QuestionNaireFun.QT_COMPLET)
		{
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.item_preview_comp, viewGroup, false);
			holder = new PreviewHolder(view);
		}
		else if (i == QuestionNaireFun.QT_MARKING) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.item_preview_marking, viewGroup, false);
			holder = new PreviewHolder(view);
		}

		return holder;
	}

	/**
	 * Once the header is set, getItemCount already counts both extra slots, so the footer insert
	 * is reported at that count.
	 */
	public void setHFView(View header, View footer) {
		mHeaderView = header;
		notifyItemInserted(0);
		mFooterView = footer;
		notifyItemInserted(getItemCount());
	}
	
	/**
	 * Looks up the widgets of every row layout; those missing from the inflated layout stay null,
	 * so each bind case uses only its own layout's fields.
	 */
	class PreviewHolder extends RecyclerView.ViewHolder {

		ListView listview;

		TextView tv_title;

		TextView tv_comp_title;
		EditText et_comp_title;

		RatingBar ratingBar;
		TextView  tv_rating;
		
		public PreviewHolder(View itemView) {
			super(itemView);
			
			listview = (ListView) itemView.findViewById(R.id.nslv_qt);
			
			tv_title = (TextView) itemView.findViewById(R.id.tv_qtname);
			
			tv_comp_title = (TextView) itemView.findViewById(R.id.tv_comp_answer);
			et_comp_title = (EditText) itemView.findViewById(R.id.et_comp_answer);
			
			ratingBar = (RatingBar) itemView.findViewById(R.id.ratingbar);
			tv_rating = (TextView) itemView.findViewById(R.id.rating_tv);
			
		}

	}
}
