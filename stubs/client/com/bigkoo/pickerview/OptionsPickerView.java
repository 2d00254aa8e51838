/*
 * Stand-in for the picker library com.bigkoo:pickerview (served by no registry here), with only the
 * members the app calls: a dialog with a title, a column of the first options, a column of the
 * second options that belong to the chosen first one, and a confirm button that hands the chosen
 * indices to the listener. Rows are chosen by a tap (views "options1", "options2", "btnSubmit").
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;

public class OptionsPickerView<T> {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final Context context;
	private final Dialog dialog;
	private final TextView title;
	private final ListView column1;
	private final ListView column2;
	private ArrayList<T> options1 = new ArrayList<T>();
	private ArrayList<ArrayList<T>> options2 = new ArrayList<ArrayList<T>>();
	private boolean linkage;
	private int selected1;
	private int selected2;
	private OnOptionsSelectListener listener;

	public OptionsPickerView(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		title = new TextView(context);
		title.setTextSize(18);
		title.setPadding(24, 16, 24, 16);
		root.addView(title);
		LinearLayout columns = new LinearLayout(context);
		column1 = column(columns, "options1");
		column2 = column(columns, "options2");
		root.addView(columns, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button submit = new Button(context);
		submit.setId(id("btnSubmit"));
		submit.setText("确定");
		root.addView(submit);
		dialog.setContentView(root);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		column1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selected1 = position;
				selected2 = 0;
				bind();
			}
		});
		column2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selected2 = position;
				bind();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					// The third index is always 0 here because this stub builds only two columns;
					// the library's picker can show a third column and reports its chosen row in
					// that place.
					listener.onOptionsSelect(selected1, selected2, 0);
				}
			}
		});
	}

	private ListView column(LinearLayout parent, String name) {
		ListView list = new ListView(context);
		list.setId(id(name));
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		parent.addView(list, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		return list;
	}

	private int id(String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	private static <E> ArrayList<String> texts(ArrayList<E> items) {
		ArrayList<String> texts = new ArrayList<String>();
		for (E item : items) {
			texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
		}
		return texts;
	}

	/** Shows the options with the chosen ones checked; the second column follows the first when linked. */
	private void bind() {
		column1.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, texts(options1)));
		column1.setItemChecked(selected1, true);
		int group = linkage ? selected1 : 0;
		ArrayList<T> second = group < options2.size() ? options2.get(group) : new ArrayList<T>();
		column2.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, texts(second)));
		column2.setItemChecked(selected2, true);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
		this.options1 = options1;
		this.options2 = options2;
		this.linkage = linkage;
		bind();
	}

	/** The columns here are plain lists, which do not wrap around. */
	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
	}

	public void setSelectOptions(int option1) {
		selected1 = option1;
		selected2 = 0;
		bind();
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}
}
