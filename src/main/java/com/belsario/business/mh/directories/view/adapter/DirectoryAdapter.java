/*
 * Lays out a directory as a fixed sequence of positions. Positions 0 to 2 are fixed entries from
 * groups 0 to 2. Position 3 is the first group header (groups 3), followed by the first group's
 * contacts. Position F+4 is the second group header (groups 4), where F is firstGroup.size(),
 * followed by the second group's contacts. visibleItems is always rebuilt as firstGroup followed
 * by secondGroup, and toDataIndex maps a row position into it. So groups needs at least five
 * entries, and the five fixed rows are why getItemCount adds 5.
 */
package com.belsario.business.mh.directories.view.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.DrawableRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.directories.model.Contact;
import com.belsario.business.mh.directories.model.DirectoryItem;
import com.belsario.core.view.textdrawable.ColorGenerator;
import com.belsario.core.view.textdrawable.TextDrawable;

import java.util.ArrayList;

public class DirectoryAdapter extends RecyclerView.Adapter {
	private ArrayList<DirectoryItem> groups;

	private OnDirectoryItemClickListener listener;

	/**
	 * These strings must match the literals that DirectoryViewHolder compares against the arrow's
	 * tag.
	 */
	private final String openTag = "open";
	private final String closeTag = "close";

	private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;

	private ArrayList<Contact> firstGroup = new ArrayList<Contact>();
	private ArrayList<Contact> secondGroup = new ArrayList<Contact>();
	private ArrayList<Contact> visibleItems = new ArrayList<Contact>();

	public DirectoryAdapter(ArrayList<DirectoryItem> groups){
		this.groups = groups;
	}

	@Override
	public int getItemViewType(int position) {
		return getItemType(position);
	}

	// 1: fixed entry row, 2: contact row, 3: expandable group header
	public int getItemType(int position) {
		// Example with F = 2: positions 0 to 2 are type 1, 3 is type 3, 4 and 5 are type 2, 6 is
		// type 3, and 7 onward are type 2.
		int type = 1;
		if (position < 3) {
			type = 1;
		} else if (position == 3 || position == firstGroup.size() + 4) {
			type = 3;
		} else {
			type = 2;
		}

		return type;
	}

	public DirectoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		View v = null;

		switch (viewType) {
		case 1:
			v = LayoutInflater
					.from(parent.getContext())
					.inflate(LayoutResourceIds.mitem_dire, parent, false);
			// Fixed entries hide the arrow. Only group headers use it.
			v.findViewById(IdRes.dire_item_right_ic).setVisibility(View.GONE);
			break;
		case 2:
			v = LayoutInflater
					.from(parent.getContext())
					.inflate(LayoutResourceIds.mitem_person, parent, false);
			break;
		case 3:
			v = LayoutInflater
					.from(parent.getContext())
					.inflate(LayoutResourceIds.mitem_dire, parent, false);
			// A new header starts with the contact_close drawable and the "open" tag.
			// DirectoryViewHolder flips both together on each tap.
			v.findViewById(IdRes.dire_item_right_ic).setBackgroundResource(
							DrawableRes.contact_close);
			v.findViewById(IdRes.dire_item_right_ic).setTag(openTag);
			break;
		}

		return new DirectoryViewHolder(
				this,
				v,
				listener);
	}

	/**
	 * This does not notify the RecyclerView, so the rows on screen change only at the next notify.
	 */
	public void clearItems() {
		visibleItems.clear();
		secondGroup.clear();
		firstGroup.clear();
	}

	public void bindItem(DirectoryViewHolder holder, int position) {
		switch (getItemType(position)) {
		case 1:
			holder.spaceView.setVisibility(View.GONE);
			holder.iconView.setBackgroundResource(
					groups.get(position).iconRes);
			holder.titleView.setText(groups.get(position).title);
			break;

		case 2:
			// With F = 2, position 5 maps to index 1 (first group) and position 7 maps to index 2,
			// the first contact of the second group.
			int index = toDataIndex(position);
			holder.personNameView.setText(visibleItems.get(index).name);
			TextDrawable drawable = TextDrawable.builder().beginConfig()
					.fontSize(30)
					.useFont(Typeface.DEFAULT)
					.endConfig()
					.buildRound(
							visibleItems.get(index).name.substring(
									Math.max(0, visibleItems.get(index).name.length() - 2),
									visibleItems.get(index).name.length()),
							colorGenerator.getColor(visibleItems.get(index).name));
			holder.avatarView.setImageDrawable(drawable);
			break;

		case 3:
			holder.spaceView.setVisibility(View.VISIBLE);
			// Any header past position 3 is the second group header, which always uses groups 4.
			if (position > 3) {
				holder.iconView.setBackgroundResource(groups.get(4).iconRes);
				holder.titleView.setText(groups.get(4).title);
			} else {
				holder.iconView.setBackgroundResource(groups.get(position).iconRes);
				holder.titleView.setText(groups.get(position).title);
			}
			break;
		}
	}

	public void setOnDirectoryItemClickListener(OnDirectoryItemClickListener listener) {
		this.listener = listener;
	}

	public void setFirstGroup(ArrayList<Contact> list) {

		// This acts as a toggle. If every contact in a non-empty list is already visible, the
		// group collapses by clearing it. Otherwise the list is appended, which expands the group.
		// An empty list falls into the append branch and changes nothing.
		if (visibleItems.containsAll(list) && list.size() != 0) {
			this.firstGroup.clear();
		} else {
			firstGroup.addAll(list);
		}
		visibleItems.clear();
		visibleItems.addAll(firstGroup);
		visibleItems.addAll(secondGroup);
		notifyDataSetChanged();
	}
	/**
	 * Fills both groups at once by putting the first group at the front of visibleItems and the
	 * second at the end.
	 */
	public void addGroups(ArrayList<Contact> first, ArrayList<Contact> last) {
		firstGroup.addAll(first);
		visibleItems.addAll(0, first);
		secondGroup.addAll(last);
		visibleItems.addAll(visibleItems.size(), last);
		notifyDataSetChanged();
	}

	public int toDataIndex(int position) {
		int index;

		// Positions after the second header skip five fixed rows, and earlier contact positions
		// skip four.
		if (position > firstGroup.size() + 4) {
			index = position - 5;
		} else {
			index = position - 4;
		}

		return index;
	}

	/**
	 * Returns the live list, so changes a caller makes alter the adapter's data without any
	 * notify.
	 */
	public ArrayList<Contact> getVisibleItems() {
		return visibleItems;
	}

	public void setSecondGroup(ArrayList<Contact> list) {
		// Same toggle rule as setFirstGroup, applied to the second group.
		if (visibleItems.containsAll(list) && list.size() != 0) {
			this.secondGroup.clear();
		} else {
			this.secondGroup.addAll(list);
		}
		visibleItems.clear();
		visibleItems.addAll(firstGroup);
		visibleItems.addAll(secondGroup);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return 5 + visibleItems.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((DirectoryViewHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}
}
