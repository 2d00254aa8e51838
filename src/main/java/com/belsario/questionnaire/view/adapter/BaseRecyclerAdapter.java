/*
 * A generic RecyclerView adapter that shows a list of items, with an optional header view and
 * footer view around it. Subclasses create rows through onCreate and bind them through onBind.
 * When a header or footer is set, adapter positions map to list indexes by subtracting one. Row
 * types come from the position alone. On a grid layout the header row spans every column, and on a
 * staggered grid the row at position 0 is made full span when it is attached.
 */
package com.belsario.questionnaire.view.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class BaseRecyclerAdapter<T> extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Set by setOnItemClickListener; while it is null, onBindViewHolder attaches no click handler.
	 */
	OnItemClickListener<T> mListener;

	public static final int TYPE_HEADER = 0;

	public static final int TYPE_NORMAL = 1;

	public static final int TYPE_FOOTER = 2;

	private View mHeaderView;

	private View mFooterView;

	private ArrayList<T> mDatas = new ArrayList<T>();

	public View getHeaderView() {
		return mHeaderView;
	}

	@Override
	public int getItemCount() {
		// With either view set, two slots are always added: 3 items with only a header gives a
		// count of 5.
		return (mHeaderView == null && mFooterView == null) ? mDatas.size()
				: mDatas.size() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The footer type is reported only when a header is set; with 3 items and a header,
		// position 0 is the header, 4 is the footer and 1 to 3 are normal.
		if (mHeaderView != null) {
			if (position == 0) {
				return TYPE_HEADER;
			} else if (position == mDatas.size() + 1) {
				return TYPE_FOOTER;
			} else {
				return TYPE_NORMAL;
			}
		} else {
			return TYPE_NORMAL;
		}
	}

	/**
	 * Turns the holder's position into a list index; with a header set, position 1 gives index 0.
	 */
	public int getRealPosition(RecyclerView.ViewHolder holder) {
		int position = holder.getPosition();
		return (mHeaderView == null && mFooterView == null) ? position
				: position - 1;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			final GridLayoutManager gridManager = ((GridLayoutManager) manager);
			// Header rows take all spans, so the header sits alone on its grid row, while every
			// other row takes one span.
			gridManager
					.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
						@Override
						public int getSpanSize(int position) {
							return getItemViewType(position) == TYPE_HEADER ? gridManager
									.getSpanCount()
									: 1;
						}
					});
		}
	}

	public abstract void onBind(RecyclerView.ViewHolder holder, int position,
			T data);

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		// Header and footer rows show the whole views passed to setHFView, so they need no
		// binding.
		if (getItemViewType(i) == TYPE_HEADER) {
			return;
		}
		if (getItemViewType(i) == TYPE_FOOTER) {
			return;
		}

		// pos and data are captured as finals, so a click reports the item bound at this moment.
		final int pos = getRealPosition(holder);
		final T data = mDatas.get(pos);
		onBind(holder, pos, data);
		if (mListener != null) {
			holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onItemClick(pos, data);
				}
			});
		}
	}

	public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent,
			int viewType);

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int i) {
		// Header and footer reuse the single views given to setHFView, and every other type goes
		// to the subclass.
		if (mHeaderView != null && i == TYPE_HEADER) {
			return new Holder(mHeaderView);
		}
		if (mFooterView != null && i == TYPE_FOOTER) {
			return new Holder(mFooterView);
		}
		return onCreate(viewGroup, i);
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
		// Only position 0 is made full span, which is the header row when a header is set.
		if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams
				&& holder.getPosition() == 0) {
			StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
			p.setFullSpan(true);
		}
	}

	public class Holder extends RecyclerView.ViewHolder {

		public Holder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show after the next notify.
	 */
	public void setDatas(ArrayList<T> data) {
		mDatas = data;
		notifyDataSetChanged();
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

	public void setOnItemClickListener(OnItemClickListener<T> l) {
		mListener = l;
	}

	public interface OnItemClickListener<T> {
		void onItemClick(int position, T data);
	}
}
