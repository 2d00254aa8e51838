/*
 * Backs a contact ListView with one row per ContactInfo, in the given list's own order, showing
 * name, department and a letter header. getView shows the header only where a row's first key
 * letter differs from the previous row's, so each letter heads a single group only if the list
 * arrives sorted by sortKey. getSortKeys returns keys index-aligned with adapter positions, so a
 * caller can find the first position for a letter and scroll to it.
 */
package com.belsario.contact.business.contact.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.contact.R;
import com.belsario.contact.business.contact.model.ContactInfo;
import com.belsario.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 通讯录列表适配器：每行姓名和部门，同一首字母的第一行带字母标题
 */
public class ContactListAdapter extends BaseAdapter {

	private final Context context;
	private final List<ContactInfo> contacts;

	public ContactListAdapter(Context context, List<ContactInfo> contacts) {
		this.context = context;
		this.contacts = contacts;
	}

	/** 每行的排序键：姓名拼音的大写；没有拼音时为 "#"（字母表排在最后） */
	public static String sortKey(ContactInfo contact) {
		// The literal text "null" also counts as no pinyin; any other value is upper-cased with an
		// English locale, so "zhang" gives "ZHANG" whatever the device language, and the key is
		// never empty.
		return contact.getNamePy() == null || contact.getNamePy().length() == 0 || "null".equals(contact.getNamePy()) ? "#"
				: contact.getNamePy().toUpperCase(Locale.ENGLISH);
	}

	public List<String> getSortKeys() {
		List<String> keys = new ArrayList<String>();
		for (ContactInfo contact : contacts) {
			keys.add(sortKey(contact));
		}
		return keys;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public ContactInfo getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.adapter_contact, parent, false);
		ContactInfo contact = contacts.get(position);
		String letter = letter(contact);
		TextView index = (TextView) view.findViewById(R.id.tv_index);
		index.setText(letter);
		// Visibility is set both ways because convertView may be a recycled row; e.g. keys ZHANG
		// then ZHAO share "Z", so the second row's header is hidden.
		index.setVisibility(position == 0 || !letter.equals(letter(contacts.get(position - 1))) ? View.VISIBLE : View.GONE);
		((TextView) view.findViewById(R.id.tv_name)).setText(contact.getName());
		((TextView) view.findViewById(R.id.tv_department)).setText(StringUtils.nullToEmpty(contact.getDepartment()));
		return view;
	}

	private static String letter(ContactInfo contact) {
		return sortKey(contact).substring(0, 1);
	}
}
