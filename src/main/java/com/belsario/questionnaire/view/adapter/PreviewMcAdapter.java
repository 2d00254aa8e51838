/*
 * Backs a multiple choice list in which each row shows one option and toggles it on click. Chosen
 * options are recorded in selList as 1-based index strings. The row image's tag marks a chosen
 * row, and a new choice is ignored once the limit set by setMaxSel is reached.
 */
package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.questionnaire.R;

import java.util.ArrayList;

public class PreviewMcAdapter extends BaseAdapter {

	private String[] dataList;
	private Context mContext;
	/**
	 * Holds chosen options as 1-based strings in click order; picking the third row and then the
	 * first gives "3", "1".
	 */
	ArrayList<String> selList;
	/**
	 * The most options that may be chosen; -1 means no limit.
	 */
	int iMaxSel = -1;

	public PreviewMcAdapter(Context context, String[] datalist) {
		this.dataList = datalist;
		this.mContext = context;
		selList = new ArrayList<String>();
	}
	
	public void clearSelList() {
		selList.clear();
	} 

	@Override
	public int getCount() {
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
	
	public ArrayList<String> getSelList() {
		return this.selList;
	}

	@Override
	public View getView(final int i, View view, ViewGroup parent) {
		final IHolder holder;
		if (view == null) {
			holder = new IHolder();
			// The row view is tagged with its holder, so a recycled view skips the findViewById
			// lookups.
			view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_selection, null);
			holder.tv_selection = (TextView) view.findViewById(R.id.seleitem_tv);
			holder.iv_selection = (ImageView) view.findViewById(R.id.seleitem_iv);
			view.setTag(holder);
		}
		else {
			holder = (IHolder) view.getTag();
		}
		
		holder.tv_selection.setText(dataList[i]);
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-null tag on the image marks the row as chosen, so this click unchooses it.
				if (holder.iv_selection.getTag() != null) {
					holder.iv_selection.setBackgroundResource(R.drawable.qnblankyuan);
					holder.iv_selection.setTag(null);
					// remove(Object) deletes the matching string, not the element at an index.
					selList.remove(String.valueOf(i + 1));
				}
				else {
					// With a limit of 2 and two options already chosen, a third click changes
					// nothing.
					if (iMaxSel != -1 && iMaxSel <= selList.size()) {
					}
					else {
						holder.iv_selection.setBackgroundResource(R.drawable.qnredyuan);
						holder.iv_selection.setTag(1);
						selList.add(String.valueOf(i + 1));
					}
				}
			}
		});

		return view;
	}
	
	class IHolder 
	{
		TextView tv_selection;
		ImageView iv_selection;
	}
	
	public void setMaxSel(int maxSel) {
		this.iMaxSel = maxSel;
	}
}
