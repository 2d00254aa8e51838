/*
 * Builds a full-width dialog pinned to the bottom of the screen, with an optional title, a list of
 * tappable text rows and a cancel row. builder() inflates the layout and creates the Dialog;
 * setTitle, setCancelable and setCanceledOnTouchOutside use the views and dialog it stores.
 * addSheetItem only records items, and show() turns them into rows, each calling its listener with
 * its number and then closing the sheet.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsario.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of choices with a cancel row, built like CommonDialog: builder() first, then the
 * chainable setters, then show(). Items are numbered from 1 in the order they were added.
 */
public class ActionSheetDialog {

	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private LinearLayout lLayout_content;
	private ScrollView sLayout_content;
	/**
	 * Items accumulate across show() calls; nothing removes them.
	 */
	private List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

	public enum SheetItemColor {
		Blue("#FF037BFF"), Red("#FFFD4A2E");

		private final String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private static class SheetItem {
		String name;
		SheetItemColor color;
		OnSheetItemClickListener listener;
	}

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
		// A minimum width equal to the screen width in pixels makes the sheet span edge to edge.
		view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		sLayout_content = (ScrollView) view.findViewById(R.id.sLayout_content);
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only dismisses; no item listener is called.
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// Bottom-left gravity with zero x and y offsets keeps the window flush against the bottom
		// edge.
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = 0;
		window.setAttributes(lp);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
		SheetItem item = new SheetItem();
		item.name = name;
		item.color = color;
		item.listener = listener;
		sheetItemList.add(item);
		return this;
	}

	private void setSheetItems() {
		// Rows are rebuilt from the list on every show(), so showing twice doesn't duplicate them.
		lLayout_content.removeAllViews();
		int size = sheetItemList.size();
		float density = context.getResources().getDisplayMetrics().density;
		// More than 7 rows scroll inside half the screen height.
		if (size > 7) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayout_content.getLayoutParams();
			// E.g. a 1920-pixel-tall screen gives a 960-pixel scroll area.
			params.height = context.getResources().getDisplayMetrics().heightPixels / 2;
			sLayout_content.setLayoutParams(params);
		}
		for (int i = 1; i <= size; i++) {
			// Copied into a final local so each click listener keeps its own 1-based number.
			final int index = i;
			final SheetItem item = sheetItemList.get(i - 1);
			TextView textView = new TextView(context);
			textView.setText(item.name);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(Color.parseColor(item.color.color));
			textView.setBackgroundResource(R.drawable.alertdialog_single_selector);
			// Row height is 45 dp converted to pixels and truncated: density 2.75 gives 123 px.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * density));
			// A 1-pixel gap above each row, in raw pixels, not dp.
			lp.topMargin = 1;
			textView.setLayoutParams(lp);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener runs before dismissal and is called without a check, so each
					// item needs a non-null listener and color.
					item.listener.onClick(index);
					dialog.dismiss();
				}
			});
			lLayout_content.addView(textView);
		}
	}

	public void show() {
		setSheetItems();
		dialog.show();
	}
}
