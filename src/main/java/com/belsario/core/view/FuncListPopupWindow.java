/*
 * Shows a list of strings in a centered, focusable popup sized to 70% of the screen, with a title
 * above the list. Callers build it with the three-argument constructor, call createPop to inflate
 * the layout and fill the adapter, then call showPop to display it. Row taps and dismissal are
 * forwarded to the FuncListOnItemClickListener. The inner ListAdapter keeps its own list of the
 * strings and hides the divider under the last row.
 */
package com.belsario.core.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.core.R;

import java.util.ArrayList;
import java.util.List;

public class FuncListPopupWindow extends PopupWindow implements
		AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
	/**
	 * Used by createPop and by the adapter to inflate layouts; only the three-argument constructor
	 * sets it, so createPop needs that constructor.
	 */
	Context mContext = null;
	private FuncListOnItemClickListener mFuncListOnItemClickListener = null;

	private ListAdapter mListAdapter = null;
	private ListView list = null;
	private TextView tvTitle=null;

	/**
	 * Row clicks and dismissal are forwarded here; onDismiss and onItemClick call it without a
	 * null check, so it must be supplied.
	 */
	public interface FuncListOnItemClickListener {
		public void onFuncListOnItemClick(int position);
		public void onFuncListShow();
		public void onFuncListDismiss();
	}

	public FuncListPopupWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FuncListPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FuncListPopupWindow(View view, Context parent,
			FuncListOnItemClickListener itemOnClickListener) {
		// Width and height start at zero because createPop sets the real size after inflating the
		// content; the final true makes the popup focusable.
		super(view, 0, 0, true);

		this.mContext = parent;
		this.mFuncListOnItemClickListener = itemOnClickListener;
	}

	public void createPop(List<String> list) {
		LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
		View v = mLayoutInflater.inflate(R.layout.func_list_popup, null);
		setContentView(v);

		// set width || height
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

		setWidth(metrics.widthPixels);
		setHeight(metrics.heightPixels);

		// The final size is 70% of the screen in each direction, truncated to whole pixels: a 1080
		// by 1920 display gives 756 by 1344.
		setWidth((int) (metrics.widthPixels * 0.7f));
		setHeight((int) (metrics.heightPixels * 0.7));
		tvTitle=(TextView) v.findViewById(R.id.tv_title);
		setBackgroundDrawable(new ColorDrawable(0));
		setOnDismissListener(this);

		this.list =  (ListView) v.findViewById(R.id.lv_func);
		// set adapter
		mListAdapter = new ListAdapter(this);
		// Each string is added to the adapter in order, so later changes to the passed list do not
		// reach the popup.
		for (int i = 0; i < list.size(); i++) {
			mListAdapter.addItem(list.get(i));
		}
		this.list.setAdapter(mListAdapter);
		this.list.setOnItemClickListener(this);
		this.list.setCacheColorHint(0);
		this.list.setDividerHeight(0);
	}

	public void dismissPop() {
		if (isShowing())
			dismiss();
	}

	@Override
	public void onDismiss() {
		mFuncListOnItemClickListener.onFuncListDismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		mFuncListOnItemClickListener.onFuncListOnItemClick(position);
	}
	/**
	 * Has no effect before createPop, since the title view is only looked up there.
	 */
	public void setTitle(String title){
		if(null!=tvTitle){
			tvTitle.setText(title);
		}
	}

	/**
	 * Any popup already showing is closed first, then this one is centered in the window of the
	 * given view; a touch outside its bounds dismisses it, which in turn fires onFuncListDismiss.
	 */
	public void showPop(View v) {
		dismissPop();
		setFocusable(true);
		setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					dismiss();
					return true;
				}
				// Other touches are not consumed, so they reach the window's views.
				return false;
			}
		});
		showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	public class ListAdapter extends BaseAdapter {
		private List<String> mFunc = null;

		public ViewHolder holder = null;

		public final class ViewHolder {
			public RelativeLayout rl_func;
			public TextView tv_mailfunc;
			public ImageView iv_line;
		}

		public ListAdapter(FuncListPopupWindow funcListPopupWindow) {
			mFunc = new ArrayList<String>();
		}

		public void addItem(String mname) {
			mFunc.add(mname);
		}

		@Override
		public int getCount() {
			return mFunc.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.func_list_item, null);
				holder.tv_mailfunc = (TextView) convertView
						.findViewById(R.id.tv_func);
				holder.iv_line=(ImageView) convertView
						.findViewById(R.id.iv_func_line);
				holder.rl_func=(RelativeLayout) convertView.findViewById(R.id.rl_func);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_mailfunc.setText(mFunc.get(position));
			// Hides the divider only for the last row; INVISIBLE keeps its space so every row has
			// the same height. With three items, position 2 is hidden.
			if(position==getCount()-1){
				holder.iv_line.setVisibility(View.INVISIBLE);
			}else{
				holder.iv_line.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}
}
