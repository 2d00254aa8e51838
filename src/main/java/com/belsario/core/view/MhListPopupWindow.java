/*
 * Shows a drop-down list of strings below an anchor view, sized from the width of a background
 * image, and highlights one chosen row. createPop must run first to build the adapter and content.
 * showPop then places the popup under the anchor and reports onTypeListShow, and setAdapterSelect
 * changes the highlighted row. Row taps and dismissal go to the MhTypeListOnItemClickListener,
 * while the inner adapter stores the strings and the selected position and picks text color and
 * divider visibility per row.
 */
package com.belsario.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.TextView;

import com.belsario.core.R;

import java.util.List;
import java.util.Vector;

public class MhListPopupWindow extends PopupWindow implements
AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
	Context mContext = null;
	/**
	 * Must be supplied: onDismiss, onItemClick and showPop all call it without a null check.
	 */
	private MhTypeListOnItemClickListener mPopFuncListOnItemClickListener = null;
	
	private ListAdapter mListAdapter = null;
	private ListView list = null;
	
	public interface MhTypeListOnItemClickListener{
		public void onTypeListOnItemClick(int position);
		public void onTypeListShow();
		public void onTypeListDismiss();
	}
	
    public MhListPopupWindow(View view, Context parent, MhTypeListOnItemClickListener itemOnClickListener) {
        // The zero size is replaced in createPop; true makes the popup focusable.
        super(view, 0, 0, true);
        
        this.mContext = parent;
        this.mPopFuncListOnItemClickListener=itemOnClickListener;
    }
    
    public void createPop(List<String> list){
    	LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
		View v = mLayoutInflater.inflate(R.layout.mh_pop_list, null);
		this.list = (ListView) v.findViewById(R.id.mh_lv_list);
		// The drawable is cast to BitmapDrawable, so the resource must be a bitmap image; its
		// pixel width sets the popup width below and the horizontal offset in showPop.
		BitmapDrawable  b=(BitmapDrawable ) (mContext.getResources().getDrawable(R.drawable.dropmenu_new_list_bg));
		if(list.size()<3){
		      b=(BitmapDrawable ) (mContext.getResources().getDrawable(R.drawable.dropmenu_new_list_bg));
		}
		Bitmap localBitmap = b.getBitmap();
        // new a adapter
        mListAdapter = new ListAdapter(this);
        // Strings are added in order to the adapter's own Vector.
        for (int i = 0; i < list.size(); i++) {
        	mListAdapter.addItem(list.get(i));
		}
        this.list.setAdapter(mListAdapter);
        this.list.setOnItemClickListener(this);
        this.list.setCacheColorHint(0);
        this.list.setDividerHeight(0);
        setContentView(v);
        // Width is the image width minus 100 pixels, so a 400-pixel image gives a 300-pixel popup;
        // height wraps the list.
        setWidth(localBitmap.getWidth()-100);
        // set height
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // set background
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(this);
    }
    
    public void dismissPop() {
		if (isShowing())
			dismiss();
	}

    @Override
	public void onDismiss() {
    	mPopFuncListOnItemClickListener.onTypeListDismiss();
	}
    
    @Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    	mPopFuncListOnItemClickListener.onTypeListOnItemClick(position);
	}
    
    /**
     * Needs createPop to have run, since the adapter is built there; notifyDataSetChanged redraws
     * the visible rows so the new highlight shows. Passing -1 clears the highlight, as no row has
     * that position.
     */
    public void setAdapterSelect(int i){
    	mListAdapter.setCurSelectPos(i);
    	mListAdapter.notifyDataSetChanged();
    }
    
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
				// Other touches are not consumed, so they reach the popup's views.
				return false;
			}
		});
		// Centers the image-width area on the anchor and then shifts it 60 pixels right: with a
		// 500-pixel anchor and a 400-pixel image, i is 50 and the popup's left edge sits 110
		// pixels right of the anchor's left edge, directly below it.
		Bitmap localBitmap = ((BitmapDrawable) (mContext.getResources().getDrawable(R.drawable.dropmenu_new_list_bg))).getBitmap();
        int i = (v.getWidth() - localBitmap.getWidth()) / 2; 
	    showAsDropDown(v,60+i,0);
	    // Reported after showing, so the listener runs with the popup already on screen.
	    mPopFuncListOnItemClickListener.onTypeListShow();
	}
	
    class ListAdapter extends BaseAdapter {
        private Vector<String> mItemStr = null;
        private ViewHolder holder = null;
        
        /**
         * -1 means no row is highlighted; setCurSelectPos replaces it.
         */
        private int curSelectPos=-1;

        public final class ViewHolder {
            TextView tvListItem;
		    ImageView ivLine;
        }

        public ListAdapter(MhListPopupWindow mhlistpopupwindow) {
            mItemStr = new Vector<String>();
        }

        public void addItem(String mname) {
        	mItemStr.add(mname);
        }

        @Override
        public int getCount() {
            return mItemStr.size();
        }
        
        public int getCurSelectPos() {
			return curSelectPos;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.mh_popup_list_adapter, null);
                holder.tvListItem = (TextView) convertView.findViewById(R.id.tv_mh_listItem);
                holder.ivLine = (ImageView)convertView.findViewById(R.id.iv_mh_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvListItem.setText(mItemStr.get(position));
            // Only the row at curSelectPos gets the highlight color; every other row is reset to
            // white, which matters because recycled views keep the color of their last use.
            if(curSelectPos==position){
            	holder.tvListItem.setTextColor(mContext.getResources().getColor(R.color.color_mh_select));
            }else{
            	holder.tvListItem.setTextColor(mContext.getResources().getColor(R.color.color_white));
            }
            // The last row hides its divider, with INVISIBLE keeping the row height; with four
            // items that is position 3.
            if(getCount()==position+1)
            {
            	holder.ivLine.setVisibility(View.INVISIBLE);
            }else{
            	holder.ivLine.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

		public void setCurSelectPos(int curSelectPos) {
			this.curSelectPos = curSelectPos;
		}
    }
}
